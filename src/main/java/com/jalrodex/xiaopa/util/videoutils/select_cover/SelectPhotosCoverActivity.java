/*
 * Lets the user choose a cover from photos passed as a JSON array in the "photoPaths" query
 * parameter. A ViewPager shows each photo at three fifths of the screen height, and a FlowLayout
 * below it lists thumbnails, each with a selected or unselected badge. Swipes (onPageSelected) and
 * thumbnail taps both end in refreshFlowLayout, which rebuilds the strip and records curPosition.
 * Confirm posts a SelectCoverEvent with the current photo and the full list, then finishes. With
 * no paths, a toast is shown and neither view is filled.
 */
package com.jalrodex.xiaopa.util.videoutils.select_cover;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jalrodex.common.activity.BaseActivity;
import com.jalrodex.common.util.Logger;
import com.jalrodex.common.util.ScreenUtils;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.xiaopa.R;
import com.jalrodex.xiaopa.util.commonutils.PicassoUtil;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;
import org.greenrobot.eventbus.EventBus;

/**
 * 选择图集封面
 */

public class SelectPhotosCoverActivity extends BaseActivity {

    private String[] imgPaths;
    private ViewPager viewPager;
    private FlowLayout flowLayout;
    /**
     * Changed only in refreshFlowLayout, so it always matches the badge shown as selected.
     */
    private int curPosition = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_photos_cover;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle();
        String coverPathsStr = getQueryParameter("photoPaths");
        if (!TextUtils.isEmpty(coverPathsStr)) {
            List<String> list = new Gson().fromJson(coverPathsStr, ArrayList.class);
            imgPaths = list.toArray(new String[list.size()]);
        } else {
            // imgPaths stays null here, so confirm only closes the screen.
            XMToast.makeText("图片为空", Toast.LENGTH_SHORT).show();
        }
        viewPager = (ViewPager) findViewById(R.id.vp_img);
        flowLayout = (FlowLayout) findViewById(R.id.fl_photos);
        // This also skips an empty array "[]", so the pager is never built with zero pages.
        if (imgPaths != null && imgPaths.length > 0) {
            refreshViewPage();
            refreshFlowLayout(0);
        }
    }

    private void initTitle() {
        setTitle("选择封面");
        TextView rightText = (TextView) findViewById(R.id.tv_right);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("确定");
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imgPaths != null) {
                    EventBus.getDefault().post(new SelectCoverEvent(imgPaths[curPosition], imgPaths));
                }
                finish();
            }
        });
    }

    private void refreshViewPage() {
        // Keeps every page alive, so destroyItem's empty body never leaves pages missing.
        viewPager.setOffscreenPageLimit(imgPaths.length);
        viewPager.setAdapter(new MyPagerAdapter(this));
        viewPager.setOnPageChangeListener(pageChangeListener);
        viewPager.setCurrentItem(0);
        // For a 1920px screen the pager is 1920 * 3 / 5 = 1152px tall, the same height
        // instantiateItem gives each page.
        viewPager.getLayoutParams().height = ScreenUtils.instance(this).getScreenHeight() * 3 / 5;
    }

    /**
     * Rebuilds every thumbnail on each selection change rather than toggling badges, so the work
     * grows with the number of photos.
     */
    private void refreshFlowLayout(int selectedPosition) {
        curPosition = selectedPosition;
        flowLayout.removeAllViews();
        int margin = ScreenUtils.dp2px(6.0F);
        // Five thumbnails per row, with six margins in total: one left margin per cell plus one to
        // spare. If dp2px(6) is 18px on a 1080px screen, each side is (1080 - 108) / 5 = 194px.
        int width = (ScreenUtils.instance(this).getScreenWidth() - margin * 6) / 5;
        for (int i = 0; i < imgPaths.length; i++) {
            FrameLayout frameLayout = new FrameLayout(this);

            ImageView ivCover = new ImageView(this);
            FrameLayout.LayoutParams lpCover = new FrameLayout.LayoutParams(width, width);
            lpCover.leftMargin = margin;
            lpCover.topMargin = margin;
            ivCover.setLayoutParams(lpCover);
            PicassoUtil.setCenterCropImage(this, imgPaths[i], ivCover);

            FrameLayout.LayoutParams lpStatus = new FrameLayout.LayoutParams(ScreenUtils.dp2px(16.0F), ScreenUtils.dp2px(16.0F));
            lpStatus.topMargin = ScreenUtils.dp2px(8.0F);
            // The 16dp badge spans width - 12dp to width + 4dp, while the thumbnail spans 6dp to
            // width + 6dp. With a top of 8dp against the thumbnail's 6dp, the badge sits 2dp
            // inside its top-right corner.
            lpStatus.leftMargin = width - ScreenUtils.dp2px(12.0F);
            ImageView ivStatus = new ImageView(this);
            ivStatus.setLayoutParams(lpStatus);
            if (selectedPosition == i) {
                PicassoUtil.setCenterInsideImage(this, R.drawable.ic_cover_selected, ivStatus);
            } else {
                PicassoUtil.setCenterInsideImage(this, R.drawable.ic_cover_unselected, ivStatus);
            }

            // The anonymous listener needs a final copy of the loop index.
            final int finalI = i;
            frameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The direct refresh also covers a tap on the page already shown, where no
                    // page change fires.
                    viewPager.setCurrentItem(finalI);
                    refreshFlowLayout(finalI);
                }
            });

            frameLayout.addView(ivCover);
            frameLayout.addView(ivStatus);
            flowLayout.addView(frameLayout);
        }
    }

    /**
     * 页面切换监听器
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            Logger.i("onPageSelected=" + position);
            // A swipe re-renders the strip so the badge and curPosition follow the pager.
            refreshFlowLayout(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * viewpager卡片适配器
     */
    private class MyPagerAdapter extends PagerAdapter {
        private Context context;

        public MyPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return imgPaths.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Fixes each page at three fifths of the screen height, matching the pager height set
            // in refreshViewPage.
            lp.height = ScreenUtils.instance(SelectPhotosCoverActivity.this).getScreenHeight() * 3 / 5;

            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            imageView.setLayoutParams(lp);
            PicassoUtil.setCenterInsideImage(context, imgPaths[position], imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }
}
