/*
 * Sets margins on a view, and measures a view's natural size before it has been laid out.
 */
package com.norralio.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * 控件外边距设置和测量。
 */
public class SysUtil {

	public static void setMargin(View view, int left, int top, int right, int bottom) {
		// The view's layout params must be MarginLayoutParams, otherwise the cast throws.
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		params.setMargins(left, top, right, bottom);
		view.setLayoutParams(params);
	}

	//布局前调用，所以先测量
	public static int getH(View view) {
		// UNSPECIFIED as the whole spec means size 0 with no limit, so the result is the size the
		// view wants, not its laid-out size.
		view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		return view.getMeasuredHeight();
	}

	public static int getW(View view) {
		view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		return view.getMeasuredWidth();
	}
}
