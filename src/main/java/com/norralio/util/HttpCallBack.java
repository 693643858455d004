/*
 * Sends POST or GET requests through loopj and parses each response body with Gson into the
 * caller's Type. The result, or a failure message, goes to this instance's single CallBack
 * together with the caller's position, which tells concurrent requests apart.
 */
package com.norralio.util;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.lang.reflect.Type;

import cz.msebera.android.httpclient.Header;

/**
 * 网络请求：loopj 发送请求，Gson 按调用方给的 Type 解析，结果交给最后一次 onCallBack 设置的回调（主线程）。
 */
public class HttpCallBack {
	public static Gson gson = new Gson();
	/**
	 * Only one listener per instance; it must be set before any response arrives, because the
	 * handlers call it without a null check.
	 */
	private CallBack callBack;

	public interface CallBack {
		void callback(Object o, int position);

		void callbackFailure(String string, int position);
	}

	public void onCallBack(CallBack callBack) {
		this.callBack = callBack;
	}

	//POST 表单提交
	public void httpBack(String url, RequestParams params, int position, Type type) {
		//每个请求用自己的 client：loopj 让一个 client 的请求共用一个 HttpContext，并发时会拿到别人已释放的连接
		new AsyncHttpClient().post(url, params, handler(position, type));
	}

	//GET 无参数
	public void httpBackWithoutParams(String url, int position, Type type) {
		new AsyncHttpClient().get(url, handler(position, type));
	}

	private TextHttpResponseHandler handler(final int position, final Type type) {
		return new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				Object o;
				try {
					// A parse exception and a null result are both reported as a parse failure, so
					// callback never receives null.
					o = gson.fromJson(responseString, type);
				} catch (Exception e) {
					o = null;
				}
				if (o == null) {
					callBack.callbackFailure("数据解析失败", position);
					return;
				}
				callBack.callback(o, position);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				// Covers both network errors and non-2xx responses; the status code and body are
				// not passed on.
				callBack.callbackFailure("网络连接失败", position);
			}
		};
	}
}
