/*
 * Pairs a view and presenter for adding one attachment: uploadFile sends a file to a given
 * address, and the view hears progress, the resulting Enclosure, or failure.
 */
package com.example.module_urgenttasks.contract;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module.common.bean.Enclosure;

import java.io.File;

public interface TaskAddAttachmentContract {
    interface View extends BaseView<Presenter>{
        //上传附件成功
        void showUploadFileSuccess(Enclosure mEnclosure);
        void onFileFailure();
        //上传附件进度
        void showUploadFileProgress(int progress);

    }
    interface Presenter extends BasePresenter{
        //上传附件
        void uploadFile(File file,String url);


    }
}
