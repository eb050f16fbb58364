/*
 * Base view for the meeting module that adds one int error-code callback to BaseView.
 */
package com.example.module_meeting.listener;

import android.support.annotation.Keep;

import com.example.module.common.base.BaseView;

@Keep
public interface MeetingBaseView<T> extends BaseView {
    void onLoadError(int errorCode);
}
