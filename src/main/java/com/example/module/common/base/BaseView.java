/*
 * View contract that receives its presenter of type T through setPresenter; marked @Keep.
 */
package com.example.module.common.base;

import android.support.annotation.Keep;

@Keep
public interface BaseView<T> {

  void setPresenter(T presenter);
}
