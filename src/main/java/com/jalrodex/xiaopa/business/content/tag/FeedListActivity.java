/*
 * Shows a two-column staggered grid of feeds for a topic or an address taken from the launch query
 * parameters. onCreate sets FeedListPresenter's endpoint with setUrl before the first loadData.
 * Pull-down reloads the first page, and pull-up asks for more only while the presenter reports it
 * is not at the end. Results come back through onLoadSuccess, which replaces the adapter's data
 * and the title on a refresh and appends on a later page.
 */
package com.jalrodex.xiaopa.business.content.tag;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.ivew.BaseMvpView;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.common.widget.ptr.PtrGifRecyclerView;
import com.jalrodex.xiaopa.R;

public class FeedListActivity extends BaseMvpActivity<BaseMvpView<FeedListBean>, FeedListPresenter> implements BaseMvpView<FeedListBean>, PtrGifRecyclerView.OnRefreshListener {

    private final String TAG = FeedListActivity.class.getSimpleName();

    private PtrRecyclerView rvList;
    private FeedListAdapter feedListAdapter;

    private String topicId;
    private String addressId;
    private String schoolId;

    private String keyword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_list;
    }

    @NonNull
    @Override
    public FeedListPresenter createPresenter() {
        return new FeedListPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keyword = getQueryParameter("content");
        schoolId = getQueryParameter("schoolId");
        topicId = getQueryParameter("topicId");
        addressId = getQueryParameter("addressId");

        // Must run before refreshData, because loadData requests the url chosen here.
        presenter.setUrl(topicId, addressId);

        initRecyclerView();
        refreshData();
    }

    private void refreshData() {
        presenter.loadData(topicId, addressId);
    }

    private void initRecyclerView() {
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        feedListAdapter = new FeedListAdapter(this);
        rvList = (PtrRecyclerView) findViewById(R.id.rv_list);
        // BOTH enables the pull-down and pull-up gestures that drive the listener below.
        rvList.setMode(PtrRecyclerView.Mode.BOTH);
        rvList.setLayoutManager(staggeredGridLayoutManager);
        rvList.setRefreshListener(new PtrRecyclerView.OnRefreshListener() {
            @Override
            public void onPullDown() {
                refreshData();
            }

            @Override
            public void onPullUp() {
                if (!presenter.isEnd()) {
                    presenter.loadDataMore();
                }
            }
        });

        rvList.setAdapter(feedListAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadSuccess(FeedListBean data, boolean isRefresh) {
        // Ends the refresh indicator first, even when data is null, so the gesture never stays
        // pending.
        rvList.refreshComplete();
        if (data != null) {
            if (isRefresh) {
                // The title comes only from the first page; appended pages keep it.
                setTitle(data.getTitle());
                feedListAdapter.setDatas(data);
            } else {
                feedListAdapter.addDatas(data);
            }
        }
    }

    @Override
    public void onError(int code, String msg) {
        // Only the refresh indicator is reset; the items already shown stay in place.
        rvList.refreshComplete();
    }

    @Override
    public void onPullDown() {
        refreshData();
    }

    /**
     * Same guard as the registered listener: once isEnd is true, no further page is requested.
     */
    @Override
    public void onPullUp() {
        if (!presenter.isEnd()) {
            presenter.loadDataMore();
        }
    }
}
