package com.example.module.main.exception;

/**
 * A failure of the cloud face API: its error code and message.
 */
public class FaceError extends Exception {

    private final int errorCode;

    /**
     * -1 marks a reply that had no token. Network failures carry the HTTP code instead.
     */
    public FaceError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
