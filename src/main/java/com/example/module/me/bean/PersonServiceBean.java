/*
 * One service tile: a display name and an int image id, both fixed at construction with no
 * setters.
 */
package com.example.module.me.bean;

/**
 * 我的服务 一格：名称和图标
 */
public class PersonServiceBean {
    private String name;
    private int imageId;

    public PersonServiceBean(String name, int imageId) {
        this.name = name;
        this.imageId = imageId;
    }

    public String getName() {
        return name;
    }

    public int getImageId() {
        return imageId;
    }
}
