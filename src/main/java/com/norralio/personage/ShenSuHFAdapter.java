/*
 * Renders ShenSuHfResponse replies into item_shensu_hf rows showing labelled reply content and
 * time; the rows have no click handling.
 */
package com.norralio.personage;

import android.content.Context;
import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norralio.info.ShenSuHfResponse;
import com.norralio.volunteer.R;

public class ShenSuHFAdapter extends BaseQuickAdapter<ShenSuHfResponse, BaseViewHolder> {

    public ShenSuHFAdapter(Context context) {
        super(R.layout.item_shensu_hf);
        mContext = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, final ShenSuHfResponse item) {
        // String concatenation shows a null reply content or time as the text "null" after its
        // label.
        helper.setText(R.id.content, "回复内容：" + item.getReplayContent())
                .setText(R.id.time, "回复时间：" + item.getSysTime());
    }
}
