/*
 * Callback fired when a catalog entry is selected, passing its NodeId.
 */
package com.example.module_video.listener;

public interface onCatalogSelectInterface {
    void onCatalogSeceInterface(int NodeId);//NodeId：课程id
}
