/*
 * Declares the asynchronous data layer behind the photo detail screen. Each operation takes its
 * request fields plus a callback interface that has one success method and one failure method
 * carrying a message, so results arrive through callbacks, not return values.
 */
package com.example.module_news.contract;

import com.example.module_news.bean.PhotoCommentBean;

import java.util.List;

public interface PhotoDetailDataSource {

    interface LoadPhotoCommentCallback{
        void onPhotoCommentLoaded(List<PhotoCommentBean> list);

        void onPhotoCommentFail(String msg);
    }

    interface AddPhotoCommentCallback{
        void onPhotoCommentAdded();

        void onPhotoCommentAddedFail(String msg);
    }
    interface thumbsUpCreateCallback{
        void onThumbsUpCreate();

        void onThumbsUpCreatedFail(String msg);
    }

    /**
     * 加载数据
     */
    void getPhotoComment(String mainId, String type, String parentId, String name, String content,
                                String sort, String order, int pageIndex, String rows, LoadPhotoCommentCallback callback);

    /**
     * parentId comes before type here, the reverse of the order in getPhotoComment.
     */
    void addPhotoComment(String mainId, String parentId, String type, String title, String content, String clssCode,
                         AddPhotoCommentCallback callback);

    void thumbsUpCreate(String MainId,thumbsUpCreateCallback callback);
}
