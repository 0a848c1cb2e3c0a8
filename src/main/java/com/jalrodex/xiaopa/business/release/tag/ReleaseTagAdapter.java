/*
 * Backs the tag grid with a flat list of tag strings, filled either from a full tag bean or from a
 * paged search result, and reports taps through a single listener. Strings are stored bare and
 * gain their '#' marks only when bound and when handed to the listener.
 */
package com.jalrodex.xiaopa.business.release.tag;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrodex.xiaopa.R;

import java.util.ArrayList;
import java.util.List;

public class ReleaseTagAdapter extends RecyclerView.Adapter<ReleaseTagAdapter.ItemHolder> {

    private Context context;
    /**
     * Bare tag titles in display order. The list is created in the constructor and is only ever
     * cleared or appended to, so it is never null.
     */
    private List<String> datas;

    public ReleaseTagAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    private OnClickItemListener onClickItemListener;

    public interface OnClickItemListener {
        void onClickItem(String tag);
    }


    /**
     * Replaces the whole list. A null bean, a null tag list or an empty one leaves the grid empty
     * rather than keeping the old items.
     */
    public void setData(ReleaseTagBean bean) {
        datas.clear();
        if (bean != null && bean.getTags() != null && bean.getTags().size() > 0)
            datas.addAll(bean.getTags());
        notifyDataSetChanged();
    }

    /**
     * Same replace behaviour as setData, but each entry's title is taken from a search page.
     */
    public void setSearchData(ReleaseTagBean.TagListBean tagListBean) {
        datas.clear();
        if (tagListBean != null && tagListBean.getList() != null && tagListBean.getList().size() > 0) {
            for (ReleaseTagBean.TagListBean.ListBean listBean : tagListBean.getList()) {
                datas.add(listBean.getTitle());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Appends a following page without clearing. A null or empty page leaves the items as they are
     * but still notifies the adapter.
     */
    public void addSearchData(ReleaseTagBean.TagListBean tagListBean) {
        if (tagListBean != null && tagListBean.getList() != null && tagListBean.getList().size() > 0) {
            for (ReleaseTagBean.TagListBean.ListBean listBean : tagListBean.getList()) {
                datas.add(listBean.getTitle());
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.item_release_tag, parent, false);
        ItemHolder holder = new ItemHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.onBind(datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        private TextView tvTag;

        public ItemHolder(View itemView) {
            super(itemView);
            tvTag = itemView.findViewById(R.id.tv_release_tag_name);
        }

        /**
         * The listener is read when the click happens, not when the item is bound, so a listener
         * set after binding still receives taps. A tag "abc" is shown as "#abc#" and reported as
         * "#abc#".
         */
        public void onBind(final String tag) {
            tvTag.setText("#" + tag + "#");
            tvTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onClickItemListener != null) {
                        onClickItemListener.onClickItem("#" + tag + "#");
                    }
                }
            });
        }
    }
}
