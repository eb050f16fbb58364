package com.example.module_meeting.bean;

/**
 * One entry of enumtype?type=MeetType: Text is the type's name, Href its TypeId.
 */
public class MeetingTypeInfo {
    private String Text;
    private String Href;

    /**
     * Entries can be built in code as well as parsed from the reply.
     */
    public MeetingTypeInfo(String text, String href) {
        Text = text;
        Href = href;
    }

    public String getText() {
        return Text;
    }

    public String getHref() {
        return Href;
    }
}
