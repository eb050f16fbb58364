/*
 * Exposes the exam module through IViewDelegate: getFragment returns a new ExamFragment whatever
 * type is passed, and getView returns null.
 */
package com.example.module.exam;

import android.support.annotation.Keep;
import android.view.View;

import com.example.module.common.base.BaseFragment;
import com.example.module.common.base.IViewDelegate;

@Keep
public class ExamViewDelegate implements IViewDelegate {
    @Override
    public BaseFragment getFragment(String type) {
        return ExamFragment.newInstance();
    }

    @Override
    public View getView(String type) {
        return null;
    }


}
