/*
 * Converts dp to pixels with the screen's density, and reads the system status bar height, giving
 * 0 when the platform has no such dimension.
 */
package com.norralio.util;

import android.content.Context;

/**
 * dp 转 px，状态栏高度。
 */
public class DensityUtil {

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel for positive values, e.g. 3dp at
		// density 1.5 gives 4.5 + 0.5, so 5 px.
		return (int) (dpValue * scale + 0.5f);
	}

	//状态栏高度（px）
	public static int getStatusBarHeight(Context context) {
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
	}
}
