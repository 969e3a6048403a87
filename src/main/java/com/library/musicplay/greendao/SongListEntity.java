/*
 * Represents a song list that can be shown as one item type in a multi-type adapter list, sent
 * between Android components as a Parcelable, and managed as an active greenDAO entity. The parcel
 * constructor and writeToParcel share one field order and cover only the scalar and string fields
 * plus isChecked and itemType; the music lists, audioCover and the DAO links are not parceled.
 * Once __setDaoSession attaches a session, delete, refresh and update forward to
 * SongListEntityDao, and getMusicEntities loads the related MusicEntity rows by this entity's _id
 * on first use and caches them until resetMusicEntities.
 */
package com.library.musicplay.greendao;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;

import cover.AudioCover;

/**
 * 歌单
 */
public class SongListEntity implements Parcelable, MultiItemEntity {

    private Long _id;
    private String name;
    private String id;
    private String pic;
    private String pics;
    private String pic_uri;
    private String long_pic;
    private String type;
    private int resType;
    private int is_mv;
    private String artist;
    private String artistid;
    private String artistType;
    private String artist_pic;
    private String resFrom;
    private String date;
    private String desc;
    private int len;
    private int jump_home;
    private int sort;
    private int clickCount;
    /**
     * Selection flag kept in memory and in parcels; the full constructor does not set it, so it
     * starts false.
     */
    private boolean isChecked;

    /**
     * Lazily loaded cache of related rows; null means not yet loaded, and getMusicEntities fills
     * it.
     */
    private List<MusicEntity> musicEntities;
    /**
     * A separate list set only through setData; getMusicEntities neither reads nor writes it.
     */
    private List<MusicEntity> data;
    /**
     * View type returned to the multi-item adapter; it is parceled but not passed by the full
     * constructor.
     */
    private int itemType;

    /**
     * Reads fields in the same order and types writeToParcel writes them; a field added to one
     * side without the other shifts every later read.
     */
    public SongListEntity(Parcel in) {
        if (in.readByte() == 0) {
            _id = null;
        } else {
            _id = in.readLong();
        }
        name = in.readString();
        id = in.readString();
        pic = in.readString();
        pics = in.readString();
        pic_uri = in.readString();
        long_pic = in.readString();
        type = in.readString();
        resType = in.readInt();
        is_mv = in.readInt();
        artist = in.readString();
        artistid = in.readString();
        artistType = in.readString();
        artist_pic = in.readString();
        resFrom = in.readString();
        date = in.readString();
        desc = in.readString();
        len = in.readInt();
        jump_home = in.readInt();
        sort = in.readInt();
        clickCount = in.readInt();
        isChecked = in.readByte() != 0;
        itemType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A flag byte makes the nullable id fit the parcel: 0 for null, else 1 followed by the
        // long, for example byte 1 then 42 for an id of 42.
        if (_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(_id);
        }
        dest.writeString(name);
        dest.writeString(id);
        dest.writeString(pic);
        dest.writeString(pics);
        dest.writeString(pic_uri);
        dest.writeString(long_pic);
        dest.writeString(type);
        dest.writeInt(resType);
        dest.writeInt(is_mv);
        dest.writeString(artist);
        dest.writeString(artistid);
        dest.writeString(artistType);
        dest.writeString(artist_pic);
        dest.writeString(resFrom);
        dest.writeString(date);
        dest.writeString(desc);
        dest.writeInt(len);
        dest.writeInt(jump_home);
        dest.writeInt(sort);
        dest.writeInt(clickCount);
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeInt(itemType);
    }

    /**
     * Android uses this to rebuild entities from parcels; an entity built this way has no DAO
     * session until one is attached.
     */
    public static final Creator<SongListEntity> CREATOR = new Creator<SongListEntity>() {
        @Override
        public SongListEntity createFromParcel(Parcel in) {
            return new SongListEntity(in);
        }

        @Override
        public SongListEntity[] newArray(int size) {
            return new SongListEntity[size];
        }
    };

    public String getArtist() {
        return artist;
    }

    public String getArtistType() {
        return artistType;
    }

    public String getArtist_pic() {
        return artist_pic;
    }

    public String getArtistid() {
        return artistid;
    }

    public int getClickCount() {
        return clickCount;
    }

    public List<MusicEntity> getData() {
        return data;
    }

    public String getDate() {
        return date;
    }

    public String getDesc() {
        return desc;
    }

    public String getId() {
        return id;
    }

