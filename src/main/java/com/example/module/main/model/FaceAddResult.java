/*
 * One face added to a cloud face set: its token, its box in the picture as left and top plus width
 * and height, and a rotation value. Values go in only through the setters and come out only
 * through toString, which prints all six.
 */
package com.example.module.main.model;

/**
 * A face added to the cloud face set: its token and where it was found in the picture.
 */
public class FaceAddResult {

    private String faceToken;
    private long left;
    private long top;
    private long width;
    private long height;
    private int rotation;

    public void setFaceToken(String faceToken) {
        this.faceToken = faceToken;
    }

    public void setLeft(long left) {
        this.left = left;
    }

    public void setTop(long top) {
        this.top = top;
    }

    public void setWidth(long width) {
        this.width = width;
    }

    public void setHeight(long height) {
        this.height = height;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    @Override
    public String toString() {
        return "FaceAddResult{faceToken=" + faceToken + ", left=" + left + ", top=" + top
                + ", width=" + width + ", height=" + height + ", rotation=" + rotation + "}";
    }
}
