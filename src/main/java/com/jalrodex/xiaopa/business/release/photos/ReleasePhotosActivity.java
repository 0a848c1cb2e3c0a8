/*
 * Runs the publish screen for photos picked from the local album. On creation it registers with
 * EventBus, reads photo paths and URLs from JSON query parameters, and asks the presenter to
 * upload the first photo as the default cover. onUploadPhotoSuc then keeps the server URL and
 * local path and draws the image. The cover, tag and category screens are opened by URI and report
 * back through EventBus events handled by the onEvent methods, so registration must last from
 * initParams until onDestroy. Submitting needs an uploaded cover URL, appends a draft record to
 * the stored draft list and hands that record to MainActivity as JSON.
 */
package com.jalrodex.xiaopa.business.release.photos;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.util.Logger;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.xiaopa.R;
import com.jalrodex.xiaopa.business.main.MainActivity;
import com.jalrodex.xiaopa.business.menu.draft.DraftListBean;
import com.jalrodex.xiaopa.business.menu.draft.DraftUtil;
import com.jalrodex.xiaopa.business.release.release.DialogNextStepFragment;
import com.jalrodex.xiaopa.business.release.tag.ReleaseTagEvent;
import com.jalrodex.xiaopa.util.commonutils.FastClickUtil;
import com.jalrodex.xiaopa.util.commonutils.PicassoUtil;
import com.jalrodex.xiaopa.util.commonutils.UriDispatcherUtil;
import com.jalrodex.xiaopa.util.commonutils.UserConfig;
import com.jalrodex.xiaopa.util.event.MaxTypeEvent;
import com.jalrodex.xiaopa.util.videoutils.select_cover.SelectCoverEvent;
import com.jalrodex.xiaopa.util.widget.DialogWithEdit;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/*  本地相册发布页
 */
public class ReleasePhotosActivity extends BaseMvpActivity<IReleasePhotosView, ReleasePhotosPresenter> implements IReleasePhotosView, View.OnClickListener {
    /**
     * Holds this activity, used as the context for image loading inside the upload callback.
     */
    private ReleasePhotosActivity activity;
    private ImageView ivCover;
    private FrameLayout flCover;
    private EditText etDesc;
    private LinearLayout llAddTag, llAddCate, llAddPlace;
    private TextView tvAddCate, tvAddPlace;

