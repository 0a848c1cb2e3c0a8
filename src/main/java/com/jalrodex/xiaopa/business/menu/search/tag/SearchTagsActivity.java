/*
 * Search screen that shows tag results in a two-column staggered list and filters them by the text
 * typed. onCreate builds the views and loads results for the empty keyword. After that,
 * textWatcher keeps keyword in step with the EditText, but it reloads only when the text becomes
 * empty. Non-empty text is sent only when the keyboard's search action fires. Results reach
 * onSearchSuc, which fills or extends the adapter.
 */
package com.jalrodex.xiaopa.business.menu.search.tag;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.xiaopa.R;

/**
 * 搜索标签页
 */

public class SearchTagsActivity extends BaseMvpActivity<ISearchTagsView, SearchTagsPresenter> implements ISearchTagsView, TextView.OnEditorActionListener, View.OnClickListener {


    private EditText etSearch;
    private PtrRecyclerView prvSearchTag;
    private ImageView ivSearchClear;
    private FrameLayout flSearchTop;
    private SearchTagAdapter adapter;

    /**
     * Starts as "" so the first load has no filter, and textWatcher updates it after every edit.
     */
    private String keyword = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_tags;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("搜索");
        initView();
        // initView must run first because refreshData's results are delivered into the adapter it
        // creates.
        refreshData();
    }

    private void refreshData() {
        presenter.search(keyword);
    }

    private void initView() {
        flSearchTop = (FrameLayout) findViewById(R.id.fl_search_top_item);
        ivSearchClear = (ImageView) findViewById(R.id.iv_search_clear);
        ivSearchClear.setOnClickListener(this);
        etSearch = (EditText) findViewById(R.id.et_search);
        etSearch.setOnEditorActionListener(this);//监听输入法的搜索键
        etSearch.addTextChangedListener(textWatcher);
        prvSearchTag = (PtrRecyclerView) findViewById(R.id.rv_tag_list);
        // With mode NONE and an empty listener, new results come only from refreshData.
        prvSearchTag.setMode(PtrRecyclerView.Mode.NONE);
        prvSearchTag.setRefreshListener(new PtrRecyclerView.OnRefreshListener() {
            @Override
            public void onPullDown() {

            }

            @Override
            public void onPullUp() {
            }
        });
        StaggeredGridLayoutManager sglMgr = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        prvSearchTag.setLayoutManager(sglMgr);
        // No type is set on this adapter, unlike in SearchTagFragment.
        adapter = new SearchTagAdapter(this);
        prvSearchTag.setAdapter(adapter);
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before it is handled.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            // Setting empty text fires afterTextChanged, which hides this icon and reloads the
            // results for no keyword.
            case R.id.iv_search_clear:
                //点击清除按钮
                etSearch.setText("");
                break;
        }
    }
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only the search action is handled; other actions return false so the default handling
        // still applies.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);   //强制隐藏键盘
            }
            // keyword comes from textWatcher rather than from v; for empty text the reload has
            // already happened in afterTextChanged.
            if (!TextUtils.isEmpty(keyword)) {
                //当输入的内容不为空
                ivSearchClear.setVisibility(View.VISIBLE);
                refreshData();
            } else {
                ivSearchClear.setVisibility(View.GONE);
            }
            // true consumes the search action once the keyboard has been hidden and any search
            // started.
            handled = true;
        }
        return handled;
    }

    @Override
    public void onLoadSuccess(Object data, boolean isRefresh) {

    }

    @Override
    public void onError(int code, String message) {

    }
    @NonNull
    @Override
    public SearchTagsPresenter createPresenter() {
        return new SearchTagsPresenter();
    }

    @Override
    public void onSearchSuc(SearchTagBean bean, boolean isRefresh) {
        // The refresh indicator is stopped first, and a null bean leaves the adapter unchanged.
        prvSearchTag.refreshComplete();
        if (bean != null) {
            if (isRefresh) {
                adapter.setData(bean);
            } else {
                adapter.addData(bean);
            }
        }
    }


    /**
     * Created as a field so the same instance can be removed in onDestroy.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Every edit updates keyword, but only empty text sends a request; typing "ab" sends
            // nothing until the search key.
            keyword = editable.toString();
            if (TextUtils.isEmpty(keyword)) {
                // 当关键词为空的时候，“X”图标为不可见，内容区显示全部数据
                ivSearchClear.setVisibility(View.GONE);
                refreshData();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the watcher that was added in initView.
        etSearch.removeTextChangedListener(textWatcher);
    }
}
