/*
 * Shows a swipeable gallery that starts at the image passed as curImageUrl; tapping any image
 * closes the screen. onCreate first builds imageUrls, either from a JSON list of attachments whose
 * image paths are local files or from a plain string array of web addresses, and sets isFile to
 * match. The adapter then creates one ImageView per page on demand, loading it with Picasso from a
 * File or a URL according to isFile, and removes it when the pager drops the page.
 */
package com.norralio.news;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.norralio.info.TAccessory;
import com.norralio.volunteer.BaseActivity;
import com.norralio.volunteer.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * 图片浏览：左右滑动查看，从点中的那张开始，点击图片返回。
 * from = "file" 时 imageUrls 是本地图片（List<TAccessory> 的 JSON），否则是网页图片地址数组。
 */
public class PhotoBrowserActivity extends BaseActivity {
    @Bind(R.id.pager)
    ViewPager pager;

    /**
     * Must be filled before setAdapter runs, because getCount reads its length as soon as the
     * adapter is attached.
     */
    private String[] imageUrls;
    private boolean isFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_browser);
        ButterKnife.bind(this);
        isFile = "file".equals(getIntent().getStringExtra("from"));
        if (isFile) {
            List<TAccessory> accessories = gson.fromJson(getIntent().getStringExtra("imageUrls"), new TypeToken<List<TAccessory>>() {
            }.getType());
            imageUrls = new String[accessories.size()];
            for (int i = 0; i < accessories.size(); i++) {
                imageUrls[i] = accessories.get(i).getImgurl();
            }
        } else {
            imageUrls = getIntent().getStringArrayExtra("imageUrls");
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageUrls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so identity is
                // enough to match a page to its view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(PhotoBrowserActivity.this);
                if (isFile) {
                    // In file mode each entry is a local path, so it is wrapped in a File rather
                    // than loaded as a URL string.
                    Picasso.with(PhotoBrowserActivity.this).load(new File(imageUrls[position])).into(imageView);
                } else {
                    Picasso.with(PhotoBrowserActivity.this).load(imageUrls[position]).into(imageView);
                }
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // indexOf gives -1 when curImageUrl is absent or not in the array, and Math.max turns that
        // into 0; with three images an unmatched value opens the first, while a match at index 2
        // opens the third.
        pager.setCurrentItem(Math.max(0, Arrays.asList(imageUrls).indexOf(getIntent().getStringExtra("curImageUrl"))));
    }
}
