/*
 * Shows the current user's drafts in a RecyclerView, one row per draft with its cover image, a
 * trimmed time and a status label. setDatas rebuilds the adapter's own list by filtering the
 * caller's list, then refreshes every row. Each bind sets the row's views from the bean at that
 * position and attaches fresh click handlers that capture that bean. Clicks on the row, the cover
 * and the status label go to the one OnClickChildListener, and nothing is called while none is
 * set.
 */
package com.jalrodex.xiaopa.business.menu.draft;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.squareup.picasso.Picasso;
import com.jalrodex.xiaopa.R;
import com.jalrodex.xiaopa.util.commonutils.UserConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DraftAdapter extends RecyclerView.Adapter<DraftAdapter.DraftHolder> {
    private Context context;
    /**
     * Filtered copy owned by the adapter; positions in onBindViewHolder index into this list, not
     * into the caller's list.
     */
    private List<DraftListBean.DraftBean> datas;
    private OnClickChildListener onClickChildListener;

    public DraftAdapter(Context context) {
        this.context = context;
        this.datas = new ArrayList<>();
    }

    public void setDatas(List<DraftListBean.DraftBean> datas) {
        this.datas.clear();
        // A null argument throws here, after the old rows have already been cleared.
        for (DraftListBean.DraftBean bean : datas) {
            // TextUtils.equals counts two nulls as equal, so a draft with no user id is kept when
            // no user id is configured.
            if(!TextUtils.equals(UserConfig.getUserId(),bean.getUserId())){
                continue;
            }
            if (bean.isShowHome()) {
                continue;
            }
            // Drafts whose type is the string "2" are never listed; for example, of drafts typed
            // "1", "2" and "2" owned by the user and not shown on home, only the first is kept.
            if (TextUtils.equals(bean.getType(), "2")) {
                continue;
            }
            this.datas.add(bean);
        }
        // A full refresh is needed because the whole list may have changed size and order.
        notifyDataSetChanged();
    }

    public void setOnClickChildListener(OnClickChildListener onClickChildListener) {
        this.onClickChildListener = onClickChildListener;
    }

    @Override
    public DraftHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_draft, parent, false);
        return new DraftHolder(itemView);
    }

    @Override
    public void onBindViewHolder(DraftHolder holder, int position) {
        holder.onBind(this.datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Non-static so each holder can read the adapter's context and its current listener at click
     * time.
     */
    public class DraftHolder extends RecyclerView.ViewHolder {

        private ImageView ivCover;
        private TextView tvTime;
        private TextView tvRelease;
        private FrameLayout flCover;

        public DraftHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvRelease = itemView.findViewById(R.id.tv_release);
            flCover = itemView.findViewById(R.id.fl_cover);
        }

        public void onBind(final DraftListBean.DraftBean bean) {
            try {
                // A null cover path makes new File throw, so the catch leaves the image unchanged
                // rather than crashing the bind.
                Picasso.with(context).load(new File(bean.getCoverPath())).into(ivCover);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Needs a time of at least 16 characters or substring throws; a value shaped like
            // "yyyy-MM-dd HH:mm:ss" is cut to "yyyy-MM-dd HH:mm".
            tvTime.setText(bean.getTime().substring(0, 16));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (onClickChildListener != null) {
                        onClickChildListener.onClickItem(bean);
                    }
                }
            });
            // Reset on every bind since holders are reused.
            tvRelease.setVisibility(View.GONE);
            tvRelease.setEnabled(false);
            // Status 4 or 6 enables the release label; 1 reads as publishing, 2 or 3 as waiting,
            // and any other value, such as 0 or 5, as a video error. Those labels stay disabled
            // from the reset above.
            if (bean.getTaskStatus() == 4 || bean.getTaskStatus() == 6) { //发布状态判定
                tvRelease.setVisibility(View.VISIBLE);
                tvRelease.setEnabled(true);
                tvRelease.setBackgroundResource(R.drawable.bg_text_btn_theme);
                tvRelease.setTextColor(context.getResources().getColor(R.color.color_common_text));
                tvRelease.setText("发布");
            } else {
                tvRelease.setVisibility(View.VISIBLE);
                tvRelease.setTextColor(context.getResources().getColor(R.color.color_common_desc));
                if (bean.getTaskStatus() == 1) {
                    tvRelease.setText("发布中");
                } else if (bean.getTaskStatus() == 2 || bean.getTaskStatus() == 3) {
                    tvRelease.setText("等待中");
                } else {
                    tvRelease.setText("视频错误");
                }
            }
            flCover.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (onClickChildListener != null) {
                        onClickChildListener.onClickCover(bean);
                    }
                }
            });
            // Only the enabled "发布" label (status 4 or 6) takes clicks.
            tvRelease.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (onClickChildListener != null) {
                        onClickChildListener.onClickRelease(bean);
                    }
                }
            });
        }
    }

    /**
     * Receives the bean of the clicked row, so handlers need no position lookup.
     */
    public interface OnClickChildListener {
        void onClickItem(DraftListBean.DraftBean bean);

        void onClickCover(DraftListBean.DraftBean bean);

        void onClickRelease(DraftListBean.DraftBean bean);
    }


}
