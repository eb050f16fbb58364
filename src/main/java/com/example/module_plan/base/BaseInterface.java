package com.example.module_plan.base;

/**
 * Callbacks every plan request ends in besides its own success: the request failed, or the server
 * answered with a Type other than 1 and this message.
 */
public interface BaseInterface {

    /**
     * No message comes with a failure; views just end their loading state or ignore it.
     */
    void OnFailure();

    /**
     * message is the server's text, shown to the user as is.
     */
    void OnError(String message);
}
