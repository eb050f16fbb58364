/*
 * Carries a district's numeric id and name between screens as a Parcelable. writeToParcel and the
 * Parcel constructor must keep the same order, the int first and then the string, or the receiving
 * side would read wrong values.
 */
package com.example.module_photowall.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A district of GetGroupListLevel, picked in AddressKeywordSearchActivity and returned as the
 * Parcelable extra "searchBean".
 */
public class SearchBean implements Parcelable {

    private int Id;
    private String Name;

    public SearchBean() {
    }

    /**
     * Reads in the order writeToParcel writes: Id first, then Name, which may be null.
     */
    protected SearchBean(Parcel in) {
        Id = in.readInt();
        Name = in.readString();
    }

    public static final Creator<SearchBean> CREATOR = new Creator<SearchBean>() {
        @Override
        public SearchBean createFromParcel(Parcel in) {
            return new SearchBean(in);
        }

        @Override
        public SearchBean[] newArray(int size) {
            return new SearchBean[size];
        }
    };

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    @Override
    public int describeContents() {
        // The object holds no file descriptors, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Id);
        dest.writeString(Name);
    }
}
