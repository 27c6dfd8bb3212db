/*
 * Shows a swipeable preview of the images whose URLs arrive in the "urlString" intent extra,
 * opening at the "index" extra. initView builds one ImageView per URL, loaded through Picasso with
 * a placeholder, plus a matching gray dot. The pager's adapter reuses those prebuilt views, and
 * selDot recolors the dots as pages change. Tapping any image finishes the activity.
 */
package com.nortalor.taiyuangas.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.utils.image.CropUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 *@description: 图片预览，带点的滚动条
 */
public class ImagePreviewActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = getClass().getName();
    private ViewPager pager;
    /**
     * One prebuilt view per URL, in URL order; the adapter adds and removes these same instances.
     */
    private List<ImageView> imageViewList;
    /**
     * Indicator dots kept parallel to imageViewList.
     */
    private List<ImageView> imageViewDots;
    private List<String> urlString;
    /**
     * Starting page, which is also used to choose the first white dot.
     */
    private int index = 0;
    private LinearLayout dotLayout;

    /**
     * Each dot is added before its layout params are read, because LinearLayout gives an added
     * view LinearLayout.LayoutParams. Sizes are raw pixels: 10 by 10 with a 5 pixel left margin.
     */
    private void addDot() {
        for (int i = 0; i < imageViewDots.size(); i++) {
            ImageView image = imageViewDots.get(i);
            dotLayout.addView(image);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image.getLayoutParams();
            params.width = 10;
            params.height = 10;
            params.leftMargin = 5;
            image.setLayoutParams(params);
        }
        // index must be a valid position, because getChildAt returns null otherwise, and an empty
        // URL list has no valid position.
        dotLayout.getChildAt(index).setBackground(ContextCompat.getDrawable(this, R.drawable.bg_dot_white));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        initView();
    }

    private void initView() {
        imageViewList = new ArrayList<>();
        imageViewDots = new ArrayList<>();
        // Both extras are required: a missing list or a missing extras bundle makes this setup
        // throw.
        urlString = getIntent().getStringArrayListExtra("urlString");
        index = getIntent().getExtras().getInt("index");
        for (int i = 0; i < urlString.size(); i++) {
            Log.e("aaaa","===========urlString.get("+i+"):"+urlString.get(i));
            ImageView imageView = new ImageView(this);
            imageView.setOnClickListener(this);
            Picasso.with(this)
                    .load(CropUtils.buildUrl(urlString.get(i)))
                    .placeholder(R.mipmap.pic)
                    .into(imageView);
            imageViewList.add(imageView);
            ImageView dot = new ImageView(this);
            dot.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_dot_gray));
            imageViewDots.add(dot);
        }
        pager = (ViewPager) findViewById(R.id.pager);
        dotLayout = (LinearLayout) findViewById(R.id.ll);

        // addDot runs only after dotLayout is found, because it adds the dots to that layout.
        addDot();
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selDot(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // urlString and imageViewList always have the same size, so either one can supply
                // the count.
                return urlString.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Returns the prebuilt view itself as the page key, which isViewFromObject checks
                // by identity.
                container.addView(imageViewList.get(position));
                return imageViewList.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(imageViewList.get(position));
            }
        });
        // Set after the adapter so the pager opens on the requested image.
        pager.setCurrentItem(index);
    }

    // 选择小点方法
    private void selDot(int p) {
        // Resets every dot to gray and then whitens the one at p; p comes from onPageSelected, so
        // it stays within the child count.
        for (int i = 0; i < dotLayout.getChildCount(); i++) {
            dotLayout.getChildAt(i).setBackground(ContextCompat.getDrawable(this, R.drawable.bg_dot_gray));
        }
        dotLayout.getChildAt(p).setBackground(ContextCompat.getDrawable(this, R.drawable.bg_dot_white));
    }

    // 点击查看图片关闭查看页面
    @Override
    public void onClick(View v) {
        // Every preview image registers this activity as its click listener.
        finish();
    }
}
