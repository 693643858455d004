package com.norralio.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.norralio.info.DayNum;
import com.norralio.volunteer.R;

/**
 * Home-page notice of upcoming volunteer activities.
 */
public class RecentDialog extends Dialog {

    public RecentDialog(Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_recent);
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setActviityNum(DayNum dayNum) {
        ((TextView) findViewById(R.id.recent_text)).setText("还有" + dayNum.getDays() + "天就有活动了\n近期共有"
                + dayNum.getTotalNums() + "个活动正在招募，快去报名吧！");
    }
}
