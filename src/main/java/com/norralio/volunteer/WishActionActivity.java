/*
 * Shows a screen with a central picture and two buttons beside it, placed by margins computed from
 * the picture's and button's sizes. A tap on the wish button opens LovePlatActivity with type 1,
 * the action button opens ActionActivity with type 2, and the back image closes the screen.
 */
package com.norralio.volunteer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norralio.news.ActionActivity;
import com.norralio.news.LovePlatActivity;
import com.norralio.util.DensityUtil;
import com.norralio.util.SysUtil;

public class WishActionActivity extends BaseActivity {


    @Bind(R.id.image_right)
    ImageView imageRight;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.top)
    RelativeLayout top;
    @Bind(R.id.wishaction_image)
    ImageView wishactionImage;
    @Bind(R.id.wishaction_text)
    ImageView wishactionText;
    @Bind(R.id.wish)
    ImageView wish;
    @Bind(R.id.action)
    ImageView action;
    @Bind(R.id.top_bac)
    ImageView topBac;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must come after setContentView, because it looks up the ids in the
        // layout just set; initView then needs the bound fields.
        setContentView(R.layout.activity_wish_action);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleText.setText(R.string.love_platform);
        titleText.setTextColor(Color.WHITE);
        imageRight.setVisibility(View.GONE);
        // Pushes the top bar down by state_height, with zero margin on the other sides.
        SysUtil.setMargin(top, 0, state_height, 0, 0);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) wishactionText.getLayoutParams();
        // Bottom margin is 160dp plus half of getH(wishactionImage); for example, 480px for 160dp
        // plus 300 / 2 gives 630px.
        params.setMargins(0, 0, 0, DensityUtil.dip2px(this, 160) + SysUtil.getH(wishactionImage) / 2);//调整title的坐标
        wishactionText.setLayoutParams(params);

        params = (RelativeLayout.LayoutParams) wish.getLayoutParams();
        // Left margin is half the screen width left over after the picture and the wish button,
        // plus 20dp; for example, (1080 - 600 - 200) / 2 = 140px before adding 20dp. The bottom
        // margin is 130dp plus half of the picture's height minus the button's height.
        params.setMargins((w_screen - SysUtil.getW(wishactionImage) - SysUtil.getW(wish)) / 2 + DensityUtil.dip2px(this, 20), 0, 0, DensityUtil.dip2px(this, 130) + ((SysUtil.getH(wishactionImage) - SysUtil.getH(wish)) / 2));
        wish.setLayoutParams(params);

        params = (RelativeLayout.LayoutParams) action.getLayoutParams();
        // Reuses the wish button's numbers as a right margin, so the action button mirrors wish on
        // the other side.
        params.setMargins(0, 0, (w_screen - SysUtil.getW(wishactionImage) - SysUtil.getW(wish)) / 2 +DensityUtil.dip2px(this, 20), DensityUtil.dip2px(this, 130) + ((SysUtil.getH(wishactionImage) - SysUtil.getH(wish)) / 2));
        action.setLayoutParams(params);
    }


    /**
     * Switches on the view id; the title and type extras tell the two opened screens which list
     * they show.
     */
    @OnClick({R.id.wish, R.id.action, R.id.image_back})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.wish:
                intent = new Intent(WishActionActivity.this, LovePlatActivity.class);
                intent.putExtra("title", "微心愿");
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.action:
                intent = new Intent(WishActionActivity.this, ActionActivity.class);
                intent.putExtra("title", "微行动");
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.image_back:
                finish();
                break;
        }
    }
}
