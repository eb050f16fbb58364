package com.example.module_video.callback;

import com.example.module_video.bean.CourseInfo;

import java.util.List;

/**
 * Implementers receive viewType back so one listener can tell which page the list belongs to.
 */
public interface GetSeriesListCallBack {

    /**
     * 获取课程系列
     *
     * @param seriesBeanList 系列课集合
     * @param viewType       视图页类型
     */
    void onSeriesList(List<CourseInfo> seriesBeanList, int viewType);
}
