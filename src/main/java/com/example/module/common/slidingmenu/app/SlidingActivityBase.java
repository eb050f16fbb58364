/*
 * Declares what an activity hosting a SlidingMenu offers callers: setting the view placed behind
 * its content from a view or layout resource, reaching the menu, and showing or toggling its
 * panels.
 */
package com.example.module.common.slidingmenu.app;

import android.view.View;
import android.view.ViewGroup;

import com.example.module.common.slidingmenu.SlidingMenu;

public interface SlidingActivityBase {
	
	public void setBehindContentView(View view, ViewGroup.LayoutParams layoutParams);
	
	public void setBehindContentView(View view);
	
	public void setBehindContentView(int layoutResID);
	
	public SlidingMenu getSlidingMenu();
	
	public void toggle();
	
	public void showContent();
	
	public void showMenu();
	
	public void showSecondaryMenu();	
	
	public void setSlidingActionBarEnabled(boolean b);
}
