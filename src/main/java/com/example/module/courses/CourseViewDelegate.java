/*
 * Exposes the course screen through IViewDelegate: getFragment returns a new CourseFragment for
 * any mediaId, getView returns null, and @Keep stops code shrinking from removing the class.
 */
package com.example.module.courses;

import android.support.annotation.Keep;
import android.view.View;

import com.example.module.common.base.BaseFragment;
import com.example.module.common.base.IViewDelegate;

@Keep
public class CourseViewDelegate implements IViewDelegate {

    @Override
    public View getView(String mediaId) {
        return null;
    }

    @Override
    public BaseFragment getFragment(String mediaId) {
        return CourseFragment.newInstance();
    }
}
