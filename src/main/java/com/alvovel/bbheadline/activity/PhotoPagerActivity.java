/*
 * Shows a list of image URLs full screen in a ViewPager. launch packs the URLs, their thumbnails
 * and the start page into the intent; onCreate reads them back and builds the pager. The adapter
 * creates one ImageView per page as the pager asks for it, loads it with Glide, and removes it
 * when the pager drops that page.
 */
package com.alvovel.bbheadline.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alvovel.bbheadline.R;
import com.bumptech.glide.Glide;
import com.quaberio.framework.activity.BaseActivity;

import java.util.ArrayList;

/**
 * 全屏翻看图片：从第 index 张开始左右滑动；每张先显示缩略图，大图加载好后替换
 */
public class PhotoPagerActivity extends BaseActivity {

    private static final String EXTRA_URLS = "urls";
    private static final String EXTRA_THUMB_URLS = "thumb_urls";
    private static final String EXTRA_INDEX = "index";

    private ArrayList<String> urls;
    private ArrayList<String> thumbUrls;

    /**
     * @param urls      the images, in page order
     * @param thumbUrls their thumbnails, same order
     * @param index     the page shown first
     */
    public static void launch(Context context, ArrayList<String> urls, ArrayList<String> thumbUrls, int index) {
        // thumbUrls needs an entry for every index of urls, since each page reads both lists at
        // the same position.
        Intent intent = new Intent(context, PhotoPagerActivity.class);
        intent.putStringArrayListExtra(EXTRA_URLS, urls);
        intent.putStringArrayListExtra(EXTRA_THUMB_URLS, thumbUrls);
        intent.putExtra(EXTRA_INDEX, index);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        urls = getIntent().getStringArrayListExtra(EXTRA_URLS);
        thumbUrls = getIntent().getStringArrayListExtra(EXTRA_THUMB_URLS);
        ViewPager pager = new ViewPager(this);
        // Gives the pager an id, which Android needs to save and restore a view's state.
        pager.setId(View.generateViewId());
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PhotoAdapter());
        // Set after the adapter so the index refers to its pages; a missing extra starts at page
        // 0.
        pager.setCurrentItem(getIntent().getIntExtra(EXTRA_INDEX, 0));
        setContentView(pager);
    }

    private class PhotoAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // No urls extra gives an empty pager instead of a failure.
            return urls == null ? 0 : urls.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView photo = new ImageView(container.getContext());
            photo.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The thumbnail request shows first and the full image replaces it when loaded; the
            // placeholder covers the time before either arrives.
            Glide.with(PhotoPagerActivity.this).load(urls.get(position))
                    .thumbnail(Glide.with(PhotoPagerActivity.this).load(thumbUrls.get(position)))
                    .placeholder(R.mipmap.loading_zanwei)
                    .into(photo);
            container.addView(photo);
            // The view itself is the page key, which is why isViewFromObject compares by identity
            // and destroyItem casts it back to a View.
            return photo;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
