package com.example.module_meeting.listener;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.bean.Enclosure;
import com.example.module_meeting.bean.MeetingSummaryInfo;
import com.example.module_meeting.bean.MeetingTypeInfo;

import java.io.File;
import java.util.ArrayList;

/**
 * 新建会议纪要
 */
public interface MeetingSummaryCreateContract {
    /**
     * View for writing and editing minutes.
     */
    interface View extends MeetingBaseView<Presenter> {
        //检查是否处于活动状态
        boolean isActive();

        //纪要保存成功
        void onCreateSummary();

        //上传文件成功
        void onUpLoadFileSuccess(Enclosure enclosure, int requestCode);

        //上传文件失败
        void onUploadFileFailed(String msg);

        //获取纪要详情成功
        void onGetSummarySuccess(MeetingSummaryInfo info);

        //获取纪要详情失败
        void onGetSummaryError(int errorCode);

        //加载会议类型
        void onLoadMeetingTypeList(ArrayList<MeetingTypeInfo> result);
    }

    /**
     * Create and edit take the same fields; an empty Id creates new minutes.
     */
    interface Presenter extends BasePresenter {
        //获取纪要详情
        void getSummary(int SummaryId);

        //创建纪要
        void createMeetingSummary(String Id, String Name, String MeetId, String MeetName,
                                  String RecordTime, String Content, String Remark, String UserId,
                                  String UserName, String Status, ArrayList<Enclosure> AttachList);

        //编辑纪要
        void editMeetingSummary(String Id, String Name, String MeetId, String MeetName,
                                String RecordTime, String Content, String Remark, String UserId,
                                String UserName, String Status, ArrayList<Enclosure> AttachList);

        //上传文件
        void upLoadFile(File file, String Folder, boolean IsRouteByFolder, int requestCode);
    }
}
