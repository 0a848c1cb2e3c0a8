/*
 * Keeps its own list of blocked users: setData replaces it, addData extends it and remove shortens
 * it, and each is followed by a full notifyDataSetChanged. Rows are inflated from item_blackname.
 * Each bound row loads the avatar with center crop, shows the name and hands its bean to the
 * OnRemoveListener given at construction, which does the actual unblocking.
 */
package com.jalrodex.xiaopa.business.menu.setting.blackname;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.jalrodex.xiaopa.R;
import com.jalrodex.xiaopa.util.commonutils.PicassoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the blacklist: avatar, name and a remove button that goes to the listener.
 */
public class BlackNameAdapter extends RecyclerView.Adapter<BlackNameAdapter.ItemHolder> {

    private Context context;
    private List<BlackNameBean.ListBean> dataList = new ArrayList<>();
    private OnRemoveListener listener;

    public BlackNameAdapter(Context context, OnRemoveListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<BlackNameBean.ListBean> list) {
        dataList.clear();
        // Clearing first and then reusing addData means a null list leaves the adapter empty and
        // still redraws it.
        addData(list);
    }

    public void addData(List<BlackNameBean.ListBean> list) {
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void remove(BlackNameBean.ListBean bean) {
        // Drops the first element equal to bean by equals; if none matches, the list stays as it
        // is but is still redrawn.
        dataList.remove(bean);
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_blackname, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.bindData(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface OnRemoveListener {
        void onRemove(BlackNameBean.ListBean bean);
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        private final RoundedImageView rivAvatar;
        private final TextView tvName;
        private final TextView tvRemove;

        public ItemHolder(View itemView) {
            super(itemView);
            rivAvatar = itemView.findViewById(R.id.riv_avatar);
            tvName = itemView.findViewById(R.id.tv_name);
            tvRemove = itemView.findViewById(R.id.tv_remove);
        }

        public void bindData(final BlackNameBean.ListBean bean) {
            PicassoUtil.setCenterCropImage(context, bean.getAvatar(), rivAvatar);
            tvName.setText(bean.getName());
            // The listener is set again on every bind because holders are reused for other rows,
            // and the click must report the bean bound last.
            tvRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRemove(bean);
                }
            });
        }
    }
}
