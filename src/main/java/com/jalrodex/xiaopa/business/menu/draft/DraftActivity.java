package com.jalrodex.xiaopa.business.menu.draft;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jalrodex.common.activity.BaseActivity;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.xiaopa.R;
import com.jalrodex.xiaopa.business.main.MainActivity;

/**
 * The user's drafts. A row opens its video on the release screen; "发布" hands it back to the
 * main screen's upload queue.
 */
public class DraftActivity extends BaseActivity implements DraftAdapter.OnClickChildListener {

    private DraftAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_draft;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("草稿箱");
        RecyclerView rvDraft = findViewById(R.id.rv_draft);
        rvDraft.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DraftAdapter(this);
        adapter.setOnClickChildListener(this);
        rvDraft.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every return, since the release screen may have saved a draft.
        adapter.setDatas(DraftUtil.readDraft());
    }

    @Override
    public void onClickItem(DraftListBean.DraftBean bean) {
        open(bean);
    }

    @Override
    public void onClickCover(DraftListBean.DraftBean bean) {
        open(bean);
    }

    private void open(DraftListBean.DraftBean bean) {
        // The release screen's cover picker reads the video and its frames here, as after a recording.
        MainActivity.videoFile = bean.getVideoPath();
        MainActivity.thum = new String[]{bean.getCoverPath()};
        Uri.Builder builder = new Uri.Builder().scheme("jalrodex").authority("releaseVideo")
                .appendQueryParameter("videoFile", bean.getVideoPath())
                .appendQueryParameter("coverFile", bean.getCoverPath())
                .appendQueryParameter("draftTime", bean.getTime());
        if (!TextUtils.isEmpty(bean.getCategoryId())) {
            builder.appendQueryParameter("categoryId", bean.getCategoryId());
        }
        // The name of the already uploaded video, kept when the draft is saved again.
        if (!TextUtils.isEmpty(bean.getFileName())) {
            builder.appendQueryParameter("fileName", bean.getFileName());
        }
        UriDispatcher.getInstance().dispatch(this, builder.build());
    }

    @Override
    public void onClickRelease(DraftListBean.DraftBean bean) {
        Intent intent = UriDispatcher.getInstance().getUriIntent(this, Uri.parse("jalrodex://main"));
        intent.putExtra("new_intent_key", "release_re_upload");
        intent.putExtra("release_submit_draft", new Gson().toJson(bean));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}
