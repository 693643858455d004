/*
 * Lists the sign records of the logged-in user for one record id passed in the intent. onCreate
 * binds the views, sets the title, hides the right icon and sends a single request with mid and
 * zmid. callback treats a null list as empty and passes it to showSign, which reverses the order
 * and builds the adapter. Each row shows the time and date split from one formatted timestamp, an
 * address, a type icon, and a photo or a fallback drawable chosen by type. The screen has no
 * paging or refresh.
 */
package com.norralio.personage;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.norralio.common.UrlCommon;
import com.norralio.info.BaseInfo;
import com.norralio.info.SignInfo;
import com.norralio.util.DensityUtil;
import com.norralio.util.HttpCallBack;
import com.norralio.volunteer.BaseActivity;
import com.norralio.volunteer.R;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/*打卡记录*/
public class PushCardActivity extends BaseActivity implements HttpCallBack.CallBack {

    @Bind(R.id.image_right)
    ImageView imageRight;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.sign_list)
    ListView signList;
    private CommonAdapter adapter;
    private HttpCallBack httpCallBack;
    /**
     * Record id from the "id" extra, sent as zmid.
     */
    private Long id;
    private List<SignInfo> signInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_card);
        ButterKnife.bind(this);
        // getLongExtra returns 0 when the extra is absent, so zmid is then sent as 0.
        id = getIntent().getLongExtra("id", 0);
        titleText.setText("打卡记录");
        imageRight.setVisibility(View.GONE);
        httpCallBack = new HttpCallBack();
        // Registration must precede httpBack so the reply reaches callback.
        httpCallBack.onCallBack(this);
        RequestParams params = new RequestParams();
        params.put("mid", UrlCommon.userDto.getId());
        params.put("zmid", id);
        // Request code 2 is never checked in callback, which assumes every reply is this sign
        // list.
        httpCallBack.httpBack("http://volunteer.example/zhaomu/getSign", params, 2, new TypeToken<BaseInfo<List<SignInfo>>>() {
        }.getType());
    }

    @OnClick(R.id.image_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void callback(Object obj, int requestCode) {
        BaseInfo<List<SignInfo>> baseInfo = (BaseInfo<List<SignInfo>>) obj;
        // On a non-success reply, nothing is shown and no message appears.
        if (baseInfo.isSuccess()) {
            signInfos = baseInfo.getObj();
            if (signInfos == null) {
                signInfos = new ArrayList<SignInfo>();
            }
            showSign();
        }
    }

    private void showSign() {
        // Reverses in place, so the server's last record is shown first; for example, a reply of
        // a, b, c is listed as c, b, a.
        Collections.reverse(signInfos);
        adapter = new CommonAdapter<SignInfo>(this, R.layout.sign_item, signInfos) {
            @Override
            protected void convert(ViewHolder holder, SignInfo signInfo, int position) {
                long time = signInfo.getQdtime();
                Date d = new Date(time);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String dateNowStr = sdf.format(d);
                // The pattern has exactly one space, between date and time, so index 1 is the
                // HH:mm:ss part and index 0 is the yyyy-MM-dd part.
                holder.setText(R.id.time, dateNowStr.split(" ")[1]);
                holder.setText(R.id.date, dateNowStr.split(" ")[0]);
                holder.setText(R.id.address, signInfo.getPositionDesc());
                // Type 1 gets the start icon and type 2 the end icon; any other type leaves
                // imageView2 as it was.
                if (signInfo.getType() == 1) {
                    holder.setImageResource(R.id.imageView2, R.drawable.start);
                } else if (signInfo.getType() == 2) {
                    holder.setImageResource(R.id.imageView2, R.drawable.end);
                }
                ImageView view = holder.getView(R.id.pic);
                // A null or blank image name falls back to a drawable: activity_start for type 1
                // and activity_end for every other type.
                if (signInfo.getImgName() != null && !signInfo.getImgName().trim().equals("")) {
                    Picasso.with(PushCardActivity.this)
                            .load(signInfo.getImgName())
                            .placeholder(R.mipmap.logo)
                            .resize(DensityUtil.dip2px(PushCardActivity.this, 90), DensityUtil.dip2px(PushCardActivity.this, 60))
                            .centerCrop()
                            .into(view);
                } else {
                    // A recycled row may still be loading another record's photo; stop it first.
                    Picasso.with(PushCardActivity.this).cancelRequest(view);
                    if (signInfo.getType() == 1) {
                        view.setImageResource(R.drawable.activity_start);
                    } else {
                        view.setImageResource(R.drawable.activity_end);
                    }
                }
            }
        };
        // A new adapter is built for each successful reply; the activity sends only one request.
        signList.setAdapter(adapter);
    }

    /**
     * A failed request leaves the list empty and shows no message.
     */
    @Override
    public void callbackFailure(String message, int requestCode) {

    }
}