    public int getIs_mv() {
        return is_mv;
    }

    public int getJump_home() {
        return jump_home;
    }

    public int getLen() {
        return len;
    }

    public String getLong_pic() {
        return long_pic;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getPic_uri() {
        return pic_uri;
    }

    public String getPics() {
        return pics;
    }

    public String getResFrom() {
        return resFrom;
    }

    public int getResType() {
        return resType;
    }

    public int getSort() {
        return sort;
    }

    public String getType() {
        return type;
    }

    public Long get_id() {
        return _id;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setArtistType(String artistType) {
        this.artistType = artistType;
    }

    public void setArtist_pic(String artist_pic) {
        this.artist_pic = artist_pic;
    }

    public void setArtistid(String artistid) {
        this.artistid = artistid;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public void setData(List<MusicEntity> data) {
        this.data = data;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_mv(int is_mv) {
        this.is_mv = is_mv;
    }

    public void setJump_home(int jump_home) {
        this.jump_home = jump_home;
    }

    public void setLen(int len) {
        this.len = len;
    }

    public void setLong_pic(String long_pic) {
        this.long_pic = long_pic;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPic_uri(String pic_uri) {
        this.pic_uri = pic_uri;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public void setResFrom(String resFrom) {
        this.resFrom = resFrom;
    }

    public void setResType(int resType) {
        this.resType = resType;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Not set by any constructor or by the parcel, so it is null until setAudioCover is called.
     */
    private AudioCover audioCover;

    public SongListEntity() {
    }

    /**
     * Sets the 21 fields passed; isChecked, itemType, the lists and audioCover keep their
     * defaults.
     */
    public SongListEntity(Long _id, String name, String id, String pic,
            String pics, String pic_uri, String long_pic, String type, int resType,
            int is_mv, String artist, String artistid, String artistType,
            String artist_pic, String resFrom, String date, String desc, int len,
            int jump_home, int sort, int clickCount) {
        this._id = _id;
        this.name = name;
        this.id = id;
        this.pic = pic;
        this.pics = pics;
        this.pic_uri = pic_uri;
        this.long_pic = long_pic;
        this.type = type;
        this.resType = resType;
        this.is_mv = is_mv;
        this.artist = artist;
        this.artistid = artistid;
        this.artistType = artistType;
        this.artist_pic = artist_pic;
        this.resFrom = resFrom;
        this.date = date;
        this.desc = desc;
        this.len = len;
        this.jump_home = jump_home;
        this.sort = sort;
        this.clickCount = clickCount;
    }

    public AudioCover getAudioCover() {
        return audioCover;
    }

    /**
     * The adapter chooses the row layout from this value; it is 0 unless setItemType or a parcel
     * set it.
     */
    @Override
    public int getItemType() {
        return itemType;
    }


    public void setAudioCover(AudioCover audioCover) {
        this.audioCover = audioCover;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }


    /** To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public synchronized void resetMusicEntities() {
        // Dropping the cache makes the next getMusicEntities call query the database again;
        // synchronized so it does not interleave with the cache assignment in that method.
        musicEntities = null;
    }
    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is set only by __setDaoSession, so an entity made by a constructor or from a
        // parcel throws here until it is attached.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Reloads this instance's fields from its row through the DAO.
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes the current field values to the row with this entity's key.
        myDao.update(this);
    }
    /** Used for active entity operations. */
    private transient SongListEntityDao myDao;
    /**
     * Kept alongside myDao so getMusicEntities can reach MusicEntityDao; transient so Java
     * serialization and Gson skip it.
     */
    private transient DaoSession daoSession;
    /** To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<MusicEntity> getMusicEntities() {
        // A null cache triggers a query by this list's _id; a detached entity throws instead.
        if (musicEntities == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MusicEntityDao targetDao = daoSession.getMusicEntityDao();
            // The query runs outside the lock, so two threads can both query; the check inside the
            // lock keeps whichever list was stored first, and both callers then return that same
            // list.
            List<MusicEntity> musicEntitiesNew = targetDao
                    ._querySongListEntity_MusicEntities(_id);
            synchronized (this) {
                if (musicEntities == null) {
                    musicEntities = musicEntitiesNew;
                }
            }
        }
        // Returns the cached list itself, so changes made to it stay in memory and are not saved.
        return musicEntities;
    }
    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity: both fields become null and the active methods throw
        // again.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getSongListEntityDao() : null;
    }

}
