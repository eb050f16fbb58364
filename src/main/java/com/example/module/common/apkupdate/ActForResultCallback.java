/*
 * Callback interface that receives an activity result's request code and its returned Intent.
 */
package com.example.module.common.apkupdate;

import android.content.Intent;

public interface ActForResultCallback {
    void onActivityResult(int requestCode, Intent data);
}
