/*
 * Shows user search results as rows with an avatar and a name, backed by one SearchNetFriendsBean
 * whose list is the source of every row. setData replaces that bean and addData appends a later
 * page's entries into the current bean's list, so setData must come first. Tapping a row hands the
 * entry at that row's position to the registered OnCheckFinishListener, if there is one.
 */
package com.jalrodex.xiaopa.business.release.friend;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.jalrodex.xiaopa.R;

public class SearchNetFriendsAdapter extends RecyclerView.Adapter<SearchNetFriendsAdapter.ItemHolder> {

    /**
     * Holds the result list of the most recent setData; addData appends into this bean's list
     * instead of replacing it.
     */
    private SearchNetFriendsBean bean;
    private Context context;
    private OnCheckFinishListener listener;

    public SearchNetFriendsAdapter(Context context) {
        this.context = context;
    }

    public void setData(SearchNetFriendsBean bean) {
        this.bean = bean;
        notifyDataSetChanged();
    }

    public void addData(SearchNetFriendsBean bean) {
        // Grows the list of the bean set earlier, for example 10 rows plus a 10-entry page gives
        // 20 rows; this throws if setData was never called.
        this.bean.getList().addAll(bean.getList());
        notifyDataSetChanged();
    }

    @Override
    public SearchNetFriendsAdapter.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_search_net_friends, parent, false);
        ItemHolder holder = new ItemHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(SearchNetFriendsAdapter.ItemHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        // A null bean gives zero rows, so the adapter can be attached before the first response
        // arrives.
        return bean == null ? 0 : bean.getList().size();
    }

    public interface OnCheckFinishListener {
        void onFinish(SearchNetFriendsBean.ListBean itemBean);
    }

    public void setOnCheckFinishListener(OnCheckFinishListener listener) {
        this.listener = listener;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        private final RoundedImageView rivAvatar;
        private final TextView tvNickName;
        private final RelativeLayout rlSearchFriends;

        public ItemHolder(View itemView) {
            super(itemView);
            rlSearchFriends = itemView.findViewById(R.id.rl_searchfriends);
            rivAvatar = itemView.findViewById(R.id.riv_avatar);
            tvNickName = itemView.findViewById(R.id.tv_nickName);
        }

        public void bindData(final int position) {
            // Each bind reads the entry at this position again, so recycled holders always show
            // the current data.
            Picasso.with(context).load(bean.getList().get(position).getAvatar()).fit().into(rivAvatar);
            tvNickName.setText(bean.getList().get(position).getName());
            // The click listener is replaced on every bind, and the entry is looked up when the
            // click happens, not when the row is bound.
            rlSearchFriends.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (listener != null) {
                        listener.onFinish(bean.getList().get(position));
                    }
                }
            });
        }
    }
}
