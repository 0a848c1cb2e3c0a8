/*
 * Shows one category's feed in a two-column staggered grid and lets the user start a photo or
 * video post for that category. onCreate reads categoryId and schoolId from the launch query,
 * builds the list, then asks CategoryDetailPresenter for the first page. Pull-down repeats that
 * request, and pull-up asks for the next page until the presenter reports the end. The presenter
 * answers through onLoadSuccess or onError, which stop the pull indicator and replace or extend
 * the adapter's data. Picked photos come back through onActivityResult and recorded videos through
 * a recorder callback, and both are forwarded to UriDispatcher as jalrodex URIs carrying
 * categoryId.
 */
package com.jalrodex.xiaopa.business.categorydetail;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.GsonUtils;
import com.jalrodex.common.util.Preferences;
import com.jalrodex.common.util.ScreenUtils;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.xiaopa.R;
import com.jalrodex.xiaopa.business.main.DialogCameraFragment;
import com.jalrodex.xiaopa.business.main.ReleaseConfigBean;
import com.jalrodex.xiaopa.util.commonutils.PhotosUtil;
import com.jalrodex.xiaopa.util.videoutils.recorder.OnRecordVideoCompletionListener;
import com.jalrodex.xiaopa.util.videoutils.recorder.RecordActivity;

import java.util.List;

public class CategoryDetailActivity extends BaseMvpActivity<ICategoryDetailView, CategoryDetailPresenter> implements ICategoryDetailView {

    private CategoryDetailAdapter adapter;
    private PtrRecyclerView rvList;
    private String categoryId;
    private String schoolId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_category_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // schoolId may be absent or empty; the presenter then leaves it out of the request instead
        // of sending an empty value.
        categoryId = getQueryParameter("categoryId");
        schoolId = getQueryParameter("schoolId");
        // initView has to run before refreshData, because onLoadSuccess and onError use rvList and
        // adapter, which only initView assigns.
        initView();
        refreshData();
    }

    private void initView() {
        titleBar.setRightImage(R.drawable.ic_camera_black);
        titleBar.setRightListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                DialogCameraFragment.show(getSupportFragmentManager(), new DialogCameraFragment.OnDialogClickedListener() {
                    @Override
                    public void onClickPhoto() {
                        // 2323 is the request code that onActivityResult matches to pick up the
                        // selected photos.
                        PhotosUtil.selectImage(CategoryDetailActivity.this, 9, 2323, false, false);
                    }

                    @Override
                    public void onClickVideo() {
                        goCamera();
                    }
                });
            }
        });
        ImageView ivRight = (ImageView) findViewById(R.id.iv_right);
        // A 50dp-wide icon with 10dp of padding on each side leaves 30dp for the camera image
        // itself.
        ivRight.getLayoutParams().width = ScreenUtils.dp2px(50);
        ivRight.setPadding(ScreenUtils.dp2px(10), 0, ScreenUtils.dp2px(10), 0);

        // Two vertical columns; the adapter sizes each cell to half the screen width to fit them.
        StaggeredGridLayoutManager sglMgr = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        adapter = new CategoryDetailAdapter(this);

        rvList = (PtrRecyclerView) findViewById(R.id.rv_list);
        // BOTH enables pull-down (refresh) and pull-up (load more) gestures.
        rvList.setMode(PtrRecyclerView.Mode.BOTH);
        rvList.setLayoutManager(sglMgr);
        rvList.setRefreshListener(new PtrRecyclerView.OnRefreshListener() {
            @Override
            public void onPullDown() {
                refreshData();
            }

            @Override
            public void onPullUp() {
                // Once the presenter reports the end, pull-up sends no request and only stops the
                // indicator.
                if (!presenter.isEnd()) {
                    presenter.requestCategoryFeedsMore(categoryId, schoolId);
                } else {
                    rvList.refreshComplete();
                }
            }
        });
        rvList.setAdapter(adapter);
    }

    private void refreshData() {
        presenter.requestCategoryFeeds(categoryId, schoolId);
    }

    @NonNull
    @Override
    public CategoryDetailPresenter createPresenter() {
        return new CategoryDetailPresenter();
    }

    @Override
    public void onLoadSuccess(CategoryDetailBean bean, boolean isRefresh) {
        // The indicator is stopped first, so it also ends when the response carries no bean.
        rvList.refreshComplete();
        if (bean != null) {
            // A refresh replaces the adapter's bean and the title, while a later page only appends
            // feeds and keeps the first page's title.
            if (isRefresh) {
                setTitle(bean.getTitle());
                adapter.setData(bean);
            } else {
                adapter.addData(bean);
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        // A failed load leaves the list showing whatever it already had.
        rvList.refreshComplete();
    }

    private void goCamera() {
        // The recorder limits come from JSON stored under "release_config_info"; if nothing is
        // stored or it parses to null, tapping video does nothing.
        String strConfig = Preferences.getString("release_config_info");
        if (!TextUtils.isEmpty(strConfig)) {
            ReleaseConfigBean configBean = GsonUtils.getInstance().getGson().fromJson(strConfig, ReleaseConfigBean.class);
            if (configBean != null) {
                RecordActivity.startRecorder(this,
                        configBean.getConfig().getLength(),
                        configBean.getConfig().getBitRate(),
                        configBean.getConfig().isEnableImport(),
                        new OnRecordVideoCompletionListener() {
                            @Override
                            public void onCompletionListener(String videoPath, String coverPath, long duration) {
                                Uri.Builder builder = new Uri.Builder();
                                builder.scheme("jalrodex")
                                        .authority("releaseVideo")
                                        .appendQueryParameter("videoFile", videoPath)
                                        .appendQueryParameter("coverFile", coverPath)
                                        .appendQueryParameter("categoryId", categoryId);
                                UriDispatcher.getInstance().dispatch(CategoryDetailActivity.this, builder.build());
                            }
                        });
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results and other request codes fall through untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == 2323) {
            List<String> photoPaths = PhotosUtil.getPhotoList(data);
            if (photoPaths != null && !photoPaths.isEmpty()) {
                Uri.Builder builder = new Uri.Builder();
                builder.scheme("jalrodex")
                        .authority("releasePhotos")
                        .appendQueryParameter("categoryId", categoryId)
                        .appendQueryParameter("photoPaths", new Gson().toJson(photoPaths));
                UriDispatcher.getInstance().dispatch(this, builder.build());
            } else {
                // A null or empty selection shows a short toast instead of opening the release
                // screen.
                Toast toast = XMToast.makeText("图片为空", Toast.LENGTH_SHORT);
                if (!(toast instanceof Toast)) {
                    toast.show();
                } else {
                    VdsAgent.showToast(toast);
                }
            }

        }
    }
}
