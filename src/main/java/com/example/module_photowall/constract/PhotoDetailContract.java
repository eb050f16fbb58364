/*
 * View and presenter pair for one post's detail screen: the presenter fetches numbered pages of
 * comments, adds a comment, adds a thumbs-up and loads the post itself. Comment pages reach the
 * view through loadComment or refreshComment, and the detail fetch tells apart an error string
 * from a failure that carries a code and message.
 */
package com.example.module_photowall.constract;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module_photowall.bean.PhotoCommentBean;
import com.example.module_photowall.bean.PhotoListBean;

import java.util.List;

public interface PhotoDetailContract {

    interface View extends BaseView<Presenter> {

        void loadComment(List<PhotoCommentBean> list);

        void refreshComment(List<PhotoCommentBean> list);

        void showPhotoCommentError(String error);

        void addComentFail(String error);

        void addCommentSuccess();

        void thumbsUpCreateFail(String error);

        void thumbsUpCreateSuccess();

        void getDetailSuccess(PhotoListBean photoListBean);

        void getDetailError(String error);

        void getDetailFail(int code, String msg);

    }

    interface Presenter extends BasePresenter {

        void getPhotoCommentRequest(String mainId, String type, int page, boolean more);

        void addPhotoCommentRequest(String mainId, String type, String comment);

        void thumbsUpCreateRequest(String mainId);

        void getDetail(int photoId);
    }
}
