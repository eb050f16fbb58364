/*
 * Declares the two anniversary lookups and, for each, a callback with three exclusive outcomes:
 * success with a possibly null bean, fail with a server code and message, and error without
 * details.
 */
package com.example.module.main.anniversary;

public interface AnniversarySource {


    void checkPartyDate(CheckPartyDateCallback callback);
    void checkFigureDate(CheckFigureDateCallback callback);

    interface CheckPartyDateCallback {
        void checkPartyDateSuccess(CheckPartyDateBean data);
        void checkPartyDateFail(int code, String error);
        void checkPartyDateError();
    }

    interface CheckFigureDateCallback {
        void checkFigureDateSuccess(CheckFigureDateBean data);
        void checkFigureDateFail(int code, String error);
        void checkFigureDateError();
    }

}
