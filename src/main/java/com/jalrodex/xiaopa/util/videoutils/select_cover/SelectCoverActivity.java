/*
 * Lets the user choose a video cover from candidate frames, shown in a full-size ViewPager and a
 * horizontal thumbnail strip that stay in sync. Candidates come from a JSON list in the
 * "coverPaths" query parameter or, when that is empty, from extracting 10 frames of
 * SelectCoverConstant.videoPath through ExtractImage. Either way getImgPaths may swap the first
 * entry for SelectCoverConstant.imgPaths[0]. The shared imgPaths array feeds the pager adapter,
 * the thumbnail adapter and the confirm button, and must be set before refreshViewPage runs. The
 * choice leaves as a SelectCoverEvent on EventBus.
 */
package com.jalrodex.xiaopa.util.videoutils.select_cover;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalrodex.common.activity.BaseActivity;
import com.jalrodex.xiaopa.R;
import com.jalrodex.xiaopa.util.commonutils.PicassoUtil;
import com.jalrodex.xiaopa.util.videoutils.recorder.ExtractImage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择封面
 */
public class SelectCoverActivity extends BaseActivity {
    private final String TAG = "SelectCoverActivity";

    private String[] imgPaths;
    /**
     * Index of the page the pager shows; written by onPageSelected and read when confirming.
     */
    private int curPosition = 0;
    private ExtractImage extractImage;
    private ViewPager viewPager;
    private RecyclerView rvImgs;
    private SelectCoverAdapter coverAdapter;
    /**
     * Created with the activity, so posted work runs on the UI thread; the extraction callback
     * uses it to touch views.
     */
    private Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_cover;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择封面");
        // With no video path, no views are wired and imgPaths stays null, so the confirm button
        // only closes the screen.
        if (!TextUtils.isEmpty(SelectCoverConstant.videoPath)) {
            String coverPathsStr = getQueryParameter("coverPaths");

            viewPager = (ViewPager) findViewById(R.id.vp_img);
            rvImgs = (RecyclerView) findViewById(R.id.rv_img);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvImgs.setLayoutManager(linearLayoutManager);
            coverAdapter = new SelectCoverAdapter(this);
            coverAdapter.setOnClickImgListener(onClickImgListener);
            rvImgs.setAdapter(coverAdapter);

            initRightText();

            if (!TextUtils.isEmpty(coverPathsStr)) {
                // Expects a JSON array of path strings, for example ["/a.jpg","/b.jpg"].
                List<String> list = new Gson().fromJson(coverPathsStr, ArrayList.class);
                String[] coverPaths = list.toArray(new String[list.size()]);
                imgPaths = getImgPaths(coverPaths);
                refreshViewPage();
            } else {
                // The extractor exists only on this branch, which is why onDestroy checks it for
                // null.
                extractImage = new ExtractImage(this);
                trim();
            }
        }
    }

    private void initRightText() {
        TextView rightText = (TextView) findViewById(R.id.tv_right);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("确定");
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts the cover the pager currently shows, plus every candidate so the receiver
                // keeps the full list; with no candidates (extraction failed or still running) it
                // only closes.
                if (imgPaths != null) {
                    EventBus.getDefault().post(new SelectCoverEvent(imgPaths[curPosition], imgPaths));
                }
                finish();
            }
        });
    }

    private void trim() {
        showProgress();
        extractImage.extract(SelectCoverConstant.videoPath, 10, new ExtractImage.OnExtractListener() {
            @Override
            public void onSuccess(List<String> images) {
                // Copies the extracted frame paths into an array so getImgPaths can replace the
                // first one.
                String[] covers = new String[images.size()];
                for (int i = 0; i < images.size(); i++) {
                    covers[i] = images.get(i);
                }
                imgPaths = getImgPaths(covers);
                // Views are updated and the event posted through the handler; an event naming the
                // first frame is sent as soon as frames are ready, before any confirm.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        refreshViewPage();
                        EventBus.getDefault().post(new SelectCoverEvent(imgPaths[0], imgPaths));
                    }
                });
            }

            @Override
            public void onError(String msg) {
                // On failure imgPaths stays null, so no pager is built and confirm just finishes.
                hideProgress();
                Log.e("RecordActivity", msg);
            }
        });
    }

    /**
     * When the first entry of SelectCoverConstant.imgPaths names an existing file, it replaces
     * covers[0] in place, or stands in for the whole list if covers is empty. Example: covers
     * {f1,f2,f3} with a saved /s.jpg gives {/s.jpg,f2,f3}.
     */
    private String[] getImgPaths(String[] covers) {
        if (SelectCoverConstant.imgPaths != null && SelectCoverConstant.imgPaths.length > 0 && !TextUtils.isEmpty(SelectCoverConstant.imgPaths[0]) && new File(SelectCoverConstant.imgPaths[0]).exists()) {
            if (covers.length > 0) {
                covers[0] = SelectCoverConstant.imgPaths[0];
            } else {
                covers = SelectCoverConstant.imgPaths;
            }
        }
        return covers;
    }

    private void refreshViewPage() {
        // An offscreen limit equal to the page count keeps every page attached while swiping.
        viewPager.setOffscreenPageLimit(imgPaths.length);
        viewPager.setAdapter(new MyPagerAdapter(this));
        viewPager.setOnPageChangeListener(pageChangeListener);
        // The strip's selection is set to 0 directly here instead of waiting for the page
        // listener.
        viewPager.setCurrentItem(0);
        coverAdapter.setData(imgPaths, 0);
    }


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
            // Reads the activity's imgPaths on each call, so the adapter has no copy of its own.
            return imgPaths.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the ImageView itself.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setLayoutParams(lp);
            PicassoUtil.setCenterCropImage(context, imgPaths[position], imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeViewAt(position);
        }
    }

    /**
     * 页面切换监听器
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            Log.i(TAG, "onPageSelected=" + position);
            // Keeps the strip in step with swipes: it highlights the new index and scrolls it into
            // view.
            curPosition = position;
            coverAdapter.setData(imgPaths, curPosition);
            rvImgs.scrollToPosition(curPosition);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * 图片点击监听器
     */
    private SelectCoverAdapter.OnClickImgListener onClickImgListener = new SelectCoverAdapter.OnClickImgListener() {
        @Override
        public void onClickImg(int position) {
            // Moving the pager fires onPageSelected, which then updates the strip and curPosition.
            viewPager.setCurrentItem(position);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when covers came from the query parameter or no video path was set.
        if (extractImage != null) {
            extractImage.release();
        }
    }
}
