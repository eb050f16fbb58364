/*
 * Empty marker interface that other callback interfaces extend to share one type.
 */
package com.example.module_video.callback;

public interface BaseCallback {

}
