/*
 * Lets the user pick a category. With no categoryId query parameter it loads the top-level list;
 * otherwise it loads that category's sub-list and uses typeName as the title. isMaxType records
 * which case applies. A chosen row is posted as a MaxTypeEvent on EventBus with its id, name and
 * isMaxType, and the screen closes. A sub-level load that returns no categories posts an event
 * with null id and name.
 */
package com.jalrodex.xiaopa.business.release.max_type;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.ivew.BaseMvpView;
import com.jalrodex.common.util.ScreenUtils;
import com.jalrodex.xiaopa.R;
import com.jalrodex.xiaopa.util.event.MaxTypeEvent;

import org.greenrobot.eventbus.EventBus;

public class MaxTypeActivity extends BaseMvpActivity<BaseMvpView<MaxTypeBean>, MaxTypePresenter> implements BaseMvpView<MaxTypeBean> {

    private RecyclerView rvType;
    private MaxTypeAdapter typeAdapter;
    private String categoryId;
    /**
     * Id of the already chosen entry, passed to the adapter so that row shows checked.
     */
    private String typeId;
    private MaxTypeBean typeBean;
    /**
     * True for the top-level list and false for a sub-list; it travels in every posted event so
     * receivers can tell the level.
     */
    private boolean isMaxType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_max_type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择类目");
        initBackView();
        categoryId = getQueryParameter("categoryId");
        typeId = getQueryParameter("typeId");
        rvType = (RecyclerView) findViewById(R.id.rv_max_type);
        rvType.setLayoutManager(new LinearLayoutManager(this));
        typeAdapter = new MaxTypeAdapter(this, onClickItemViewListener);
        rvType.setAdapter(typeAdapter);
        // An empty or missing categoryId selects the top-level list; any other value loads the
        // sub-list for it.
        if (TextUtils.isEmpty(categoryId)) {
            isMaxType = true;
            presenter.loadDataMax();
        } else {
            isMaxType = false;
            setTitle(getQueryParameter("typeName"));
            presenter.loadDataMini(categoryId);
        }
    }

    private void initBackView() {
        ImageView backView = (ImageView) findViewById(R.id.iv_back);
        backView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        // Converts 16dp to pixels for even padding on all four sides of the back icon.
        int size = ScreenUtils.dp2px(16);
        backView.setPadding(size, size, size, size);
        backView.setImageResource(R.drawable.ic_back_black);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @NonNull
    @Override
    public MaxTypePresenter createPresenter() {
        return new MaxTypePresenter();
    }

    private MaxTypeAdapter.OnClickItemViewListener onClickItemViewListener = new MaxTypeAdapter.OnClickItemViewListener() {
        @Override
        public void onClickItemView(String typeId, String typeName) {
            // Re-binds with the clicked id so the tapped row shows as checked before the activity
            // finishes.
            typeAdapter.setData(typeBean, typeId);
            EventBus.getDefault().post(new MaxTypeEvent(typeId, typeName, isMaxType));
            finish();
        }
    };

    @Override
    public void onLoadSuccess(MaxTypeBean bean, boolean isRefresh) {
        // The presenter always passes true, so every successful load replaces the list.
        if (isRefresh) {
            typeBean = bean;
            typeAdapter.setData(bean, typeId);
            // Only on a sub-level load: an empty or missing category list tells receivers there is
            // nothing below this category, with null id and name.
            if ((bean.getCategories() == null || bean.getCategories().size() == 0) && !isMaxType) {
                EventBus.getDefault().post(new MaxTypeEvent(null, null, isMaxType));
            }
        }
    }

    @Override
    public void onError(int code, String message) {

    }
}
