/*
 * Result of a face search: the searched face's token and the face-set users it matched, each
 * FaceUserList entry carrying a group, a user id, user info text and a score. The outer list and
 * each entry's user info and score can be read back; the token, group and user id are only
 * written, and appear only in toString.
 */
package com.example.module.main.model;

import java.util.List;

/**
 * The users of the face set whose faces match the searched face.
 */
public class FaceSearchResult {

    private String faceToken;
    private List<FaceUserList> userLists;

    public void setFaceToken(String faceToken) {
        this.faceToken = faceToken;
    }

    public List<FaceUserList> getUserLists() {
        return userLists;
    }

    public void setUserLists(List<FaceUserList> userLists) {
        this.userLists = userLists;
    }

    @Override
    public String toString() {
        return "FaceSearchResult{faceToken=" + faceToken + ", userLists=" + userLists + "}";
    }

    /**
     * One matching user; the score is a whole number kept as a long, and getUserInfo returns
     * whatever text was set for the user.
     */
    public static class FaceUserList {
        private String groupId;
        private String userId;
        private String userInfo;
        private long score;

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(String userInfo) {
            this.userInfo = userInfo;
        }

        public long getScore() {
            return score;
        }

        public void setScore(long score) {
            this.score = score;
        }

        @Override
        public String toString() {
            return "FaceUserList{groupId=" + groupId + ", userId=" + userId + ", userInfo=" + userInfo + ", score=" + score + "}";
        }
    }
}
