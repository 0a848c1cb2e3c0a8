/*
 * Runs the inherited school search list with the identity passed in by the caller, so each search
 * is limited to that studentType. The base class supplies keyword, adapter and paging and calls
 * request; this class forwards each page request with the keyword and type, and returns the tapped
 * school's id under "schoolId" with RESULT_OK.
 */
package com.jalrodex.xiaopa.business.login.chooseschool;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.jalrodex.xiaopa.business.menu.search.school.SchoolItemBean;
import com.jalrodex.xiaopa.business.menu.search.school.SchoolListActivity;
import com.jalrodex.xiaopa.business.menu.search.school.SchoolListAdapter;

/**
 * 选择学校（按身份 studentType 检索）：选中的学校（schoolId）作为结果返回
 */
public class ChooseSchoolActivity extends SchoolListActivity<IChooseSchoolView, ChooseSchoolPresenter> implements IChooseSchoolView {

    private String studentType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initList so studentType is already set when any request is made.
        studentType = getIntent().getStringExtra("studentType");
        initList("选择学校", true);
        adapter.setOnItemClickListener(new SchoolListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SchoolItemBean bean) {
                setResult(RESULT_OK, new Intent().putExtra("schoolId", bean.getId()));
                finish();
            }
        });
    }

    @Override
    protected void request(boolean more) {
        // keyword comes from the base class; true asks for the next page, false for the first.
        if (more) {
            presenter.requestSchoolSearchMore(keyword, studentType);
        } else {
            presenter.requestSchoolSearch(keyword, studentType);
        }
    }

    @Override
    public void onLoadSuccess(ChooseSchoolBean bean, boolean isRefresh) {
        // showPage decides from isRefresh whether the page replaces or extends the list.
        showPage(bean, isRefresh);
    }

    @NonNull
    @Override
    public ChooseSchoolPresenter createPresenter() {
        return new ChooseSchoolPresenter();
    }
}
