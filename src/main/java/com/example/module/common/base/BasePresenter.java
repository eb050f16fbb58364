/*
 * Presenter contract with a single start method; @Keep stops code shrinkers from removing it.
 */
package com.example.module.common.base;

import android.support.annotation.Keep;

@Keep
public interface BasePresenter {

  void start();
}
