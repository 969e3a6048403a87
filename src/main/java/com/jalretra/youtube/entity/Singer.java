/*
 * Parcelable artist record. Gson fills the id, name, count and picture from JSON, and
 * writeToParcel and the Parcel constructor copy all seven fields in one fixed order, so the object
 * can move between Android components.
 */
package com.jalretra.youtube.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Singer implements Parcelable {
    public static final Creator<Singer> CREATOR = new Creator<Singer>() {
        @Override
        public final Singer createFromParcel(Parcel parcel) {
            return new Singer(parcel);
        }

        @Override
        public final Singer[] newArray(int size) {
            return new Singer[size];
        }
    };

    @SerializedName("singer_id")
    private String authorId;
    @SerializedName("name")
    private String authorName;

    @SerializedName("len")
    private int len;

    @SerializedName("pic")
    private String pic;

    public String extraInfo1;
    public String extraInfo2;
    public String extraInfo3;

    @Override
    public final int describeContents() {
        return 0;
    }

    public final void setAuthorId(String str) {
        this.authorId = str;
    }

    public final void setAuthorName(String str) {
        this.authorName = str;
    }

    /**
     * Rewrites picture URL size suffixes: a trailing =s120 becomes =s540, and =w60-h60 anywhere
     * becomes =w540-h540, so =w60-h60-l90 turns into =w540-h540-l90. A null or unmatched URL is
     * stored unchanged. Gson sets the field directly, so values read from JSON skip this rewrite.
     */
    public final void setPic(String str) {
        // Request a 540px image instead of the size given in the URL
        try {
            if (str != null) {
                if (str.matches(".*=s\\d+$")) {
                    str = str.replaceAll("=s\\d+$", "=s540");
                }
            }
            if (str != null) {
                if (str.matches(".*=w\\d+-h\\d+.*")) {
                    str = str.replaceAll("=w\\d+-h\\d+", "=w540-h540");
                }
            }
        } catch (Exception ignored) {
        }

        this.pic = str;
    }

    public Singer() {}

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The write order must match the read order in Singer(Parcel): len, name, id, extraInfo1,
        // pic, extraInfo2, extraInfo3. Any change to one needs the same change in the other.
        parcel.writeInt(this.len);
        parcel.writeString(this.authorName);
        parcel.writeString(this.authorId);
        parcel.writeString(this.extraInfo1);
        parcel.writeString(this.pic);
        parcel.writeString(this.extraInfo2);
        parcel.writeString(this.extraInfo3);
    }

    public Singer(Parcel parcel) {
        this.len = parcel.readInt();
        this.authorName = parcel.readString();
        this.authorId = parcel.readString();
        this.extraInfo1 = parcel.readString();
        this.pic = parcel.readString();
        this.extraInfo2 = parcel.readString();
        this.extraInfo3 = parcel.readString();
    }
}
