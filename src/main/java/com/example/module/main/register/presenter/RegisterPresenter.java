/*
 * Connects a registration view to a RegisterDataSourse. The constructor registers itself with the
 * view, and getGradeList sends the registration fields to the source and passes its success or
 * error message back to the view.
 */
package com.example.module.main.register.presenter;

import com.example.module.main.register.module.RegisterDataSourse;
import com.example.module.main.register.module.RegisterSourse;
import com.example.module.main.register.view.RegisterCourse;

public class RegisterPresenter implements RegisterCourse.Presenter {

    private RegisterCourse.View mView;

    private RegisterSourse sourse;

    public RegisterPresenter(RegisterCourse.View mView) {
        this.mView = mView;
        sourse = new RegisterDataSourse();
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getGradeList(String name, String cardNo, String userName, String password,String email, String gradeId, String classId, String txnSource, boolean checkState) {
        // Arguments go to the source by position, in the order this method declares them. The
        // error text from the source reaches the view unchanged.
        sourse.getRegisterList(name,cardNo,userName,password,email,gradeId,classId,txnSource,checkState, new RegisterSourse.GetRegisterData() {
            @Override
            public void getRegisterSuccess() {
                mView.getRegisterSuccess();
            }

            @Override
            public void getRegisterError(String error) {
                mView.getRegisterError(error);
            }
        });

    }
}
