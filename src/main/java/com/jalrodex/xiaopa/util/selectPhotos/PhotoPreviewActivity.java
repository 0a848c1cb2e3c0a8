/*
 * Full-screen pager that previews a list of image URLs and lets the user tick which ones are
 * selected, up to a cap. The launching intent supplies the URL list, the already-checked list, the
 * cap and the starting index. The check box mirrors whether the current page's URL is in the
 * checked list, and toggling it edits that list in place. Every finish hands the checked list back
 * to the caller, with RESULT_OK only after confirm runs with a non-empty selection.
 */
package com.jalrodex.xiaopa.util.selectPhotos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jalrodex.common.activity.BaseActivity;
import com.jalrodex.common.adapter.BrowserImageAdapter;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.xiaopa.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoPreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener, CompoundButton.OnCheckedChangeListener {
    public static final String EXTRA_URLS = "extra_urls";
    public static final String EXTRA_URLS_CHECKED = "extra_urls_checked";
    public static final String EXTRA_MAX_COUNT = "extra_max_count";
    public static final String EXTRA_POSITION = "extra_position";
    private static final String TAG = "PhotoPreviewActivity";
    private int clickPosition;
    /**
     * Starts at 0, because clickPosition is still 0 when field initializers run; onPageSelected
     * later moves it to the shown page.
     */
    private  int pagePosition = clickPosition;
    private TextView tvCount;
    private BrowserImageAdapter adapter;
    private ViewPager viewPager;
    private List<String> urls;
    private AppCompatCheckBox cb;
    private ArrayList<String> urlsChecked;
    private int maxCount;
    /**
     * Stays RESULT_CANCELED unless confirm succeeds, so leaving through back still returns the
     * list but with a cancelled code.
     */
    private int resultCode = Activity.RESULT_CANCELED;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_photo_preview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onBackPressed();
            }
        });
        tvCount = (TextView) findViewById(R.id.tv_count);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.addOnPageChangeListener(this);
        cb = (AppCompatCheckBox) findViewById(R.id.cb);
        cb.setOnCheckedChangeListener(this);
        clickPosition = getIntent().getIntExtra(EXTRA_POSITION, -1);
        // An absent or empty URL list closes the screen at once, before the other extras are read.
        urls = (ArrayList<String>) getIntent().getSerializableExtra(EXTRA_URLS);
        if (urls == null || urls.isEmpty()) {
            finish();
            return;
        }
        urlsChecked = (ArrayList<String>) getIntent().getSerializableExtra(EXTRA_URLS_CHECKED);
        // Defaults to a single selection when the caller gives no cap.
        maxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, 1);

        adapter = new BrowserImageAdapter(this,urls);
        // Keeps one page on each side of the current one built.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(clickPosition);
        cb.setChecked(urlsChecked.contains(urls.get(clickPosition)));
        // Shows a 1-based counter, e.g. clickPosition 2 with 5 URLs shows "3/5".
        tvCount.setText(String.format("%d/%d", clickPosition + 1, urls.size()));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        pagePosition = position;
        // Syncs the box to the newly shown URL; this fires onCheckedChanged, which adds or removes
        // nothing because the state already matches the list.
        cb.setChecked(urlsChecked.contains(urls.get(position)));
        tvCount.setText(String.format("%d/%d", position + 1, urls.size()));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        String url = urls.get(pagePosition);
        if (isChecked) {
            if (!urlsChecked.contains(url)) {
                // The cap counts every checked URL, not just those on this screen; with maxCount 3
                // and three already checked, a fourth tick is refused.
                if (urlsChecked.size() < maxCount) {
                    urlsChecked.add(url);
                    Log.i(TAG, "--------url=" + url);
                } else {
                    VdsAgent.showToast(XMToast.makeText(String.format("最多选择%d张图", maxCount), Toast.LENGTH_LONG));
                    // Reverting the box re-enters this method unchecked, and removing a URL that
                    // was never added leaves the list unchanged.
                    cb.setChecked(false);
                }
            }
        } else {
            urlsChecked.remove(url);
        }
    }

    public void confirm(View view){
        // With nothing selected the tap is ignored and the screen stays open.
        if (!urlsChecked.isEmpty()) {
            resultCode = Activity.RESULT_OK;
            finish();
        }
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        // Sent on every exit path, including back and the early finish from onCreate.
        intent.putExtra(EXTRA_URLS_CHECKED, urlsChecked);
        setResult(resultCode, intent);
        super.finish();
    }
}
