package com.example.module_meeting.bean;

/**
 * One entry of enumtype?type=MeetRemindType: Text is the reminder's name, Href its id.
 */
public class MeetingRemindInfo {
    /**
     * Neither field has an accessor, so nothing outside can read them.
     */
    private String Text;
    private String Href;
}
