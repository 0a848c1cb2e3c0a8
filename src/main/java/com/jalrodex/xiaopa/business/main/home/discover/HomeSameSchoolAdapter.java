/*
 * RecyclerView adapter for a staggered grid that renders a HomeSameSchoolBean. When the bean has
 * feed categories, a full-width top row of icons comes first, followed by one card per feed. When
 * there are no feeds, a single full-width empty placeholder is shown. getItemCount,
 * getItemViewType and onBindViewHolder share one offset rule: with categories present, position 0
 * is the top row and feed i sits at position i+1. setData replaces the bean, while addData appends
 * feeds to the current bean's list, so setData must have run first. Cards size their cover from a
 * half-screen width and the feed's aspect ratio. The top row's height grows with the number of
 * five-icon rows.
 */
package com.jalrodex.xiaopa.business.main.home.discover;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.ScreenUtils;
import com.jalrodex.xiaopa.R;
import com.jalrodex.xiaopa.business.main.home.sameschool.HomeSameSchoolBean;
import com.jalrodex.xiaopa.business.main.home.sameschool.TopTagAdapter;

public class HomeSameSchoolAdapter extends RecyclerView.Adapter {

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    public static final int VIEW_TYPE_ITEM = 0x01;
    public static final int VIEW_TYPE_EMPTY = 0x02;
    public static final int VIEW_TYPE_TOP = 0x03;

    private Context context;
    private HomeSameSchoolBean bean;
    private String type;

    public HomeSameSchoolAdapter(Context context, String type) {
        this.context = context;
        this.type = type;
    }

    public void setData(HomeSameSchoolBean bean) {
        this.bean = bean;
        // Redraws the whole list, since the item count and top row may both change.
        notifyDataSetChanged();
    }

