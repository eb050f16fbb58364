/*
 * Hosts one CourseFragment in the container of the activity_course layout, and ARouter routes
 * /courses/CourseActivity to this screen.
 */
package com.example.module.courses.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.base.BaseActivity;
import com.example.module.courses.CourseFragment;
import com.example.module.courses.R;

@Route(path = "/courses/CourseActivity")
public class CourseActivity extends BaseActivity {

    FrameLayout container;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course);
        CourseFragment fragment = new CourseFragment();
        // Only on a first launch: after recreation the fragment manager restores the fragment
        // already in the container, and replacing it again would discard that restored instance.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new CourseFragment())
                    .commit();
        }

        initViews();
    }


    public void initViews() {

    }
}
