/*
 * One home-screen entry with a status, title, image resource id and position; status is the only
 * value that can change after construction.
 */
package com.example.module.home.data.bean;

/**
 * 首页功能入口：status 0 未添加到快捷应用，1 已添加；position 是 FunctionMenuNew.onClick 的编号
 */
public class HomeEntrance {

    private int status;
    private String title;
    private int imageId;
    private int position;

    /**
     * Leaves position at its default of 0.
     */
    public HomeEntrance(int status, String title, int imageId) {
        this.status = status;
        this.title = title;
        this.imageId = imageId;
    }

    public HomeEntrance(int status, String title, int imageId, int position) {
        this(status, title, imageId);
        this.position = position;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public int getImageId() {
        return imageId;
    }

    public int getPosition() {
        return position;
    }
}
