/*
 * Lists the goods the current user has exchanged. onCreate requests them by member id through
 * HttpCallBack. callback, under request type 3, stores the returned list and builds an adapter
 * that shows each row's name, exchange time and a claimed badge. Tapping a row shows a fixed
 * pickup-address toast. The back image closes the screen.
 */
package com.norralio.personage;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.norralio.common.UrlCommon;
import com.norralio.info.BaseInfo;
import com.norralio.info.ExchangedGoods;
import com.norralio.util.HttpCallBack;
import com.norralio.volunteer.BaseActivity;
import com.norralio.volunteer.R;
import com.loopj.android.http.RequestParams;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ExchangedActivity extends BaseActivity implements HttpCallBack.CallBack {

    @Bind(R.id.image_right)
    ImageView imageRight;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.list)
    ListView list;
    private HttpCallBack httpCallBack;

    private List<ExchangedGoods> lists;
    private CommonAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchanged);
        ButterKnife.bind(this);

        titleText.setText(R.string.exchange_goods);
        imageRight.setVisibility(View.GONE);

        httpCallBack = new HttpCallBack();
        // This activity is registered before httpBack so the reply reaches callback. The row
        // listener below is set straight away, before any data arrives.
        httpCallBack.onCallBack(this);
        RequestParams ps = new RequestParams();
        ps.put("mid", UrlCommon.userDto.getId());
        String url = "http://volunteer.example/goodsExchange/dataGrid";
        TypeToken<BaseInfo<List<ExchangedGoods>>> tt = new TypeToken<BaseInfo<List<ExchangedGoods>>>() {
        };
        // Type 3 tags this request. The TypeToken keeps the generic type
        // BaseInfo<List<ExchangedGoods>> for parsing the reply.
        httpCallBack.httpBack(url, ps, 3, tt.getType());

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The message is the same whichever row is tapped.
                Toast.makeText(ExchangedActivity.this, "领取地址：示例省示例市示例区示例路1号101室。", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @OnClick(R.id.image_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void callback(Object obj, int type) {
        switch (type) {
            case 3:
                // The cast matches the token sent with type 3. An unsuccessful reply leaves lists
                // null and no adapter set, so the list stays empty.
                BaseInfo<List<ExchangedGoods>> baseInfo = (BaseInfo<List<ExchangedGoods>>)obj;
                if (baseInfo.isSuccess()) {
                    lists = baseInfo.getObj();
                    showLists();
                }
                break;
        }
    }

    private void showLists() {
        // Each successful reply builds a new adapter, which replaces any earlier one rather than
        // updating it.
        adapter = new CommonAdapter<ExchangedGoods>(ExchangedActivity.this, R.layout.ex_list, lists) {
            @Override
            protected void convert(ViewHolder holder, ExchangedGoods item, int position) {
                holder.setText(R.id.goods_name, item.getGname());

                // getDtime is taken as epoch milliseconds and formatted in the device's default
                // time zone; for example 86400000 is 1970-01-02 in UTC.
                Date date = new Date(item.getDtime());
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                String date2 = sdf.format(date);
                holder.setText(R.id.goods_time, date2);

                // An orlq of "1" shows the exchanged badge and "2" hides it. Any other value
                // leaves the badge as the reused row view had it, and a null orlq throws here.
                if (item.getOrlq().equals("1")) {
                    holder.setVisible(R.id.or, true);
                    holder.setImageResource(R.id.or, R.drawable.exchanged);
                } else if (item.getOrlq().equals("2")) {
                    holder.setVisible(R.id.or, false);
                }
            }
        };
        list.setAdapter(adapter);
    }

    @Override
    public void callbackFailure(String message, int type) {

    }


}
