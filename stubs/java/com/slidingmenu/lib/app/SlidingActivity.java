// Replacement for the SlidingMenu library (com.slidingmenu.lib): a small working version with only the members this app calls.
package com.slidingmenu.lib.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import com.slidingmenu.lib.SlidingMenu;

/**
 * Activity with a side menu: setContentView() gives the screen content, setBehindContentView()
 * the menu lying behind it. Both are inside the activity's content view (a SlidingMenu), so
 * findViewById() finds the views of either.
 */
public class SlidingActivity extends Activity {

	private SlidingMenu mSlidingMenu;
	private boolean mSlidingMenuAttached = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSlidingMenu = new SlidingMenu(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		setContentView(getLayoutInflater().inflate(layoutResID, mSlidingMenu, false));
	}

	@Override
	public void setContentView(View view) {
		setContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setContentView(View view, LayoutParams params) {
		view.setLayoutParams(params);
		mSlidingMenu.setContent(view);
		attachSlidingMenu();
	}

	public void setBehindContentView(int layoutResID) {
		View view = getLayoutInflater().inflate(layoutResID, mSlidingMenu, false);
		view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mSlidingMenu.setMenu(view);
		attachSlidingMenu();
	}

	public SlidingMenu getSlidingMenu() {
		return mSlidingMenu;
	}

	public void toggle() {
		mSlidingMenu.toggle();
	}

	private void attachSlidingMenu() {
		if (mSlidingMenuAttached) {
			return;
		}
		mSlidingMenuAttached = true;
		if (mSlidingMenu.getParent() != null) {
			((ViewGroup) mSlidingMenu.getParent()).removeView(mSlidingMenu);
		}
		super.setContentView(mSlidingMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
}
