/*
 * Binds feed items to cards in the two-column staggered grid used by FeedListActivity. setDatas
 * replaces the list and addDatas appends a page, and both redraw everything through
 * notifyDataSetChanged. Each FeedHolder sizes its card to half the screen width and scales the
 * cover height by the item's ar. It loads the cover, avatar and optional category icon through
 * PicassoUtil, and routes clicks to the item or author links through UriDispatcherUtil.
 */
package com.jalrodex.xiaopa.business.content.tag;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalrodex.common.util.ScreenUtils;
import com.jalrodex.xiaopa.R;
import com.jalrodex.xiaopa.util.commonutils.FastClickUtil;
import com.jalrodex.xiaopa.util.commonutils.PicassoUtil;
import com.jalrodex.xiaopa.util.commonutils.UriDispatcherUtil;

import java.util.ArrayList;
import java.util.List;

public class FeedListAdapter extends RecyclerView.Adapter<FeedListAdapter.FeedHolder> {

    private Context context;
    private List<FeedListBean.ListBean> datas;
    /**
     * Read once in the constructor; every card width is derived from it.
     */
    private int screenWidth;

    public FeedListAdapter(Context context) {
        this.context = context;
        screenWidth = ScreenUtils.instance(context).getScreenWidth();
        datas = new ArrayList<>();
    }

    public void setDatas(FeedListBean feedListBean) {
        // Clearing first makes this a full replacement, used for a pull-down refresh.
        datas.clear();
        datas.addAll(feedListBean.getList());
        notifyDataSetChanged();
    }

    public void addDatas(FeedListBean feedListBean) {
        // Appends after the existing items so earlier pages stay in place.
        datas.addAll(feedListBean.getList());
        notifyDataSetChanged();
    }

    @Override
    public FeedHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_feed_list, parent, false);
        FeedHolder feedHolder = new FeedHolder(itemView);
        return feedHolder;
    }

    @Override
    public void onBindViewHolder(FeedHolder holder, int position) {
        holder.onBind(datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class FeedHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle;
        private ImageView ivImg;
        private TextView tvDesc;
        private RoundedImageView ivAvatar;
        private TextView tvName;
        private TextView tvTimeShow;
        private final TextView tvFileSize;
        private final ImageView ivCategoryIcon;
        private TextView tvAddress;
        private TextView tvTime;

        public FeedHolder(View itemView) {
            super(itemView);
            this.tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            this.ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
            this.tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
            this.ivAvatar = (RoundedImageView) itemView.findViewById(R.id.iv_avatar);
            this.tvName = (TextView) itemView.findViewById(R.id.tv_name);
            this.tvTimeShow = (TextView) itemView.findViewById(R.id.tv_time_show);
            this.tvFileSize = (TextView) itemView.findViewById(R.id.tv_file_size);
            this.ivCategoryIcon = (ImageView) itemView.findViewById(R.id.iv_category_icon);
            this.tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            this.tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }

        public void onBind(final FeedListBean.ListBean bean) {
            tvAddress.setText(bean.getAddress());
            tvTime.setText(bean.getShowTime());
            final int margin = ScreenUtils.dp2px(4.0F);
            FrameLayout.LayoutParams lpImg = (FrameLayout.LayoutParams) ivImg.getLayoutParams();
            lpImg.width = screenWidth / 2;
            // Cover height follows the item's ar so the image keeps its shape: on a
            // 1080-pixel-wide screen the width is 540, and an ar of 2 gives a height of 270.
            lpImg.height = (int) (lpImg.width / bean.getAr());

            StaggeredGridLayoutManager.LayoutParams lpItem = (StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams();
            // Not full span, so each card takes a single column of the two.
            lpItem.setFullSpan(false);
            lpItem.width = lpImg.width;
            lpItem.leftMargin = margin;
            lpItem.rightMargin = margin;
            // Side margins are 4dp each and the top margin is twice that, 8dp, converted to pixels
            // by dp2px.
            lpItem.topMargin = margin * 2;


            PicassoUtil.setCenterCropImage(context, bean.getCover(), ivImg);
            tvDesc.setText(bean.getContent());

            tvFileSize.setText(bean.getFileSize());
            FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) tvTitle.getLayoutParams();
            // The title is given the same width as the image so its text wraps within the card.
            lp1.width = lpImg.width;
            lp1.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            tvTitle.setLayoutParams(lp1);

            tvTitle.setText(bean.getTitle());
            PicassoUtil.setCenterCropImage(context, bean.getAvatar(), ivAvatar);

            if (!TextUtils.isEmpty(bean.getShowTime())) {
                tvTime.setVisibility(View.VISIBLE);
                tvTime.setText(bean.getShowTime());
            }

            // Listeners are set on every bind because holders are recycled and the captured bean
            // must be the one now shown. FastClickUtil drops rapid repeat taps before the link is
            // opened.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (!FastClickUtil.isFastClick()) {
                        UriDispatcherUtil.jump(context, bean.getLink());
                    }
                }
            });

            ivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Opens the author's link; as a clickable child, the avatar takes the tap
                    // itself instead of passing it to the card click.
                    UriDispatcherUtil.jump(context, bean.getUserLink());
                }
            });

            // Both branches set visibility because a recycled holder may still show the icon of an
            // earlier item. The icon is drawn only when both the category and its image are
            // non-null.
            if (bean.getCategory() != null && bean.getCategory().getImage() != null) {
                ivCategoryIcon.setVisibility(View.VISIBLE);
                PicassoUtil.setCenterInsideImage(context, bean.getCategory().getImage(), ivCategoryIcon);
            } else {
                ivCategoryIcon.setVisibility(View.GONE);
            }
        }
    }
}
