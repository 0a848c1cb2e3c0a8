/*
 * Lists categories, each with an image, a name and a checkbox, from a private copy of a
 * MaxTypeBean's categories. setData replaces that copy and the selected id together. Binding
 * checks the row whose category id equals the selected id. A tap on the row or on its checkbox
 * reports that row's id and name to OnClickItemViewListener.
 */
package com.jalrodex.xiaopa.business.release.max_type;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jalrodex.xiaopa.R;
import com.jalrodex.xiaopa.util.commonutils.PicassoUtil;

import java.util.ArrayList;
import java.util.List;

public class MaxTypeAdapter extends RecyclerView.Adapter<MaxTypeAdapter.ItemHolder> {

    private Context context;
    private List<MaxTypeBean.CategoriesBean> datas;
    private OnClickItemViewListener onClickItemViewListener;
    private String selectedTypeId;

    public MaxTypeAdapter(Context context, OnClickItemViewListener onClickItemViewListener) {
        this.context = context;
        // Created empty here, so getItemCount returns 0 until setData and never touches a null
        // list.
        datas = new ArrayList<>();
        this.onClickItemViewListener = onClickItemViewListener;
    }

    public void setData(MaxTypeBean bean, String typeId) {
        // Clears first so each setData replaces the rows; null categories leave the list empty.
        datas.clear();
        if (bean.getCategories() != null) {
            datas.addAll(bean.getCategories());
        }
        // A null typeId leaves every row unchecked, because equals never matches null.
        this.selectedTypeId = typeId;
        notifyDataSetChanged();
    }

    @Override
    public MaxTypeAdapter.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_max_type, parent, false);
        ItemHolder holder = new ItemHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(MaxTypeAdapter.ItemHolder holder, int position) {
        holder.onBind(datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public interface OnClickItemViewListener {
        void onClickItemView(String typeId, String typeName);
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        private ImageView ivImg;
        private TextView tvName;
        private AppCompatCheckBox checkBox;

        public ItemHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_img);
            tvName = itemView.findViewById(R.id.tv_name);
            checkBox = (AppCompatCheckBox) itemView.findViewById(R.id.checkbox);
        }

        public void onBind(final MaxTypeBean.CategoriesBean bean) {
            PicassoUtil.setCenterInsideImage(context, bean.getImage(), ivImg);
            tvName.setText(bean.getName());
            // Holders are recycled, so the checkbox is reset before deciding; otherwise a reused
            // row could keep an earlier check.
            checkBox.setChecked(false);
            if (bean.getCategoryId().equals(selectedTypeId)) {
                checkBox.setChecked(true);
            }
            // The checkbox handles its own clicks and so does not pass them on to itemView. It
            // gets the same callback so a tap on it also selects the row.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (onClickItemViewListener != null) {
                        onClickItemViewListener.onClickItemView(bean.getCategoryId(), bean.getName());
                    }
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (onClickItemViewListener != null) {
                        onClickItemViewListener.onClickItemView(bean.getCategoryId(), bean.getName());
                    }
                }
            });
        }
    }
}
