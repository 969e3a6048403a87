/*
 * Carries one feed post with its author's profile and up to four attached music or song-list
 * objects. It implements Parcelable so it can travel in an Android Parcel. writeToParcel writes
 * the fields in one fixed order, the Parcel constructor reads them back in that order, and CREATOR
 * hands the constructor to the platform when an instance is rebuilt. A Parcel holds no field
 * names, so both sides must stay in step field by field.
 */
package com.selratec.song.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.SongListEntity;

public class FriendEntity implements Parcelable {
    private String authorid;
    private String time;
    /**
     * like, comment and liked are Integer and may be null, which is why each gets a presence byte
     * in the parcel. sex and jump_home are int and are written directly.
     */
    private Integer like;
    private Integer comment;
    private String content;
    private String pics;
    private String mediaid;
    private String type;
    private Integer liked;

    private String id;
    private String logo;
    private int sex;
    private String signature;
    private String name;

    private int jump_home;
    /**
     * The four nested objects go through writeParcelable and readParcelable, so MusicEntity and
     * SongListEntity must implement Parcelable for this class to compile.
     */
    private MusicEntity mus_data;
    private MusicEntity mv_data;
    private SongListEntity sys_data;
    private SongListEntity create_data;


    /**
     * Reads in the order writeToParcel writes: two strings, like, comment, four strings, liked,
     * two strings, sex, two strings, jump_home, then four parcelables. Any reordering shifts every
     * later read onto the wrong bytes.
     */
    public FriendEntity(Parcel in) {
        authorid = in.readString();
        time = in.readString();
        // A 0 byte means the writer held null and no int follows. Otherwise the int comes next:
        // like = 7 is stored as byte 1 then 7, while null is the single byte 0.
        if (in.readByte() == 0) {
            like = null;
        } else {
            like = in.readInt();
        }
        if (in.readByte() == 0) {
            comment = null;
        } else {
            comment = in.readInt();
        }
        content = in.readString();
        pics = in.readString();
        mediaid = in.readString();
        type = in.readString();
        if (in.readByte() == 0) {
            liked = null;
        } else {
            liked = in.readInt();
        }
        id = in.readString();
        logo = in.readString();
        sex = in.readInt();
        signature = in.readString();
        name = in.readString();
        jump_home = in.readInt();
        // Each nested object is read with its own class's loader so the platform can find its
        // CREATOR. A null written by writeParcelable comes back as null.
        mus_data = in.readParcelable(MusicEntity.class.getClassLoader());
        mv_data = in.readParcelable(MusicEntity.class.getClassLoader());
        sys_data = in.readParcelable(SongListEntity.class.getClassLoader());
        create_data = in.readParcelable(SongListEntity.class.getClassLoader());
    }

    /**
     * CREATOR is the static field the Parcelable contract requires. createFromParcel delegates to
     * the Parcel constructor, and newArray returns an array of the given size with null slots.
     */
    public static final Creator<FriendEntity> CREATOR = new Creator<FriendEntity>() {
        @Override
        public FriendEntity createFromParcel(Parcel in) {
            return new FriendEntity(in);
        }

        @Override
        public FriendEntity[] newArray(int size) {
            return new FriendEntity[size];
        }
    };

    public String getAuthorid() {
        return authorid;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Integer getLike() {
        return like;
    }

    public void setLike(Integer like) {
        this.like = like;
    }

    public Integer getComment() {
        return comment;
    }

    public void setComment(Integer comment) {
        this.comment = comment;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public String getMediaid() {
        return mediaid;
    }

    public void setMediaid(String mediaid) {
        this.mediaid = mediaid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getLiked() {
        return liked;
    }

    public void setLiked(Integer liked) {
        this.liked = liked;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getJump_home() {
        return jump_home;
    }

    public void setJump_home(int jump_home) {
        this.jump_home = jump_home;
    }

    public MusicEntity getMus_data() {
        return mus_data;
    }

    public void setMus_data(MusicEntity mus_data) {
        this.mus_data = mus_data;
    }

    public MusicEntity getMv_data() {
        return mv_data;
    }

    public void setMv_data(MusicEntity mv_data) {
        this.mv_data = mv_data;
    }

    public SongListEntity getSys_data() {
        return sys_data;
    }

    public void setSys_data(SongListEntity sys_data) {
        this.sys_data = sys_data;
    }

    public SongListEntity getCreate_data() {
        return create_data;
    }

    public void setCreate_data(SongListEntity create_data) {
        this.create_data = create_data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(authorid);
        dest.writeString(time);
        // Each nullable Integer writes byte 0 for null, or byte 1 followed by the value, matching
        // the checks in the constructor.
        if (like == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(like);
        }
        if (comment == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(comment);
        }
        dest.writeString(content);
        dest.writeString(pics);
        dest.writeString(mediaid);
        dest.writeString(type);
        if (liked == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(liked);
        }
        dest.writeString(id);
        dest.writeString(logo);
        dest.writeInt(sex);
        dest.writeString(signature);
        dest.writeString(name);
        dest.writeInt(jump_home);
        dest.writeParcelable(mus_data, flags);
        dest.writeParcelable(mv_data, flags);
        dest.writeParcelable(sys_data, flags);
        dest.writeParcelable(create_data, flags);
    }
}
