/*
 * Shows one 60dp-wide, full-height ImageView per path, loaded center-cropped through PicassoUtil,
 * and reports taps by position. The adapter never moves the highlight itself: the caller learns of
 * a tap through OnClickImgListener and must call setData again to change selectedPos.
 */
package com.jalrodex.xiaopa.util.videoutils.select_cover;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalrodex.common.util.ScreenUtils;
import com.jalrodex.xiaopa.util.commonutils.PicassoUtil;

/** The strip of cover candidates; the selected one is shown opaque, the others faded. */
public class SelectCoverAdapter extends RecyclerView.Adapter<SelectCoverAdapter.ItemHolder> {

    private Context context;
    /**
     * Starts empty, so getItemCount works before the first setData.
     */
    private String[] paths = new String[0];
    private int selectedPos;
    private OnClickImgListener onClickImgListener;

    public interface OnClickImgListener {
        void onClickImg(int position);
    }

    public SelectCoverAdapter(Context context) {
        this.context = context;
    }

    public void setOnClickImgListener(OnClickImgListener onClickImgListener) {
        this.onClickImgListener = onClickImgListener;
    }

    /**
     * Replaces the whole array and redraws every item; a selectedPos outside the array leaves
     * every item faded.
     */
    public void setData(String[] paths, int selectedPos) {
        this.paths = paths;
        this.selectedPos = selectedPos;
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ScreenUtils.dp2px(60), ViewGroup.LayoutParams.MATCH_PARENT));
        return new ItemHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        ImageView imageView = (ImageView) holder.itemView;
        PicassoUtil.setCenterCropImage(context, paths[position], imageView);
        imageView.setAlpha(position == selectedPos ? 1f : 0.4f);
        // The position is captured at bind time. It stays correct because every change goes
        // through setData, which rebinds all items. Taps are ignored while no listener is set.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickImgListener != null) {
                    onClickImgListener.onClickImg(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return paths.length;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        public ItemHolder(View itemView) {
            super(itemView);
        }
    }
}
