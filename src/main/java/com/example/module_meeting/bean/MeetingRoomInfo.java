package com.example.module_meeting.bean;

/**
 * One room of GetGroupRoomList's List.
 */
public class MeetingRoomInfo {
    /**
     * Id and Name go into a plan's RoomId and RoomName.
     */
    private int Id;
    private String Name;

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }
}
