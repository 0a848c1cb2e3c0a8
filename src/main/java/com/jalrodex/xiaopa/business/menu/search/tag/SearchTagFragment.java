/*
 * Shows a two-column staggered list of topic or address search results and loads more when the
 * user pulls up. The type must be given before the view is built, because initView passes it to
 * both the adapter and the presenter's endpoint choice. After that, search stores the keyword and
 * starts a first-page request. Results come back through onSearchSuc, which replaces or appends
 * the adapter's data.
 */
package com.jalrodex.xiaopa.business.menu.search.tag;

import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.jalrodex.common.fragment.BaseMvpFragment;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.xiaopa.R;

/**
 * 搜索的 标签，地址
 */
public class SearchTagFragment extends BaseMvpFragment<ISearchTagView, SearchTagPresenter> implements ISearchTagView {

    private PtrRecyclerView rvTag;
    private SearchTagAdapter tagAdapter;
    /**
     * Last keyword passed to search, reused by pull-up so extra pages match the same query.
     */
    private String keyWord;
    /**
     * Read once in initView; a later setType does not change the adapter or the endpoint.
     */
    private String type;

    public void setType(String type) {
        this.type = type;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_tag_list;
    }

    @Override
    protected void initView(View view) {
        rvTag = (PtrRecyclerView) view.findViewById(R.id.rv_tag_list);
        // Only pull-up is enabled, and onPullDown is left empty.
        rvTag.setMode(PtrRecyclerView.Mode.PULL_UP);
        rvTag.setRefreshListener(new PtrRecyclerView.OnRefreshListener() {
            @Override
            public void onPullDown() {
            }

            @Override
            public void onPullUp() {
                // Once the presenter reports the end, the indicator is only stopped and no request
                // is sent.
                if (!presenter.isEnd()) {
                    presenter.searchMore(keyWord);
                } else {
                    rvTag.refreshComplete();
                }
            }
        });
        StaggeredGridLayoutManager sglMgr = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvTag.setLayoutManager(sglMgr);
        tagAdapter = new SearchTagAdapter(getActivity());
        tagAdapter.setType(type);
        rvTag.setAdapter(tagAdapter);
        // The URL is set before the first search because the presenter's requests read it.
        presenter.setUrl(type);
        // Unless search was called before this point, keyWord is still null here, so the request
        // sends no keyword.
        search(keyWord);
    }

    @Override
    public SearchTagPresenter createPresenter() {
        return new SearchTagPresenter();
    }

    @Override
    public void onLoadSuccess(SearchTagBean response, boolean isRefresh) {

    }

    public void search(String keyWord) {
        this.keyWord = keyWord;
        presenter.search(keyWord);
    }

    @Override
    public void onError(int code, String message) {
        // Ends the pull indicator on failure and leaves the list as it was.
        rvTag.refreshComplete();
    }

    @Override
    public void onSearchSuc(SearchTagBean response, boolean isRefresh) {
        rvTag.refreshComplete();
        // true comes from the first-page search and replaces the data; false comes from searchMore
        // and appends.
        if (isRefresh) {
            tagAdapter.setData(response);
        } else {
            tagAdapter.addData(response);
        }
    }
}
