/*
 * Screen for picking a tag to attach to a release. Each change to the search box runs a presenter
 * search, and the results fill a two-column grid. A tag leaves the screen in one of two ways:
 * tapping a grid item, or pressing the keyboard's done action with typed text. Both paths post a
 * ReleaseTagEvent on the default EventBus with the tag wrapped in '#' marks, then finish, so a
 * receiver must already be subscribed when this screen posts. Cancel finishes without posting
 * anything.
 */
package com.jalrodex.xiaopa.business.release.tag;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.util.ScreenUtils;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.xiaopa.R;

import org.greenrobot.eventbus.EventBus;

public class ReleaseTagActivity extends BaseMvpActivity<IReleaseTagView, ReleaseTagPresenter> implements IReleaseTagView {


    private EditText etSearch;
    private TextView tvCancel;
    private PtrRecyclerView rvTags;
    private ReleaseTagAdapter tagAdapter;
    /**
     * Current search text; it stays null until the first edit, and the presenter then sends no
     * keyword parameter.
     */
    private String keyword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release_tag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // The first search runs with the null keyword, so the opening request carries no keyword
        // parameter.
        refreshData();
    }

    private void refreshData() {
        presenter.searchTag(keyword);
    }


    private void initView() {
        etSearch = findViewById(R.id.et_release_search);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each change starts a new search, including deleting down to an empty string,
                // which again sends the request without a keyword.
                keyword = editable.toString();
                refreshData();
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Blank or whitespace-only input shows a toast and returns false, so the
                    // editor falls back to its default done handling and the screen stays open.
                    if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                        Toast toast = XMToast.makeText("请输入标签文字", Toast.LENGTH_SHORT);
                        toast.show();
                        return false;
                    }
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the keyboard before finish so it does not stay up over the screen
                    // underneath.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // Trimmed text is wrapped as "#text#", the same form the adapter passes for
                    // grid taps, so subscribers get one format from both paths.
                    EventBus.getDefault().post(new ReleaseTagEvent("#" + etSearch.getText().toString().trim() + "#"));
                    finish();
                    return true;
                }
                return false;
            }
        });
        tvCancel = findViewById(R.id.tv_release_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rvTags = findViewById(R.id.rv_release_tags);
        rvTags.setMode(PtrRecyclerView.Mode.NONE);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // Each item takes one of the two spans, so items fill the grid strictly two per
                // row.
                return 1;
            }
        });
        rvTags.setLayoutManager(layoutManager);
        tagAdapter = new ReleaseTagAdapter(this);
        tagAdapter.setOnClickItemListener(onClickItemListener);
        rvTags.setAdapter(tagAdapter);
        /**
         * 设置两列网格的左右间距
         */
        rvTags.getRefreshContentView().addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Even adapter positions form the left column and odd ones the right. With d =
                // dp2px(8), position 0 gets left d and right d/2, and position 1 gets left d/2 and
                // right d. Outer edges get the full gap, and the two halves meeting in the middle
                // add up to d. A view with no adapter position yields -1; -1 % 2 is -1, so it
                // takes the default branch.
                int itemPostion = parent.getChildAdapterPosition(view);
                int dp8 = ScreenUtils.dp2px(8);
                switch (itemPostion % 2) {
                    case 0:
                        outRect.left = dp8;
                        outRect.right = dp8 / 2;
                        break;
                    default:
                        outRect.left = dp8 / 2;
                        outRect.right = dp8;
                        break;
                }
            }
        });

    }


    @NonNull
    @Override
    public ReleaseTagPresenter createPresenter() {
        return new ReleaseTagPresenter();
    }

    @Override
    public void onLoadTagSuc(ReleaseTagBean response) {
        // Every view callback, on success or error, calls refreshComplete on the list before doing
        // anything else.
        rvTags.refreshComplete();
        tagAdapter.setData(response);
    }

    @Override
    public void onSearchSuc(ReleaseTagBean.TagListBean response, boolean isRefresh) {
        rvTags.refreshComplete();
        // isRefresh true replaces the grid with this page; false appends it below the items
        // already shown.
        if (isRefresh) {
            tagAdapter.setSearchData(response);
        } else {
            tagAdapter.addSearchData(response);
        }
    }

    @Override
    public void onLoadSuccess(Object data, boolean success) {
        rvTags.refreshComplete();
    }

    @Override
    public void onError(int code, String message) {
        rvTags.refreshComplete();
    }

    /**
     * Receives the tag already wrapped in '#' by the adapter, posts it unchanged, and closes the
     * screen.
     */
    private ReleaseTagAdapter.OnClickItemListener onClickItemListener = new ReleaseTagAdapter.OnClickItemListener() {
        @Override
        public void onClickItem(String tag) {
            EventBus.getDefault().post(new ReleaseTagEvent(tag));
            finish();
        }
    };
}
