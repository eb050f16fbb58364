/*
 * Loads pages of the user's courses and tells the view whether to replace or extend its list.
 * getMyCourseListRequest forwards type, page index and page size to RemoteMyCourseDataSource. On
 * success, the caller's isRefresh flag decides between refresh and load; on failure, the code or
 * message goes to the view.
 */
package com.example.module.me.presenter;

import com.example.module.me.bean.CourseInfoBean;
import com.example.module.me.contract.MyCourseListContract;
import com.example.module.me.model.MyCourseDataSource;
import com.example.module.me.model.RemoteMyCourseDataSource;

import java.util.List;

public class MyCourseListPresenter implements MyCourseListContract.Presenter {

    private MyCourseListContract.View mView;
    private MyCourseDataSource mCourseDataSource;

    public MyCourseListPresenter(MyCourseListContract.View view) {
        this.mView = view;
        mCourseDataSource = new RemoteMyCourseDataSource();
        mView.setPresenter(this);
    }

    @Override
    public void getMyCourseListRequest(int courseType, int currentPageIndex, int pageSize, final boolean isRefresh) {
        mCourseDataSource.getMyCourseList(courseType, currentPageIndex, pageSize, new MyCourseDataSource.LoadMyCoursesCallback() {
            @Override
            public void onMyCourseLoaded(List<CourseInfoBean> list) {
                // true calls refresh and false calls load. Either way showCourseListNormal
                // follows, and only on this success path.
                if (isRefresh) {
                    mView.refresh(list);
                } else {
                    mView.load(list);
                }
                mView.showCourseListNormal();
            }

            @Override
            public void onMyCourseLoadedFail(int code, String msg) {
                mView.showCourseListFail(code, msg);
            }

            @Override
            public void onMyCourseLoadedError(String msg) {
                mView.showCourseListError(msg);
            }

            @Override
            public void onDataNotAvailable() {

            }
        });
    }

    @Override
    public void start() {
        // The first screen asks for course type 0, page index 1 and 10 items, as a refresh.
        getMyCourseListRequest(0, 1, 10, true);
    }
}
