/*
 * Sets up shared helpers in onCreate for its subclasses: a transparent status bar, a Gson
 * instance, the "userInfo" preferences with one editor, the status-bar height, the screen size in
 * pixels and a loading dialog. Subclasses must call super.onCreate before using any of these
 * public fields, since they stay null or zero until then.
 */
package com.norralio.volunteer;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.norralio.util.DensityUtil;
import com.norralio.util.SystemStatusManager;
import com.norralio.view.CustomProgressDialog;

public class BaseActivity extends Activity {
    //系统状态栏设置
    public SystemStatusManager systemStatusManager;
    //activity
    public Activity mActivity;
    public GsonBuilder builder;
    public Gson gson;
    public SharedPreferences sharedPreferences;
    public SharedPreferences.Editor editor;
    //加载动画
    public CustomProgressDialog progressDialog;
    //状态栏高度
    public int state_height;
    public int w_screen;
    public int h_screen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity=this;
        systemStatusManager = new SystemStatusManager(this);// 沉侵式状态栏设置
        systemStatusManager.setTranslucentStatus(R.color.transparent_color);  // 设置状态栏透明
        builder = new GsonBuilder();
        gson = builder.create(); // json解析类
        sharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);//保存用户信息
        // One editor is kept for the activity's lifetime; its changes take effect only after
        // commit or apply.
        editor = sharedPreferences.edit();
        state_height = DensityUtil.getStatusBarHeight(BaseActivity.this);// 获取通知栏的高度
        //获取设备的屏幕尺寸
        DisplayMetrics displayMetrics=getResources().getDisplayMetrics();
        w_screen=displayMetrics.widthPixels;
        h_screen=displayMetrics.heightPixels;
        // The dialog is created here but not shown.
        progressDialog = new CustomProgressDialog(BaseActivity.this, "", R.drawable.frame);// 自定义的正在加载等待的Dialog
    }
}
