/*
 * A chosen area with an id and a name. Being Parcelable, it can be passed between screens inside
 * an Intent or Bundle.
 */
package com.example.module.home.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 选择的地区（组织）：id 和名称，作为 "searchBean" 返回给心愿列表
 */
public class SearchBean implements Parcelable {

    private int id;
    private String name;

    public SearchBean() {
    }

    /**
     * Reads id and then name, the same order in which writeToParcel writes them; changing one
     * order without the other mixes up the values.
     */
    protected SearchBean(Parcel in) {
        id = in.readInt();
        name = in.readString();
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
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns 0 because the object holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }
}
