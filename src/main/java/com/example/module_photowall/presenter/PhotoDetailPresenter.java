/*
 * Drives a photo detail screen through one remote source. It fetches the photo, pages through its
 * comments, posts new comments and creates a thumbs-up, and each callback is passed on to the
 * view. When comments load, the isRefresh flag captured by the callback decides whether the view
 * refreshes its comments or loads another page. The constructor registers with the view, so
 * requests can start right after creation.
 */
package com.example.module_photowall.presenter;

import com.example.module_photowall.bean.PhotoCommentBean;
import com.example.module_photowall.bean.PhotoListBean;
import com.example.module_photowall.constract.PhotoDetailContract;
import com.example.module_photowall.model.PhotoDetailDataSource;
import com.example.module_photowall.model.RemotePhotoDetailSource;

import java.util.List;

public class PhotoDetailPresenter implements PhotoDetailContract.Presenter {
    private PhotoDetailDataSource detailDataSource;
    private PhotoDetailContract.View mView;

    public PhotoDetailPresenter(PhotoDetailContract.View mView) {
        this.mView = mView;
        this.detailDataSource = new RemotePhotoDetailSource();
        this.mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getPhotoCommentRequest(String TargetId, String AccessToeke, int page, boolean isRefresh) {

        // isRefresh is effectively final and is captured here, so each callback uses the flag from
        // its own request. For example, page 1 with true goes to refreshComment, and page 2 with
        // false goes to loadComment, even if the two responses arrive out of order.
        detailDataSource.getPhotoComment(TargetId, AccessToeke, page, new PhotoDetailDataSource.LoadPhotoCommentCallback() {
            @Override
            public void onPhotoCommentLoaded(List<PhotoCommentBean> comments) {
                if (isRefresh) {
                    mView.refreshComment(comments);
                } else {
                    mView.loadComment(comments);
                }

            }

            @Override
            public void onPhotoCommentFail(String msg) {

                mView.showPhotoCommentError(msg);
            }
        });
    }

    @Override
    public void addPhotoCommentRequest(String targetId, String userId, String content) {
        // A successful add returns no comment data, so only a success signal reaches the view.
        detailDataSource.addPhotoComment(targetId, userId, content, new PhotoDetailDataSource.AddPhotoCommentCallback() {
            @Override
            public void onPhotoCommentAdded() {
                mView.addCommentSuccess();
            }

            @Override
            public void onPhotoCommentAddedFail(String msg) {
                mView.addComentFail(msg);
            }
        });
    }

    @Override
    public void thumbsUpCreateRequest(String targetId) {

        // Only the target id is sent. The view is told whether creating the thumbs-up succeeded or
        // failed with a message.
        detailDataSource.thumbsUpCreate(targetId, new PhotoDetailDataSource.thumbsUpCreateCallback() {
            @Override
            public void onThumbsUpCreate() {
                mView.thumbsUpCreateSuccess();
            }

            @Override
            public void onThumbsUpCreatedFail(String msg) {

                mView.thumbsUpCreateFail(msg);
            }
        });
    }

    @Override
    public void getDetail(int photoId) {

        // A server failure carries a number and message, while any other error carries only a
        // message. The two are kept apart so the view can react to each in its own way.
        this.detailDataSource.getDetail(photoId, new PhotoDetailDataSource.DetailCallback() {
            @Override
            public void getDetailSuccess(PhotoListBean bean) {

                mView.getDetailSuccess(bean);
            }

            @Override
            public void getDetailFail(int errorNO, String errorMsg) {

                mView.getDetailFail(errorNO, errorMsg);
            }

            @Override
            public void getDetailError(String msg) {

                mView.getDetailError(msg);
            }
        });
    }
}
