/*
 * Runs a new search through the presenter on every text change, starting with an empty keyword on
 * create. It fills the adapter with each first page and appends the later pages fetched on pull-up
 * for the same keyword. The keyword field ties those paging requests to the typed text. Choosing a
 * row puts that one name in a list, returns it with RESULT_OK and closes the screen.
 */
package com.jalrodex.xiaopa.business.release.friend;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.widget.EditText;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.xiaopa.R;
import com.jalrodex.xiaopa.util.commonutils.OnTextChangeListener;

import java.util.ArrayList;

/**
 * @好友: searches users as the keyword is typed, pages on pull-up; a tapped user's name is the
 * result under "requestatfriends".
 */
public class ChooseFriendsActivity extends BaseMvpActivity<ISearchNetFriendsView, SearchNetFriendsPresenter> implements ISearchNetFriendsView, PtrRecyclerView.OnRefreshListener {

    private PtrRecyclerView rvFriends;
    private SearchNetFriendsAdapter friendsAdapter;
    /**
     * Starts empty so the first request on create searches with "" rather than null.
     */
    private String keyword = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_friends;
    }

    @NonNull
    @Override
    public SearchNetFriendsPresenter createPresenter() {
        return new SearchNetFriendsPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择好友");
        EditText etSearch = findViewById(R.id.et_search);
        etSearch.addTextChangedListener(new OnTextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                keyword = s.toString();
                presenter.requestSearchResults(keyword);
            }
        });
        rvFriends = findViewById(R.id.rv_friends);
        // Only pull-up is used; onPullDown is left empty.
        rvFriends.setMode(PtrRecyclerView.Mode.PULL_UP);
        rvFriends.setLayoutManager(new LinearLayoutManager(this));
        friendsAdapter = new SearchNetFriendsAdapter(this);
        friendsAdapter.setOnCheckFinishListener(new SearchNetFriendsAdapter.OnCheckFinishListener() {
            @Override
            public void onFinish(SearchNetFriendsBean.ListBean itemBean) {
                // Each tap picks exactly one name, yet the result is a list, so one tap gives a
                // one-element list.
                ArrayList<String> names = new ArrayList<>();
                names.add(itemBean.getName());
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("requestatfriends", names));
                finish();
            }
        });
        rvFriends.setAdapter(friendsAdapter);
        rvFriends.setRefreshListener(this);
        presenter.requestSearchResults(keyword);
    }

    @Override
    public void onPullDown() {
    }

    @Override
    public void onPullUp() {
        // With no more pages, refreshComplete is needed to stop the pull-up spinner, because no
        // load will arrive to stop it.
        if (presenter.isEnd()) {
            rvFriends.refreshComplete();
        } else {
            presenter.requestSearchResultsMore(keyword);
        }
    }

    @Override
    public void onLoadSuccess(SearchNetFriendsBean data, boolean isRefresh) {
        rvFriends.refreshComplete();
        if (isRefresh) {
            friendsAdapter.setData(data);
        } else {
            friendsAdapter.addData(data);
        }
    }

    /**
     * Only stops the spinner; no message is shown.
     */
    @Override
    public void onError(int code, String msg) {
        rvFriends.refreshComplete();
    }
}
