/*
 * Pairs the anniversary screen's presenter and view: the presenter starts the party-date and
 * figure-date checks, and the view gets one of three outcomes for each, success with data, fail
 * with code and message, or error.
 */
package com.example.module.main.anniversary;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;

public interface AnniversaryContact {
    interface Presenter extends BasePresenter {
        void checkPartyDate();
        void checkFigureDate();
    }

    interface View extends BaseView<Presenter> {
        void getJoinPartySuccess(CheckPartyDateBean data);
        void getJoinPartyFail(int code, String message);
        void getJoinPartyError();
        void getPersonBirthdaySuccess(CheckFigureDateBean data);
        void getPersonBirthdayFail(int code, String message);
        void getPersonBirthdayError();
    }
}
