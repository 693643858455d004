/*
 * Collects the src of each img that has one, in document order, as written in the HTML; relative
 * URLs are not resolved.
 */
package com.norralio.util;

import org.jsoup.Jsoup;
import org.jsoup.select.Elements;

/**
 * 字符串工具。
 */
public class StringUtils {

	//HTML 里所有 <img> 的 src，供点击图片浏览用
	public static String[] returnImageUrlsFromHtml(String html) {
		Elements imgs = Jsoup.parse(html).select("img[src]");
		String[] urls = new String[imgs.size()];
		for (int i = 0; i < urls.length; i++) {
			urls[i] = imgs.get(i).attr("src");
		}
		return urls;
	}
}
