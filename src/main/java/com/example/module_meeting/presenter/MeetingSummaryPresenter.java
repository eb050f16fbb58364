/*
 * Drives the minutes editor by forwarding four kinds of request to one MeetingSource: fetching
 * existing minutes, creating them, editing them and uploading an attachment file. Create and edit
 * share a single callback factory, so both end in view.onCreateSummary or view.onLoadError. An
 * upload reports the resulting Enclosure together with the caller's requestCode, so the view can
 * match each result to the request that started it. The presenter holds no state besides the view
 * and the source, so these calls may come in any order.
 */
package com.example.module_meeting.presenter;

import android.content.Context;

import com.example.module.common.bean.Enclosure;
import com.example.module_meeting.bean.MeetingSummaryInfo;
import com.example.module_meeting.listener.MeetingCenterInterface;
import com.example.module_meeting.listener.MeetingSummaryCreateContract;
import com.example.module_meeting.source.MeetingSource;

import java.io.File;
import java.util.ArrayList;

/**
 * Presenter for writing and editing minutes: loads the minutes being edited, uploads their
 * attachments and saves them.
 */
public class MeetingSummaryPresenter implements MeetingSummaryCreateContract.Presenter {
    private MeetingSummaryCreateContract.View view;
    private MeetingSource source;

    public MeetingSummaryPresenter(MeetingSummaryCreateContract.View view, Context context) {
        this.view = view;
        source = new MeetingSource(context);
    }

    @Override
    public void getSummary(int summaryId) {
        // Load errors go to view.onGetSummaryError, apart from the onLoadError used by saving, so
        // the view can treat a failed prefill differently from a failed save.
        source.getSummary(summaryId, new MeetingCenterInterface.GetSummaryDetilsCallBack() {
            @Override
            public void onGetSummarySuccess(MeetingSummaryInfo info) {
                view.onGetSummarySuccess(info);
            }

            @Override
            public void onGetSummaryError(int errorCode) {
                view.onGetSummaryError(errorCode);
            }
        });
    }

    @Override
    public void createMeetingSummary(String id, String name, String meetId, String meetName,
                                     String recordTime, String content, String remark,
                                     String userId, String userName, String status,
                                     ArrayList<Enclosure> enclosureList) {
        // Parameters pass through in the given order, and id is passed even when creating.
        source.createMeetingSummary(id, name, meetId, meetName, recordTime, content, remark, userId,
                userName, status, enclosureList, createCallback());
    }

    @Override
    public void editMeetingSummary(String id, String name, String meetId, String meetName,
                                   String recordTime, String content, String remark,
                                   String userId, String userName, String status,
                                   ArrayList<Enclosure> enclosureList) {
        // Same field order as create; only the source method differs, and the outcome reaches the
        // view through the same callbacks.
        source.editMeetingSummary(id, name, meetId, meetName, recordTime, content, remark, userId,
                userName, status, enclosureList, createCallback());
    }

    /**
     * A new callback is built for each request. Create and edit both use it, so the view gets
     * onCreateSummary after either kind of save.
     */
    private MeetingCenterInterface.CreateMeetingSummaryCallback createCallback() {
        return new MeetingCenterInterface.CreateMeetingSummaryCallback() {
            @Override
            public void onCreateSummarySuccess() {
                view.onCreateSummary();
            }

            @Override
            public void onCreateSummaryError(int errorCode) {
                view.onLoadError(errorCode);
            }
        };
    }

    @Override
    public void upLoadFile(File file, String folder, boolean isRouteByFolder, int requestCode) {
        // requestCode goes to the source and comes back with the Enclosure on success; a failure
        // reports only a message, without the request code.
        source.uploadFile(file, folder, isRouteByFolder, requestCode,
                new MeetingCenterInterface.AddPlainUploadFileCallback() {
                    @Override
                    public void showUploadFileSuccess(Enclosure enclosure, int requestCode) {
                        view.onUpLoadFileSuccess(enclosure, requestCode);
                    }

                    @Override
                    public void onUploadFileFailed(String msg) {
                        view.onUploadFileFailed(msg);
                    }

                    // Progress updates are dropped; the view sees only the final outcome.
                    @Override
                    public void showUploadFileProgress(int progress) {
                    }
                });
    }

    @Override
    public void start() {

    }
}
