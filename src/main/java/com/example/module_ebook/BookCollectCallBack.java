/*
 * Reports the outcome of adding a book favorite and of deleting one.
 */
package com.example.module_ebook;

public interface BookCollectCallBack {

    void onCollectSuccess(int BookId, int FavoriteId);

    void onCollectFail(String error);

    void onDeleteCollectSuccess(int FavoriteId);

    void onDeleteCollectFail(String error);
}
