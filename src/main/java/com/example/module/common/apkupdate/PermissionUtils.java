/*
 * Checks and requests external storage read and write together. The download counts as allowed
 * only when both are granted.
 */
package com.example.module.common.apkupdate;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * The storage permissions the update download needs.
 */
public class PermissionUtils {

    /**
     * Checked and requested as one set, so a single request prompts for both.
     */
    private static final String[] SDCARD_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static boolean isGrantSDCardReadPermission(Activity activity) {
        // Returns false at the first permission not granted, and true only when all are granted.
        for (String permission : SDCARD_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** The answer arrives in the activity's onRequestPermissionsResult with this request code. */
    public static void requestSDCardReadPermission(Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(activity, SDCARD_PERMISSIONS, requestCode);
    }
}
