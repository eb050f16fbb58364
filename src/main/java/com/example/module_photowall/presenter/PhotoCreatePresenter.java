/*
 * Sends a new photo post and its image uploads to a remote data source, then passes each
 * asynchronous result back to the view. The constructor connects both directions, so the view
 * already holds this presenter before any request is made. Each upload returns an Enclosure
 * together with the position it was requested for.
 */
package com.example.module_photowall.presenter;

import com.example.module.common.bean.Enclosure;
import com.example.module_photowall.constract.PhotoCreateContract;
import com.example.module_photowall.model.PhotoCreateDataSource;
import com.example.module_photowall.model.RemotePhotoCreateSource;

import java.io.File;
import java.util.List;

public class PhotoCreatePresenter implements PhotoCreateContract.Presenter {


    private PhotoCreateDataSource photoCreateDataSource;
    private PhotoCreateContract.View mView;



    /**
     * The presenter registers itself with the view during construction, so the view must be ready
     * to accept setPresenter at that point.
     */
    public PhotoCreatePresenter(PhotoCreateContract.View mView) {
        this.mView = mView;
        photoCreateDataSource = new RemotePhotoCreateSource();
        this.mView.setPresenter(this);
    }

    @Override
    public void createPhoto(String photoTitle, int userId, String content,String address, List<Enclosure> mEnclosures) {
        // A success is passed to the view as onCreateSuccess. A numeric error is passed to the
        // view as onCreateFailed with its code.
        photoCreateDataSource.photoCreate(photoTitle, userId, content,address,mEnclosures,new PhotoCreateDataSource.PhotoCreateCallback(){

            @Override
            public void onPhotoCreatedSuccess() {
                        mView.onCreateSuccess();
            }

            @Override
            public void onPhotoCreatedFail(String errorInfo) {
            }

            @Override
            public void onPhotoCreatedError(int errorCode) {
                      mView.onCreateFailed(errorCode);
            }
        });
    }

    @Override
    public void upLoadImgFile(File file, String fileName,boolean isLast,int position) {
        // The source receives isLast and position unchanged. The position comes back in
        // UpLoadSuccess, so the view can match the returned Enclosure to the image it sent.
        // Progress values are passed to the view as they arrive.
        photoCreateDataSource.uploadImg(file, fileName, isLast,position,new PhotoCreateDataSource.PhotoImgUpLoadCallBack() {
            @Override
            public void UpLoadSuccess(Enclosure enclosure,int position) {

                mView.onUpLoadFileSuccess(enclosure,position);
            }

            @Override
            public void UpLoadFail(String msg) {

                mView.onUploadFileFailed(msg);
            }

            @Override
            public void showUploadFileProgress(int progress) {

                mView.UploadFileProgress(progress);
            }
        });


    }

    @Override
    public void start() {

    }
}
