/*
 * Defines the view and presenter pair for creating a photo-wall post. The presenter uploads one
 * file at a time and creates the post from a list of Enclosure attachments. The view receives
 * upload progress, each uploaded Enclosure with its position, upload failures by file name, and
 * the outcome of the create call.
 */
package com.example.module_photowall.constract;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module.common.bean.Enclosure;

import java.io.File;
import java.util.List;

public interface PhotoCreateContract {
    interface View extends BaseView<PhotoCreateContract.Presenter>{
        void UploadFileProgress(int UploadSize);
        void onUpLoadFileSuccess(Enclosure enclosure, int position);
        void onCreateSuccess();
        void onCreateFailed(int code);
        void onUploadFileFailed(String fileName);
    }

    interface Presenter extends BasePresenter{
        void upLoadImgFile(File fileToLoad, String fileType, boolean IsNew, int position);
        void createPhoto(String happenAddress, int happenGroupId, String happenGroupName, String content, List<Enclosure> attachList);
    }
}
