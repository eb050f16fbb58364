package com.example.module_urgenttasks.utils;

/**
 * LampDialog's answer: the lamp colour picked (1 yellow, 2 red) and the total shown for it.
 */
public interface CallBack {

    /**
     * Called with type 1 or 2 and the count LampDialog displayed for that colour.
     */
    void getMesType(int type, int num);
}
