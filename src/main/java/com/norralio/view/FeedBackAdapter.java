package com.norralio.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norralio.info.GoodsInfo;
import com.norralio.volunteer.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Goods grid cells: first picture, name and cost. An id-0 GoodsInfo is the blank cell that pads
 * the last row, so it is left empty and invisible.
 */
public class FeedBackAdapter extends BaseAdapter {
    private Context context;
    private List<GoodsInfo> goodsInfos;

    public FeedBackAdapter(Context context, List<GoodsInfo> goodsInfos) {
        this.context = context;
        this.goodsInfos = goodsInfos;
    }

    @Override
    public int getCount() {
        return goodsInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.feed_back_item, parent, false);
        }
        GoodsInfo goodsInfo = goodsInfos.get(position);
        if (goodsInfo.getId() == 0) {
            convertView.setVisibility(View.INVISIBLE);
            return convertView;
        }
        convertView.setVisibility(View.VISIBLE);
        Picasso.with(context).load(goodsInfo.getImgBig().split(",")[0]).placeholder(R.mipmap.logo)
                .into((ImageView) convertView.findViewById(R.id.goods_pic));
        ((TextView) convertView.findViewById(R.id.goods_name)).setText(goodsInfo.getGname());
        ((TextView) convertView.findViewById(R.id.goods_cost)).setText("1".equals(goodsInfo.getDtype())
                ? "志愿时长：" + goodsInfo.getErdu() + "h" : "积分：" + goodsInfo.getErdu() + "分");
        return convertView;
    }
}
