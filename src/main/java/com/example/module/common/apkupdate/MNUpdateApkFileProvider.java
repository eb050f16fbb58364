/*
 * Subclass of the support FileProvider that adds nothing beyond an empty public constructor.
 */
package com.example.module.common.apkupdate;

import android.support.v4.content.FileProvider;

public class MNUpdateApkFileProvider extends FileProvider {

    public MNUpdateApkFileProvider() {

    }

}
