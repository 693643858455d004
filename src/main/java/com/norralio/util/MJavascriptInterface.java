/*
 * Object exposed to page JavaScript: a tapped image starts the photo browser with the page's full
 * image list and the tapped URL as the starting image.
 */
package com.norralio.util;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.norralio.news.PhotoBrowserActivity;

/**
 * 网页图片点击（注册名 "imagelistener"）：打开图片浏览，从点中的那张开始。
 */
public class MJavascriptInterface {
	private Context context;
	/**
	 * Expected to hold the page's image URLs in order, e.g. from
	 * StringUtils.returnImageUrlsFromHtml, so the tapped src can be found among them.
	 */
	private String[] imageUrls;

	public MJavascriptInterface(Context context, String[] imageUrls) {
		this.context = context;
		this.imageUrls = imageUrls;
	}

	@JavascriptInterface
	public void openImage(String img) {
		Intent intent = new Intent(context, PhotoBrowserActivity.class);
		intent.putExtra("imageUrls", imageUrls);
		intent.putExtra("curImageUrl", img);
		context.startActivity(intent);
	}
}
