/*
 * Hosts a three-tab search screen for tags, places and users in a ViewPager with one shared search
 * box, and keeps a separate keyword for each tab. Text typed into the box is saved as the keyword
 * of the current tab, and switching tabs puts that tab's saved keyword back into the box. A search
 * is sent to the current tab's fragment only when the keyboard's search action is pressed or when
 * the box becomes empty. The two SearchTagFragment tabs differ only by the type set on them here:
 * empty for tags and "address" for places.
 */
package com.jalrodex.xiaopa.business.menu.search.search;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jalrodex.common.activity.BaseActivity;
import com.jalrodex.xiaopa.R;
import com.jalrodex.xiaopa.business.menu.search.tag.SearchTagFragment;
import com.jalrodex.xiaopa.business.menu.search.user.SearchUserFragment;

public class Search2Activity extends BaseActivity implements TextView.OnEditorActionListener, View.OnClickListener {
    /**
     * Index of the selected tab. afterTextChanged and onEditorAction use it to pick the keyword
     * and fragment to act on, and only 0, 1 and 2 have an effect.
     */
    private int currentPage = 0;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Search2TabViewAdapter tabAdapter;
    private EditText etSearch;
    private ImageView ivClear;

    //标签数据
    private SearchTagFragment tagFragment;

    //地址数据
    private SearchTagFragment addressFragment;

    //用户数据
    private SearchUserFragment userFragment;

    /**
     * The per-tab keywords start empty, so restoring one into the box never passes null.
     */
    private String keywordTag = "";
    private String keywordAddress = "";
    private String keywordUser = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("搜索");
        etSearch = (EditText) findViewById(R.id.et_search);
        etSearch.addTextChangedListener(watcherSearch);
        etSearch.setOnEditorActionListener(this);
        etSearch.setVisibility(View.VISIBLE);
        ivClear = (ImageView) findViewById(R.id.iv_search_clear);
        ivClear.setVisibility(View.GONE);
        // Clearing the box goes through afterTextChanged, which hides this icon and reruns the
        // current tab's search with an empty keyword.
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                etSearch.setText("");
            }
        });

        tabLayout = (TabLayout) findViewById(R.id.tab_search);

        viewPager = (ViewPager) findViewById(R.id.view_pager_search);
        tabAdapter = new Search2TabViewAdapter(getSupportFragmentManager());
        viewPager.setAdapter(tabAdapter);
        tabLayout.setupWithViewPager(viewPager);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // currentPage must be set before the setText calls below, because setText fires
                // afterTextChanged, which stores the text as the keyword of currentPage. In the
                // other order the restored text would overwrite the previous tab's keyword. An
                // empty restored keyword also triggers that tab's search.
                currentPage = position;
                if (position == 0) {
                    if (tagFragment == null) {
                        tagFragment = (SearchTagFragment) tabAdapter.getItem(position);
                        tagFragment.setType("");
                    }
                    etSearch.setText(keywordTag);
                    // The cursor goes to the trimmed length, so for "ab " it lands at 2, before
                    // the trailing space.
                    etSearch.setSelection(TextUtils.getTrimmedLength(keywordTag));
                } else if (position == 1) {
                    if (addressFragment == null) {
                        addressFragment = (SearchTagFragment) tabAdapter.getItem(position);
                        addressFragment.setType("address");
                    }
                    etSearch.setText(keywordAddress);
                    etSearch.setSelection(TextUtils.getTrimmedLength(keywordAddress));
                } else if (position == 2) {
                    etSearch.setText(keywordUser);
                    etSearch.setSelection(TextUtils.getTrimmedLength(keywordUser));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // getItem caches by position, so later calls in the page listener return these same
        // instances. The type set here is what tells the two SearchTagFragment tabs apart.
        tagFragment = (SearchTagFragment) tabAdapter.getItem(0);
        tagFragment.setType("");

        addressFragment = (SearchTagFragment) tabAdapter.getItem(1);
        addressFragment.setType("address");

        userFragment = (SearchUserFragment) tabAdapter.getItem(2);
    }


    /**
     * Each helper sends its own tab's saved keyword to that tab's fragment, and does nothing if
     * the fragment reference is unset.
     */
    private void tagSearch() {
        if (tagFragment != null) {
            tagFragment.search(keywordTag);
        }
    }

    private void addressSearch() {
        if (addressFragment != null) {
            addressFragment.search(keywordAddress);
        }
    }

    private void userSearch() {
        if (userFragment != null) {
            userFragment.search(keywordUser);
        }
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        v.getId();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        etSearch.removeTextChangedListener(watcherSearch);
        super.onDestroy();
    }

    /**
     * Initialised along with the instance, so it already exists when onCreate registers it on the
     * search box.
     */
    private TextWatcher watcherSearch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            if (currentPage == 0) {
                keywordTag = editable.toString();
            } else if (currentPage == 1) {
                keywordAddress = editable.toString();
            } else if (currentPage == 2) {
                keywordUser = editable.toString();
            }

            // A non-empty box only shows the clear icon, so typing never searches. Emptying the
            // box hides the icon and searches the current tab with its now empty keyword.
            if (!TextUtils.isEmpty(editable.toString())) {
                ivClear.setVisibility(View.VISIBLE);
            } else {
                ivClear.setVisibility(View.GONE);
                if (currentPage == 0) {
                    tagSearch();
                } else if (currentPage == 1) {
                    addressSearch();
                } else if (currentPage == 2) {
                    userSearch();
                }
            }
        }
    };


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean ret = false;
        // Only the search action is consumed by returning true. Any other editor action returns
        // false and keeps its default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
            // The soft keyboard is hidden through the view's window token before the current tab's
            // search is dispatched.
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
            if (currentPage == 0) {
                tagSearch();
            } else if (currentPage == 1) {
                addressSearch();
            } else if (currentPage == 2) {
                userSearch();
            }
            ret = true;
        }
        return ret;
    }
}
