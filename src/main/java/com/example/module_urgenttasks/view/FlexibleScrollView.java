package com.example.module_urgenttasks.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The task home's scroll view, holding the preview rows and the task list.
 */
public class FlexibleScrollView extends ScrollView {

    /**
     * Adds nothing to ScrollView; the constructors only pass through, so the view can be built in
     * code or from layouts.
     */
    public FlexibleScrollView(Context context) {
        super(context);
    }

    public FlexibleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlexibleScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
