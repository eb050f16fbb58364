/*
 * Supplies the onLoadError hook that each NewsCenterInterface callback inherits beside its own
 * failure method.
 */
package com.example.module_news.listener;

public interface BaseInterface {

    void onLoadError(int errorCode);
}
