/*
 * Shows a fixed grid of twelve category tiles and opens NewsListActivity for the tapped one. Three
 * parallel arrays drive it: picIDs gives each tile's image, stringIDs its title and articleIds its
 * category id. A grid position indexes all three, so they must keep the same length and order.
 * initView copies the images into the adapter's list once, and the item click reads the other two
 * arrays at the tapped index.
 */
package com.norralio.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norralio.util.SysUtil;
import com.norralio.view.CustomRoundAngleImageView;
import com.norralio.volunteer.BaseActivity;
import com.norralio.volunteer.R;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class WcnrActivity extends BaseActivity {

    @Bind(R.id.top_bac)
    ImageView topBac;
    @Bind(R.id.image_back)
    ImageView imageBack;
    @Bind(R.id.image_right)
    ImageView imageRight;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.top)
    RelativeLayout top;
    @Bind(R.id.image)
    CustomRoundAngleImageView image;
    @Bind(R.id.wcnr_list)
    GridView wcnrList;

    /**
     * Tile images in grid order; entry i pairs with stringIDs[i] and articleIds[i].
     */
    private int[] picIDs = {R.drawable.laws_and_regulations,//法规政策
                    R.drawable.protection_of_common_sense,//护未常识
                    R.drawable.education,//教育培训
                    R.drawable.construction,//基地建设
                    R.drawable.culture_learning,//文化学习
                    R.drawable.civilization_etiquette,//文明礼仪
                    R.drawable.hot_park,//热门乐园
                    R.drawable.emergency_rescue,//急救互助
                    R.drawable.practice,//实践体验
                    R.drawable.presence_of_civilization,//文明在身边
                    R.drawable.mental_health,//心理健康
                    R.drawable.news_show};//新闻动态

    /**
     * Boxed copy of picIDs, since the adapter takes a List rather than an int array.
     */
    private List<Integer> picList = new ArrayList<>();
    private CommonAdapter adapter;

    /**
     * Tile titles, passed on as resource ids rather than text.
     */
    private int[] stringIDs = {R.string.laws_and_regulations,
                    R.string.protection_of_common_sense,
                    R.string.education,
                    R.string.construction,
                    R.string.culture_learning,
                    R.string.civilization_etiquette,
                    R.string.hot_park,
                    R.string.emergency_rescue,
                    R.string.practice,
                    R.string.presence_of_civilization,
                    R.string.mental_health,
                    R.string.news_show};

    /**
     * Category ids sent as the classId extra; e.g. position 2 sends 165 together with
     * R.string.education.
     */
    private int[] articleIds = {163,
            164,
            165,
            166,
            167,
            168,
            169,
            170,
            171,
            172,
            173,
            174
            };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wcnr);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Must run after ButterKnife.bind because it uses the bound views.
     */
    private void initView() {
        SysUtil.setMargin(top,0, state_height,0,0);
        titleText.setText("未成年人");

        // Fills picList in array order, so grid position i shows picIDs[i].
        for(int i=0;i<picIDs.length;i++){
            picList.add(picIDs[i]);
        }
        adapter = new CommonAdapter<Integer>(WcnrActivity.this,R.layout.image_wcnr_item,picList) {
            @Override
            protected void convert(ViewHolder holder, Integer o, int position) {
                // Each cell only sets its image from the boxed resource id, so a reused cell keeps
                // no other state.
                holder.setImageResource(R.id.pic, o);
            }
        };

        wcnrList.setAdapter(adapter);
        wcnrList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(WcnrActivity.this, NewsListActivity.class);
                // Uses the same extra keys, "classId" and "title", that VideoLearningActivity
                // reads, with the title sent as a string resource id.
                intent.putExtra("classId",articleIds[position]);
                intent.putExtra("title",stringIDs[position]);
                startActivity(intent);
            }
        });
    }


    /**
     * The back button closes this screen.
     */
    @OnClick(R.id.image_back)
    public void onViewClicked() {
        finish();
    }
}
