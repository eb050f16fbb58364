/*
 * Loads one page of courses from a remote data source and routes it to the view. The isRefresh
 * flag decides whether the page replaces the list or is appended to it. The constructor links view
 * and presenter both ways, and start asks for page 1 of channel "0" with an empty sort.
 */
package com.example.module.courses.presenter;

import com.example.module.courses.contract.CourseListContract;
import com.example.module.courses.data.CourseDataSource;
import com.example.module.courses.data.bean.CourseInfoBean;
import com.example.module.courses.data.source.RemoteCourseDataSource;

import java.util.List;

public class CourseListPresenter implements CourseListContract.Presenter {
    private CourseListContract.View mView;
    private CourseDataSource mCourseDataSource;

    public CourseListPresenter(CourseListContract.View mView){
        this.mView=mView;
        mCourseDataSource=new RemoteCourseDataSource();
        this.mView.setPresenter(this);
    }
    @Override
    public void getCourseListRequest(String channelId, String sort,int page,boolean isRefresh) {
        mCourseDataSource.getCourseList(channelId,sort,page,new CourseDataSource.LoadCoursesCallback(){

            @Override
            public void onCourseLoaded(List<CourseInfoBean> mChannelBeen) {
             // The flag is captured from the request, so each reply goes to the mode it was asked
             // for, even when several requests overlap.
             if (isRefresh){
                 mView.refresh(mChannelBeen);
             }else {
                 mView.load(mChannelBeen);
             }
            }

            @Override
            public void onDataNotAvailable() {
                // Only a refresh reports an error; a load-more page that is not available is not
                // reported to the view.
                if (isRefresh){
                    mView.showCourseListError();
                }

            }
        });
    }

    @Override
    public void start() {
        getCourseListRequest("0","",1,true);
    }





}
