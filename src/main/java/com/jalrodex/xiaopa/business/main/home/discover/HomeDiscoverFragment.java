/*
 * Fragment that shows the discover feed as a two-column staggered grid, with pull-down refresh and
 * pull-up loading. Three filters (student types, school id and categories) are read from
 * Preferences when the view is built and sent with every request. EventBus events replace the
 * filters, save them back to Preferences as JSON string arrays and reload the first page. Results
 * arrive in onLoadSuccess, which replaces the adapter's data on refresh and appends on load-more.
 * The fragment registers with EventBus in initView and unregisters in onDestroy.
 */
package com.jalrodex.xiaopa.business.main.home.discover;

import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.jalrodex.common.fragment.BaseMvpFragment;
import com.jalrodex.common.util.GsonUtils;
import com.jalrodex.common.util.Preferences;
import com.jalrodex.common.util.ScreenUtils;
import com.jalrodex.common.widget.ptr.PtrGifRecyclerView;
import com.jalrodex.xiaopa.R;
import com.jalrodex.xiaopa.business.channel.studenttype.SchoolTypeEvent;
import com.jalrodex.xiaopa.business.channel.videotype.VideoTypeBean;
import com.jalrodex.xiaopa.business.channel.videotype.VideoTypeEvent;
import com.jalrodex.xiaopa.business.main.home.focus.HomeFocusAdapter;
import com.jalrodex.xiaopa.business.release.release.ReleaseEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeDiscoverFragment extends BaseMvpFragment<IHomeDiscoverView, HomeDiscoverPresenter> implements IHomeDiscoverView {

    private PtrGifRecyclerView prvHomeFocus;
    private HomeFocusAdapter adapter;
    /**
     * Filter values passed to every discover request. They can be null when nothing is stored;
     * after an event, studentTypes and categories hold JSON arrays such as ["1","3"].
     */
    private String schoolId;
    private String categories;
    private String studentTypes;
    private TextView tvDiscoverWarn;
    /**
     * Hint text for tvDiscoverWarn; onResume decides whether it is visible.
     */
    private String homeWarn = "双击\"发现\"，可以更换频道内容";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_discover;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance and its filter fields across the host activity's recreation.
        setRetainInstance(true);
    }

    @Override
    protected void initView(View view) {
        studentTypes = Preferences.getString("studentTypes");
        if(studentTypes == null){
            studentTypes =null;
        }
        schoolId = Preferences.getString("schoolId");
        categories = Preferences.getString("category");
        // Must be paired with the unregister in onDestroy, or the bus keeps a reference to this
        // fragment.
        EventBus.getDefault().register(this);
        tvDiscoverWarn = (TextView) view.findViewById(R.id.tv_dicover_warn);
        tvDiscoverWarn.setText(homeWarn);
        prvHomeFocus = (PtrGifRecyclerView) view.findViewById(R.id.prv_home_focus);
        prvHomeFocus.setGifImageResource(R.drawable.ic_bg_xiaoxiong);
        // The 60dp square animated header used during pull-to-refresh.
        prvHomeFocus.setGifSize(ScreenUtils.dp2px(60), ScreenUtils.dp2px(60));
        prvHomeFocus.setHeaderPadding(0, 0, 0, 0);
        prvHomeFocus.setRefreshListener(new PtrGifRecyclerView.OnRefreshListener() {
            @Override
            public void onPullDown() {
                // Pull-down always reloads page one with the feed type fixed at "1" and the
                // current filters.
                presenter.requestDiscover("1",studentTypes,schoolId,categories);
            }

            @Override
            public void onPullUp() {
                // Once the presenter reports the end, only the loading indicator is stopped and no
                // request is made.
                if (!presenter.isEnd()) {
                    presenter.requestDiscoverMore("1",studentTypes,schoolId,categories);
                } else {
                    prvHomeFocus.refreshComplete();
                }
            }
        });
        // Two vertical columns, so cards of different heights pack into a waterfall layout.
        StaggeredGridLayoutManager sglMgr = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        prvHomeFocus.setLayoutManager(sglMgr);
        adapter = new HomeFocusAdapter(getActivity(), "1");
        prvHomeFocus.setAdapter(adapter);
        // The first load happens as soon as the view is built, using the filters just read.
        presenter.requestDiscover("1",studentTypes,schoolId,categories);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The hint shows only when the stored int is exactly 1; any other value hides it.
        tvDiscoverWarn.setVisibility(Preferences.getInt("isDiscoverWarn") == 1 ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SchoolTypeEvent event){
        // Example: types 1 and 3 become ["1","3"], which Gson serialises to the string ["1","3"].
        // That string is stored and sent as the studentTypes parameter.
        List<String> studentTypesList = getStudentTypes(event.listBeans);
        studentTypes = GsonUtils.getInstance().getGson().toJson(studentTypesList);
        Preferences.putString("studentTypes",studentTypes);
        presenter.requestDiscover("1",studentTypes,schoolId,categories);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoTypeEvent event){
        // Same flow as the school-type handler: category ids become a JSON string array, are saved
        // under "category" and trigger a first-page reload.
        List<String> categoryIds = getCategoryIds(event.categories);
        categories = GsonUtils.getInstance().getGson().toJson(categoryIds);
        Preferences.putString("category",categories);
        presenter.requestDiscover("1",studentTypes,schoolId,categories);
    }

    private List<String> getStudentTypes(List<VideoTypeBean.ListBean> listBeen){
        List<String> beanList = new ArrayList<>();
        for (VideoTypeBean.ListBean itemBean:listBeen) {
            // Concatenating with an empty string turns each type into its decimal text.
            beanList.add(""+itemBean.getType());
        }
        return beanList;
    }

    private List<String> getCategoryIds(List<VideoTypeBean.CategoriesBean> categories){
        List<String> categoryIds = new ArrayList<>();
        for (VideoTypeBean.CategoriesBean itemBean:categories) {
            categoryIds.add(""+itemBean.getCategoryId());
        }
        return categoryIds;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReleaseEvent event){
        // A release event reloads page one so the feed reflects the new post.
        presenter.requestDiscover("1",studentTypes,schoolId,categories);
    }


    @Override
    public HomeDiscoverPresenter createPresenter() {
        return new HomeDiscoverPresenter();
    }

    @Override
    public void onLoadSuccess(HomeDiscoverBean bean, boolean refresh) {
        // The refresh or load indicator is stopped first, even when bean is null and the adapter
        // is left unchanged.
        prvHomeFocus.refreshComplete();
        if (bean != null) {
            if (refresh) {
                adapter.setData(bean);
            } else {
                adapter.addData(bean);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onError(int code, String message) {
        // Errors only stop the indicator; the list and filters stay as they were.
        prvHomeFocus.refreshComplete();
    }
}
