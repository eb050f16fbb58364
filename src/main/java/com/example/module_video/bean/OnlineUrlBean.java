/*
 * Holds one URL string with an int Quality through plain getters and setters; implementing
 * Serializable lets instances pass through Java object serialization.
 */
package com.example.module_video.bean;

import java.io.Serializable;

public class OnlineUrlBean implements Serializable{

    /**
     * Quality : 203
     */
    private String Url;
    private int Quality;

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    public int getQuality() {
        return Quality;
    }

    public void setQuality(int Quality) {
        this.Quality = Quality;
    }
}
