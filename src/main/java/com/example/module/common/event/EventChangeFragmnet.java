package com.example.module.common.event;

/**
 * Posted on EventBus to switch the main screen to a tab, by its slot ("0" home … "4" me), or with
 * a channel id that a listening fragment understands.
 */
public class EventChangeFragmnet {

    public String mCurrentChannelID;

    /**
     * Slots go as strings, so slot 1 is "1", matching the slots in ViewManager.
     */
    public EventChangeFragmnet(String currentChannelID) {
        mCurrentChannelID = currentChannelID;
    }
}
