/*
 * Reports the result of adding or deleting a collect: IDs on success, an error message on failure.
 */
package com.example.module_video;

public interface VideoCollectCallBack {

    public void onCollectSuccess(int courseID, int CollectID);

    public void onCollectFail(String errMessage);

    public void onDeleteCollectSuccess(int CollectID);

    public void onDeleteCollectFail(String errMessage);
}
