/*
 * Splits a JSON list of categories into pages of at most ten cells and serves each page to a
 * ViewPager as a five-column GridView. setData parses the JSON, clears and rebuilds both the flat
 * category list and the page views, then notifies the pager. getCount, instantiateItem and
 * getItemPosition all read that prebuilt page list, so every page exists before the pager asks for
 * it. Each page gets its own CatesGridAdapter, fed with its slice serialised back to JSON.
 */
package com.jalrodex.xiaopa.business.main.home.focus;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.google.gson.Gson;
import com.jalrodex.xiaopa.R;

import java.util.ArrayList;
import java.util.List;

public class CatesPageAdapter extends PagerAdapter {

    private Context context;
    private List<CatesGridAdapter.CatesBean.CateBean> datas;
    private List<GridView> pageViews;
    private static final int MAX_COUNT_PER_PAGE = 10;//每页显示的最大格子数

    public CatesPageAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
        pageViews = new ArrayList<>();
    }

    /**
     * A null or empty string leaves the current data untouched. Otherwise the data list and its
     * pages are rebuilt from the parsed categories.
     */
    public void setData(String cateGson) {

        if (!TextUtils.isEmpty(cateGson)) {
            datas.clear();
            pageViews.clear();
            CatesGridAdapter.CatesBean catesBean = new Gson().fromJson(cateGson, CatesGridAdapter.CatesBean.class);
            if (catesBean != null && catesBean.getCate() != null) {
                datas.addAll(catesBean.getCate());
            }
            initView();
            notifyDataSetChanged();
        }
    }

    private void initView() {

        // The page count rounds up. For example, 23 categories give ceil(2.3) = 3 pages of 10, 10
        // and 3 cells, and an empty list gives no pages.
        for (int i = 0; i < Math.ceil(datas.size() * 1f / MAX_COUNT_PER_PAGE); i++) {

            GridView view = (GridView) LayoutInflater.from(context).inflate(R.layout.item_home_focus_cates_grid, null);
            view.setNumColumns(5);
            int start = i * MAX_COUNT_PER_PAGE;
            // The last page is clamped to the list size. With 23 categories, page 2 runs from
            // index 20 to 23.
            int end = Math.min(start + MAX_COUNT_PER_PAGE, datas.size());
            CatesGridAdapter cateAdapter = new CatesGridAdapter(context);
            view.setAdapter(cateAdapter);
            CatesGridAdapter.CatesBean pageBean = new CatesGridAdapter.CatesBean();
            // The sublist is turned into a JSON string on the next line, so the page adapter
            // receives that string rather than the list view itself.
            pageBean.setCate(datas.subList(start, end));
            cateAdapter.setData(new Gson().toJson(pageBean));
            pageViews.add(view);
        }
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the GridView itself as the page key, so an identity check is
        // enough.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are rebuilt by every setData, so a page the pager still holds may be gone.
        return pageViews.contains(object) ? POSITION_UNCHANGED : POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Views are built once in initView and only attached here. destroyItem detaches them, but
        // they stay in pageViews for the next attach.
        container.addView(pageViews.get(position));
        return pageViews.get(position);
    }
}
