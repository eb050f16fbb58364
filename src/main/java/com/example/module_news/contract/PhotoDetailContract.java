/*
 * Builds the photo detail screen's view and presenter on the shared BaseView and BasePresenter
 * types. The presenter loads comment pages, adds comments and creates thumbs-ups. The view gets
 * the load or refresh results, success signals and failure messages.
 */
package com.example.module_news.contract;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module_news.bean.PhotoCommentBean;

import java.util.List;

public interface PhotoDetailContract {

    interface View extends BaseView<Presenter> {
        void loadComment(List<PhotoCommentBean> list);

        void refreshComment(List<PhotoCommentBean> list);

        void showPhotoCommentError(String msg);

        void addComentFail(String msg);

        void addCommentSuccess();

        void thumbsUpCreateSuccess();

        void thumbsUpCreateFail(String msg);
    }

    interface Presenter extends BasePresenter {
        void getPhotoCommentRequest(String mainId, String type, String parentId, String name, String content,
                                           String sort, String order, int pageIndex, String rows, boolean isRefresh);

        void addPhotoCommentRequest(String mainId, String parentId, String type, String title, String content, String clssCode);

        /**
         * Takes only a class code, while the data source's thumbsUpCreate takes a main id.
         */
        void thumbsUpCreateRequest(String clssCode);
    }
}
