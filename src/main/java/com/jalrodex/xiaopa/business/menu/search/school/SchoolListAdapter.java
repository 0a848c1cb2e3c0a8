/*
 * Binds SchoolItemBean rows into item_school_list views for the school list screens. setData
 * replaces the rows and addData appends them, and each ends with a full notifyDataSetChanged. The
 * follow listener is read when a row is bound, so it has to be set before rows appear for the
 * follow button's visibility to be right.
 */
package com.jalrodex.xiaopa.business.menu.search.school;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
 * Rows of the school lists. A tap goes to the item listener if one is set, else opens the row's
 * link; the follow button shows only when a follow listener is set.
 */
public class SchoolListAdapter extends RecyclerView.Adapter<SchoolListAdapter.ItemHolder> {

    public interface OnItemClickListener {
        void onItemClick(SchoolItemBean bean);
    }

    public interface OnFollowClickListener {
        void onFollowClick(SchoolItemBean bean);
    }

    /**
     * This context is used to inflate rows, load avatars and open row links.
     */
    private Context context;
    /**
     * The adapter owns this list: incoming lists are copied in with addAll and are never kept
     * themselves.
     */
    private List<SchoolItemBean> dataList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private OnFollowClickListener onFollowClickListener;

    public SchoolListAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnFollowClickListener(OnFollowClickListener onFollowClickListener) {
        this.onFollowClickListener = onFollowClickListener;
    }

    public void setData(List<SchoolItemBean> list) {
        dataList.clear();
        // Clearing before adding means a null list leaves the adapter empty, not unchanged.
        addData(list);
    }

    public void addData(List<SchoolItemBean> list) {
        if (list != null) {
            dataList.addAll(list);
        }
        // This runs even for a null list, so the view still redraws after setData has cleared the
        // rows.
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_school_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.onBind(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        private ImageView ivAvatar;
        private TextView tvName;
        private TextView tvText;
        private TextView tvFollow;

        ItemHolder(View itemView) {
            super(itemView);
            ivAvatar = (ImageView) itemView.findViewById(R.id.iv_item_avatar);
            tvName = (TextView) itemView.findViewById(R.id.tv_item_name);
            tvText = (TextView) itemView.findViewById(R.id.tv_item_text);
            tvFollow = (TextView) itemView.findViewById(R.id.tv_item_follow);
        }

        void onBind(final SchoolItemBean bean) {
            // A null or empty avatar hides the image view, so a reused row shows no picture from
            // an earlier item.
            if (TextUtils.isEmpty(bean.getAvatar())) {
                ivAvatar.setVisibility(View.GONE);
            } else {
                ivAvatar.setVisibility(View.VISIBLE);
                PicassoUtil.setCenterCropImage(context, bean.getAvatar(), ivAvatar);
            }
            tvName.setText(bean.getName());
            tvText.setText(bean.getText());
            // Visibility is set both ways on every bind because holders are reused across rows;
            // for example, a row without text hides tvText and the next row with text shows it
            // again.
            tvText.setVisibility(TextUtils.isEmpty(bean.getText()) ? View.GONE : View.VISIBLE);
            tvFollow.setVisibility(onFollowClickListener == null ? View.GONE : View.VISIBLE);
            // Status 2 shows the followed text; any other value, 1 included, shows the follow
            // text.
            tvFollow.setText(bean.getStatus() == 2 ? "已关注" : "关注");
            tvFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onFollowClickListener.onFollowClick(bean);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is checked when the row is tapped, so a listener set after
                    // binding still takes effect.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(bean);
                    } else {
                        UriDispatcherUtil.jump(context, bean.getLink());
                    }
                }
            });
        }
    }
}
