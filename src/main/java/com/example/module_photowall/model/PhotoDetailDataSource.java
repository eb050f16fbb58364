/*
 * Model-side interface for a post's comments, thumbs-up and detail, each call paired with its own
 * callback interface. The comment and thumbs-up callbacks report failure only as a string, while
 * DetailCallback also has a separate failure that carries a numeric code and message.
 */
package com.example.module_photowall.model;

import com.example.module_photowall.bean.PhotoCommentBean;
import com.example.module_photowall.bean.PhotoListBean;

import java.util.List;

public interface PhotoDetailDataSource {

    /**
     * RemotePhotoDetailSource sends HappenGroupsId as MainId and PhotoWallId as ParentId for both
     * comment calls.
     */
    void getPhotoComment(String HappenGroupsId, String PhotoWallId, int page, LoadPhotoCommentCallback callback);

    void addPhotoComment(String HappenGroupsId, String PhotoWallId, String comment, AddPhotoCommentCallback callback);

    void thumbsUpCreate(String PhotoWallId, thumbsUpCreateCallback callback);

    void getDetail(int photoId, DetailCallback callback);

    interface LoadPhotoCommentCallback {

        void onPhotoCommentLoaded(List<PhotoCommentBean> list);

        void onPhotoCommentFail(String msg);
    }

    interface AddPhotoCommentCallback {
        void onPhotoCommentAdded();

        void onPhotoCommentAddedFail(String error);
    }

    interface thumbsUpCreateCallback {
        void onThumbsUpCreate();

        void onThumbsUpCreatedFail(String error);
    }

    interface DetailCallback {
        void getDetailSuccess(PhotoListBean photoListBean);

        void getDetailError(String error);

        void getDetailFail(int code, String msg);
    }
}
