/*
 * Gives each screen, in onCreate, a context field and a loading dialog built from a builder that
 * the dialog keeps; the dialog is dismissed on destroy if it is still showing. The fragment
 * helpers tag and back-stack fragments by their simple class name and commit while allowing state
 * loss. popFragment finishes the activity rather than emptying the back stack.
 */
package com.example.module.common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.example.module.common.Loading.LoadingDailog;
import com.example.module.common.utils.ToastUtils;

/**
 * Base of the app's screens: a ready loading dialog, toasts, the soft keyboard, and the fragment
 * operations BaseFragment routes through its holding activity.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;

    public LoadingDailog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses must call super.onCreate first, because mContext and dialog are set only
        // here.
        mContext = this;
        LoadingDailog.Builder builder = new LoadingDailog.Builder(this)
                .setCancelOutside(true);
        dialog = builder.create();
        dialog.setCance(false);
        dialog.setBuilder(builder);
    }

    @Override
    protected void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            // Dismissed before the window goes, because a dialog still showing when its activity
            // is destroyed leaks its window.
            dialog.dismiss();
        }
        super.onDestroy();
    }

    public void showToast(String message) {
        ToastUtils.showShortToast(message);
    }

    public void hideSoftInput() {
        View focus = getCurrentFocus();
        // With nothing focused there is no window token to hide the keyboard from, so nothing
        // happens.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public void addFragment(BaseFragment fragment, @IdRes int id) {
        // The tag and the back-stack name are the class's simple name, so two fragments of one
        // class share both.
        getSupportFragmentManager().beginTransaction()
                .add(id, fragment, fragment.getClass().getSimpleName())
                .addToBackStack(fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    public void replaceFragment(BaseFragment fragment, @IdRes int id) {
        getSupportFragmentManager().beginTransaction()
                .replace(id, fragment, fragment.getClass().getSimpleName())
                .addToBackStack(fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    public void hideFragment(BaseFragment fragment) {
        // Commits while allowing state loss, so a change made after the state was saved may be
        // lost when the activity is restored.
        getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
    }

    public void showFragment(BaseFragment fragment) {
        getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
    }

    public void removeFragment(BaseFragment fragment) {
        getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    public void popFragment() {
        FragmentManager manager = getSupportFragmentManager();
        // Pops only while more than the first entry remains. For example, with two fragments
        // added, one call pops back to one, and the next call finishes the activity instead of
        // leaving an empty container.
        if (manager.getBackStackEntryCount() > 1) {
            manager.popBackStack();
        } else {
            finish();
        }
    }
}
