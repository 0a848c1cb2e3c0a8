/*
 * Lists the feed of the school named by the schoolId route parameter on the shared list screen,
 * without the keyword box; a pull up asks the presenter for the next page.
 */
package com.jalrodex.xiaopa.business.menu.search.searchschooldetail;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.jalrodex.xiaopa.business.menu.search.school.SchoolListActivity;

/**
 * 学校动态（路由参数 schoolId）
 */
public class SearchSchoolDetailActivity extends SchoolListActivity<ISearchSchoolDetailView, SearchSchoolDetailPresenter> implements ISearchSchoolDetailView {

    private String schoolId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // schoolId must be set before initList, because initList requests the first page at once
        // using it.
        schoolId = getQueryParameter("schoolId");
        initList("学校动态", false);
    }

    @Override
    protected void request(boolean more) {
        if (more) {
            presenter.requestSearchSchoolDetailMore(schoolId);
        } else {
            presenter.requestSearchSchoolDetail(schoolId);
        }
    }

    @Override
    public void onLoadSuccess(SearchSchoolDetailBean bean, boolean isRefresh) {
        // isRefresh decides whether showPage replaces the rows or appends them.
        showPage(bean, isRefresh);
    }

    @NonNull
    @Override
    public SearchSchoolDetailPresenter createPresenter() {
        return new SearchSchoolDetailPresenter();
    }
}
