package com.example.module_meeting.bean;

/**
 * One entry of enumtype?type=SignType: Text is the sign-in way's name, Href its SignTypeId.
 */
public class MeetingSignInfo {
    private String Text;
    /**
     * Href is text; parse it before comparing it with the int SignTypeId.
     */
    private String Href;

    public String getText() {
        return Text;
    }

    public String getHref() {
        return Href;
    }
}
