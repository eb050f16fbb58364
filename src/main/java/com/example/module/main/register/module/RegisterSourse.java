package com.example.module.main.register.module;

/**
 * Contract for submitting a registration; the result arrives through getRegisterSuccess, or
 * through getRegisterError with a message text.
 */
public interface RegisterSourse {

    void getRegisterList(String name, String cardNo, String userName, String password, String email,
                         String gradeId, String classId, String txnSource, boolean checkState,
                         GetRegisterData callback);

    interface GetRegisterData {
        void getRegisterSuccess();

        void getRegisterError(String error);
    }
}
