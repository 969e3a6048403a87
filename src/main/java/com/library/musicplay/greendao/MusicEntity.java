/*
 * Holds one song record that serves three roles: a greenDAO entity, an Android Parcelable, and a
 * list item for an adapter that supports several item types. As a Parcelable it copies its fields
 * to and from a Parcel in one fixed order. As an entity it can lazily load its related
 * SongListEntity rows and delete, refresh or update itself through a DAO. Those DAO calls only
 * work after __setDaoSession has attached a non-null session; otherwise they throw DaoException.
 * Neither daysPlayCount nor audioCover goes through the Parcel, so both are null on a copy rebuilt
 * from one.
 */
package com.library.musicplay.greendao;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.greendao.DaoException;

import cover.AudioCover;

/**
 * Instances are mutable and carry no equals or hashCode of their own, so collections compare them
 * by identity.
 */
public class MusicEntity implements Parcelable, MultiItemEntity {
    /**
     * Nullable database key. The Parcel marks its presence with a flag byte, and
     * getSongListEntities passes it as the foreign key when it queries the related rows.
     */
    private Long _id;
    private String albumId;
    private String title;
    private String author;
    private String authorId;
    private String authorType;
    private String id;
    private String pic;
    private String lrc;
    private String album;
    private String mus_school;
    private String publish_date;
    private String created_at;
    private String is_my;
    private String url;
    private String path;//音频保存的地址
    private String desc;
    private String fileName;
    private boolean isLocalSonglist;//是否是本地歌曲
    private long fileSize;
    private boolean isDownload;//是否下载
    private boolean isDownloadSuccess;
    private boolean isLocalMusic;//是否为本地添加的歌曲
    private String progress;//歌曲进度
    private int sort;

    /**
     * A LinkedHashMap keeps days in the order they were inserted. Only the full constructor and
     * setDaysPlayCount fill it, and writeToParcel never writes it.
     */
    private LinkedHashMap<String, Integer> daysPlayCount;//每天的播放次数

    private int weekPlayCount;
    private int monthPlayCount;
    private long lastPlayTime;//最后一次播放的时间
    private String country;
    private String time;
    private long duration;
    private long likecount;
    private int is_mv;
    private double fenshu;
    private boolean isOldPlay;

    private boolean isStartDownload;
    private boolean isChecked;//是否被选中

    /**
     * Set only through setAudioCover: neither constructor fills it and the Parcel does not carry
     * it.
     */
    private AudioCover audioCover;//音频图片

    /**
     * Null means the relation has not been loaded yet, or was reset. A Parcel copy arrives with
     * whatever list was written, so it can be read without any DAO session.
     */
    private List<SongListEntity> songListEntities;

    /**
     * Always returns 0, so an adapter sees every song as the same view type.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on only one side shifts every later read and corrupts the object.
     */
    public MusicEntity(Parcel in) {
        // A flag byte of 0 means _id was null when written; any other value means a long follows.
        if (in.readByte() == 0) {
            _id = null;
        } else {
            _id = in.readLong();
        }
        // Read right after _id because that is where writeToParcel puts the typed list. A list
        // written as null comes back as null.
        songListEntities = in.createTypedArrayList(SongListEntity.CREATOR);
        albumId = in.readString();
        title = in.readString();
        author = in.readString();
        authorId = in.readString();
        authorType = in.readString();
        id = in.readString();
        pic = in.readString();
        lrc = in.readString();
        album = in.readString();
        mus_school = in.readString();
        publish_date = in.readString();
        created_at = in.readString();
        is_my = in.readString();
        url = in.readString();
        path = in.readString();
        desc = in.readString();
        fileName = in.readString();
        // Each boolean travels as one byte, and any nonzero byte reads back as true.
        isLocalSonglist = in.readByte() != 0;
        fileSize = in.readLong();
        isDownload = in.readByte() != 0;
        isDownloadSuccess = in.readByte() != 0;
        isLocalMusic = in.readByte() != 0;
        progress = in.readString();
        sort = in.readInt();
        weekPlayCount = in.readInt();
        monthPlayCount = in.readInt();
        lastPlayTime = in.readLong();
        country = in.readString();
        time = in.readString();
        duration = in.readLong();
        likecount = in.readLong();
        is_mv = in.readInt();
        fenshu = in.readDouble();
        isOldPlay = in.readByte() != 0;
        isStartDownload = in.readByte() != 0;
        isChecked = in.readByte() != 0;
    }

