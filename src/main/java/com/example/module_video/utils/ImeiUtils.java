package com.example.module_video.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * The device identifier the backend keys single-device log-in on.
 */
public class ImeiUtils {

    /**
     * The phone's IMEI; where the system withholds it (no READ_PHONE_STATE, newer Android), the
     * device's ANDROID_ID instead.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        String imei = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                imei = tm.getDeviceId();
            }
        } catch (SecurityException e) {
            // Thrown when READ_PHONE_STATE is missing or the system withholds the IMEI; fall back
            // below.
            imei = null;
        }
        if (TextUtils.isEmpty(imei)) {
            // Also used when getDeviceId returns null or empty. The backend then receives a
            // different kind of id than on phones that report an IMEI.
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return imei;
    }
}
