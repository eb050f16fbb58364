/*
 * Connects the anniversary view to AnniversaryDataSource: each presenter call starts one request
 * and forwards the three source outcomes, success, fail and error, one-to-one to the matching view
 * method, passing code and message through unchanged.
 */
package com.example.module.main.anniversary;

public class AnniversaryPresenter implements AnniversaryContact.Presenter {


    private AnniversaryContact.View mView;
    private AnniversarySource source;

    public AnniversaryPresenter(AnniversaryContact.View mView){
        this.mView = mView;
        source = new AnniversaryDataSource();
        // Registers this presenter with the view in the constructor, so the view can call
        // checkPartyDate or checkFigureDate as soon as construction returns.
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void checkPartyDate() {
        source.checkPartyDate(new AnniversarySource.CheckPartyDateCallback() {
            @Override
            public void checkPartyDateSuccess(CheckPartyDateBean data) {
                mView.getJoinPartySuccess(data);
            }

            @Override
            public void checkPartyDateFail(int code, String error) {
                mView.getJoinPartyFail(code,error);
            }

            @Override
            public void checkPartyDateError() {
                mView.getJoinPartyError();
            }
        });
    }

    @Override
    public void checkFigureDate() {
        source.checkFigureDate(new AnniversarySource.CheckFigureDateCallback() {
            @Override
            public void checkFigureDateSuccess(CheckFigureDateBean data) {
                mView.getPersonBirthdaySuccess(data);
            }

            @Override
            public void checkFigureDateFail(int code, String error) {
                mView.getPersonBirthdayFail(code,error);
            }

            @Override
            public void checkFigureDateError() {
                mView.getPersonBirthdayError();
            }
        });
    }
}
