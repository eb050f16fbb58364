/*
 * Model-side delete interface: one call removes any number of posts by id and reports through a
 * three-way callback.
 */
package com.example.module_photowall.model;

public interface PhotoDeleteDataSource {
    void deletePhoto(PhotoDeleteCallback callback, int... ids);

    interface PhotoDeleteCallback {
        void deleteSuccess();

        void deleteFail(int code, String msg);

        void deleteError(String msg);
    }
}
