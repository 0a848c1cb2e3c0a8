/*
 * Shows feed items as cards in a RecyclerView. Each card has a cover sized to half the screen
 * width by the item's aspect ratio, plus an avatar, title, time, file size, and optional lock and
 * category icons. setData replaces the whole bean, and addData appends the feeds of a further page
 * to the existing list; both refresh every row. Each holder sends taps through UriDispatcher using
 * the item's links. The type string given at construction decides whether the lock icon can
 * appear.
 */
package com.jalrodex.xiaopa.business.main.home.focus;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.ScreenUtils;
import com.jalrodex.xiaopa.R;
import com.jalrodex.xiaopa.business.main.home.discover.HomeDiscoverBean;
import com.jalrodex.xiaopa.util.commonutils.UserConfig;

public class HomeFocusAdapter extends RecyclerView.Adapter<HomeFocusAdapter.ItemHolder> {

    private HomeDiscoverBean bean;
    private Context context;
    /**
     * Only the value "3" lets the lock icon show. bindData calls equals on it, so it must be
     * non-null.
     */
    private String type;

    public HomeFocusAdapter(Context context, String type) {
        this.context = context;
        this.type = type;
    }

    public void setData(HomeDiscoverBean bean) {
        this.bean = bean;
        notifyDataSetChanged();
    }

    /**
     * setData must have been called first with a bean whose feed list is non-null, because this
     * appends into that list in place.
     */
    public void addData(HomeDiscoverBean bean) {
        this.bean.getFeeds().addAll(bean.getFeeds());
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.item_home_focus, parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {

        final HomeDiscoverBean.FeedsBean itemBean = bean.getFeeds().get(position);
        holder.bindData(itemBean);
    }


    @Override
    public int getItemCount() {
        // A null bean reports zero rows, so onBindViewHolder is never reached before setData.
        return bean == null ? 0 : bean.getFeeds().size();
    }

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

        public void bindData(final HomeDiscoverBean.FeedsBean itemBean) {

            FrameLayout.LayoutParams lp = ((FrameLayout.LayoutParams) ivPhoto.getLayoutParams());
            // The height is the width divided by the aspect ratio. For example, a 1080-pixel
            // screen gives a width of 540, and with ar 1.5 the height is 360.
            double ar = itemBean.getAr();
            lp.width = ScreenUtils.instance(context).getScreenWidth() / 2;
            lp.height = (int) (lp.width / ar);
            ivPhoto.setLayoutParams(lp);
            // The image is decoded at exactly the computed slot size and center-cropped to fill
            // it.
            Picasso.with(context)
                    .load(itemBean.getCover())
                    .resize(lp.width, lp.height)
                    .centerCrop()
                    .into(ivPhoto);
            Picasso.with(context)
                    .load(itemBean.getAvatar())
                    .centerCrop()
                    .fit()
                    .into(rivAvatar);

            // The title width is tied to the cover width so the text wraps within the card column.
            FrameLayout.LayoutParams tvTitleLayoutParams = (FrameLayout.LayoutParams) tvTitle.getLayoutParams();
            tvTitleLayoutParams.width = lp.width;
            tvTitleLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            tvTitle.setLayoutParams(tvTitleLayoutParams);

            tvTitle.setText(itemBean.getTitle());
            // The school-name view is given the item's show time.
            tvSchoolName.setText(itemBean.getShowTime());
            tvFileSize.setText(itemBean.getFileSize());

            // A new listener is set on each bind, replacing the one from whatever item the
            // recycled holder showed before.
            ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // Reports the tap to the instrumentation agent before the link is dispatched.
                    VdsAgent.onClick(this, v);
                    UriDispatcher.getInstance().dispatch(context, itemBean.getLink());
                }
            });
            // Avatar taps open the user link only when a user id is stored; otherwise no new
            // listener is attached.
            if (!TextUtils.isEmpty(UserConfig.getUserId())) {
                rivAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        UriDispatcher.getInstance().dispatch(context, itemBean.getUserLink());
                    }
                });
            }
            // The lock shows only for type "3" with showLock equal to 1. Every other case sets it
            // to GONE, which also resets recycled holders.
            if (type.equals("3")) {
                ivLock.setVisibility(itemBean.getShowLock() == 1 ? View.VISIBLE : View.GONE);
            } else {
                ivLock.setVisibility(View.GONE);
            }
            // The category icon needs both a category and its image to be non-null; otherwise it
            // is hidden.
            if (itemBean.getCategory() != null && itemBean.getCategory().getImage() != null) {
                ivCategoryIcon.setVisibility(View.VISIBLE);
                Picasso.with(context).load(itemBean.getCategory().getImage()).centerInside().fit().into(ivCategoryIcon);
            } else {
                ivCategoryIcon.setVisibility(View.GONE);
            }
        }
    }

}
