package com.example.module.main;

import android.os.Environment;

/**
 * APK_SAVE_PATH is worked out once, when the class loads, from the external storage root at that
 * moment.
 */
public class Constants {

    /** Where the app update's APK is downloaded to. */
    public static final String APK_SAVE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/zkdj/update";
}
