/*
 * Shows the followed-content feed in a two-column pull-to-refresh list and also runs the queue of
 * locally saved drafts that are being uploaded and published. Feed pages arrive from the presenter
 * in onLoadSuccess and are kept in bean, which every adapter.setData call passes again so the
 * draft rows are redrawn together with the feed. Drafts live in the list stored by DraftUtil: each
 * step reads that list, changes the entry matched by its time value and writes the whole list
 * back. One draft at a time is held in curDraftBean; a video draft fetches a token, is uploaded to
 * Qiniu and then released, while a photo draft goes through the presenter's photo upload. A
 * successful release and each failure path clear curDraftBean, promote the next waiting entry and
 * call qiniuUpload again; after a successful release, the share data from the server is sent to
 * the first share target the draft chose.
 */
package com.jalrodex.xiaopa.business.main.home.focus;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.utils.AsyncRun;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.jalrodex.common.fragment.BaseMvpFragment;
import com.jalrodex.common.network.QiniuConfig;
import com.jalrodex.common.util.AppIdConstant;
import com.jalrodex.common.util.Preferences;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.share2.DownLoadImageTask;
import com.jalrodex.xiaopa.R;
import com.jalrodex.xiaopa.business.content.videocontent.KidContentRemoveEvent;
import com.jalrodex.xiaopa.business.content.videocontent.KidContentVisibleEvent;
import com.jalrodex.xiaopa.business.main.home.discover.HomeDiscoverBean;
import com.jalrodex.xiaopa.business.menu.draft.DraftListBean;
import com.jalrodex.xiaopa.business.menu.draft.DraftUtil;
import com.jalrodex.xiaopa.business.release.photos.ReleasePhotosEvent;
import com.jalrodex.xiaopa.business.release.release.ReleaseEvent;
import com.jalrodex.xiaopa.business.release.release.ReleaseShareBean;
import com.jalrodex.xiaopa.business.release.uploadvideo.QiniuTokenBean;
import com.jalrodex.xiaopa.util.commonutils.SinaShareManager;
import com.jalrodex.xiaopa.util.commonutils.UserConfig;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class HomeFocusFragment extends BaseMvpFragment<IHomeFocusView, HomeFocusPresenter> implements IHomeFocusView {

    private PtrRecyclerView rvList;
    private RelativeLayout rlEmpty;
    private View view;
    private HomeIsFocusAdapter adapter;
    /**
     * Holds every feed page loaded since the last refresh. Draft-related code passes it to
     * adapter.setData, so it must not be dropped while drafts change.
     */
    private HomeDiscoverBean bean;
    private IWXAPI wxapi;//微信api
    private Tencent tencentQQ;
    private SinaShareManager sinaShareManager;
    /**
     * Set by onLoadTokenSuc just before qiniuUpLoadNow reads it, so each video upload uses the
     * token fetched for it.
     */
    private String qiniuToken;
    private UploadManager uploadManager;
    /**
     * The draft whose upload or release is in progress, or null when nothing runs. qiniuUpLoadNow,
     * release, releaseFail and onReleaseSuc dereference it, so their callbacks must only arrive
     * while it is set.
     */
    private DraftListBean.DraftBean curDraftBean = null;
    /**
     * Read by the UpCancellationSignal given to Qiniu; setting it true from the cancel dialog
     * stops the running video upload, and the cancel branch of the completion handler sets it back
     * to false.
     */
    private boolean isQiniuCancel;
    /**
     * Filled by onReleaseSuc when the server returns share data and read by the share helpers; if
     * a response has no share data, the values from an earlier release stay in place.
     */
    private String shareUrl, shareDesc, shareTitle, shareImg;
    //qq分享回调
    private IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            Toast toast = Toast.makeText(getActivity(), "分享成功", Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
        }

        @Override
        public void onError(UiError uiError) {
            // Shows the SDK's own error text as is.
            Toast toast = Toast.makeText(getActivity(), uiError.errorMessage, Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
        }

        @Override
        public void onCancel() {
            Toast toast = Toast.makeText(getActivity(), "取消分享", Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_focus;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        // Runs once for each instance, so a rotation leaves the uploads this one runs as they are.
        initDraftList();
    }

    @Override
    protected void initView(View view) {
        this.view = view;
        // Paired with the unregister in onDestroy, so the @Subscribe handlers below get events for
        // as long as this instance exists.
        EventBus.getDefault().register(this);
        wxapi = WXAPIFactory.createWXAPI(getActivity(), AppIdConstant.WX_APP_ID, true);
        tencentQQ = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity());
        sinaShareManager = new SinaShareManager(getActivity());
        adapter = new HomeIsFocusAdapter(getActivity());
        // Both callbacks come from draft rows in the list: one retries a draft, the other asks
        // before cancelling or deleting it.
        adapter.setOnClickChildListener(new HomeIsFocusAdapter.OnClickChildListener() {
            @Override
            public void onClickReUpload(DraftListBean.DraftBean draftBean) {
                // Turns the presenter's photo-upload flag on before any retry; the photo branch of
                // the cancel dialog is the place that turns it off.
                setIsUploadPhotos(true);
                reUpload(draftBean);
            }

            @Override
            public void onClickCancelUpload(final DraftListBean.DraftBean cancelBean) {
                // The negative button only records the click, so the dialog just closes; all work
                // happens in the positive button.
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                        .setMessage("是否确定删除该任务?")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                // Type "2" drafts are the ones qiniuUpload sends through the photo
                                // upload; status 1 marks the draft that is running now.
                                if (TextUtils.equals(cancelBean.getType(), "2")) {
                                    if (cancelBean.getTaskStatus() != 1) {
                                        // An idle photo draft that already has status 4 is deleted
                                        // from the stored list; any other idle photo draft is
                                        // instead set to status 4 and kept visible on the home
                                        // list.
                                        if (cancelBean.getTaskStatus() == 4) {
                                            List<DraftListBean.DraftBean> draftBeanList = DraftUtil.readDraft();
                                            for (DraftListBean.DraftBean draftBean : draftBeanList) {
                                                if (TextUtils.equals(UserConfig.getUserId(), draftBean.getUserId()) && TextUtils.equals(cancelBean.getTime(), draftBean.getTime())) {
                                                    // The break matters: removing from the list being
                                                    // iterated and then continuing would throw
                                                    // ConcurrentModificationException.
                                                    draftBeanList.remove(draftBean);
                                                    break;
                                                }
                                            }
                                            DraftListBean draftListBean = new DraftListBean();
                                            draftListBean.setDraftBeanList(draftBeanList);
                                            DraftUtil.putDraft(draftListBean);
                                            // Redraws the rows from the stored list that was just
                                            // written.
                                            adapter.setData(bean);
                                        } else {
                                            List<DraftListBean.DraftBean> draftBeanList = DraftUtil.readDraft();
                                            for (DraftListBean.DraftBean draftBean : draftBeanList) {
                                                if (TextUtils.equals(UserConfig.getUserId(), draftBean.getUserId()) && TextUtils.equals(cancelBean.getTime(), draftBean.getTime())) {
                                                    draftBean.setShowHome(true);
                                                    draftBean.setTaskStatus(4);
                                                    break;
                                                }
                                            }
                                            DraftListBean draftListBean = new DraftListBean();
                                            draftListBean.setDraftBeanList(draftBeanList);
                                            DraftUtil.putDraft(draftListBean);
                                            adapter.setData(bean);
                                        }
                                    } else {
                                        /**取消上传*/
                                        if (curDraftBean != null && TextUtils.equals(curDraftBean.getTime(), cancelBean.getTime())) {
                                            setIsUploadPhotos(false);
                                        }
                                    }
                                } else {
                                    // An idle video draft is set to status 4 and kept on the home
                                    // list only if its stored type is "2".
                                    if (cancelBean.getTaskStatus() != 1) {
                                        List<DraftListBean.DraftBean> draftBeanList = DraftUtil.readDraft();
                                        for (DraftListBean.DraftBean draftBean : draftBeanList) {
                                            if (TextUtils.equals(UserConfig.getUserId(), draftBean.getUserId()) && TextUtils.equals(cancelBean.getTime(), draftBean.getTime())) {
                                                draftBean.setShowHome(TextUtils.equals(draftBean.getType(), "2"));
                                                draftBean.setTaskStatus(4);
                                                break;
                                            }
                                        }
                                        DraftListBean draftListBean = new DraftListBean();
                                        draftListBean.setDraftBeanList(draftBeanList);
                                        DraftUtil.putDraft(draftListBean);
                                        adapter.setData(bean);
                                    } else {
                                        /**释放的时候只需要取消上传即可*/
                                        if (curDraftBean != null && TextUtils.equals(curDraftBean.getTime(), cancelBean.getTime())) {
                                            isQiniuCancel = true;
                                        }
                                    }
                                }
                            }
                        }).create();
                alertDialog.show();

            }
        });
        // The adapter must exist before initRecyclerView attaches it, and the list must exist
        // before refreshData's result arrives in onLoadSuccess.
        initRecyclerView();
        refreshData();
    }

    private void initRecyclerView() {
        rvList = (PtrRecyclerView) view.findViewById(R.id.rv_list);
        // BOTH enables pull-down (onPullDown, a fresh first page) and pull-up (onPullUp, the next
        // page).
        rvList.setMode(PtrRecyclerView.Mode.BOTH);
        rvList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rvList.setRefreshListener(new PtrRecyclerView.OnRefreshListener() {
            @Override
            public void onPullDown() {
                // When the "isFocus" preference is 1, it is reset to 0 before the event is posted,
                // so one pull-down posts RefreshFocusEvent at most once per time the flag is set.
                if (1 == Preferences.getInt("isFocus")) {
                    Preferences.putInt("isFocus", 0);
                    EventBus.getDefault().post(new RefreshFocusEvent());
                }
                refreshData();
            }

            @Override
            public void onPullUp() {
                // Once the presenter reports the end, no request is made, so refreshComplete must
                // be called here or the loading footer would stay visible.
                if (!presenter.isEnd()) {
                    presenter.requestFocusMore("3");
                } else {
                    rvList.refreshComplete();
                }
            }
        });
        rvList.setAdapter(adapter);
    }

    private void refreshData() {
        // The result comes back through onLoadSuccess with refresh true, or onError; both stop the
        // refresh indicator.
        presenter.requestFocus("3");
    }

    /**
     * 上次关闭应用的时候上传任务还在进行,现在必须变为上传失败状态
     */
    private void initDraftList() {
        // Runs from onCreate, before any upload can start in this instance. Example: a video draft
        // of the current user saved with status 2 becomes status 4 with progress 0, so a retry
        // starts the upload again; one saved with status 3 becomes status 6 with progress 100, so
        // a retry goes straight to release.
        List<DraftListBean.DraftBean> draftBeanList = DraftUtil.readDraft();
        for (DraftListBean.DraftBean draftBean : draftBeanList) {
            // Video drafts of the current user are also taken off the home list; drafts of other
            // users that are not type "2" are left unchanged.
            if (TextUtils.equals(UserConfig.getUserId(), draftBean.getUserId()) && !TextUtils.equals(draftBean.getType(), "2")) {
                draftBean.setShowHome(false);
                if (draftBean.getTaskStatus() == 1 || draftBean.getTaskStatus() == 2 || draftBean.getTaskStatus() == 4) {
                    draftBean.setTaskStatus(4);
                    draftBean.setUploadProgress(0);
                } else if (draftBean.getTaskStatus() == 3 || draftBean.getTaskStatus() == 6) {
                    draftBean.setTaskStatus(6);
                    draftBean.setUploadProgress(100);
                }
            } else if (TextUtils.equals(draftBean.getType(), "2")) {
                draftBean.setTaskStatus(4);
                draftBean.setUploadProgress(0);
            }
        }
        DraftListBean draftListBean = new DraftListBean();
        draftListBean.setDraftBeanList(draftBeanList);
        DraftUtil.putDraft(draftListBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KidContentVisibleEvent event) {
        // The adapter changes the lock state of the row matching feedId; bean is not touched.
        adapter.updateLock(event.visibility, event.feedId);
    }

    @Override
    public HomeFocusPresenter createPresenter() {
        return new HomeFocusPresenter();
    }

    @Override
    public void onLoadSuccess(HomeDiscoverBean bean, boolean refresh) {
        rvList.refreshComplete();
        if (bean != null) {
            // A refresh replaces bean; a load-more adds its feeds to it, so bean holds every loaded
            // page for the later setData calls. A null result keeps the old data, but the refresh
            // indicator still stops.
            if (refresh || this.bean == null || this.bean.getFeeds() == null) {
                this.bean = bean;
            } else {
                this.bean.getFeeds().addAll(bean.getFeeds());
            }
            // addData gets only the new page, while this.bean holds all pages, so a later
            // setData(bean) shows the full list again.
            if (refresh) {
                adapter.setData(bean);
            } else {
                adapter.addData(bean);
            }
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        rvList.refreshComplete();
    }

    @Override
    public void onLoadTokenSuc(QiniuTokenBean response) {
        // The upload below reads curDraftBean, which qiniuUpload set before asking for the token.
        qiniuToken = response.getToken();
        qiniuUpLoadNow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FocusRefreshEvent event) {
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KidContentRemoveEvent event) {
        // Feeds carry their id only inside their link, so each link is parsed and its "feedId"
        // query parameter compared; feeds with an empty link are skipped.
        if (bean != null && bean.getFeeds() != null && bean.getFeeds().size() > 0) {
            for (HomeDiscoverBean.FeedsBean feed : bean.getFeeds()) {
                if (!TextUtils.isEmpty(feed.getLink())) {
                    String feedId0 = Uri.parse(feed.getLink()).getQueryParameter("feedId");
                    if (TextUtils.equals(event.feedId, feedId0)) {
                        // Only the first match is removed, and the break keeps the for-each loop
                        // from failing after the removal.
                        bean.getFeeds().remove(feed);
                        break;
                    }
                }
            }
        }
        // Runs even when bean was null or had no match, so the adapter always drops the feed from
        // its own data.
        adapter.removeFeed(event.feedId);
    }


    private void qiniuUpLoadNow() {
        // Needs curDraftBean set with a video path; a missing file fails the draft with status 4
        // and moves on to the next one.
        File file = new File(curDraftBean.getVideoPath());
        if (file.exists()) {
            // A new UploadManager is created for every upload.
            uploadManager = new UploadManager(QiniuConfig.create());
            // No extra parameters, no MIME type and no CRC check; only the progress and cancel
            // hooks are supplied.
            UploadOptions uploadOptions = new UploadOptions(null, null, false,
                    new UpProgressHandler() {
                        @Override
                        public void progress(String key, double percent) {
                            //百分比
                            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) rvList.getRefreshContentView().getLayoutManager();
                            // Only the row at the adapter's releasing position is updated; when
                            // that row is scrolled off screen the view is null and the update is
                            // skipped.
                            View view = layoutManager.findViewByPosition(adapter.getReleasingPosition());
                            if (null != view) {
                                ProgressBar progressBar = ((ProgressBar) view.findViewById(R.id.seek_bar));
                                if (progressBar != null) {
                                    // Qiniu reports a fraction from 0 to 1, so 0.4567 becomes 45
                                    // on the bar.
                                    progressBar.setProgress((int) (percent * 100));
                                }
                            }
                        }
                    }, new UpCancellationSignal() {
                @Override
                public boolean isCancelled() {
                    return isQiniuCancel;
                }
            });
            // A null key lets Qiniu choose the stored file name, which the success branch reads
            // back from the response.
            uploadManager.put(file, null, qiniuToken, new UpCompletionHandler() {

                @Override
                public void complete(final String key, final ResponseInfo info, final JSONObject response) {
                    // A form upload reports a failure on the SDK's network thread: go on on the main thread.
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        AsyncRun.runInMain(new Runnable() {
                            @Override
                            public void run() {
                                complete(key, info, response);
                            }
                        });
                        return;
                    }
                    // On success the stored key is kept on the draft and passed to release; the
                    // release result then arrives in onReleaseSuc or onReleaseFail.
                    if (info.isOK()) {
                        String fileName = null;
                        try {
                            fileName = response.getString("key");
                        } catch (Exception e) {
                        }
                        curDraftBean.setVideo(fileName);
                        release(fileName);
                    } else {
                        // releaseFail runs before any message, so by the time the toast appears
                        // curDraftBean already points to the next waiting draft, or is null.
                        releaseFail(4);
                        if (info.statusCode == -1001 || info.statusCode == -1003 || info.statusCode == -1004 || info.statusCode == -1005 || info.statusCode == -1) {
                            Toast toast = XMToast.makeText("视频上传失败,请检查网络后重试", Toast.LENGTH_SHORT);
                            if (!(toast instanceof Toast)) {
                                toast.show();
                            } else {
                                VdsAgent.showToast(toast);
                            }
                        } else if (info.statusCode == -2) {
                            //cancel
                            Toast toast = XMToast.makeText("已取消上传", Toast.LENGTH_SHORT);
                            if (!(toast instanceof Toast)) {
                                toast.show();
                            } else {
                                VdsAgent.showToast(toast);
                            }
                            // Clears the cancel flag, so the next upload is not aborted by its own
                            // cancellation signal.
                            isQiniuCancel = false;
                            hideProgress();
                        } else if (info.statusCode == -3 || info.statusCode == -6) {
                            //文件不存在
                            Toast toast = XMToast.makeText("无效的文件", Toast.LENGTH_SHORT);
                            if (!(toast instanceof Toast)) {
                                toast.show();
                            } else {
                                VdsAgent.showToast(toast);
                            }

                        } else if (info.statusCode == -5) {
                            Toast toast = XMToast.makeText("无效的七牛上传凭证", Toast.LENGTH_SHORT);
                            if (!(toast instanceof Toast)) {
                                toast.show();
                            } else {
                                VdsAgent.showToast(toast);
                            }

                        }


                    }
                }

            }, uploadOptions);
        } else {
            // A missing video file is treated like a failed upload: status 4, and the queue moves
            // on.
            releaseFail(4);
            Toast toast = XMToast.makeText("文件不存在", Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }

        }
    }

    @Override
    public void onLoadTokenFail(int errorCode, String errorMsg) {
        Toast toast = XMToast.makeText("获取七牛上传凭证失败", Toast.LENGTH_SHORT);
        if (!(toast instanceof Toast)) {
            toast.show();
        } else {
            VdsAgent.showToast(toast);
        }
        // A token failure also goes through releaseFail(4), so the queue does not stall on this
        // draft.
        releaseFail(4);
    }

    /**
     * Retries a draft from the row button. Status 4 restarts the whole upload; status 6 skips to
     * release. Either way the draft starts at once when no other draft is running, and otherwise
     * waits. The changed targetBean then replaces its stored entry and the list is saved.
     */
    public void reUpload(DraftListBean.DraftBean targetBean) {
        List<DraftListBean.DraftBean> draftBeanList = DraftUtil.readDraft();
        // Example: A is stored with status 1 and B with status 4. reUpload(B) sets B to 1, finds A
        // running with a different time, sets B to 2 and shows the "added to queue" toast.
        if (targetBean.getTaskStatus() == 4) {
            targetBean.setUploadProgress(0);
            targetBean.setTaskStatus(1);
            for (DraftListBean.DraftBean draftBean : draftBeanList) {
                if (TextUtils.equals(UserConfig.getUserId(), draftBean.getUserId()) && draftBean.isShowHome() && draftBean.getTaskStatus() == 1) {
                    if (!TextUtils.equals(draftBean.getTime(), targetBean.getTime())) {
                        targetBean.setTaskStatus(2);
                        break;
                    }
                }
            }
            // Still 1 means no other visible status-1 draft of this user was found, so this draft
            // becomes current and its upload starts.
            if (targetBean.getTaskStatus() == 1) {
                curDraftBean = targetBean;
                qiniuUpload();
            } else {
                Toast toast = XMToast.makeText("有任务正在上传,已加入等待", Toast.LENGTH_SHORT);
                if (!(toast instanceof Toast)) {
                    toast.show();
                } else {
                    VdsAgent.showToast(toast);
                }
            }
        } else if (targetBean.getTaskStatus() == 6) {
            targetBean.setUploadProgress(100);
            targetBean.setTaskStatus(3);
            boolean haveSendTask = false;
            // The scan for a running draft only happens when more than one draft is stored; with
            // one entry, this draft starts right away.
            if (draftBeanList.size() > 1) {
                for (DraftListBean.DraftBean draftBean : draftBeanList) {
                    if (TextUtils.equals(UserConfig.getUserId(), draftBean.getUserId()) && draftBean.isShowHome() && draftBean.getTaskStatus() == 1) {
                        haveSendTask = true;
                        break;
                    }
                }
            }
            if (!haveSendTask) {
                curDraftBean = targetBean;
                qiniuUpload();
            } else {
                Toast toast = XMToast.makeText("有任务正在上传,已加入等待", Toast.LENGTH_SHORT);
                if (!(toast instanceof Toast)) {
                    toast.show();
                } else {
                    VdsAgent.showToast(toast);
                }
            }
        }
        // targetBean is a different object from the entries just read, so it replaces the entry
        // with the same time before the list is saved.
        for (int i = 0; i < draftBeanList.size(); i++) {
            if (TextUtils.equals(draftBeanList.get(i).getTime(), targetBean.getTime())) {
                draftBeanList.set(i, targetBean);
                break;
            }
        }
        DraftListBean draftListBean = new DraftListBean();
        draftListBean.setDraftBeanList(draftBeanList);
        DraftUtil.putDraft(draftListBean);
        adapter.setData(bean);
    }

    @Override
    public void onReleaseSuc(ReleaseShareBean response) {
        // Share data is optional; the sharing below uses whatever values the fields hold at this
        // point.
        if (response != null && response.getShare() != null) {
            shareDesc = response.getShare().getShareDesc();
            shareImg = response.getShare().getShareImg();
            shareTitle = response.getShare().getShareTitle();
            shareUrl = response.getShare().getShareUrl();
        }
        /**分享*/
        if (curDraftBean.isShareToQQ()) {
            shareToQQ();
        } else if (curDraftBean.isShareToQQZone()) {
            shareToQQZone();
        } else if (curDraftBean.isShareToSina()) {
            shareToSina();
        } else if (curDraftBean.isShareToWechat()) {
            // Without the WeChat client nothing is sent; only a toast is shown.
            if (!wxapi.isWXAppInstalled()) {
                Toast toast = Toast.makeText(getActivity(), "您还未安装微信客户端", Toast.LENGTH_SHORT);
                if (!(toast instanceof Toast)) {
                    toast.show();
                } else {
                    VdsAgent.showToast(toast);
                }
            } else {
                //向微信平台注册应用
                regToWx();
                shareToWXFriend();
            }
        } else if (curDraftBean.isShareToSpace()) {
            if (!wxapi.isWXAppInstalled()) {
                Toast toast = Toast.makeText(getActivity(), "您还未安装微信客户端", Toast.LENGTH_SHORT);
                if (!(toast instanceof Toast)) {
                    toast.show();
                } else {
                    VdsAgent.showToast(toast);
                }
            } else {
                //向微信平台注册应用
                regToWx();
                shareToWXSpace();
            }
        }
        // The released draft is deleted from the stored list; it is matched by user id and time.
        List<DraftListBean.DraftBean> draftBeanList = DraftUtil.readDraft();
        for (DraftListBean.DraftBean draftBean : draftBeanList) {
            if (TextUtils.equals(UserConfig.getUserId(), draftBean.getUserId()) && TextUtils.equals(draftBean.getTime(), curDraftBean.getTime())) {
                draftBeanList.remove(draftBean);
                break;
            }
        }
        if (!TextUtils.isEmpty(curDraftBean.getVideoPath())) {
            File file = new File(curDraftBean.getVideoPath());
            if (file.exists()) {
            }
            file = new File(curDraftBean.getCoverPath());
            if (file.exists()) {
            }
        }
        // Picks the next draft: the first visible status-2 entry, which is promoted to 1, or the
        // first visible status-3 entry waiting for release. This scan checks only showHome and
        // status.
        curDraftBean = null;
        for (DraftListBean.DraftBean draftBean : draftBeanList) {
            if (draftBean.isShowHome() && draftBean.getTaskStatus() == 2) {
                draftBean.setTaskStatus(1);
                curDraftBean = draftBean;
                break;
            } else if (draftBean.isShowHome() && draftBean.getTaskStatus() == 3) {
                curDraftBean = draftBean;
                break;
            }
        }
        DraftListBean draftListBean = new DraftListBean();
        draftListBean.setDraftBeanList(draftBeanList);
        DraftUtil.putDraft(draftListBean);
        Toast toast = XMToast.makeText("发布成功", Toast.LENGTH_SHORT);
        if (!(toast instanceof Toast)) {
            toast.show();
        } else {
            VdsAgent.showToast(toast);
        }
        EventBus.getDefault().post(new ReleaseEvent());
        // The feed is reloaded so the new post appears, then qiniuUpload starts the draft chosen
        // above; it does nothing when none was found.
        refreshData();
        qiniuUpload();
    }

    /**
     * Starts a draft given from outside. A status-2 draft only gets the queue toast. A status-1
     * draft becomes current and is either released with its stored file name or uploaded first
     * when it has none. Other statuses only redraw the list.
     */
    public void qiniuUpload(DraftListBean.DraftBean targetBean) {
        if (targetBean.getTaskStatus() == 2) {
            Toast toast = XMToast.makeText("有任务正在上传,已加入等待", Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
        } else if (targetBean.getTaskStatus() == 1) {
            curDraftBean = targetBean;
            // A stored file name means the upload already finished, so only the release step is
            // left.
            String fileName = curDraftBean.getFileName();
            if (TextUtils.isEmpty(fileName)) {
                qiniuUpload();
            } else {
                release(fileName, curDraftBean);
            }
        }
        // Redraws the list in every case, including when the status matched neither branch.
        adapter.setData(bean);
    }

    /**
     * The single entry point for the current draft: photo drafts go to uploadPhotos, video drafts
     * with status 3 and a saved key go to release, and any other video draft fetches a token,
     * which leads through onLoadTokenSuc to qiniuUpLoadNow.
     */
    private void qiniuUpload() {
        if (curDraftBean != null) {
            if (TextUtils.equals(curDraftBean.getType(), "2")) {
                uploadPhotos();
            } else {
                // Example: a release fails, so releaseFail(6) stores status 6 and the uploaded
                // key. A retry sets status 3, and this check then releases with that key instead
                // of uploading again.
                if (curDraftBean.getTaskStatus() == 3 && !TextUtils.isEmpty(curDraftBean.getVideo())) {
                    release(curDraftBean.getVideo());
                } else {
                    presenter.downLoadToken();
                }
            }
        }
    }

    /**
     * Shared by all failure callbacks. Needs curDraftBean set, because the failed entry is found
     * by curDraftBean's time. The entry gets taskStatus (4 after an upload failure, 6 after a
     * release failure) and the current video key, then the next draft is chosen as in
     * onReleaseSuc, saved and started.
     */
    private void releaseFail(int taskStatus) {
        List<DraftListBean.DraftBean> draftBeanList = DraftUtil.readDraft();
        for (DraftListBean.DraftBean draftBean : draftBeanList) {
            if (TextUtils.equals(draftBean.getTime(), curDraftBean.getTime())) {
                draftBean.setTaskStatus(taskStatus);
                // Keeping the key lets a later retry of a status-6 draft skip the upload; after an
                // upload failure it may still be null.
                draftBean.setVideo(curDraftBean.getVideo());
                break;
            }
        }
        curDraftBean = null;
        for (DraftListBean.DraftBean draftBean : draftBeanList) {
            if (draftBean.isShowHome() && draftBean.getTaskStatus() == 2) {
                draftBean.setTaskStatus(1);
                curDraftBean = draftBean;
                break;
            } else if (draftBean.isShowHome() && draftBean.getTaskStatus() == 3) {
                curDraftBean = draftBean;
                break;
            }
        }
        DraftListBean draftListBean = new DraftListBean();
        draftListBean.setDraftBeanList(draftBeanList);
        DraftUtil.putDraft(draftListBean);
        // The redraw happens before qiniuUpload, which may begin the next draft at once.
        adapter.setData(bean);
        qiniuUpload();
    }

    /**
     * Every publish field comes from curDraftBean, so it must still point to the draft whose file
     * was uploaded.
     */
    private void release(String fileName) {
        presenter.release(curDraftBean.getCover(), fileName, curDraftBean.getContent(), curDraftBean.getVisible(), curDraftBean.getTitle(), curDraftBean.getCategoryId(), curDraftBean.getAddress());
    }

    /**
     * The address is taken from curDraftBean, not from the bean parameter, so curDraftBean must be
     * set before this is called.
     */
    public void release(String fileName, DraftListBean.DraftBean bean) {
        presenter.release(bean.getCover(), fileName, bean.getContent(), bean.getVisible(), bean.getTitle(), bean.getCategoryId(), curDraftBean.getAddress()
        );
    }

    /**
     * Does nothing when the presenter is missing. Otherwise the flag is set and the result arrives
     * in onUploadPhotosSuc or onUploadPhotosFail, with progress in onUploadPhotoProgress.
     */
    private void uploadPhotos() {
        if (presenter != null) {
            setIsUploadPhotos(true);
            presenter.upLoadPhotos(curDraftBean.getPhotoPaths());
        }
    }

    /**
     * Called with the URLs returned by the photo upload; a failure comes back in
     * onReleasePhotosFail.
     */
    private void releasePhotos(List<String> photoUrls) {
        presenter.releasePhotos(curDraftBean.getCover(), photoUrls, curDraftBean.getContent(), curDraftBean.getCategoryId(), curDraftBean.getAddress());
    }

    /**
     * Only forwards the flag; the cancel dialog sets it false for a running photo draft.
     */
    private void setIsUploadPhotos(boolean isUploadPhotos) {
        presenter.setUploadPhotos(isUploadPhotos);
    }

    @Override
    public void onReleaseFail(int errorCode, String errorMsg) {
        // A failed release keeps the uploaded video key through releaseFail, so status 6 lets a
        // retry release again without re-uploading.
        releaseFail(6);
    }

    @Override
    public void onUploadPhotosSuc(List<String> photoUrls) {
        // The second step of a photo draft: the uploaded URLs are published with the current
        // draft's text.
        releasePhotos(photoUrls);
    }

    @Override
    public void onUploadPhotosFail() {
        // A failed photo upload is stored as status 4, so a retry uploads the photos again.
        releaseFail(4);
    }

    @Override
    public void onUploadPhotoProgress(double percent) {
        // Same update as the Qiniu progress handler: a fraction of 0.25 sets the bar of the
        // releasing row to 25, and nothing happens when that row is off screen.
        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) rvList.getRefreshContentView().getLayoutManager();
        View view = layoutManager.findViewByPosition(adapter.getReleasingPosition());
        if (null != view) {
            ProgressBar progressBar = ((ProgressBar) view.findViewById(R.id.seek_bar));
            if (progressBar != null) {
                progressBar.setProgress((int) (percent * 100));
            }
        }
    }

    @Override
    public void onReleasePhotosFail(int code, String msg) {
        // Photo release failures use status 4, not 6, so a retry repeats the photo upload.
        releaseFail(4);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView.
        EventBus.getDefault().unregister(this);
    }
    /****************************微信 / 微信朋友圈相关************************************/

    /**
     * 向微信平台注册应用
     */
    private void regToWx() {
        // Called before each WeChat share, just ahead of sendReq.
        wxapi.registerApp(AppIdConstant.WX_APP_ID);
    }

    /**
     * The thumbnail is downloaded first; only when the bitmap arrives is the chat share sent, and
     * hideProgress runs whether or not it arrived.
     */
    private void shareToWXFriend() {
        DownLoadImageTask downLoadImageTask = new DownLoadImageTask(shareImg, new DownLoadImageTask.DownLoadImageListener() {
            @Override
            public void loadImage(Bitmap bitmap) {
                if (bitmap != null) {
                    shareFriend(bitmap, shareUrl, shareTitle, shareDesc);
                }
                hideProgress();
            }
        });
        downLoadImageTask.execute(shareImg);
    }

    private void shareToWXSpace() {
        DownLoadImageTask downLoadImageTask = new DownLoadImageTask(shareImg, new DownLoadImageTask.DownLoadImageListener() {
            @Override
            public void loadImage(Bitmap bitmap) {
                if (bitmap != null) {
                    shareWX(bitmap, shareUrl, shareTitle, shareDesc);
                }
                hideProgress();
            }
        });
        downLoadImageTask.execute(shareImg);
    }

    public void shareFriend(Bitmap bmp, String shareUrl, String shareTitle, String shareDesc) {
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = shareTitle;
        msg.description = shareDesc;
        msg.setThumbImage(bmp);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // With a null type the transaction id is just the current time in milliseconds.
        req.transaction = buildTransaction(null);
        req.message = msg;
        // Session sends to a WeChat chat; shareWX below is the same request with the timeline
        // scene.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxapi.sendReq(req);
    }

    /**
     * With a type such as "img", the result is "img" followed directly by the millisecond digits;
     * without one, only the digits.
     */
    private String buildTransaction(final String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public void shareWX(Bitmap bmp, String shareUrl, String shareTitle, String shareDesc) {
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = shareTitle;
        msg.description = shareDesc;
        msg.setThumbImage(bmp);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction(null);
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        wxapi.sendReq(req);
    }

    /****************************qq 相关************************************/

    private void shareToQQ() {
        Bundle params = new Bundle();
        // Both QQ helpers build the same bundle and pass qqShareListener; the QQ zone one adds
        // only the "cflag" entry and uses the same shareToQQ call.
        params.putInt("req_type", 1);
        //分享的标题
        params.putString("title", shareTitle);
        //分享的消息摘要
        params.putString("summary", shareDesc);
        //这条分享消息被好友点击后的跳转URL。
        params.putString("targetUrl", shareUrl);
        //分享的图片URL
        params.putString("imageUrl", shareImg);
        //手Q客户端顶部，替换“返回”按钮文字
        params.putString("appName", "返回");
        // 调用QQ分享
        tencentQQ.shareToQQ(getActivity(), params, qqShareListener);
    }

    private void shareToQQZone() {
        // QQ空间分享
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        //分享的标题。
        params.putString("title", shareTitle);
        //分享的消息摘要
        params.putString("summary", shareDesc);
        //这条分享消息被好友点击后的跳转URL。
        params.putString("targetUrl", shareUrl);
        //分享的图片URL
        params.putString("imageUrl", shareImg);
        // This entry is the only difference from shareToQQ.
        params.putInt("cflag", 1);
        //手Q客户端顶部，替换“返回”按钮文字
        params.putString("appName", "返回");
        tencentQQ.shareToQQ(getActivity(), params, qqShareListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are not passed to the Tencent SDK here.
        if (requestCode == 11101 && resultCode == Activity.RESULT_OK) {
            // Sends the returned data to qqShareListener, so its toasts also appear when the
            // result comes back through this activity result.
            Tencent.handleResultData(data, qqShareListener);
        }
    }

    /****************************新浪 相关************************************/

    private void shareToSina() {
        DownLoadImageTask downLoadImageTask = new DownLoadImageTask(shareImg, new DownLoadImageTask.DownLoadImageListener() {
            @Override
            public void loadImage(Bitmap bitmap) {
                if (bitmap != null) {
                    // ShareContentWebpage is an inner class, so it has to be created from the
                    // sinaShareManager instance.
                    SinaShareManager.ShareContentWebpage shareContent = sinaShareManager.new ShareContentWebpage(shareTitle, shareDesc, shareUrl, bitmap);
                    sinaShareManager.shareToSina(shareContent);
                }
                hideProgress();
            }
        });
        downLoadImageTask.execute(shareImg);
    }

    /**
     * Without a threadMode EventBus calls this on the posting thread, unlike the other handlers,
     * which use MAIN.
     */
    @Subscribe
    public void onEvent(ReleasePhotosEvent event) {
        refreshData();
    }
}
