package com.example.module.common.base;

import android.support.annotation.Keep;
import android.view.View;

/**
 * A module's views, handed out by name to whoever hosts them.
 */
@Keep
public interface IViewDelegate {

    /**
     * The name is a key agreed with the host; what an unknown name gives is up to the module.
     */
    BaseFragment getFragment(String name);

    View getView(String name);
}
