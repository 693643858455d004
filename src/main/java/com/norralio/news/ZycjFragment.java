/*
 * Shows a lecturer's main achievements as HTML-formatted text. onCreateView inflates the layout,
 * binds zycj and sends one request carrying the lecturer id read from TeacherInfoActivity.jsId;
 * the response arrives later in callback, which fills the text or a fallback message. Failures are
 * ignored, so the text view then keeps whatever the layout holds.
 */
package com.norralio.news;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.norralio.info.BaseInfo;
import com.norralio.info.YxjsInfo;
import com.norralio.util.HttpCallBack;
import com.norralio.volunteer.R;
import com.loopj.android.http.RequestParams;

/**
 * 主要成就
 */
public class ZycjFragment extends Fragment implements HttpCallBack.CallBack {
    View view;
    @Bind(R.id.zycj)
    TextView zycj;

    private HttpCallBack httpCallBack;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.zycj_fragment, null);
        ButterKnife.bind(this, view);

        httpCallBack = new HttpCallBack();
        // The listener must be registered before httpBack is called so the reply has somewhere to
        // go.
        httpCallBack.onCallBack(this);
        RequestParams params = new RequestParams();
        // 讲师 id 取自 TeacherInfoActivity 的静态字段
        params.put("id", TeacherInfoActivity.jsId);
        httpCallBack.httpBack("http://volunteer.example/lecturer/showDetial", params, 1, new TypeToken<BaseInfo<YxjsInfo>>() {
        }.getType());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void callback(Object object, int resultCode) {
        BaseInfo<YxjsInfo> info = (BaseInfo<YxjsInfo>) object;
        // zycj is null once onDestroyView has unbound the views, so a reply that arrives after the
        // view is gone is dropped instead of writing to a released view.
        if (info.isSuccess() && zycj != null) {
            if (info.getObj() != null && info.getObj().getAchievement() != null) {
                // A null object or a null achievement falls through to the placeholder message
                // below.
                zycj.setText(Html.fromHtml(info.getObj().getAchievement()));
            } else {
                zycj.setText("暂无主要成就。");
            }
        }
    }

    @Override
    public void callbackFailure(String errorMessage, int resultCode) {

    }
}
