/*
 * Declares a light request for a task, answered through a success callback carrying type and count
 * or an error callback.
 */
package com.example.module_urgenttasks.source;

public interface LampSource {
    //手动点灯
    void getLamp(String taskId, String lightType, LampStatus callBack);

    interface LampStatus {

        public void lampSuccess(int lightType, int lightNum);

        public void lampError();
    }

}
