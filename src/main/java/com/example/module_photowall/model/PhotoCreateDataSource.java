/*
 * Model-side interface for creating a post and uploading its files, with one callback type for
 * each operation. Uploads report progress, then an Enclosure together with the position given to
 * uploadImg, or a failure. Post creation reports success, a failure message or a numeric error
 * code.
 */
package com.example.module_photowall.model;

import com.example.module.common.bean.Enclosure;

import java.io.File;
import java.util.List;

public interface PhotoCreateDataSource {
    void photoCreate(String HappenAddress, int HappenGroupId, String HappenGroupName, String Content, List<Enclosure> AttachList, PhotoCreateCallback photoCreateCallback);
    void uploadImg(File fileToLoad, String fileType, boolean IsNew, int position, PhotoImgUpLoadCallBack photoImgUpLoadCallBack);
    interface PhotoCreateCallback{
        void onPhotoCreatedSuccess();
        void onPhotoCreatedFail(String errorMsg);
        void onPhotoCreatedError(int code);
    }
    interface PhotoImgUpLoadCallBack{
        void UpLoadFail(String errorMsg);
        void UpLoadSuccess(Enclosure enclosure, int postion);
        void showUploadFileProgress(final int progress);
    }
}
