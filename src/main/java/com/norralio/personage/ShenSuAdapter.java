/*
 * Renders ShenSuResponse records into item_shensu rows with labelled name, phone, content and
 * time, through the BaseQuickAdapter RecyclerView adapter. Tapping a row opens
 * ShenSuHFListActivity with that record's id as "appealId".
 */
package com.norralio.personage;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norralio.info.ShenSuResponse;
import com.norralio.volunteer.R;

public class ShenSuAdapter extends BaseQuickAdapter<ShenSuResponse, BaseViewHolder> {

    public ShenSuAdapter(Context context) {
        super(R.layout.item_shensu);
        // The click handler starts the next screen from mContext, so it is set from the
        // constructor's context.
        mContext = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, final ShenSuResponse item) {
        // String concatenation turns a null field into the text "null" after its label.
        helper.setText(R.id.name, "申诉人姓名：" + item.getName())
                .setText(R.id.phone, "申诉人电话：" + item.getPhone())
                .setText(R.id.content, "申诉内容：" + item.getContent())
                .setText(R.id.time, "申诉时间：" + item.getSysTime());
        // The listener is replaced on every bind and captures the current item, so a recycled row
        // opens the record it now shows.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ShenSuHFListActivity.class);
                intent.putExtra("appealId",item.getId());
                mContext.startActivity(intent);
            }
        });
    }
}
