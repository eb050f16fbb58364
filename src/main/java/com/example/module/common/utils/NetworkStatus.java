/*
 * Sorts the active connection into offline, Wi-Fi or other through ConnectivityManager's active
 * NetworkInfo, and returns the private codes -1, 2 and 1.
 */
package com.example.module.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkStatus {

    private static final int NONE = -1;
    private static final int MOBILE = 1;
    private static final int WIFI = 2;

    /** -1 when offline, 2 on Wi-Fi, 1 on any other connection. */
    public static int getNetWorkStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that exists but is still connecting counts as offline.
        if (info == null || !info.isConnected()) {
            return NONE;
        }
        // Any type other than Wi-Fi, such as Ethernet, reports 1.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? WIFI : MOBILE;
    }
}
