/*
 * Lists schools by keyword, narrowed by the studentType route parameter, on the shared
 * SchoolListActivity screen with its keyword box; pages go through onLoadSuccess to showPage.
 */
package com.jalrodex.xiaopa.business.menu.search.searchschool;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.jalrodex.xiaopa.business.menu.search.school.SchoolListActivity;
import com.jalrodex.xiaopa.business.menu.search.school.SearchSchoolFBean;

/**
 * 检索学校，可按学校类型（路由参数 studentType）
 */
public class SearchSchoolActivity extends SchoolListActivity<ISearchSchoolView, SearchSchoolPresenter> implements ISearchSchoolView {

    private String studentType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // studentType has to be read before initList, which requests the first page at once
        // through request; whatever getQueryParameter gives for a missing parameter is passed on
        // unchanged.
        studentType = getQueryParameter("studentType");
        initList("同类学校", true);
    }

    @Override
    protected void request(boolean more) {
        if (more) {
            presenter.searchMore(keyword, studentType);
        } else {
            presenter.search(keyword, studentType);
        }
    }

    @Override
    public void onLoadSuccess(SearchSchoolFBean bean, boolean isRefresh) {
        showPage(bean, isRefresh);
    }

    @NonNull
    @Override
    public SearchSchoolPresenter createPresenter() {
        return new SearchSchoolPresenter();
    }
}
