/*
 * An activity that only runs the base class's creation step; it sets no layout and loads no data.
 */
package com.example.module.home.activity;

import android.os.Bundle;

import com.example.module.common.base.BaseActivity;

public class AssistantDetailActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
