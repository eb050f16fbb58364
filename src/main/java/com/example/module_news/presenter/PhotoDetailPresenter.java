/*
 * Handles comment loading, comment posting and thumbs-up for the photo detail screen through a
 * PhotoDetailDataSource, reporting the results to the view. Unlike the NewsSource presenters,
 * errors come back as message strings, which are passed straight to the view. The constructor
 * wires both sides: it creates a RemotePhotoDetailSource and registers itself with the view
 * through setPresenter.
 */
package com.example.module_news.presenter;

import com.example.module_news.bean.PhotoCommentBean;
import com.example.module_news.contract.PhotoDetailContract;
import com.example.module_news.contract.PhotoDetailDataSource;
import com.example.module_news.contract.RemotePhotoDetailSource;

import java.util.List;

public class PhotoDetailPresenter implements PhotoDetailContract.Presenter {

    private PhotoDetailContract.View mView;
    private PhotoDetailDataSource detailDataSource;

    /**
     * setPresenter runs last, after both fields are assigned, so a view that calls back at once
     * finds the data source ready.
     */
    public PhotoDetailPresenter(PhotoDetailContract.View view) {
        this.mView = view;
        detailDataSource = new RemotePhotoDetailSource();
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getPhotoCommentRequest(String userId, String photoId, String newsId, String channelId, String pageType, String pageSize, String page, int sort, String lastpage, final boolean isRefresh) {

        detailDataSource.getPhotoComment(userId, photoId, newsId, channelId, pageType, pageSize, page, sort, lastpage, new PhotoDetailDataSource.LoadPhotoCommentCallback() {
            @Override
            public void onPhotoCommentLoaded(List<PhotoCommentBean> mBeans) {

                // A refresh goes to refreshComment and any other load to loadComment. The list is
                // the same either way, so how it is merged is up to the view.
                if (isRefresh) {
                    mView.refreshComment(mBeans);
                } else {
                    mView.loadComment(mBeans);
                }
            }

            @Override
            public void onPhotoCommentFail(String errorMsg) {
                mView.showPhotoCommentError(errorMsg);
            }
        });
    }

    @Override
    public void addPhotoCommentRequest(String user_id, String photoId, String news_id, String body, String mobile, String source_site) {
        detailDataSource.addPhotoComment(user_id, photoId, news_id, body, mobile, source_site, new PhotoDetailDataSource.AddPhotoCommentCallback() {
            @Override
            public void onPhotoCommentAdded() {
                mView.addCommentSuccess();
            }

            @Override
            public void onPhotoCommentAddedFail(String errorMsg) {
                mView.addComentFail(errorMsg);
            }
        });
    }

    @Override
    public void thumbsUpCreateRequest(String newsId) {
        // Only the news id is sent; no user or token argument is passed here, unlike in
        // NewsDetailPresenter.ThumbsUpNews.
        detailDataSource.thumbsUpCreate(newsId, new PhotoDetailDataSource.thumbsUpCreateCallback() {
            @Override
            public void onThumbsUpCreate() {
                mView.thumbsUpCreateSuccess();
            }

            @Override
            public void onThumbsUpCreatedFail(String errorMsg) {
                mView.thumbsUpCreateFail(errorMsg);
            }
        });
    }
}