    /**
     * Copied onto every draft that submit builds.
     */
    private String type = "2";// 相册
    /**
     * Both lists stay null when their query parameter is missing or empty.
     */
    private List<String> photoPaths;
    private List<String> photoUrls;
    /**
     * Set only by onUploadPhotoSuc; submit refuses to continue while coverUrl is empty.
     */
    private String coverPath;
    private String coverUrl;
    /**
     * Starts from the query parameter and is replaced when a MaxTypeEvent with isMaxType arrives.
     */
    private String categoryId;
    /**
     * Starts as an empty string, so the place dialog opens blank and a draft without a place gets
     * an empty address.
     */
    private String place = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release_photos;
    }

    @NonNull
    @Override
    public ReleasePhotosPresenter createPresenter() {
        return new ReleasePhotosPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initParams must run first because initView reads photoPaths to start the cover upload.
        initParams();
        initView();
    }

    private void initParams() {
        activity = this;
        EventBus.getDefault().register(this);
        String photoPathsStr = getQueryParameter("photoPaths");
        String photoUrlsStr = getQueryParameter("photoUrls");
        if (!TextUtils.isEmpty(photoPathsStr)) {
            // With a raw ArrayList target, Gson returns the elements of a JSON string array as
            // String values.
            photoPaths = new Gson().fromJson(photoPathsStr, ArrayList.class);
        }
        if (!TextUtils.isEmpty(photoUrlsStr)) {
            photoUrls = new Gson().fromJson(photoUrlsStr, ArrayList.class);
        }
        categoryId = getQueryParameter("categoryId");
    }

    private void initView() {
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);

        TextView tvNextStep = findViewById(R.id.tv_next_step);
        tvNextStep.setOnClickListener(this);

        ivCover = findViewById(R.id.iv_release_cover);
        // ivCover is assigned just above, so it is ready when onUploadPhotoSuc draws the first
        // photo as the cover.
        if (photoPaths != null && photoPaths.size() > 0) {
            presenter.uploadPhoto(photoPaths.get(0));
        }
        flCover = findViewById(R.id.fl_release_cover);
        flCover.setOnClickListener(this);

        etDesc = findViewById(R.id.et_release_desc);
        etDesc.setOnTouchListener(onTouchListener);

        llAddTag = findViewById(R.id.ll_add_tag);
        llAddTag.setOnClickListener(this);

        llAddCate = findViewById(R.id.ll_add_cate);
        llAddCate.setOnClickListener(this);

        llAddPlace = findViewById(R.id.ll_add_place);
        llAddPlace.setOnClickListener(this);

        tvAddCate = findViewById(R.id.tv_add_cate);
        tvAddPlace = findViewById(R.id.tv_add_place);
    }

    @Override
    public void onClick(View view) {
        // Rapid repeat clicks are dropped here, before any button action runs.
        if (FastClickUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_next_step:
                // Only the release button of the dialog leads to submit.
                DialogNextStepFragment.show(getSupportFragmentManager(), new DialogNextStepFragment.OnDialogClickedListener() {
                    @Override
                    public void onClickRelease() {
                        submit();
                    }

                    @Override
                    public void onClickSave() {
                    }
                });
                break;
            case R.id.fl_release_cover:
                selectCover();
                break;
            case R.id.ll_add_tag:
                UriDispatcherUtil.jump(this, "jalrodex://releaseTag");
                break;
            case R.id.ll_add_cate:
                // The current categoryId is sent as the typeId value; a null categoryId is
                // concatenated as the text "null".
                UriDispatcherUtil.jump(this, "jalrodex://releaseMaxType?categoryId=&typeId=" + categoryId);
                break;
            case R.id.ll_add_place:
                showEditPlace();
                break;
            default:
                break;
        }
    }

    private void selectCover() {
        String url = "jalrodex://selectPhotosCover";
        // Without photos, the cover picker is opened with no query.
        if (photoPaths != null && photoPaths.size() > 0) {
            url += "?photoPaths=" + new Gson().toJson(photoPaths);
        }
        UriDispatcherUtil.jump(this, url);
    }

    private void showEditPlace() {
        final DialogWithEdit dialog = new DialogWithEdit(this);
        dialog.hidePasswordEdit();
        dialog.setTitle("添加地点");
        dialog.setEtNoteHintText("请输入");
        dialog.setEtNote(place);
        // Caps the place at 20 characters.
        dialog.getNoteEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});

        dialog.setNegativeButton("取消", new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton("确认", new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Confirm copies the dialog text into place and its label; cancel leaves both as
                // they were.
                dialog.dismiss();
                place = dialog.getNote();
                tvAddPlace.setText(place);
            }
        });
    }

    private void submit() {
        // An uploaded cover is required; otherwise only a toast is shown.
        if (!TextUtils.isEmpty(coverUrl)) {
            String content = etDesc.getText().toString();
            // 发布前添加到草稿箱
            List<DraftListBean.DraftBean> draftBeanList = DraftUtil.readDraft();
            DraftListBean.DraftBean draftBean = new DraftListBean.DraftBean();
            draftBean.setType(type);
            draftBean.setPhotoPaths(photoPaths);
            // Millisecond precision, the same pattern noted on ReleasePhotosData.time.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSS");
            draftBean.setTime(sdf.format(new Date()));
            draftBean.setCover(coverUrl);
            draftBean.setCoverPath(coverPath);
            draftBean.setContent(content);
            draftBean.setShowHome(true);
            draftBean.setCategoryId(categoryId);
            // Status 1 is the default; the loop below lowers it to 2 when this user already has a
            // draft with showHome set and status 1.
            draftBean.setTaskStatus(1);
            draftBean.setUserId(UserConfig.getUserId());
            draftBean.setAddress(place);

            // Example: if an earlier draft of the same user is still at status 1 and shown on
            // home, the new draft is saved with status 2.
            for (DraftListBean.DraftBean bean : draftBeanList) { // 是否有正在发布中的作品
                if (TextUtils.equals(UserConfig.getUserId(), bean.getUserId())) {
                    if (bean.isShowHome() && bean.getTaskStatus() == 1) {
                        draftBean.setTaskStatus(2);
                        break;
                    }
                }
            }
            draftBeanList.add(draftBean);
            DraftListBean draftListBean = new DraftListBean();
            draftListBean.setDraftBeanList(draftBeanList);
            DraftUtil.putDraft(draftListBean);

            Logger.i("点击发布------status=" + draftBean.getTaskStatus() + "\n" + draftBean.getTime());
            // 跳回首页 上传中
            Intent intent = new Intent(this, MainActivity.class);
            // Marks the intent as a release submission and carries the draft as JSON.
            intent.putExtra("new_intent_key", "release_submit");
            intent.putExtra("release_submit_draft", new Gson().toJson(draftBean));
            // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward, finishes the
            // activities above it and delivers this intent to it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        } else {
            XMToast.makeText("请先编辑封面", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLoadSuccess(Object data, boolean state) {
        // Reached through the presenter's release callback: shows a toast, posts
        // ReleasePhotosEvent and closes the screen.
        XMToast.makeText("已发布", Toast.LENGTH_SHORT).show();
        EventBus.getDefault().post(new ReleasePhotosEvent());
        finish();
    }

    @Override
    public void onError(int code, String message) {

    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initParams.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(SelectCoverEvent event) {
        // The chosen cover is uploaded again, and onUploadPhotoSuc replaces the current cover.
        presenter.uploadPhoto(event.coverPath);
    }

    @Subscribe
    public void onEvent(ReleaseTagEvent event) {
        String desc = etDesc.getText().toString();
        // The tag is appended with a trailing space: "hello" and tag "cat" give "hellocat ".
        etDesc.setText(desc + event.tag + " ");
    }

    @Subscribe
    public void onEvent(MaxTypeEvent event) {
        // Events without isMaxType are ignored and keep the current category.
        if (event.isMaxType) {
            categoryId = event.typeId;
            tvAddCate.setText(event.typeName);
        }
    }

    @Override
    public void onUploadPhotoSuc(String url, String path) {
        // The local file is drawn, while the server URL is kept for the draft.
        PicassoUtil.setCenterCropImage(activity, path, ivCover);
        coverUrl = url;
        coverPath = path;
    }

    /**
     * While a finger is on the description box, parent views may not intercept touches, so the box
     * scrolls its own text; ACTION_UP lifts that block. Returning false lets the EditText still
     * handle the event.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (v.getId() == R.id.et_release_desc) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // The mask removes the pointer index bits, so only the action itself is compared.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
            }
            return false;
        }
    };
}
