/*
 * Sends a request to delete one or more photos to a remote source. Each of its three outcomes maps
 * directly onto a view callback: success, a server failure with a number and message, or an error
 * message. The constructor keeps the view reference but does not call setPresenter on it.
 */
package com.example.module_photowall.presenter;

import com.example.module_photowall.constract.PhotoDeleteContract;
import com.example.module_photowall.model.PhotoDeleteDataSource;
import com.example.module_photowall.model.RemotePhotoDeleteSource;

public class PhotoDeletePresenter implements PhotoDeleteContract.Presenter {
    private PhotoDeleteDataSource source;
    private PhotoDeleteContract.View mView;

    public PhotoDeletePresenter(PhotoDeleteContract.View mView) {
        this.mView = mView;
        source = new RemotePhotoDeleteSource();
    }

    @Override
    public void deletePhoto(int... photoIds) {
        // The ids are passed after the callback as a single varargs array, so all of them go out
        // in one source call.
        source.deletePhoto(new PhotoDeleteDataSource.PhotoDeleteCallback() {
            @Override
            public void deleteSuccess() {
                mView.deleteSuccess();
            }

            @Override
            public void deleteFail(int errorNO, String errorMsg) {
                mView.deleteFail(errorNO, errorMsg);
            }

            @Override
            public void deleteError(String msg) {
                mView.deleteError(msg);
            }
        }, photoIds);
    }

    @Override
    public void start() {

    }
}
