/*
 * Fills a grid with category cells. setData parses a JSON string into CatesBean, copies its cate
 * list into the adapter's own list and refreshes, and getView binds each cell's image, title and
 * click. A click opens the cell's link through UriDispatcherUtil. The list is cleared on every
 * setData call, so each call replaces the page's cells rather than adding to them.
 */
package com.jalrodex.xiaopa.business.main.home.focus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalrodex.xiaopa.R;
import com.jalrodex.xiaopa.util.commonutils.OnCustomClickListener;
import com.jalrodex.xiaopa.util.commonutils.PicassoUtil;
import com.jalrodex.xiaopa.util.commonutils.UriDispatcherUtil;

import java.util.ArrayList;
import java.util.List;

/** The category cells of one page of the category pager; a tap opens the category's link. */
public class CatesGridAdapter extends BaseAdapter {

    private Context context;
    /**
     * Created here and afterwards only cleared and refilled, so it is never null and getCount is 0
     * before the first setData.
     */
    private List<CatesBean.CateBean> datas = new ArrayList<>();

    public CatesGridAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null JSON makes Gson return null, and JSON without a cate array leaves cate null; in both
     * cases the grid ends up empty. For example, {"cate":[{"title":"A"},{"title":"B"}]} gives two
     * cells. Malformed JSON makes Gson throw after the old cells were already cleared.
     */
    public void setData(String cateGson) {
        datas.clear();
        CatesBean catesBean = new Gson().fromJson(cateGson, CatesBean.class);
        if (catesBean != null && catesBean.getCate() != null) {
            datas.addAll(catesBean.getCate());
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow an item across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Cells are recycled: a reused view is rebound in full, including a new click listener, so
        // no earlier position's link stays attached.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cate_cell, parent, false);
        }
        final CatesBean.CateBean bean = datas.get(position);
        PicassoUtil.setCenterCropImage(context, bean.getImage(), (ImageView) convertView.findViewById(R.id.iv_icon));
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getTitle());
        // bean is final so that the anonymous listener captures this cell's item; taps arrive
        // through onNormalClick.
        convertView.setOnClickListener(new OnCustomClickListener() {
            @Override
            public void onNormalClick(View view) {
                UriDispatcherUtil.jump(context, bean.getLink());
            }
        });
        return convertView;
    }

    /**
     * The JSON shape that setData expects: an object with a cate array whose entries hold an
     * image, a title and a link. It also has setters, so it can be built in code.
     */
    public static class CatesBean {
        private List<CateBean> cate;

        public List<CateBean> getCate() {
            return cate;
        }

        public void setCate(List<CateBean> cate) {
            this.cate = cate;
        }

        public static class CateBean {
            private String image;
            private String title;
            private String link;

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }
        }
    }
}
