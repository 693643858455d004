/*
 * After each page load, injects script that gives every current img element a click handler
 * calling the "imagelistener" JavaScript interface with the image's src.
 */
package com.norralio.util;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 页面加载完后给每张图片加点击事件，点击时调用 window.imagelistener.openImage(src)。
 */
public class MyWebViewClient extends WebViewClient {

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// Images added to the page later get no handler, and the WebView must have the interface
		// registered under exactly "imagelistener".
		view.loadUrl("javascript:(function(){var objs=document.getElementsByTagName(\"img\");"
				+ "for(var i=0;i<objs.length;i++){objs[i].onclick=function(){window.imagelistener.openImage(this.src);}}})()");
	}
}
