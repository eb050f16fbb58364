/*
 * Pairs the my-exams presenter with its view. The view asks for a page. The presenter answers with
 * refresh for a first page, load for a later page, showNormal for a server code and message, or
 * showError when no data came back.
 */
package com.example.module.exam.exam_fragment_main;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module.exam.data.bean.ExamInfoBean;

import java.util.List;

/**
 * contract
 */

public interface MyExamFragmentContract {
    interface Presenter extends BasePresenter {
        void getExamListRequest(int page, int size, String type, boolean isRefresh);
    }
    interface View extends BaseView<Presenter> {
        boolean isActive();
        //列表刷新
        void refresh(List<ExamInfoBean> list);
        //列表加载
        void load(List<ExamInfoBean> list);
        //提示显示
        void showNormal(int type,String msg);
        //错误提示
        void showError();
    }
}
