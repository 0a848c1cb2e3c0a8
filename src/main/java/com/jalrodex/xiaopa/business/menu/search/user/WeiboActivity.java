/*
 * Signs the user in through the Weibo SDK's SSO handler, then fetches the signed-in account's
 * friends page by page from the Weibo friendships endpoint, keeping each friend's id string and
 * screen name as a WeiboInfo. After the last page, the whole list is turned into JSON and passed
 * to the presenter, which sends it to the app server; the PhoneContactsBean reply fills the
 * adapter. Follow and unfollow taps in the adapter also go through the presenter, and after a
 * successful change the same stored JSON is sent again to refresh the list. onActivityResult must
 * pass results on to the SsoHandler, or sign-in never completes.
 */
package com.jalrodex.xiaopa.business.menu.search.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.util.Log;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.util.GsonUtils;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.xiaopa.R;
import com.jalrodex.xiaopa.util.commonutils.CustomConstant;
import com.jalrodex.xiaopa.util.commonutils.DownloadSinaFriendsTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 新浪微博好友
 */

public class WeiboActivity extends BaseMvpActivity<IWeiboView, WeiboPresenter> implements IWeiboView {
    private final String TAG = "WeiboActivity";
    private String token;
    private String userId;
    private String json;

    private AuthInfo authInfo;
    private SsoHandler ssoHandler;
    /**
     * Holds the paging position for the friends endpoint: it starts at the shared constant and is
     * replaced by next_cursor after each page.
     */
    private int cursor = CustomConstant.SINA_FRIENDS_CURSOR;
    /**
     * Collects friends from every page, so it keeps growing until the final page has arrived.
     */
    private List<WeiboInfo> infos;
    private DownloadSinaFriendsTask sinaFriendsTask;
    private PtrRecyclerView prvWeibo;
    private WeiboAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_weibo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("新浪微博");
        Log.i(TAG, "-------onCreate=" + userId);
        initView();
        // The list is created before initSina starts sign-in, because the friends callbacks add to
        // it.
        infos = new ArrayList<>();
        initSina();

    }

    private void initView() {
        prvWeibo = (PtrRecyclerView) findViewById(R.id.prv_weibo);
        prvWeibo.setMode(PtrRecyclerView.Mode.NONE);
        LinearLayoutManager llMgr = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        prvWeibo.setLayoutManager(llMgr);

        adapter = new WeiboAdapter(this);
        adapter.setOnAttentionItemClickListener(new WeiboAdapter.OnAttenItemClickListener() {
            @Override
            public void onAttention(int fellowStatus, String userId) {
                // A status of 2 selects the unfollow URL and any other value selects follow; for
                // example, tapping a friend with status 2 sends an unfollow for that user id.
                presenter.requestAttention(fellowStatus == 2 ? "http://api.example/user_friends/unfollow" : "http://api.example/user_friends/follow", userId);
            }
        });
        prvWeibo.setAdapter(adapter);

    }

    private void requestFriends() {
        // Builds the request from the token and uid saved at sign-in and the current cursor,
        // asking for up to 100 friends per page.
        String url = "https://api.weibo.com/2/friendships/friends.json" + "?access_token=" + token + "&uid=" + userId + "&count=100&" +
                "cursor=" + cursor + "&trim_status=1";
        sinaFriendsTask = new DownloadSinaFriendsTask(new DownloadSinaFriendsTask.DownLoadSinaFriendsListener() {
            @Override
            public void onLoadSinaFriends(DownloadSinaFriendsTask.SinaFriendsBean sinaFriendsBean) {
                // The cursor is updated before the next request is built, so that request asks for
                // the following page.
                cursor = sinaFriendsBean.getNext_cursor();
                if (sinaFriendsBean.getUsers() != null && sinaFriendsBean.getUsers().size() > 0) {
                    for (DownloadSinaFriendsTask.SinaFriendsBean.UsersBean usersBean : sinaFriendsBean.getUsers()) {
                        WeiboInfo info = new WeiboInfo();
                        info.openId = usersBean.getIdstr();
                        info.name = usersBean.getScreen_name();
                        infos.add(info);
                    }
                }
                // A positive next_cursor starts another request with a new task, which replaces
                // sinaFriendsTask; zero ends paging. For example, cursors 0, then 100, then 0 give
                // two requests, and both pages end up in infos.
                if (sinaFriendsBean.getNext_cursor() > 0) {
                    requestFriends();
                } else {
                    // The JSON is kept in a field so it can be sent again after a follow change.
                    json = GsonUtils.getInstance().getGson().toJson(infos);
                    presenter.requestWeiboInfo(json);
                }
            }
        });
        sinaFriendsTask.execute(url);
    }

    @Override
    public void getAttentionStatusSuc() {
        // Sends the saved friends JSON again so the server's reply shows the new follow status.
        presenter.requestWeiboInfo(json);
    }

    @Override
    public void onLoadSuccess(PhoneContactsBean bean, boolean isRefresh) {
        // Only replies marked as a refresh replace the adapter data, and requestWeiboInfo always
        // marks its replies that way.
        if (bean != null && isRefresh) {
            adapter.setData(bean);
        }
    }

    @Override
    public void onError(int code, String message) {

    }

    @NonNull
    @Override
    public WeiboPresenter createPresenter() {
        return new WeiboPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the task for the page being fetched so its callback does not go on to request
        // more pages.
        if (sinaFriendsTask != null) {
            sinaFriendsTask.cancel(true);
            sinaFriendsTask = null;
        }
    }

    private void initSina() {
        ssoHandler = new SsoHandler(this);
        ssoHandler.authorize(new WbAuthListener() {
            @Override
            public void onSuccess(Oauth2AccessToken accessToken) {
                // The token and uid must be stored before requestFriends, because the request URL
                // is built from them.
                token = accessToken.getToken();
                userId = accessToken.getUid();
                requestFriends();
            }

            @Override
            public void cancel() {
                VdsAgent.showToast(Toast.makeText(WeiboActivity.this, "取消授权", Toast.LENGTH_SHORT));
            }

            @Override
            public void onFailure(WbConnectErrorMessage errorMessage) {
                VdsAgent.showToast(Toast.makeText(WeiboActivity.this, errorMessage.getErrorMessage(), Toast.LENGTH_SHORT));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (ssoHandler != null) {
            // Passes the sign-in result back to the handler so the SDK can call the listener
            // registered in initSina.
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

}
