package com.selratec.song.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The signed-in user (and the profile of other users opened from lists). Read from the backend by
 * Gson, kept as JSON in the pref USER_DATA, and handed between screens as a Parcelable under
 * INTENT_KEY.
 */
public class UserEntity implements Parcelable {
    /**
     * Gson matches fields to JSON keys by name, so renaming one breaks reading the backend answer
     * and the stored USER_DATA.
     */
    private String id;
    private String name;
    private String logo;
    private int sex;
    private String signature;
    private String email;
    private int resourcetype;
    private int jump_home;

    /**
     * Used by Gson to create instances before it fills in the fields.
     */
    public UserEntity() {
    }

    /**
     * Must read the fields in exactly the order writeToParcel writes them. A field added or moved
     * in one place must be changed the same way in the other.
     */
    protected UserEntity(Parcel in) {
        id = in.readString();
        name = in.readString();
        logo = in.readString();
        sex = in.readInt();
        signature = in.readString();
        email = in.readString();
        resourcetype = in.readInt();
        jump_home = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any string here may be null; Parcel.writeString and readString carry null through.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(logo);
        dest.writeInt(sex);
        dest.writeString(signature);
        dest.writeString(email);
        dest.writeInt(resourcetype);
        dest.writeInt(jump_home);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents are flagged.
        return 0;
    }

    public static final Creator<UserEntity> CREATOR = new Creator<UserEntity>() {
        @Override
        public UserEntity createFromParcel(Parcel in) {
            return new UserEntity(in);
        }

        @Override
        public UserEntity[] newArray(int size) {
            return new UserEntity[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /** 0 man, 1 woman, 2 secret (as SexPopup sets it). */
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getResourcetype() {
        return resourcetype;
    }

    public void setResourcetype(int resourcetype) {
        this.resourcetype = resourcetype;
    }

    public int getJump_home() {
        return jump_home;
    }

    public void setJump_home(int jump_home) {
        this.jump_home = jump_home;
    }
}
