/*
 * Runs the keyword school search with a follow button on each row. The button picks the unfollow
 * or the follow URL from the row's status. Once the presenter reports success, the first page is
 * searched again with the same keyword so that every status is fresh. Pages arrive through
 * onSearchSuc rather than onLoadSuccess.
 */
package com.jalrodex.xiaopa.business.menu.search.school;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.jalrodex.xiaopa.util.commonutils.UrlData;

/**
 * 搜索学校（可关注）
 */
public class SearchSchoolFActivity extends SchoolListActivity<ISearchSchoolFView, SearchSchoolFPresenter> implements ISearchSchoolFView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initList("搜索学校", true);
        adapter.setOnFollowClickListener(new SchoolListAdapter.OnFollowClickListener() {
            @Override
            public void onFollowClick(SchoolItemBean bean) {
                // Status 2 means the school is followed, so a tap unfollows it; any other status
                // follows it.
                if (bean.getStatus() == 2) {
                    presenter.requestAttention(UrlData.KID_CONTENT_UN_FOLLOW_URL, bean.getId());
                } else {
                    presenter.requestAttention(UrlData.KID_CONTENT_FOLLOW_URL, bean.getId());
                }
            }
        });
    }

    @Override
    protected void request(boolean more) {
        if (more) {
            presenter.searchMore(keyword);
        } else {
            presenter.search(keyword);
        }
    }

    @Override
    public void onSearchSuc(SearchSchoolFBean bean, boolean isRefresh) {
        showPage(bean, isRefresh);
    }

    @Override
    public void getAttentionStatusSuc() {
        presenter.search(keyword);
    }

    /**
     * This is left empty because search results arrive through onSearchSuc instead.
     */
    @Override
    public void onLoadSuccess(SearchSchoolFBean data, boolean isRefresh) {
    }

    @NonNull
    @Override
    public SearchSchoolFPresenter createPresenter() {
        return new SearchSchoolFPresenter();
    }
}
