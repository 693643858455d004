/*
 * Lays activity content under the status bar and colours the bar on Lollipop and later; on KitKat
 * it only makes the bar translucent, and on older versions it does nothing.
 */
package com.norralio.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 沉浸式状态栏：内容画到状态栏下面，状态栏着色。
 */
public class SystemStatusManager {
	private Activity activity;

	public SystemStatusManager(Activity activity) {
		this.activity = activity;
	}

	public void setTranslucentStatus(int colorRes) {
		Window window = activity.getWindow();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// These flags let the layout extend under the status bar while keeping the inset
			// values stable.
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			// The status bar colour below only takes effect when the window draws the system bar
			// backgrounds itself.
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(activity.getResources().getColor(colorRes));
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// KitKat has no status bar colour API, so colorRes is ignored here.
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}
}
