/*
 * RecyclerView adapter for all the message lists. It keeps its own row list, which setDatas
 * replaces and addDatas appends to, and binds each row through MsgHolder. Tapping a row hands the
 * row's link to the URI dispatcher. The follow button shows only while a follow listener is set,
 * and a tap on it passes the row's bean to that listener.
 */
package com.jalrodex.xiaopa.business.menu.msg;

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
 * Rows of the message lists: avatar, name, one line of text; a tap opens the row's link. With a
 * follow listener each row also shows the follow-back button.
 */
public class MsgAdapter extends RecyclerView.Adapter<MsgAdapter.MsgHolder> {

    public interface OnFollowListener {
        void onFollow(MsgListBean.ListBean bean);
    }

    private Context context;
    private List<MsgListBean.ListBean> datas;
    /**
     * Null until setOnFollowListener is called. Whether it is set decides if rows show the follow
     * button.
     */
    private OnFollowListener followListener;

    public MsgAdapter(Context context) {
        this.context = context;
        // The adapter owns this list. addDatas copies the given rows into it and never keeps the
        // caller's list.
        datas = new ArrayList<>();
    }

    public void setOnFollowListener(OnFollowListener followListener) {
        this.followListener = followListener;
    }

    public void setDatas(List<MsgListBean.ListBean> list) {
        // Clearing first turns the append into a replacement, so passing null leaves the adapter
        // empty.
        datas.clear();
        addDatas(list);
    }

    public void addDatas(List<MsgListBean.ListBean> list) {
        // A null list counts as no rows, but the notification below still runs, so a list cleared
        // by setDatas redraws.
        if (list != null) {
            datas.addAll(list);
        }
        // Redraws the whole list rather than only the inserted range.
        notifyDataSetChanged();
    }

    @Override
    public MsgHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MsgHolder(LayoutInflater.from(context).inflate(R.layout.item_msg, parent, false));
    }

    @Override
    public void onBindViewHolder(MsgHolder holder, int position) {
        // The position always indexes datas, which getItemCount sizes, so the two stay in step.
        holder.onBind(datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class MsgHolder extends RecyclerView.ViewHolder {

        private ImageView ivAvatar;
        private TextView tvName;
        private TextView tvContent;
        private TextView tvFollow;

        public MsgHolder(View itemView) {
            super(itemView);
            ivAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvFollow = (TextView) itemView.findViewById(R.id.tv_follow);
        }

        public void onBind(final MsgListBean.ListBean bean) {
            PicassoUtil.setCenterCropImage(context, bean.getAvatar(), ivAvatar);
            tvName.setText(bean.getName());
            tvContent.setText(bean.getContent());
            // A new listener is set on each bind because recycled holders are rebound to other
            // rows and must capture that row's bean.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UriDispatcherUtil.jump(context, bean.getLink());
                }
            });
            // Checked when the row is bound. A listener set after rows were bound only shows on
            // them once they are bound again, for example after the next notifyDataSetChanged.
            tvFollow.setVisibility(followListener == null ? View.GONE : View.VISIBLE);
            tvFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button is hidden while followListener is null, so in normal use a click
                    // here always has a listener to call.
                    followListener.onFollow(bean);
                }
            });
        }
    }
}
