/*
 * Shows the splash layout, then after two seconds routes through the URI dispatcher to the login
 * or main screen, depending on whether a stored sign value exists. A pager of three bundled guide
 * images with a circle indicator is built but starts hidden. Its start button appears only on the
 * last page and opens MainActivity directly. showAds keeps the installed version code in
 * preferences so the guide is revealed once per newer version; otherwise it goes straight to
 * MainActivity.
 */
package com.jalrodex.xiaopa.business.splash;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.Preferences;
import com.jalrodex.xiaopa.R;
import com.jalrodex.xiaopa.business.main.MainActivity;
import com.jalrodex.xiaopa.util.commonutils.UserConfig;

import jalrodex.com.viewpagerindicator.CirclePageIndicator;

public class SplashActivity extends Activity {

    /**
     * Preferences key under which showAds stores the version code the guide pages were last shown
     * for.
     */
    private static final String APP_VERSION_PREVIOUS = "app_version_previous";
    private FrameLayout flAds;
    private ViewPager viewPager;
    private ImageView ivSplash;
    /**
     * Drawable ids handed to the adapter in showAds; more than one image makes the indicator
     * visible.
     */
    private final int[] guiderImgs = new int[]{R.drawable.ic_ads_01, R.drawable.ic_ads_02, R.drawable.ic_ads_03};
    private SplashAdapter adapter;
    private CirclePageIndicator indicator;
    private TextView tvStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initView();
    }

    private void initView() {
        flAds = findViewById(R.id.fl_ads);
        flAds.setVisibility(View.GONE);
        viewPager = findViewById(R.id.view_pager);
        // A limit of 10 is above the three guide pages, so every page stays built while swiping.
        viewPager.setOffscreenPageLimit(10);
        indicator = findViewById(R.id.indicator);
        indicator.setOnPageChangeListener(pageChangeListener);
        indicator.setFillColor(getResources().getColor(R.color.color_theme));
        tvStart = findViewById(R.id.tv_start);
        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }
        });
        // Hidden until onPageSelected reports the last page.
        tvStart.setVisibility(View.GONE);
        ivSplash = findViewById(R.id.iv_splash);
        adapter = new SplashAdapter(this);
        viewPager.setAdapter(adapter);
        // The pager gets its adapter before the indicator is bound to it, so the indicator can
        // read the page count.
        indicator.setViewPager(viewPager);
        indicator.setCurrentItem(0);
        indicator.setVisibility(View.GONE);
        // Created on the UI thread, so the delayed runnable also runs there and may start
        // activities.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Left with back before the two seconds ran out: no route is opened.
                if (!isFinishing()) {
                    goLoginOrMain();
                }
            }
        }, 2000);


    }
    private void goLoginOrMain() {
        String link;
        if (TextUtils.isEmpty(UserConfig.getSign())) {
            link = "jalrodex://login";
        } else {
            link = "jalrodex://main";
        }
        UriDispatcher.getInstance().dispatch(this, link);
        // Finishing removes the splash from the back stack, so back from the routed screen does
        // not return here.
        finish();
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // With the three guide images loaded, getCount() is 3, so only position 2 shows the
            // start button.
            if (position == adapter.getCount() - 1) {
                tvStart.setVisibility(View.VISIBLE);
            } else {
                tvStart.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private void showAds() {
        // If the package lookup fails, versionCode stays 0, and only a stored value of 0 can still
        // reach the guide branch.
        int versionCode = 0;
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        int preVersion = Preferences.getInt(APP_VERSION_PREVIOUS);
        // A stored 13 with 13 installed skips to MainActivity; 12 stored with 13 installed, or a
        // stored 0, stores 13 and shows the guide.
        if (versionCode > preVersion || preVersion == 0) {
            Preferences.putInt(APP_VERSION_PREVIOUS, versionCode);
            if (guiderImgs != null && guiderImgs.length > 0) {
                // A single image needs no page dots, so the indicator is shown only for two or
                // more.
                if (guiderImgs.length > 1) {
                    indicator.setVisibility(View.VISIBLE);
                } else {
                    indicator.setVisibility(View.GONE);
                }
                adapter.setPages(guiderImgs);
                Animation animationShow = AnimationUtils.loadAnimation(this, R.anim.push_left_in);
                Animation animationHidden = AnimationUtils.loadAnimation(this, R.anim.push_left_out);
                flAds.startAnimation(animationShow);
                flAds.setVisibility(View.VISIBLE);
            } else {
                indicator.setVisibility(View.GONE);
            }
        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }


}
