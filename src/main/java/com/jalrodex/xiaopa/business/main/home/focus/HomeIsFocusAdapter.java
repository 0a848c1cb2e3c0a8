/*
 * Feeds a two-column staggered grid on the home focus tab from one flat list of mixed objects,
 * where each object's runtime class decides its row's view type. setData rebuilds the list in a
 * fixed order: search row, category pager, the current user's home drafts, feeds, or an empty
 * marker. addData appends more feeds, and the update and remove methods patch single entries in
 * place. getItemViewType maps each object to a type, onCreateViewHolder inflates the matching
 * holder, and onBindViewHolder casts the object back for that holder. Search, category and empty
 * rows span both columns, while feed and draft cards each take one column at half the screen
 * width.
 */
package com.jalrodex.xiaopa.business.main.home.focus;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalrodex.common.util.ScreenUtils;
import com.jalrodex.xiaopa.R;
import com.jalrodex.xiaopa.business.main.home.discover.HomeDiscoverBean;
import com.jalrodex.xiaopa.business.menu.draft.DraftListBean;
import com.jalrodex.xiaopa.business.menu.draft.DraftUtil;
import com.jalrodex.xiaopa.util.commonutils.OnCustomClickListener;
import com.jalrodex.xiaopa.util.commonutils.PicassoUtil;
import com.jalrodex.xiaopa.util.commonutils.UriDispatcherUtil;
import com.jalrodex.xiaopa.util.commonutils.UserConfig;
import com.jalrodex.xiaopa.util.widget.CirclePageIndicator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HomeIsFocusAdapter extends RecyclerView.Adapter {
    /**
     * These are the view type codes returned by getItemViewType; for a type not listed here,
     * onCreateViewHolder returns null.
     */
    private static final int VIEW_TYPE_CATES = 4;
    public static final int VIEW_TYPE_ITEM = 1;
    public static final int VIEW_TYPE_RELEASE = 2;
    public static final int VIEW_TYPE_EMPTY = 3;
    private static final int VIEW_TYPE_SEARCH = 5;
    /**
     * Rows in display order, holding SearchBean, the category List, DraftBean, FeedsBean and
     * EmptyBean objects; each row's type is derived from which of these it is.
     */
    private List<Object> datas;
    private Context context;

    public HomeIsFocusAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    /**
     * Replaces every row. With two categories, one home draft and three feeds, index 0 is search,
     * 1 is the category list, 2 is the draft and 3 to 5 are the feeds, six rows in all. A null
     * bean still yields the search row plus the drafts, or plus the empty marker when there are no
     * drafts.
     */
    public void setData(HomeDiscoverBean bean) {
        datas.clear();
        datas.add(new SearchBean());
        if (bean != null && bean.getCates() != null && bean.getCates().size() > 0) {
            datas.add(bean.getCates());
        }
        boolean isShowDraft = false;
        // Only drafts whose user id equals the logged-in user's and whose show-home flag is set
        // become rows; readDraft is called separately for the null check, the size check and the
        // loop.
        if (DraftUtil.readDraft()!=null&&DraftUtil.readDraft().size() > 0) {
            for (DraftListBean.DraftBean draftBean : DraftUtil.readDraft()) {
                if (TextUtils.equals(UserConfig.getUserId(), draftBean.getUserId()) && draftBean.isShowHome()) {
                    datas.add(draftBean);
                    isShowDraft = true;
                }
            }
        }
        if (bean != null && bean.getFeeds() != null && bean.getFeeds().size() > 0) {
            for (HomeDiscoverBean.FeedsBean feedsBean : bean.getFeeds()) {
                datas.add(feedsBean);
            }
        }
        // The empty marker is added only when neither a draft nor a feed was added; a category row
        // on its own does not suppress it.
        if (!isShowDraft && (bean == null || bean.getFeeds() == null || bean.getFeeds().isEmpty())) {
            datas.add(new EmptyBean());
        }
        notifyDataSetChanged();
    }

    /**
     * Appends the next page of feeds after the existing rows with no duplicate check; newBean and
     * its feed list must be non-null.
     */
    public void addData(HomeDiscoverBean newBean) {
        for (HomeDiscoverBean.FeedsBean itemBean : newBean.getFeeds()) {
            datas.add(itemBean);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        RecyclerView.ViewHolder holder = null;
        if (viewType == VIEW_TYPE_ITEM) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_home_focus, parent, false);
            holder = new ItemHolder(itemView);
        } else if (viewType == VIEW_TYPE_EMPTY) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_home_focus_empty, parent, false);
            holder = new EmptyHoler(itemView);
        } else if (viewType == VIEW_TYPE_RELEASE) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_tab_home_release, parent, false);
            holder = new ReleaseHolder(itemView);
        } else if (viewType == VIEW_TYPE_CATES) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_home_focus_cates, parent, false);
            holder = new CateHolder(itemView);
        } else if (viewType == VIEW_TYPE_SEARCH) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_home_focus_search, parent, false);
            holder = new SearchHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType != VIEW_TYPE_EMPTY) {
            Object o = datas.get(position);
            if (viewType == VIEW_TYPE_ITEM) {
                HomeDiscoverBean.FeedsBean itemBean = (HomeDiscoverBean.FeedsBean) o;
                ((ItemHolder) holder).bindData(itemBean);
            } else if (viewType == VIEW_TYPE_RELEASE) {
                DraftListBean.DraftBean itemBean = (DraftListBean.DraftBean) o;
                ((ReleaseHolder) holder).onBind(itemBean);
            } else if (viewType == VIEW_TYPE_CATES) {
                ((CateHolder) holder).onBind((ArrayList<HomeDiscoverBean.CatesBean>) datas.get(position));
            }
        } else {
            ((EmptyHoler) holder).bindData();
        }
    }

    /**
     * Finds the first feed whose link carries a feedId query parameter equal to feedId. It sets
     * that feed's lock flag to 1 when visibility is "1" and to 0 for any other value, then
     * refreshes the whole list; with no match nothing changes and no refresh happens.
     */
    public void updateLock(String visibility, String feedId) {
        for (Object item : datas) {
            if (!(item instanceof HomeDiscoverBean.FeedsBean)) {
                continue;
            }
            String feedId0 = Uri.parse(((HomeDiscoverBean.FeedsBean) item).getLink()).getQueryParameter("feedId");
            if (!TextUtils.equals(feedId, feedId0)) {
                continue;
            }
            if (TextUtils.equals(visibility, "1")) {
                ((HomeDiscoverBean.FeedsBean) item).setShowLock(1);
            } else {
                ((HomeDiscoverBean.FeedsBean) item).setShowLock(0);
            }
            notifyDataSetChanged();
            break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object object = datas.get(position);
        return object instanceof HomeDiscoverBean.FeedsBean ? VIEW_TYPE_ITEM :
                object instanceof DraftListBean.DraftBean ? VIEW_TYPE_RELEASE :
                        object instanceof ArrayList ? VIEW_TYPE_CATES :
                                object instanceof EmptyBean ? VIEW_TYPE_EMPTY :
                                        object instanceof SearchBean ? VIEW_TYPE_SEARCH : super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


    /**
     * Swaps the first draft whose task status is 1 for draftBean at the same position and rebinds
     * only that row, so progress updates avoid a full refresh; if no draft has status 1, the call
     * does nothing.
     */
    public void updateRelease(DraftListBean.DraftBean draftBean) {
        for (Object item : datas) {
            if (item instanceof DraftListBean.DraftBean && ((DraftListBean.DraftBean) item).getTaskStatus() == 1) {
                int position = datas.indexOf(item);
                datas.set(position, draftBean);
                notifyItemChanged(position);
                break;
            }
        }
    }

    /**
     * Returns the index of the first draft with task status 1, or 0 when there is none, which is
     * also the index of the search row.
     */
    public int getReleasingPosition() {
        int position = 0;
        for (Object item : datas) {
            if (item instanceof DraftListBean.DraftBean && ((DraftListBean.DraftBean) item).getTaskStatus() == 1) {
                position = datas.indexOf(item);
                break;
            }
        }
        return position;
    }


    /**
     * Removes the first feed whose link's feedId query parameter matches. The loop stops right
     * after removing, so iteration does not continue over the changed list. The full refresh runs
     * whether or not a row was removed.
     */
    public void removeFeed(String feedId) {
        for (Object item : datas) {
            if (!(item instanceof HomeDiscoverBean.FeedsBean)) {
                continue;
            }
            String feedId0 = Uri.parse(((HomeDiscoverBean.FeedsBean) item).getLink()).getQueryParameter("feedId");
            if (TextUtils.equals(feedId, feedId0)) {
                datas.remove(item);
                break;
            }
        }
        notifyDataSetChanged();

    }

    // Marker entry that makes the list show the empty view
    private class EmptyBean {

    }

    /**
     * Card for one feed: a cover scaled to the feed's aspect ratio at half the screen width, the
     * title held to that width, plus avatar, lock and category badges.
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
        private TextView tvAddress;
        private TextView tvTime;
        private ImageView ivType;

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
            tvAddress =  (TextView)itemView.findViewById(R.id.tv_address);
            tvTime =  (TextView)itemView.findViewById(R.id.tv_time);
            ivType =  (ImageView)itemView.findViewById(R.id.iv_type);
        }

        public void bindData(HomeDiscoverBean.FeedsBean itemBean) {
            tvAddress.setText(itemBean.getAddress());
            tvTime.setText(itemBean.getShowTime());
            // The type icon is hidden only when the feed type is "2".
            ivType.setVisibility(TextUtils.equals(itemBean.getType(),"2")?View.GONE:View.VISIBLE);
            // Cover size follows getAr as width over height. On a 1080-pixel-wide screen the width
            // is 540, and an ar of 0.75 gives 540 / 0.75 = 720 pixels of height, so the image is
            // requested at 540 by 720.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ivPhoto.getLayoutParams();
            double ar = itemBean.getAr();
            lp.width = ScreenUtils.instance(context).getScreenWidth() / 2;
            lp.height = (int) (lp.width / ar);
            ivPhoto.setLayoutParams(lp);
            PicassoUtil.setResizeCropImage(context, itemBean.getCover(), ivPhoto, lp.width, lp.height);
            PicassoUtil.setCenterCropImage(context, itemBean.getAvatar(), rivAvatar);
            FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) tvTitle.getLayoutParams();
            lp1.width = lp.width;
            lp1.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            tvTitle.setLayoutParams(lp1);
            tvTitle.setText(itemBean.getTitle());
            tvSchoolName.setText(itemBean.getShowTime());
            tvFileSize.setText(itemBean.getFileSize());
            // Listeners are set on every bind, so a recycled holder opens the link of the feed it
            // now shows, not the one it showed before.
            ivPhoto.setOnClickListener(new OnCustomClickListener() {
                @Override
                public void onNormalClick(View v) {
                    super.onNormalClick(v);
                    UriDispatcherUtil.jump(context, itemBean.getLink());
                }
            });
            rivAvatar.setOnClickListener(new OnCustomClickListener() {
                @Override
                public void onNormalClick(View v) {
                    super.onNormalClick(v);
                    UriDispatcherUtil.jump(context, itemBean.getUserLink());
                }
            });
            // The lock icon shows only for lock flag 1, the value updateLock writes for visibility
            // "1".
            ivLock.setVisibility(itemBean.getShowLock() == 1 ? View.VISIBLE : View.GONE);
            // Without a category or a category image the badge is hidden, so a reused holder does
            // not keep the previous feed's icon.
            if (itemBean.getCategory() == null || itemBean.getCategory().getImage() == null){
                ivCategoryIcon.setVisibility(View.GONE);
            }else{
                ivCategoryIcon.setVisibility(View.VISIBLE);
                PicassoUtil.setFitImage(context, itemBean.getCategory().getImage(), ivCategoryIcon);

            }
            // The item takes one column at the cover width, with 4dp side margins and an 8dp
            // bottom margin.
            int margin = ScreenUtils.dp2px(4);
            StaggeredGridLayoutManager.LayoutParams lpItem = (StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams();
            lpItem.setFullSpan(false);
            lpItem.width = lp.width;
            lpItem.leftMargin = margin;
            lpItem.rightMargin = margin;
            lpItem.bottomMargin = margin * 2;
        }
    }

    /**
     * Card for a draft on the home list, showing its cover, its upload state, and delete and
     * re-upload actions.
     */
    public class ReleaseHolder extends RecyclerView.ViewHolder {
        private ImageView ivCover;
        private ImageView ivDelete;
        private LinearLayout llReUpload;
        private LinearLayout llWaitUpload;
        private FrameLayout flSeekBar;
        private ProgressBar seekBar;

        public ReleaseHolder(View itemView) {
            super(itemView);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            ivDelete = (ImageView) itemView.findViewById(R.id.iv_delete);
            llReUpload = (LinearLayout) itemView.findViewById(R.id.ll_re_upload);
            llWaitUpload = (LinearLayout) itemView.findViewById(R.id.ll_wait_upload);
            flSeekBar = (FrameLayout) itemView.findViewById(R.id.fl_seek_bar);
            seekBar = (ProgressBar) itemView.findViewById(R.id.seek_bar);
        }

        public void onBind(DraftListBean.DraftBean bean) {
            // A cover file that still exists on the device is preferred; otherwise the draft's
            // cover value is loaded.
            if (!TextUtils.isEmpty(bean.getCoverPath()) && new File(bean.getCoverPath()).exists()) {
                PicassoUtil.setCenterCropImage(context, bean.getCoverPath(), ivCover);
            } else {
                PicassoUtil.setCenterCropImage(context, bean.getCover(), ivCover);
            }
            ivDelete.setVisibility(View.VISIBLE);
            // Taps go to the listener set through setOnClickChildListener and are dropped when
            // none is set.
            ivDelete.setOnClickListener(new OnCustomClickListener() {
                @Override
                public void onNormalClick(View v) {
                    super.onNormalClick(v);
                    if (onClickChildListener != null) {
                        onClickChildListener.onClickCancelUpload(bean);
                    }
                }
            });
            // Exactly one of the three state views is visible. Status 1 shows the progress bar
            // filled from getUploadProgress, statuses 4 and 6 show the re-upload view, and every
            // other status shows the waiting view.
            if (bean.getTaskStatus() == 1) {
                llReUpload.setVisibility(View.GONE);
                llWaitUpload.setVisibility(View.GONE);
                flSeekBar.setVisibility(View.VISIBLE);
                seekBar.setProgress(bean.getUploadProgress());
                Log.i("11111","progress-----------" + bean.getUploadProgress());
            } else if (bean.getTaskStatus() == 4) {
                llReUpload.setVisibility(View.VISIBLE);
                llWaitUpload.setVisibility(View.GONE);
                flSeekBar.setVisibility(View.GONE);
            } else if (bean.getTaskStatus() == 6) {
                llReUpload.setVisibility(View.VISIBLE);
                llWaitUpload.setVisibility(View.GONE);
                flSeekBar.setVisibility(View.GONE);
            } else {
                llReUpload.setVisibility(View.GONE);
                llWaitUpload.setVisibility(View.VISIBLE);
                flSeekBar.setVisibility(View.GONE);
            }
            // The re-upload listener is set whatever the status, but it can only be tapped while
            // the re-upload view is visible.
            llReUpload.setOnClickListener(new OnCustomClickListener() {
                @Override
                public void onNormalClick(View v) {
                    super.onNormalClick(v);
                    if (onClickChildListener != null) {
                        onClickChildListener.onClickReUpload(bean);
                    }
                }
            });

            // The cover is square at half the screen width, for example 540 by 540 on a 1080-pixel
            // screen, and the item takes one column with the same margins as feed cards.
            int margin = ScreenUtils.dp2px(4);
            FrameLayout.LayoutParams lpImg = (FrameLayout.LayoutParams) ivCover.getLayoutParams();
            lpImg.width = ScreenUtils.instance(context).getScreenWidth() / 2;
            lpImg.height = lpImg.width;
            StaggeredGridLayoutManager.LayoutParams lpItem = (StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams();
            lpItem.setFullSpan(false);
            lpItem.width = lpImg.width;
            lpItem.leftMargin = margin;
            lpItem.rightMargin = margin;
            lpItem.bottomMargin = margin * 2;
        }

    }

    public class EmptyHoler extends RecyclerView.ViewHolder {

        public EmptyHoler(View itemView) {
            super(itemView);
        }

        /**
         * Spanning both columns lets the empty view fill the grid's width instead of one column.
         */
        public void bindData() {
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams();
            lp.setFullSpan(true);
        }
    }

    public class CateHolder extends RecyclerView.ViewHolder {
        private ViewPager viewPager;
        private CirclePageIndicator indicator;

        /**
         * Indicator colors and a fixed 152dp pager height are set once here, since they do not
         * depend on the bound data.
         */
        public CateHolder(View itemView) {
            super(itemView);
            viewPager = (ViewPager) itemView.findViewById(R.id.viewpager);
            indicator = (CirclePageIndicator) itemView.findViewById(R.id.indicator);
            indicator.setFillColor(Color.parseColor("#666666"));
            indicator.setPageColor(Color.parseColor("#dddddd"));
            indicator.setStrokeColor(Color.parseColor("#dddddd"));
            viewPager.getLayoutParams().height = ScreenUtils.dp2px(152);
        }

        /**
         * Converts each category into a CatesGridAdapter CateBean, carrying its image, its name as
         * the title, and its link. It then hands the whole set to a new CatesPageAdapter as a JSON
         * string, and the page count comes from that adapter.
         */
        public void onBind(List<HomeDiscoverBean.CatesBean> beans) {
            if (beans != null && beans.size() >= 1) {
                CatesGridAdapter.CatesBean catesBean = new CatesGridAdapter.CatesBean();
                List<CatesGridAdapter.CatesBean.CateBean> list = new ArrayList<>();
                for (HomeDiscoverBean.CatesBean item : beans) {
                    CatesGridAdapter.CatesBean.CateBean cate = new CatesGridAdapter.CatesBean.CateBean();
                    cate.setImage(item.getImage());
                    cate.setTitle(item.getName());
                    cate.setLink(item.getLink());
                    list.add(cate);
                }
                catesBean.setCate(list);
                CatesPageAdapter pageAdapter = new CatesPageAdapter(context);
                pageAdapter.setData(new Gson().toJson(catesBean));
                viewPager.setAdapter(pageAdapter);
                indicator.setViewPager(viewPager);
                indicator.setVisibility(View.VISIBLE);
                // The indicator is hidden when there are fewer than two pages and shown otherwise;
                // showing it first matters because holders are reused.
                if (pageAdapter.getCount() < 2) {
                    indicator.setVisibility(View.GONE);
                }
                // Setting the offscreen limit to the page count keeps every page alive once it has
                // been created.
                viewPager.setOffscreenPageLimit(pageAdapter.getCount());
                StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams();
                lp.setFullSpan(true);
            }
        }
    }

    // Marker entry for the search bar row at the top of the list
    private class SearchBean {
    }

    /**
     * The search row opens the search screen through the dispatcher URI on tap and spans both
     * columns; doing this in the constructor is enough because the row carries no data.
     */
    class SearchHolder extends RecyclerView.ViewHolder {
        public SearchHolder(View itemView) {
            super(itemView);
            itemView.findViewById(R.id.ll_search).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // The click is passed to VdsAgent before navigating.
                    VdsAgent.onClick(this, v);
                    UriDispatcherUtil.jump(itemView.getContext(), "jalrodex://search2Home");
                }
            });
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams();
            lp.setFullSpan(true);
        }
    }

    /**
     * Callbacks for actions on draft cards; each receives the draft bean bound to the tapped card.
     */
    public interface OnClickChildListener {
        void onClickReUpload(DraftListBean.DraftBean bean);

        void onClickCancelUpload(DraftListBean.DraftBean bean);
    }

    /**
     * Optional; it may stay null, in which case delete and re-upload taps do nothing.
     */
    private OnClickChildListener onClickChildListener;

    public void setOnClickChildListener(OnClickChildListener onClickChildListener) {
        this.onClickChildListener = onClickChildListener;
    }
}
