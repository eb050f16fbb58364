/*
 * Mirrors a common reply shape with a numeric Type, a Message text, a free-form Data payload and a
 * success flag, each read and written through plain accessors with no checks.
 */
package com.example.module_video.bean;

public class SimpleResult{

    /**
     * Type : 0
     * Message : {"CtId in [Eq] CType6","CWmType in [Eq] 4","Cc in [Lt(Lt(Lt) Lt) Or,Lt(Lt Lt) Or]"}
     * Data : {"CourseUserEntity":{"BrowseScore":4.0216458333,"LearnCredit":0.2,"IsGenerateCert":false,"CType":0,"CertId":"","CId":24879,"CrdtCateName":"","PictureId":}}
     * IsSuccess : false
     */
    private int Type;
    private String Message;
    /**
     * Typed Object so payloads of any shape, like the nested entity in the sample, fit in one
     * field; a reader must cast or convert it before use.
     */
    private Object Data;
    private boolean IsSuccess;

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public Object getData() {
        return Data;
    }

    public void setData(Object Data) {
        this.Data = Data;
    }

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(boolean IsSuccess) {
        this.IsSuccess = IsSuccess;
    }


}
