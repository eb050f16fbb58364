package com.example.module.main;

/**
 * Result of a sign-in: the server's message, or its code and message when it refused.
 */
public interface QrCallBack {

    /**
     * msg is the server's Message, or a default text when the reply has none.
     */
    void QrSignSuccess(String msg);

    /**
     * code is the reply's Type, or the network code as text. "401" means the login expired.
     */
    void QrSignFail(String code, String msg);
}
