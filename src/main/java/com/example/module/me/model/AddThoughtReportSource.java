/*
 * Declares the create and edit operations for reports, each reporting back through its own
 * three-method callback: success, error with a message, or failure.
 */
package com.example.module.me.model;

public interface AddThoughtReportSource {
    public interface AddData{
        void addSuccess();
        void addError(String msg);
        void addFail();
    }
    void addData(String title, String content, AddData callback);

    public interface EditData{
        void editSuccess();
        void editError(String msg);
        void editFail();
    }
    void editData(String id, String title, String content, EditData callback);
}
