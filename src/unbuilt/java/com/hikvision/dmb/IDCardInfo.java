/*
 * Holds one set of identity-card fields, nine strings plus photo bytes, and carries them across a
 * Parcel. Values arrive through the ten-argument constructor, through direct assignment to the
 * public fields, or through the Parcel constructor. writeToParcel and the Parcel constructor share
 * one field order, so the two must change together. The getters return the fields as stored,
 * without copying or checking them.
 */
package com.hikvision.dmb;

import android.os.Parcel;
import android.os.Parcelable;

import info.aidl.ParcelCreator;

public class IDCardInfo implements Parcelable {
    /**
     * The Parcelable lookup finds the creator by this public static final name, so the name and
     * modifiers must stay as they are.
     */
    public static final Parcelable.Creator<IDCardInfo> CREATOR = new ParcelCreator(3);
    public String address;
    public String birthday;
    public String depart;
    public String end;
    public String id;
    public String name;
    public String nation;
    public byte[] photo;
    public String sex;
    public String start;
    /**
     * Leaves every field null.
     */
    public IDCardInfo() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings and a byte array are written, with no file descriptors.
        return 0;
    }

    public String getAddress() {
        return this.address;
    }

    public String getBirthday() {
        return this.birthday;
    }

    public String getDepart() {
        return this.depart;
    }

    public String getEnd() {
        return this.end;
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getNation() {
        return this.nation;
    }

    /**
     * Returns the stored array itself, so changes made by the caller show up in this object.
     */
    public byte[] getPhoto() {
        return this.photo;
    }

    public String getSex() {
        return this.sex;
    }

    public String getStart() {
        return this.start;
    }

    /**
     * Nine strings and the photo bytes in a fixed order. The Parcel constructor below must read
     * them in exactly this order.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // writeString accepts null, so any unset string field round-trips as null.
        parcel.writeString(this.name);
        parcel.writeString(this.sex);
        parcel.writeString(this.nation);
        parcel.writeString(this.birthday);
        parcel.writeString(this.address);
        parcel.writeString(this.id);
        parcel.writeString(this.depart);
        parcel.writeString(this.start);
        parcel.writeString(this.end);
        parcel.writeByteArray(this.photo);
    }

    /**
     * Keeps the caller's photo array reference rather than a copy. The parameters follow the
     * parcel order, not the field declaration order.
     */
    public IDCardInfo(String name, String sex, String nation, String birthday, String address, String id, String depart, String start, String end, byte[] photo) {
        this.name = name;
        this.sex = sex;
        this.nation = nation;
        this.birthday = birthday;
        this.address = address;
        this.id = id;
        this.depart = depart;
        this.start = start;
        this.end = end;
        this.photo = photo;
    }

    /**
     * Reads in the same order writeToParcel writes. Reordering either side shifts every field.
     */
    public IDCardInfo(Parcel parcel) {
        this.name = parcel.readString();
        this.sex = parcel.readString();
        this.nation = parcel.readString();
        this.birthday = parcel.readString();
        this.address = parcel.readString();
        this.id = parcel.readString();
        this.depart = parcel.readString();
        this.start = parcel.readString();
        this.end = parcel.readString();
        // createByteArray returns null when a null photo was written, and a new array otherwise.
        this.photo = parcel.createByteArray();
    }
}
