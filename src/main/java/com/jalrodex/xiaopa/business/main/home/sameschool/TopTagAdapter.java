/*
 * Shows the same-school icons in a RecyclerView. setData takes the icons of a HomeSameSchoolBean,
 * and each bound row gets its icon image, its name and a click that opens its link through
 * UriDispatcherUtil. Rows use the same item_cate_cell layout as the category grid.
 */
package com.jalrodex.xiaopa.business.main.home.sameschool;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrodex.xiaopa.R;
import com.jalrodex.xiaopa.util.commonutils.OnCustomClickListener;
import com.jalrodex.xiaopa.util.commonutils.PicassoUtil;
import com.jalrodex.xiaopa.util.commonutils.UriDispatcherUtil;

import java.util.ArrayList;
import java.util.List;

/** The icons above the same-school feed; a tap opens the icon's link. */
public class TopTagAdapter extends RecyclerView.Adapter<TopTagAdapter.Holder> {

    private Context context;
    private List<HomeSameSchoolBean.IconsBean> icons = new ArrayList<>();

    public TopTagAdapter(Context context) {
        this.context = context;
    }

    public void setData(HomeSameSchoolBean bean) {
        // The bean's list is taken by reference, not copied. A missing icons list becomes an empty
        // one, so getItemCount stays valid, but a null bean throws here.
        icons = bean.getIcons() == null ? new ArrayList<HomeSameSchoolBean.IconsBean>() : bean.getIcons();
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_cate_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final HomeSameSchoolBean.IconsBean bean = icons.get(position);
        PicassoUtil.setCenterCropImage(context, bean.getImage(), holder.ivIcon);
        holder.tvName.setText(bean.getName());
        // A new listener is set on every bind, so a recycled row opens the link of the item it
        // shows now.
        holder.itemView.setOnClickListener(new OnCustomClickListener() {
            @Override
            public void onNormalClick(View view) {
                UriDispatcherUtil.jump(context, bean.getLink());
            }
        });
    }

    @Override
    public int getItemCount() {
        return icons.size();
    }

    /**
     * Looks up the two views once per created row, so binding calls no findViewById.
     */
    static class Holder extends RecyclerView.ViewHolder {
        private final ImageView ivIcon;
        private final TextView tvName;

        Holder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
