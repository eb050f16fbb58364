/*
 * Holds the single serializable flag for whether a server request succeeded.
 */
package com.example.module.courses.data.bean;

import java.io.Serializable;

public class Base implements Serializable {
    /**
     * 向服务器发送请求是否成功
     */
    public boolean ok;
}
