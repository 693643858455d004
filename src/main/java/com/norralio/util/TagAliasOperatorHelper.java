/*
 * Singleton that forwards JPush alias requests: action 2 sets the given alias and action 3 deletes
 * it. Other action values are ignored.
 */
package com.norralio.util;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送别名操作：登录后设置别名（会员 id），退出时删除。
 */
public class TagAliasOperatorHelper {
	//每次请求前由调用方加一
	public static int sequence = 1;
	private static TagAliasOperatorHelper instance = new TagAliasOperatorHelper();

	public static class TagAliasBean {
		public int action;
		public String alias;
		public boolean isAliasAction;
	}

	public static TagAliasOperatorHelper getInstance() {
		return instance;
	}

	public void handleAction(Context context, int sequence, TagAliasBean tagAliasBean) {
		switch (tagAliasBean.action) {
			case 2://设置别名
				// Runs asynchronously inside JPush; nothing is returned here, and failures are not
				// seen by this method.
				JPushInterface.setAlias(context, sequence, tagAliasBean.alias);
				break;
			case 3://删除别名
				JPushInterface.deleteAlias(context, sequence);
				break;
		}
	}
}
