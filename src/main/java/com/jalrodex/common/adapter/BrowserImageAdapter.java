/*
 * Supplies a pager with one ImageView per address, loaded through Picasso and scaled to fit whole
 * within the page. Each page's view is created when the pager asks for it and removed when the
 * pager drops it. The view itself serves as the page's key object.
 */
package com.jalrodex.common.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

/** Pages of whole images, each a web address or a local file path. */
public class BrowserImageAdapter extends PagerAdapter {

    private final Context context;
    private final List<String> urls;

    public BrowserImageAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the view itself, so identity is the match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        String url = urls.get(position);
        // Any string starting with "http", https included, loads as a web address; anything else
        // is read as a file path.
        if (url.startsWith("http")) {
            Picasso.with(context).load(url).fit().centerInside().into(imageView);
        } else {
            Picasso.with(context).load(new File(url)).fit().centerInside().into(imageView);
        }
        // Added filling the container in both directions.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
