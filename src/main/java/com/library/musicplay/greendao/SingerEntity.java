/*
 * Holds one singer record that is filled from JSON through Gson, stored by SingerEntityDao and
 * passed between Android components as a Parcelable. The parcel constructor reads fields in
 * exactly the order writeToParcel writes them, and CREATOR ties the two together. Fields with
 * @SerializedName take their JSON keys from the annotation; the others use their field names.
 */
package com.library.musicplay.greendao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SingerEntity implements Parcelable {

    /**
     * Nullable database key, null until an insert through the DAO stores the generated row id.
     */
    private Long _id;
    @SerializedName(value = "len")
    private int len;
    @SerializedName(value = "name")
    private String authorName;
    @SerializedName(value = "singer_id")
    private String authorId;
    private String authorType;
    @SerializedName(value = "pic")
    private String pic;
    private String long_pic;
    private String resFrom;
    private int sort;

    /**
     * Not a table column, so it survives parceling but not a save and reload through the DAO.
     */
    private boolean isColl;

    /**
     * Must read in the same order and types as writeToParcel; a field added to one side without
     * the other makes every later field read from the wrong bytes.
     */
    public SingerEntity(Parcel in) {
        if (in.readByte() == 0) {
            _id = null;
        } else {
            _id = in.readLong();
        }
        len = in.readInt();
        authorName = in.readString();
        authorId = in.readString();
        authorType = in.readString();
        pic = in.readString();
        long_pic = in.readString();
        resFrom = in.readString();
        sort = in.readInt();
        isColl = in.readByte() != 0;
    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A flag byte encodes the nullable id: 0 means null, otherwise 1 followed by the long, so
        // an id of 7 is written as byte 1 then 7.
        if (_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(_id);
        }
        dest.writeInt(len);
        dest.writeString(authorName);
        dest.writeString(authorId);
        dest.writeString(authorType);
        dest.writeString(pic);
        dest.writeString(long_pic);
        dest.writeString(resFrom);
        dest.writeInt(sort);
        dest.writeByte((byte) (isColl ? 1 : 0));
    }

    /**
     * Used by SingerEntityDao.readEntity with columns in table order; isColl is not a parameter
     * and stays false.
     */
    public SingerEntity(Long _id, int len, String authorName, String authorId,
            String authorType, String pic, String long_pic, String resFrom,
            int sort) {
        this._id = _id;
        this.len = len;
        this.authorName = authorName;
        this.authorId = authorId;
        this.authorType = authorType;
        this.pic = pic;
        this.long_pic = long_pic;
        this.resFrom = resFrom;
        this.sort = sort;
    }


    public SingerEntity() {
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild instances from a parcel and to allocate typed arrays.
     */
    public static final Creator<SingerEntity> CREATOR = new Creator<SingerEntity>() {
        @Override
        public SingerEntity createFromParcel(Parcel in) {
            return new SingerEntity(in);
        }

        @Override
        public SingerEntity[] newArray(int size) {
            return new SingerEntity[size];
        }
    };

    public String getAuthorId() {
        return authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getAuthorType() {
        return authorType;
    }

    public int getLen() {
        return len;
    }

    public String getLong_pic() {
        return long_pic;
    }

    public String getPic() {
        return pic;
    }

    public String getResFrom() {
        return resFrom;
    }

    public int getSort() {
        return sort;
    }

    public Long get_id() {
        return _id;
    }

    public boolean isColl() {
        return isColl;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setAuthorType(String authorType) {
        this.authorType = authorType;
    }

    public void setColl(boolean coll) {
        isColl = coll;
    }

    public void setLen(int len) {
        this.len = len;
    }

    public void setLong_pic(String long_pic) {
        this.long_pic = long_pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setResFrom(String resFrom) {
        this.resFrom = resFrom;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

}