    /**
     * The Android framework looks up this static field to rebuild MusicEntity objects, and arrays
     * of them, from a Parcel.
     */
    public static final Creator<MusicEntity> CREATOR = new Creator<MusicEntity>() {
        @Override
        public MusicEntity createFromParcel(Parcel in) {
            return new MusicEntity(in);
        }

        @Override
        public MusicEntity[] newArray(int size) {
            return new MusicEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0, meaning the parceled contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 0 for a null _id, or writes 1 followed by the long value, because a Parcel has no
        // direct form for a null Long.
        if (_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(_id);
        }
        // Written before the strings; the Parcel constructor reads it back in this same position.
        dest.writeTypedList(songListEntities);
        dest.writeString(albumId);
        dest.writeString(title);
        dest.writeString(author);
        dest.writeString(authorId);
        dest.writeString(authorType);
        dest.writeString(id);
        dest.writeString(pic);
        dest.writeString(lrc);
        dest.writeString(album);
        dest.writeString(mus_school);
        dest.writeString(publish_date);
        dest.writeString(created_at);
        dest.writeString(is_my);
        dest.writeString(url);
        dest.writeString(path);
        dest.writeString(desc);
        dest.writeString(fileName);
        dest.writeByte((byte) (isLocalSonglist ? 1 : 0));
        dest.writeLong(fileSize);
        dest.writeByte((byte) (isDownload ? 1 : 0));
        dest.writeByte((byte) (isDownloadSuccess ? 1 : 0));
        dest.writeByte((byte) (isLocalMusic ? 1 : 0));
        dest.writeString(progress);
        dest.writeInt(sort);
        dest.writeInt(weekPlayCount);
        dest.writeInt(monthPlayCount);
        dest.writeLong(lastPlayTime);
        dest.writeString(country);
        dest.writeString(time);
        dest.writeLong(duration);
        dest.writeLong(likecount);
        dest.writeInt(is_mv);
        dest.writeDouble(fenshu);
        // The last three flags are written in the same order the constructor reads them:
        // isOldPlay, isStartDownload, then isChecked.
        dest.writeByte((byte) (isOldPlay ? 1 : 0));
        dest.writeByte((byte) (isStartDownload ? 1 : 0));
        dest.writeByte((byte) (isChecked ? 1 : 0));
    }

    /**
     * Sets all stored columns. songListEntities, audioCover, isStartDownload and isChecked keep
     * their defaults: null, null, false and false.
     */
    public MusicEntity(Long _id, String albumId, String title, String author,
            String authorId, String authorType, String id, String pic, String lrc,
            String album, String mus_school, String publish_date, String created_at,
            String is_my, String url, String path, String desc, String fileName,
            boolean isLocalSonglist, long fileSize, boolean isDownload,
            boolean isDownloadSuccess, boolean isLocalMusic, String progress, int sort,
            LinkedHashMap<String, Integer> daysPlayCount, int weekPlayCount, int monthPlayCount,
            long lastPlayTime, String country, String time, long duration, long likecount,
            int is_mv, double fenshu, boolean isOldPlay) {
        this._id = _id;
        this.albumId = albumId;
        this.title = title;
        this.author = author;
        this.authorId = authorId;
        this.authorType = authorType;
        this.id = id;
        this.pic = pic;
        this.lrc = lrc;
        this.album = album;
        this.mus_school = mus_school;
        this.publish_date = publish_date;
        this.created_at = created_at;
        this.is_my = is_my;
        this.url = url;
        this.path = path;
        this.desc = desc;
        this.fileName = fileName;
        this.isLocalSonglist = isLocalSonglist;
        this.fileSize = fileSize;
        this.isDownload = isDownload;
        this.isDownloadSuccess = isDownloadSuccess;
        this.isLocalMusic = isLocalMusic;
        this.progress = progress;
        this.sort = sort;
        this.daysPlayCount = daysPlayCount;
        this.weekPlayCount = weekPlayCount;
        this.monthPlayCount = monthPlayCount;
        this.lastPlayTime = lastPlayTime;
        this.country = country;
        this.time = time;
        this.duration = duration;
        this.likecount = likecount;
        this.is_mv = is_mv;
        this.fenshu = fenshu;
        this.isOldPlay = isOldPlay;
    }

    /**
     * Leaves every field at its default. songListEntities stays null, so the first
     * getSongListEntities call will query the DAO.
     */
    public MusicEntity() {
    }

    /**
     * Transient and set only by __setDaoSession. It stays null on instances built by either
     * constructor until a session is attached.
     */
    private transient MusicEntityDao myDao;

    /**
     * To-many relationship, resolved on first access (and after reset).
     */
    public List<SongListEntity> getSongListEntities() {
        // Lazy load. The DAO is queried only while the list is null, so repeat calls return the
        // same cached list.
        if (songListEntities == null) {
            // Copies the field into a local variable so the null check and the use below see the
            // same session.
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            SongListEntityDao targetDao = daoSession.getSongListEntityDao();
            // The query runs outside the lock, keyed by _id. If _id is null the result depends on
            // that DAO method.
            List<SongListEntity> songListEntitiesNew = targetDao._queryMusicEntity_SongListEntities(_id);
            // Re-checks under the lock. If two threads both queried, the first to get here stores
            // its list and the second result is dropped, so every caller gets the same instance.
            synchronized (this) {
                if (songListEntities == null) {
                    songListEntities = songListEntitiesNew;
                }
            }
        }
        return songListEntities;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetSongListEntities() {
        // Synchronized on the same monitor as the assignment in getSongListEntities, so a reset
        // cannot interleave with that assignment. The next get then queries again.
        songListEntities = null;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public AudioCover getAudioCover() {
        return audioCover;
    }

    public void setAudioCover(AudioCover audioCover) {
        this.audioCover = audioCover;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getAuthorType() {
        return authorType;
    }

    public void setAuthorType(String authorType) {
        this.authorType = authorType;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * isChecked only marks a selection: the full constructor does not set it, though the Parcel
     * does carry it.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public LinkedHashMap<String, Integer> getDaysPlayCount() {
        return daysPlayCount;
    }

    public void setDaysPlayCount(LinkedHashMap<String, Integer> daysPlayCount) {
        this.daysPlayCount = daysPlayCount;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public double getFenshu() {
        return fenshu;
    }

    public void setFenshu(double fenshu) {
        this.fenshu = fenshu;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The isDownload flag uses get/set names here, unlike isChecked and isStartDownload, which use
     * isX names.
     */
    public boolean getIsDownload() {
        return isDownload;
    }

    public void setIsDownload(boolean download) {
        isDownload = download;
    }

    public boolean getIsDownloadSuccess() {
        return isDownloadSuccess;
    }

    public void setIsDownloadSuccess(boolean downloadSuccess) {
        isDownloadSuccess = downloadSuccess;
    }

    public boolean getIsLocalMusic() {
        return isLocalMusic;
    }

    public void setIsLocalMusic(boolean localMusic) {
        isLocalMusic = localMusic;
    }

    public boolean getIsLocalSonglist() {
        return isLocalSonglist;
    }

    public void setIsLocalSonglist(boolean localSonglist) {
        isLocalSonglist = localSonglist;
    }

    public boolean getIsOldPlay() {
        return isOldPlay;
    }

    public void setIsOldPlay(boolean oldPlay) {
        isOldPlay = oldPlay;
    }

    public int getIs_mv() {
        return is_mv;
    }

    public void setIs_mv(int is_mv) {
        this.is_mv = is_mv;
    }

    public String getIs_my() {
        return is_my;
    }

    public void setIs_my(String is_my) {
        this.is_my = is_my;
    }

    public boolean isStartDownload() {
        return isStartDownload;
    }

    /**
     * Like isChecked, this flag travels through the Parcel but is not a parameter of the full
     * constructor.
     */
    public void setStartDownload(boolean startDownload) {
        isStartDownload = startDownload;
    }

    public long getLastPlayTime() {
        return lastPlayTime;
    }

    public void setLastPlayTime(long lastPlayTime) {
        this.lastPlayTime = lastPlayTime;
    }

    public long getLikecount() {
        return likecount;
    }

    public void setLikecount(long likecount) {
        this.likecount = likecount;
    }

    public String getLrc() {
        return lrc;
    }

    public void setLrc(String lrc) {
        this.lrc = lrc;
    }

    public int getMonthPlayCount() {
        return monthPlayCount;
    }

    public void setMonthPlayCount(int monthPlayCount) {
        this.monthPlayCount = monthPlayCount;
    }

    public String getMus_school() {
        return mus_school;
    }

    public void setMus_school(String mus_school) {
        this.mus_school = mus_school;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getPublish_date() {
        return publish_date;
    }

    public void setPublish_date(String publish_date) {
        this.publish_date = publish_date;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWeekPlayCount() {
        return weekPlayCount;
    }

    public void setWeekPlayCount(int weekPlayCount) {
        this.weekPlayCount = weekPlayCount;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity: myDao also becomes null, and the DAO methods below
        // will then throw.
        this.daoSession = daoSession;
        // Caches this entity's own DAO so delete, refresh and update need not look it up through
        // the session each time.
        myDao = daoSession != null ? daoSession.getMusicEntityDao() : null;
    }

    public void delete() {
        // Throws if no session is attached, for example on an instance built with new or rebuilt
        // from a Parcel.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Removes the row for this entity; the cached song list and other fields on this object
        // are left as they are.
        myDao.delete(this);
    }

    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Reloads this object's column values from the database through the attached DAO.
        myDao.refresh(this);
    }

    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes the current field values back to the existing row through the attached DAO.
        myDao.update(this);
    }

    /**
     * Transient and never written to the Parcel, so any copy made from a Parcel starts detached
     * until __setDaoSession is called on it.
     */
    private transient DaoSession daoSession;
}
