package com.example.module_pay.bean;

/**
 * One image attached to a payment item; Url is relative to the pay portal.
 */
public class PayAttach {

    /**
     * This url is relative to the pay portal, so it must be joined with that base before loading.
     */
    private String Url;

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }
}
