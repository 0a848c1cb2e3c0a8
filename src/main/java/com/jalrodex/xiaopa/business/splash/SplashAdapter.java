/*
 * Creates one center-cropped ImageView per drawable resource id in pages, and removes it when the
 * pager discards it. setPages swaps the whole array and notifies the pager.
 */
package com.jalrodex.xiaopa.business.splash;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/** The guide pages of the splash screen, one image each. */
public class SplashAdapter extends PagerAdapter {

    private final Context context;
    /**
     * Starts empty, so the pager shows no pages before setPages is called.
     */
    private int[] pages = new int[0];

    public SplashAdapter(Context context) {
        this.context = context;
    }

    public void setPages(int[] pages) {
        this.pages = pages;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the key, so the page matches its object by
        // identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(pages[position]);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
