/*
 * Shows user search results in a list that loads further pages on pull-up, with fixed entries for
 * finding friends through phone contacts, Weibo, WeChat or QQ. A non-empty keyword is stored and
 * handed to the presenter, whose results replace or extend the adapter data. Tapping WeChat or QQ
 * asks for confirmation, fetches share content, copies it into the share fields and sends it
 * through the matching SDK. A successful follow or unfollow repeats the search with the stored
 * keyword so the rows reload.
 */
package com.jalrodex.xiaopa.business.menu.search.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.jalrodex.common.fragment.BaseMvpFragment;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.AppIdConstant;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.share2.DownLoadImageTask;
import com.jalrodex.xiaopa.R;

public class SearchUserFragment extends BaseMvpFragment<ISearchUserView, SearchUserPresenter>
        implements ISearchUserView {

    private PtrRecyclerView rvUserList;
    private SearchUserAdapter userAdapter;
    /**
     * Last non-empty keyword given to search; paging and the reload after a follow change both
     * reuse it.
     */
    private String keyWord;
    private IWXAPI wxapi;
    private Tencent tencentQQ;
    /**
     * The four share fields are filled by onShareToWechat or onShareToQQ and read later by the
     * share methods, including the image download callback.
     */
    private String shareTitle;
    private String shareDesc;
    private String shareImg;
    private String shareUrl;
    private final String TAG = "SearchUserFragment";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_user_list;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initView(View view) {

        rvUserList = (PtrRecyclerView) view.findViewById(R.id.rv_user_list);
        // Only pull-up is enabled, so onPullDown stays empty.
        rvUserList.setMode(PtrRecyclerView.Mode.PULL_UP);
        rvUserList.setRefreshListener(new PtrRecyclerView.OnRefreshListener() {
            @Override
            public void onPullDown() {

            }

            @Override
            public void onPullUp() {
                // Once the presenter reports the end, pulling up sends nothing. keyWord is the
                // last non-empty value given to search, or null if there was none.
                if (!presenter.isEnd()) {
                    presenter.searchMore(keyWord);
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvUserList.setLayoutManager(layoutManager);
        userAdapter = new SearchUserAdapter(getActivity());
        userAdapter.setOnItemClickListener(new SearchUserAdapter.OnItemClickListener() {
            @Override
            public void checkPhone() {
                // The contacts and Weibo entries open other screens through URI routes handled by
                // UriDispatcher.
                UriDispatcher.getInstance().dispatch(getActivity(), "jalrodex://phoneContacts");
            }

            @Override
            public void checkSina() {
                UriDispatcher.getInstance().dispatch(getActivity(), "jalrodex://weibo");
            }

            @Override
            public void checkWeChat() {
                // Cancel only reports the click to VdsAgent. Confirm asks the presenter for share
                // content tagged "wechat", which routes the response to onShareToWechat.
                AlertDialog alertDialog = new AlertDialog
                        .Builder(getActivity())
                        .setMessage("分享到微信?")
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
                                presenter.loadShareInfo("wechat");
                            }
                        }).create();
                alertDialog.show();
            }

            @Override
            public void checkQQ() {
                AlertDialog alertDialog = new AlertDialog
                        .Builder(getActivity())
                        .setMessage("分享到QQ?")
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
                                // Tagged "qq", so the presenter routes the response to
                                // onShareToQQ.
                                presenter.loadShareInfo("qq");
                            }
                        }).create();
                alertDialog.show();
            }

            @Override
            public void onFellowClick(String userId, int fellowStatus) {
                // Status 1 sends a follow request and 2 an unfollow; any other status sends
                // nothing.
                if (fellowStatus == 1) {
                    presenter.requestAttention("http://api.example/user_friends/follow", userId);
                } else if (fellowStatus == 2) {
                    presenter.requestAttention("http://api.example/user_friends/unfollow", userId);
                }
            }
        });
        rvUserList.setAdapter(userAdapter);
        // The WeChat handle is created here but registered with the app id only in regToWx, just
        // before each share.
        wxapi = WXAPIFactory.createWXAPI(getActivity(), AppIdConstant.WX_APP_ID, true);
        tencentQQ = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity());
    }

    @Override
    public void getAttentionStatusSuc() {
        // Reloads the first page. If no non-empty keyword was ever searched, keyWord is null and
        // search clears the list instead.
        search(keyWord);
    }


    /**
     * Kept as one field so the same listener receives both the direct shareToQQ callbacks and the
     * results forwarded from onActivityResult.
     */
    private final IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            Log.i(TAG, "------qq分享成功");
            VdsAgent.showToast(Toast.makeText(getActivity(), "分享成功", Toast.LENGTH_SHORT));
        }

        @Override
        public void onError(UiError error) {
            Log.i(TAG, "分享失败:\n" + error.errorCode + error.errorMessage + "\n" + error.errorDetail);
            VdsAgent.showToast(Toast.makeText(getActivity(), error.errorMessage, Toast.LENGTH_SHORT));
        }

        @Override
        public void onCancel() {
            VdsAgent.showToast(Toast.makeText(getActivity(), "取消分享", Toast.LENGTH_SHORT));
        }
    };

    @Override
    public void onShareToWechat(SearchShareBean response) {
        shareTitle = response.getShare().getShareTitle();
        shareDesc = response.getShare().getShareDesc();
        shareImg = response.getShare().getShareImg();
        shareUrl = response.getShare().getShareUrl();
        // Without WeChat installed, only a toast is shown and nothing is sent.
        if (!wxapi.isWXAppInstalled()) {
            VdsAgent.showToast(Toast.makeText(getActivity(), "您还未安装微信客户端", Toast.LENGTH_SHORT));
        } else {
            regToWx();
            shareToWXFriend();
        }
    }

    @Override
    public void onShareToQQ(SearchShareBean response) {
        shareTitle = response.getShare().getShareTitle();
        shareDesc = response.getShare().getShareDesc();
        shareImg = response.getShare().getShareImg();
        shareUrl = response.getShare().getShareUrl();
        // QQ is shared without an install check or image download; the image goes as a URL in the
        // bundle.
        shareToQQ();
    }

    private void regToWx() {
        wxapi.registerApp(AppIdConstant.WX_APP_ID);
    }

    private void shareToWXFriend() {

        // The image URL is downloaded asynchronously and the share is sent from the callback. If
        // the download yields no bitmap nothing is shared, but hideProgress still runs.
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

    /**
     * Uses the values passed in rather than the fields: wraps shareUrl in a webpage object with
     * title, description and the bitmap as thumbnail, then sends it through wxapi.
     */
    public void shareFriend(Bitmap bmp, String shareUrl, String shareTitle, String shareDesc) {

        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = shareTitle;
        msg.description = shareDesc;
        msg.setThumbImage(bmp);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction(null);
        req.message = msg;
        // WXSceneSession sends to a chat the user picks rather than to Moments.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxapi.sendReq(req);

    }

    private String buildTransaction(final String type) {
        // Tags the request with the current time. With a clock of 12345 ms, null gives "12345" and
        // "img" gives "img12345"; this class passes only null.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private void shareToQQ() {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareTitle);
        params.putString("summary", shareDesc);
        params.putString("targetUrl", shareUrl);
        params.putString("imageUrl", shareImg);
        params.putString("appName", "返回");
        tencentQQ.shareToQQ(getActivity(), params, qqShareListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 11101 and RESULT_OK are handed to the Tencent SDK, which
        // reports them to qqShareListener; all other results are ignored.
        if (requestCode == 11101 && resultCode == Activity.RESULT_OK) {
            Tencent.handleResultData(data, qqShareListener);
        }
    }

    @Override
    public SearchUserPresenter createPresenter() {
        return new SearchUserPresenter();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void search(String keyWord) {
        // Null or empty input clears the list by passing null to the adapter and leaves keyWord
        // unchanged.
        if (!TextUtils.isEmpty(keyWord)) {
            this.keyWord = keyWord;
            presenter.search(keyWord);
        } else {
            userAdapter.setData(null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onError(int code, String message) {
        // Failures only stop the refresh indicator; current rows stay and no message is shown.
        rvUserList.refreshComplete();
    }

    @Override
    public void onSetFollowSuc(boolean isFollowed) {

    }

    @Override
    public void onLoadSuccess(SearchUserBean response, boolean isRefresh) {

    }

    @Override
    public void onSearchSuc(SearchUserBean response, boolean isRefresh) {
        rvUserList.refreshComplete();
        // search delivers true and replaces the rows; searchMore delivers false and appends.
        if (isRefresh) {
            userAdapter.setData(response);
        } else {
            userAdapter.addData(response);

        }
    }
}
