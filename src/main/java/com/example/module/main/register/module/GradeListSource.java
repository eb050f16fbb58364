package com.example.module.main.register.module;

import com.example.module.main.bean.GetDegreeBean;

import java.util.List;

/**
 * Contract for loading the grade list asynchronously; the result arrives either through
 * getGroupListSuccess with the parsed grades or through getGroupListError.
 */
public interface GradeListSource {

    void getGradeList(GetGradeList callback);

    interface GetGradeList {
        void getGroupListSuccess(List<GetDegreeBean> degreeBeans);

        void getGroupListError();
    }
}
