/*
 * Plugs the me module into application startup: onCreate registers a new MeFragment at index 4 of
 * the shared ViewManager, and the other lifecycle callbacks do nothing.
 */
package com.example.module.me;

import android.support.annotation.Keep;

import com.example.module.common.base.IApplicationDelegate;
import com.example.module.common.base.ViewManager;

@Keep
public class MeDelegate implements IApplicationDelegate {

	@Override
	public void onCreate() {
		ViewManager.getInstance().addFragment(4, MeFragment.newInstance());
	}

	@Override
	public void onTerminate() {

	}

	@Override
	public void onLowMemory() {

	}

	@Override
	public void onTrimMemory(int level) {

	}

}
