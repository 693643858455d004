/*
 * Handles broadcasts from the push service, dispatching on the action string. Registration, custom
 * message and connection broadcasts are read or ignored and have no effect. A received
 * notification of type 3 logs the user out: it clears the alias through TagAliasOperatorHelper,
 * wipes the userInfo preferences, nulls UrlCommon.userDto and opens LoginActivity. An opened
 * notification of type 0, 1 or 2 starts the news detail, joined activity or joined team screen. In
 * both notification cases the extra JSON is parsed into JpushTypeInfo with one shared Gson.
 */
package com.norralio.volunteer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.norralio.common.UrlCommon;
import com.norralio.info.JpushTypeInfo;
import com.norralio.news.NewsInfoActivity;
import com.norralio.personage.JoinedActivity;
import com.norralio.personage.JoinedTeamActivity;
import com.norralio.util.TagAliasOperatorHelper;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";

    /****极光推送******/
    /**
     * 新闻
     * 报名活动
     * 报名服务队
     * 当前登录人被踢出去
     */
    private static GsonBuilder builder = new GsonBuilder();
    /**
     * A Gson instance can be reused, so one static instance with default settings serves every
     * broadcast.
     */
    private static Gson gson = builder.create();
    //SharedPreferences
    public SharedPreferences sharedPreferences;

    /**
     * Set only in the type 3 branch, along with sharedPreferences, and used there to clear the
     * stored user.
     */
    public SharedPreferences.Editor editor;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception in a branch is caught below and ends handling silently. That includes null
        // extras, and a missing extra, for which Gson returns null and getType then fails.
        try {
            Bundle bundle = intent.getExtras();

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                //自定义消息不做处理

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");

                String extra = bundle.getString("cn.jpush.android.EXTRA");
                JpushTypeInfo jpushTypeInfo = gson.fromJson(extra, JpushTypeInfo.class);
                //3当前登录人被踢出去
                if (jpushTypeInfo.getType() == 3) {
                    // The preferences are opened only when the logout type arrives.
                    sharedPreferences = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
                    editor = sharedPreferences.edit();
                    /****清除别名*****/
                    TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
                    // The request handed to TagAliasOperatorHelper is action 3 with a null alias
                    // and isAliasAction true. The shared sequence is incremented first, so this
                    // call gets a new number.
                    tagAliasBean.action = 3;
                    TagAliasOperatorHelper.sequence++;
                    tagAliasBean.alias = null;
                    tagAliasBean.isAliasAction = true;
                    TagAliasOperatorHelper.getInstance().handleAction(context, TagAliasOperatorHelper.sequence, tagAliasBean);
                    /*****清除存储*********/
                    editor.clear();
                    // commit writes synchronously, so the stored login is gone before the login
                    // screen starts.
                    editor.commit();
                    // With userDto cleared, MainActivity's hd, personal and logo clicks go to the
                    // login screen again.
                    UrlCommon.userDto = null;
                    Intent i = new Intent(context, LoginActivity.class);  //自定义打开的界面
                    // A receiver's context has no activity task, so NEW_TASK is required to start
                    // an activity. CLEAR_TOP finishes any activities above an existing
                    // LoginActivity in that task.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(i);
                }

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                String extra = bundle.getString("cn.jpush.android.EXTRA");
                //0:新闻详情
                //1：已报名活动
                //2：服务队列表
                JpushTypeInfo jpushTypeInfo = gson.fromJson(extra, JpushTypeInfo.class);
                // Types other than 0, 1 and 2 open nothing.
                if (jpushTypeInfo.getType() == 0) {
                    Intent i = new Intent(context, NewsInfoActivity.class);  //自定义打开的界面
                    // Only type 0 passes the id onward; the other two screens are opened without
                    // extras.
                    i.putExtra("articleId", jpushTypeInfo.getId());
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(i);
                } else if (jpushTypeInfo.getType() == 1) {
                    Intent i = new Intent(context, JoinedActivity.class);  //自定义打开的界面
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(i);
                } else if (jpushTypeInfo.getType() == 2) {
                    Intent i = new Intent(context, JoinedTeamActivity.class);  //自定义打开的界面
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(i);
                }
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            }
        } catch (Exception e) {

        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

}
