/*
 * Feeds the category grid from a single CategoryDetailBean, whose feeds list supplies one cell per
 * entry. setData replaces the bean on refresh, and addData appends a later page's feeds onto it;
 * both redraw the whole list. While the bean or its feeds are null or empty, getItemViewType and
 * getItemCount switch to a single placeholder row that has nothing to bind. ItemHolder sizes each
 * cell to half the screen width, takes the height from the feed's aspect ratio, and opens the feed
 * or author link through UriDispatcherUtil when tapped.
 */
package com.jalrodex.xiaopa.business.categorydetail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalrodex.common.util.ScreenUtils;
import com.jalrodex.xiaopa.R;
import com.jalrodex.xiaopa.util.commonutils.FastClickUtil;
import com.jalrodex.xiaopa.util.commonutils.PicassoUtil;
import com.jalrodex.xiaopa.util.commonutils.UriDispatcherUtil;

public class CategoryDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns only these two ids, so onCreateViewHolder never reaches its null
     * return.
     */
    private final int VIEW_TYPE_NO_ITEM = 1;
    private final int VIEW_TYPE_ITEM = 2;
    private Context context;
    private CategoryDetailBean bean;

    public CategoryDetailAdapter(Context context) {
        this.context = context;
    }

    public void setData(CategoryDetailBean bean) {
        this.bean = bean;
        notifyDataSetChanged();
    }

    /**
     * Only newBean's feeds are kept, appended in place to the list the current bean already holds.
     * Its title and other fields are dropped, and the first page's bean stays the one rendered.
     */
    public void addData(CategoryDetailBean newBean) {
        if (bean == null) {
            bean = newBean;
        } else {
            bean.getFeeds().addAll(newBean.getFeeds());
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;

        if (viewType == VIEW_TYPE_NO_ITEM) {
            // The placeholder is inflated without a parent, so its XML layout params are lost;
            // explicit params give it the display width and a 100dp height.
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_no_related_video,null);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(
                    ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth(), ScreenUtils.dp2px(100)));
            holder = new NoItemHolder(itemView);
        } else if (viewType == VIEW_TYPE_ITEM) {
            // Inflating against the RecyclerView gives the item layout params from the
            // StaggeredGridLayoutManager, which ItemHolder.onBind later casts to.
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_search_school_detail, parent, false);
            holder = new ItemHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The placeholder row is only created when there are no feeds, so it has nothing to bind;
        // with feeds present, every position maps to a feed index.
        if (getItemViewType(position) == VIEW_TYPE_ITEM) {

            final CategoryDetailBean.FeedsBean itemBean = bean.getFeeds().get(position);

            ((ItemHolder) holder).onBind(itemBean);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Null bean, null feeds and an empty list all count as empty and select the placeholder.
        if (bean != null && bean.getFeeds() != null && bean.getFeeds().size() != 0) {
            return VIEW_TYPE_ITEM;
        } else {
            return VIEW_TYPE_NO_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still shows one placeholder row
        if (bean != null && bean.getFeeds() != null && bean.getFeeds().size() != 0) {
            return bean.getFeeds().size();
        } else {
            return 1;
        }
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        private final ImageView ivPhoto;
        private final TextView tvTitle;
        private final LinearLayout llInfo;
        private final RoundedImageView rivAvatar;
        private final TextView tvAge;
        private final TextView tvFileSize;
        private final ImageView ivCategoryIcon;
        private final LinearLayout llItem;
        private TextView tvAddress;
        private TextView tvTime;

        public ItemHolder(View itemView) {
            super(itemView);
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
            ivPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            llInfo = (LinearLayout) itemView.findViewById(R.id.ll_info);
            rivAvatar = (RoundedImageView) itemView.findViewById(R.id.riv_avatar);
            tvAge = (TextView) itemView.findViewById(R.id.tv_age);
            tvFileSize = (TextView) itemView.findViewById(R.id.tv_file_size);
            ivCategoryIcon = (ImageView) itemView.findViewById(R.id.iv_category_icon);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }

        public void onBind(final CategoryDetailBean.FeedsBean itemBean) {

            tvAddress.setText(itemBean.getAddress());
            tvTime.setText(itemBean.getShowTime());

            tvTitle.setText(itemBean.getTitle());
            tvAge.setText(itemBean.getShowTime());
            double ar = itemBean.getAr();

            // Worked example: on a 1080px-wide screen the cell is 540px wide, and an ar of 0.75
            // gives 540 / 0.75 = 720px of height. An ar of 0 makes the double division infinite,
            // and the int cast turns that into Integer.MAX_VALUE.
            final int ivPicWidth = ScreenUtils.instance(context).getScreenWidth() / 2;
            final int ivPicHeight = (int) (ivPicWidth / ar);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ivPhoto.getLayoutParams();
            params.width = ivPicWidth;
            params.height = ivPicHeight;
            ivPhoto.setLayoutParams(params);

            // The cover is resized and cropped to exactly the computed cell size, so the image and
            // the view match.
            PicassoUtil.setResizeCropImage(context, itemBean.getCover(), ivPhoto, ivPicWidth, ivPicHeight);

            // The title is held to the photo's width so long titles wrap under the image instead
            // of widening the cell.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) tvTitle.getLayoutParams();
            lp.width = ivPicWidth;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            tvTitle.setLayoutParams(lp);

            ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Photo taps go through FastClickUtil.isFastClick, and a tap it flags opens
                    // nothing.
                    if (!FastClickUtil.isFastClick()) {
                        UriDispatcherUtil.jump(context, itemBean.getLink());
                    }
                }
            });

            PicassoUtil.setCenterCropImage(context, itemBean.getAvatar(), rivAvatar);
            rivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    UriDispatcherUtil.jump(context, itemBean.getUserLink());
                }
            });

            int margin = ScreenUtils.dp2px(4);

            // Each feed cell spans a single column with 4dp side margins and an 8dp top margin,
            // and its width is set to the half-screen width computed above.
            StaggeredGridLayoutManager.LayoutParams lpItem = (StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams();
            lpItem.setFullSpan(false);
            lpItem.width = lp.width;
            lpItem.leftMargin = margin;
            lpItem.rightMargin = margin;
            lpItem.topMargin = margin * 2;
        }
    }

    public class NoItemHolder extends RecyclerView.ViewHolder{

        public NoItemHolder(View itemView) {
            super(itemView);
        }
    }
}