    public void addData(HomeSameSchoolBean newBean) {
        // Appends into the list held by the current bean. The new bean's categories and icons are
        // ignored, so the top row keeps its earlier content.
        bean.getFeeds().addAll(newBean.getFeeds());
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Any type other than item or top, in practice VIEW_TYPE_EMPTY, gets the empty placeholder
        // layout.
        if (viewType == VIEW_TYPE_ITEM) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_home_focus, parent, false);
            holder = new ItemHolder(itemView);
        } else if (viewType == VIEW_TYPE_TOP) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_new_top, parent, false);
            holder = new TopHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_home_sameschool_empty, parent, false);
            holder = new EmptyHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == VIEW_TYPE_ITEM) {
            int pos;
            // Subtract one when the top row occupies position 0. Example: with 2 categories and 3
            // feeds, position 2 binds feeds.get(1).
            if (bean.getFeedCategories() != null && bean.getFeedCategories().size() != 0) {
                pos = position - 1;
            } else {
                pos = position;
            }
            HomeSameSchoolBean.FeedsBean itemBean = bean.getFeeds().get(pos);
            ((ItemHolder) holder).bindData(itemBean);
        } else if (viewType == VIEW_TYPE_TOP) {
            ((TopHolder) holder).bindData(bean);
        } else {
            ((EmptyHolder) holder).bindData();
        }
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // No bean, a null feed list or zero feeds all give the single empty row that getItemCount
        // reserves.
        if (bean != null && bean.getFeeds() != null && bean.getFeeds().size() != 0) {
            if (bean.getFeedCategories() != null && bean.getFeedCategories().size() > 0 && bean.getFeeds().size() > 0) {
                // With categories present, only position 0 is the top row; every later position is
                // a feed card.
                viewType = position == 0 ? VIEW_TYPE_TOP : VIEW_TYPE_ITEM;
            } else if ((bean.getFeedCategories() == null || bean.getFeedCategories().size() == 0) && bean.getFeeds().size() > 0) {
                // Without categories, every position maps directly to a feed.
                viewType = VIEW_TYPE_ITEM;
            } else if (bean.getFeedCategories() == null || bean.getFeedCategories().size() <= 0
                    || bean.getFeeds().size() != 0 && bean.getFeeds() != null) {
                viewType = super.getItemViewType(position);
            } else {
                viewType = VIEW_TYPE_TOP;
            }
        } else {
            viewType = VIEW_TYPE_EMPTY;
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        // Example: null bean or 0 feeds gives 1 (the placeholder); 3 feeds with categories gives
        // 4; 3 feeds without categories gives 3.
        if (bean == null || bean.getFeeds() == null || bean.getFeeds().size() == 0) {
            return 1;
        } else if (bean.getFeedCategories() != null && bean.getFeedCategories().size() != 0) {
            return bean.getFeeds().size() + 1;
        } else {
            return bean.getFeeds().size();
        }
    }

    /**
     * Holds the views of one feed card, which are looked up once in the constructor and reused on
     * every bind.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {

        private final LinearLayout llItem;
        private final ImageView ivPhoto;
        private final RoundedImageView rivAvatar;
        private final TextView tvSchoolName;
        private final ImageView ivLock;
        private final TextView tvTitle;
        private final TextView tvFileSize;
        private final ImageView ivCategoryIcon;

        public ItemHolder(View itemView) {
            super(itemView);
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
            ivPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
            rivAvatar = (RoundedImageView) itemView.findViewById(R.id.riv_avatar);
            tvSchoolName = (TextView) itemView.findViewById(R.id.tv_school_name);
            ivLock = (ImageView) itemView.findViewById(R.id.iv_lock);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvFileSize = (TextView) itemView.findViewById(R.id.tv_file_size);
            ivCategoryIcon = (ImageView) itemView.findViewById(R.id.iv_category_icon);
        }

        /**
         * Fills the card from one feed. It sets the cover's size, loads the images, sets the texts
         * and wires the click-through links.
         */
        public void bindData(final HomeSameSchoolBean.FeedsBean itemBean) {
            //设置图片的宽高
            FrameLayout.LayoutParams photoParams = (FrameLayout.LayoutParams) ivPhoto.getLayoutParams();
            // Example: on a 1080px-wide screen the width is 540. With ar 0.75 the height is 540 /
            // 0.75 = 720, so ar is width over height.
            double aspectRatio = itemBean.getAr();
            photoParams.width = ScreenUtils.instance(context).getScreenWidth() / 2;
            photoParams.height = (int) (photoParams.width / aspectRatio);
            ivPhoto.setLayoutParams(photoParams);
            // The cover is resized to exactly the computed box and center-cropped, so every image
            // fills its cell without distortion.
            Picasso.with(context).load(itemBean.getCover()).resize(photoParams.width, photoParams.height).centerCrop().into(ivPhoto);
            Picasso.with(context).load(itemBean.getAvatar()).centerCrop().fit().into(rivAvatar);
            FrameLayout.LayoutParams titleParams = (FrameLayout.LayoutParams) tvTitle.getLayoutParams();
            // The title is made as wide as the photo, and its height wraps the text.
            titleParams.width = photoParams.width;
            titleParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            tvTitle.setLayoutParams(titleParams);
            tvTitle.setText(itemBean.getTitle());
            tvSchoolName.setText(itemBean.getShowTime());
            tvFileSize.setText(itemBean.getFileSize());
            // Tapping the cover or the avatar dispatches that feed's own link through
            // UriDispatcher.
            ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UriDispatcher.getInstance().dispatch(context, itemBean.getAlink());
                }
            });
            rivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UriDispatcher.getInstance().dispatch(context, itemBean.getUserLink());
                }
            });
            // The lock icon is always hidden in this adapter.
            ivLock.setVisibility(View.GONE);
            // The category badge shows only when the feed has a category with a non-null image
            // URL.
            if (itemBean.getCategory() == null || itemBean.getCategory().getImage() == null) {
                ivCategoryIcon.setVisibility(View.GONE);
            } else {
                ivCategoryIcon.setVisibility(View.VISIBLE);
                Picasso.with(context).load(itemBean.getCategory().getImage()).centerInside().fit().into(ivCategoryIcon);
            }
        }
    }

    public class EmptyHolder extends RecyclerView.ViewHolder {

        public EmptyHolder(View itemView) {
            super(itemView);
        }

        /**
         * The cast requires this adapter's parent RecyclerView to use a
         * StaggeredGridLayoutManager.
         */
        public void bindData() {
            //设置全填充瀑布流
            ((StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams()).setFullSpan(true);
        }
    }

    /**
     * Full-width header row that lists the bean's icons in a nested five-column grid driven by
     * TopTagAdapter.
     */
    public class TopHolder extends RecyclerView.ViewHolder {

        private final RecyclerView rvTop;
        private final TopTagAdapter topAdapter;

        public TopHolder(View itemView) {
            super(itemView);
            rvTop = (RecyclerView) itemView.findViewById(R.id.rv_top_tag);
            GridLayoutManager glMgr = new GridLayoutManager(context, 5);
            rvTop.setLayoutManager(glMgr);
            topAdapter = new TopTagAdapter(context);
            rvTop.setAdapter(topAdapter);
        }

        public void bindData(HomeSameSchoolBean bean) {
            ((StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams()).setFullSpan(true);
            // Rows are the icon count divided by 5, rounded up. Example: 7 icons give 2 rows and a
            // 160dp minimum height, 10 icons also give 2 rows, and 0 icons give a height of 0.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rvTop.getLayoutParams();
            int num;
            if (bean.getIcons().size() % 5 == 0) {
                num = bean.getIcons().size() / 5;
            } else {
                num = bean.getIcons().size() / 5 + 1;
            }
            rvTop.setMinimumHeight(ScreenUtils.dp2px(80) * num);
            // Hands the whole bean to the nested adapter on every bind, so the icons follow the
            // current data.
            topAdapter.setData(bean);
        }
    }
}
