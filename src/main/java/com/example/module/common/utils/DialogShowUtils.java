package com.example.module.common.utils;

import android.content.Context;

public class DialogShowUtils {

    /** The server answered 401: the same log-in-expired dialog as AlertDialogUtils.show401Dialog. */
    public static void showLoginOutDialog(Context context) {
        // With a null dialog it always shows, and no screen is finished.
        AlertDialogUtils.show401Dialog(null, context, false);
    }
}
