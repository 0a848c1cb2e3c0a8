/*
 * Builds the user search list from an optional header row followed by SearchUserBean.ListBean
 * rows. headerCount shifts every position: it is added in getItemCount, decides getItemViewType,
 * and is subtracted before indexing list in onBindViewHolder. Follow taps go through the
 * overridable onFollow, which by default forwards to OnItemClickListener.onFellowClick. A subclass
 * can therefore route taps elsewhere and turn off the header through showHeader, as
 * PhoneContactsAdapter does. setData and addData take the whole bean and skip a null bean or a
 * null list.
 */
package com.jalrodex.xiaopa.business.menu.search.user;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrodex.xiaopa.R;
import com.jalrodex.xiaopa.util.commonutils.PicassoUtil;
import com.jalrodex.xiaopa.util.commonutils.UriDispatcherUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The user search list: a first row with the ways to find friends (phone contacts, Weibo, WeChat,
 * QQ), then the users found. A tap on a user opens its link; its button follows (followStatus 1)
 * or unfollows (followStatus 2).
 */
public class SearchUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The type ids only need to differ, because onCreateViewHolder picks the layout by them.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_USER = 2;

    private Context context;
    /**
     * The field is protected so that a subclass can clear it in its constructor, before any count
     * or type is asked for.
     */
    protected boolean showHeader = true;
    private List<SearchUserBean.ListBean> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public SearchUserAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Clearing first means a null bean or null list leaves the adapter empty.
     */
    public void setData(SearchUserBean bean) {
        list.clear();
        addData(bean);
    }

    public void addData(SearchUserBean bean) {
        if (bean != null && bean.getList() != null) {
            list.addAll(bean.getList());
        }
        notifyDataSetChanged();
    }

    /**
     * The default path expects onItemClickListener to be set; PhoneContactsAdapter overrides this
     * method to use its own listener.
     */
    protected void onFollow(String userId, int followStatus) {
        onItemClickListener.onFellowClick(userId, followStatus);
    }

    private int headerCount() {
        return showHeader ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // For example, a shown header with 5 users gives 6 items, and a hidden header gives 5.
        return headerCount() + list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With the header shown only position 0 is TYPE_HEADER, and position 3 binds the user at
        // index 2.
        return position < headerCount() ? TYPE_HEADER : TYPE_USER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new HeaderHolder(LayoutInflater.from(context).inflate(R.layout.item_search_user_header, parent, false));
        }
        return new UserHolder(LayoutInflater.from(context).inflate(R.layout.item_msg, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header rows need no binding, because HeaderHolder's constructor sets their listeners
        // once.
        if (holder instanceof UserHolder) {
            ((UserHolder) holder).onBind(list.get(position - headerCount()));
        }
    }

    class HeaderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        HeaderHolder(View itemView) {
            super(itemView);
            itemView.findViewById(R.id.tv_search_phone).setOnClickListener(this);
            itemView.findViewById(R.id.tv_search_sina).setOnClickListener(this);
            itemView.findViewById(R.id.tv_search_wechat).setOnClickListener(this);
            itemView.findViewById(R.id.tv_search_qq).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_search_phone:
                    onItemClickListener.checkPhone();
                    break;
                case R.id.tv_search_sina:
                    onItemClickListener.checkSina();
                    break;
                case R.id.tv_search_wechat:
                    onItemClickListener.checkWeChat();
                    break;
                case R.id.tv_search_qq:
                    onItemClickListener.checkQQ();
                    break;
            }
        }
    }

    class UserHolder extends RecyclerView.ViewHolder {

        private ImageView ivAvatar;
        private TextView tvName;
        private TextView tvContent;
        private TextView tvFollow;

        UserHolder(View itemView) {
            super(itemView);
            ivAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvFollow = (TextView) itemView.findViewById(R.id.tv_follow);
            // In this list the follow button is always visible, unlike in SchoolListAdapter.
            tvFollow.setVisibility(View.VISIBLE);
        }

        void onBind(final SearchUserBean.ListBean bean) {
            PicassoUtil.setCenterCropImage(context, bean.getAvatar(), ivAvatar);
            tvName.setText(bean.getName());
            tvContent.setText(bean.getContent());
            // followStatus 2 shows the followed text, and any other value shows the follow text.
            tvFollow.setText(bean.getFollowStatus() == 2 ? "已关注" : "关注");
            tvFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The status at tap time is passed on so the receiver can choose follow or
                    // unfollow; this adapter never changes the row until the data is set again.
                    onFollow(bean.getUserId(), bean.getFollowStatus());
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row tap always opens the user's link, because this adapter has no item-tap
                    // hook.
                    UriDispatcherUtil.jump(context, bean.getLink());
                }
            });
        }
    }

    public interface OnItemClickListener {
        void checkPhone();

        void checkSina();

        void checkWeChat();

        void checkQQ();

        void onFellowClick(String userId, int fellowStatus);
    }
}
