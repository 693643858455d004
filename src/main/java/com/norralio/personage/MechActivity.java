/*
 * Shows a checklist of service items fetched under a parent id and returns the user's picks to the
 * caller. onCreate reads title, pid and a preselection string from the intent, then requests the
 * items. The answer comes back through callback, which builds the adapter and pre-checks items
 * whose names appear in that string. Row taps toggle both the checkbox and serviceTypes_check, and
 * the confirm button sends that list back as JSON unless it holds more than four items.
 */
package com.norralio.personage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.norralio.info.BaseInfo;
import com.norralio.info.ServiceType;
import com.norralio.util.HttpCallBack;
import com.norralio.volunteer.BaseActivity;
import com.norralio.volunteer.R;
import com.loopj.android.http.RequestParams;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MechActivity extends BaseActivity implements HttpCallBack.CallBack {
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.text_right)
    TextView textRight;
    @Bind(R.id.lists)
    ListView lists;
    private HttpCallBack httpCallBack;
    /**
     * Items the user has picked; the row checkboxes are drawn from this list, and it is what the
     * confirm button returns.
     */
    private List<ServiceType> serviceTypes_check = new ArrayList<>();
    /**
     * Replaced wholesale by the server's list; row positions index into it.
     */
    private List<ServiceType> serviceTypes = new ArrayList<>();
    private String title;
    private int pid;
    private String str;

    private CommonAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mech);
        ButterKnife.bind(this);
        httpCallBack = new HttpCallBack();
        // Registers this activity as the receiver before any request is sent, so the answer to
        // loadServiceTypes reaches callback.
        httpCallBack.onCallBack(this);
        title = getIntent().getStringExtra("title");
        // A missing pid falls back to 0.
        pid = getIntent().getIntExtra("pid", 0);
        str = getIntent().getStringExtra("str");
        initViews();
        loadServiceTypes();
    }

    /**
     * 获取服务项目
     */
    private void loadServiceTypes() {
        RequestParams params = new RequestParams();
        params.put("pid", pid);
        Type type = new TypeToken<BaseInfo<List<ServiceType>>>() {
        }.getType();
        // Tag 1 here is the method value that callback switches on to handle this answer.
        httpCallBack.httpBack("http://volunteer-portal.example/dictionary/findByParentId", params, 1, type);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        titleText.setText(title);
        textRight.setText("确定");
        lists.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CheckBox cb = (CheckBox) view.findViewById(R.id.check);
                if (cb.isChecked()) {
                    cb.setChecked(false);
                    // Removal matches by equals, so it takes out the entry that was added for this
                    // same item.
                    serviceTypes_check.remove(serviceTypes.get(position));
                } else {
                    cb.setChecked(true);
                    serviceTypes_check.add(serviceTypes.get(position));
                }
            }
        });
    }

    /**
     * 填充数据
     */
    private void filledData() {
        if (str != null && str.length() != 0) {
            for (ServiceType item : serviceTypes) {
                // Preselection is a substring match on str, so a name contained inside another
                // selected name is also checked. It runs once, before any row is bound.
                if (str.contains(item.getName())) {
                    serviceTypes_check.add(item);
                }
            }
        }
        adapter = new CommonAdapter<ServiceType>(this, R.layout.item, serviceTypes) {
            @Override
            protected void convert(ViewHolder viewHolder, ServiceType item, int position) {
                viewHolder.setText(R.id.name, item.getName());
                // The checked list decides, so a recycled row shows its own item's state.
                viewHolder.setChecked(R.id.check, serviceTypes_check.contains(item));
            }
        };
        lists.setAdapter(adapter);
    }

    @OnClick({R.id.image_back, R.id.text_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.text_right:
                // Up to four picks pass; a fifth blocks confirming and keeps the screen open so
                // the user can uncheck one.
                if (serviceTypes_check.size() > 4) {
                    Toast.makeText(this, "不得超过四项", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent();
                // The caller gets the picks as a JSON string under the key list, with result OK.
                intent.putExtra("list", gson.toJson(serviceTypes_check));
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void callback(Object obj, int method) {
        switch (method) {
            case 1:
                BaseInfo info = (BaseInfo) obj;
                if (info.isSuccess()) {
                    // An unsuccessful answer leaves the list empty and no adapter is set.
                    serviceTypes = (List<ServiceType>) info.getObj();
                    filledData();
                }
                break;
        }
    }

    @Override
    public void callbackFailure(String str, int method) {

    }
}
