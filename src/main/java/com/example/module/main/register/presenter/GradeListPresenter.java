/*
 * Connects a grade-list view to a GradeListDataSource. The constructor registers itself with the
 * view, and getGradeList passes the source's success or error callback straight to the matching
 * view method.
 */
package com.example.module.main.register.presenter;

import com.example.module.main.bean.GetDegreeBean;
import com.example.module.main.register.module.GradeListDataSource;
import com.example.module.main.register.module.GradeListSource;
import com.example.module.main.register.view.GradeListCourse;

import java.util.List;

public class GradeListPresenter implements GradeListCourse.Presenter{

    private GradeListCourse.View mView;

    private GradeListSource source;

    public GradeListPresenter(GradeListCourse.View mView) {
        this.mView = mView;
        source = new GradeListDataSource();
        // The view gets its presenter before this constructor returns, so it can call getGradeList
        // right away.
        mView.setPresenter(this);
    }


    @Override
    public void start() {

    }

    @Override
    public void getGradeList() {
        // Nothing is returned here. The outcome arrives later through the anonymous callback,
        // which maps each source outcome to exactly one view call.
        source.getGradeList(new GradeListSource.GetGradeList() {
            @Override
            public void getGroupListSuccess(List<GetDegreeBean> degreeBeans) {
                mView.getGradeListSuccess(degreeBeans);
            }

            @Override
            public void getGroupListError() {
                mView.getGradeListError();
            }
        });
    }
}
