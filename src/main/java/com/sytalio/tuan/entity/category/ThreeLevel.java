/*
 * Holds one leaf category (id, name, image) that can travel by Java serialization or as an Android
 * Parcel. The Parcel constructor and writeToParcel must keep the same field order, and CREATOR
 * rebuilds instances through that constructor.
 */
package com.sytalio.tuan.entity.category;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 三级分类: a leaf category with its icon. Serializable inside TwoLevel, Parcelable when a list of
 * them is handed to the level-three fragment.
 */
public class ThreeLevel implements Serializable, Parcelable {
    public int id;
    /**
     * The empty defaults apply only when the no-argument constructor is used.
     */
    public String name = "";
    public String image = "";

    public ThreeLevel() {
    }

    /**
     * Reads in the order writeToParcel wrote: int id, then name, then image. A null string written
     * there comes back null, not the empty default.
     */
    protected ThreeLevel(Parcel in) {
        id = in.readInt();
        name = in.readString();
        image = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(image);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Parcelable lists of ThreeLevel be rebuilt, one element per createFromParcel call.
     */
    public static final Creator<ThreeLevel> CREATOR = new Creator<ThreeLevel>() {
        @Override
        public ThreeLevel createFromParcel(Parcel in) {
            return new ThreeLevel(in);
        }

        @Override
        public ThreeLevel[] newArray(int size) {
            return new ThreeLevel[size];
        }
    };

    @Override
    public String toString() {
        return "ThreeLevel{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", image='" + image + '\'' +
                '}';
    }
}
