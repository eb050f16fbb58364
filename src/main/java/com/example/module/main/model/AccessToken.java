package com.example.module.main.model;

/**
 * The cloud face API's access token and when it runs out.
 */
public class AccessToken {

    private String accessToken;
    private long expiresTime;

    public AccessToken(String accessToken, long expiresInSeconds) {
        this.accessToken = accessToken;
        // Seconds become milliseconds counted from when the reply was parsed. An expires_in of
        // 3600 runs out one hour after construction.
        this.expiresTime = System.currentTimeMillis() + expiresInSeconds * 1000;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public boolean hasExpired() {
        // Counts as expired from the exact expiry moment onward.
        return System.currentTimeMillis() >= expiresTime;
    }
}
