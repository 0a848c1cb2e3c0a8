/*
 * Reuses the school list layout and SchoolListAdapter as a single static list: the keyword field
 * is hidden, pulling is off, and the presenter loads every identity once in onCreate. A tap
 * returns the item's id under "studentType" with RESULT_OK and closes the screen.
 */
package com.jalrodex.xiaopa.business.login.chooseidentify;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.xiaopa.R;
import com.jalrodex.xiaopa.business.menu.search.school.SchoolItemBean;
import com.jalrodex.xiaopa.business.menu.search.school.SchoolListAdapter;

/**
 * 选择身份：选中的身份（studentType）作为结果返回
 */
public class ChooseIdentifyActivity extends BaseMvpActivity<IChooseIdentifyView, ChooseIdentifyPresenter> implements IChooseIdentifyView {

    private SchoolListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择身份");
        // The list is not searchable, so the keyword input is removed.
        findViewById(R.id.et_school_keyword).setVisibility(View.GONE);
        PtrRecyclerView prvIdentify = (PtrRecyclerView) findViewById(R.id.prv_school_list);
        // Mode.NONE disables refresh and load-more, so the one request in onCreate is the only
        // load.
        prvIdentify.setMode(PtrRecyclerView.Mode.NONE);
        prvIdentify.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SchoolListAdapter(this);
        adapter.setOnItemClickListener(new SchoolListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SchoolItemBean bean) {
                setResult(RESULT_OK, new Intent().putExtra("studentType", bean.getId()));
                finish();
            }
        });
        prvIdentify.setAdapter(adapter);
        // The adapter is attached before the request, so the result always has a list to fill.
        presenter.requestSchoolType();
    }

    @Override
    public void onLoadSuccess(ChooseIdentifyBean bean, boolean isRefresh) {
        // isRefresh is ignored; each load replaces the whole list.
        adapter.setData(bean.getList());
    }

    @Override
    public void onError(int code, String msg) {
        // A failed load only shows the message; the list stays as it was.
        XMToast.makeText(msg, Toast.LENGTH_SHORT).show();
    }

    @NonNull
    @Override
    public ChooseIdentifyPresenter createPresenter() {
        return new ChooseIdentifyPresenter();
    }
}
