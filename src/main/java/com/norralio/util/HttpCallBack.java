package com.norralio.util;

import android.content.Context;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.TextHttpResponseHandler;

import java.lang.reflect.Type;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

/**
 * 网络请求：loopj 发送请求，Gson 按调用方给的 Type 解析，结果交给最后一次 onCallBack 设置的回调（主线程）。
 */
public class HttpCallBack {
	public static Gson gson = new Gson();
	private static AsyncHttpClient client = new AsyncHttpClient() {
		//每个请求用自己的上下文（共享的作父上下文）：并发请求不能互相拿到对方已释放的连接
		@Override
		protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
				String contentType, ResponseHandlerInterface responseHandler, Context context) {
			return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
		}
	};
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
		client.post(url, params, handler(position, type));
	}

	//GET 无参数
	public void httpBackWithoutParams(String url, int position, Type type) {
		client.get(url, handler(position, type));
	}

	private TextHttpResponseHandler handler(final int position, final Type type) {
		return new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				Object o;
				try {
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
				callBack.callbackFailure("网络连接失败", position);
			}
		};
	}
}
