// Stand-in replacement for SmartRefreshLayout 1.0.x: only the members this app calls.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * The classic text header: shows what a release would do and the refresh in progress. The texts
 * are the public static fields, which an app may change.
 */
public class ClassicsHeader extends TextView implements RefreshHeader {
    public static String REFRESH_HEADER_PULLDOWN = "下拉可以刷新";
    public static String REFRESH_HEADER_REFRESHING = "正在刷新...";
    public static String REFRESH_HEADER_LOADING = "正在加载...";
    public static String REFRESH_HEADER_RELEASE = "释放立即刷新";
    public static String REFRESH_HEADER_FINISH = "刷新完成";
    public static String REFRESH_HEADER_FAILED = "刷新失败";
    /** Date pattern of the last-refresh line; the only app screen blanks it, so no such line is shown. */
    public static String REFRESH_HEADER_LASTTIME = "上次更新 M-d HH:mm";

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setMinHeight((int) (60 * context.getResources().getDisplayMetrics().density));
        setText(REFRESH_HEADER_PULLDOWN);
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        String text;
        switch (newState) {
            case ReleaseToRefresh:
                text = REFRESH_HEADER_RELEASE;
                break;
            case Refreshing:
                text = REFRESH_HEADER_REFRESHING;
                break;
            case Loading:
                text = REFRESH_HEADER_LOADING;
                break;
            default:
                text = oldState == RefreshState.Refreshing ? REFRESH_HEADER_FINISH : REFRESH_HEADER_PULLDOWN;
        }
        setText(text);
    }
}
