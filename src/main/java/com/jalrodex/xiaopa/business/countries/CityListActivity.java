/*
 * Shows a country list grouped under header strings, lets the user filter it by typing, jump to a
 * group with the side letter bar, and pick a country. onCreate sets up the views and asks
 * CountryListPresenter to load. onLoadSuccess flattens the response into one mixed list of header
 * strings and ItemCountryBean rows, builds a header-to-index map from it, and hands the list to
 * CountryListAdapter. A touch on the side bar uses that map to scroll. Choosing a country posts a
 * CountryOnlySelectedEvent on the default EventBus and closes the screen.
 */
package com.jalrodex.xiaopa.business.countries;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.ivew.BaseMvpView;
import com.jalrodex.common.util.ScreenUtils;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.xiaopa.R;
import com.jalrodex.xiaopa.util.commonutils.OnTextChangeListener;
import com.jalrodex.xiaopa.util.widget.SideBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CityListActivity extends BaseMvpActivity<BaseMvpView<CountryListBean>,CountryListPresenter> implements BaseMvpView<CountryListBean>{


    private final String TAG = CityListActivity.class.getSimpleName();
    private EditText etSearch;
    private RecyclerView rvCityList;
    private CountryListAdapter cityListAdapter;
    private SideBar sideBar;
    private TextView tvSideBarDialog;
    private HashMap<String,Integer> countriesPos;//字母对应的位置
    /**
     * Flat adapter data: String entries are group headers and ItemCountryBean entries are
     * countries. It stays null until the first load succeeds.
     */
    private List<Object> datas;

    /**
     * Runs after every edit, so each keystroke re-filters the adapter. The side bar is hidden
     * while any text is present and shown again once the field is cleared.
     */
    private TextWatcher searchTextWatcher = new OnTextChangeListener() {
        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s.toString())) {
                sideBar.setVisibility(View.VISIBLE);
                cityListAdapter.startSearch(false, s.toString());
            } else {
                sideBar.setVisibility(View.GONE);
                cityListAdapter.startSearch(true, s.toString());
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_city_list;
    }

    @NonNull
    @Override
    public CountryListPresenter createPresenter() {
        return new CountryListPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择国家");
        initView();
        // Loading starts only after initView, because onLoadSuccess writes to cityListAdapter,
        // which initView creates.
        presenter.loadData();
    }

    private void initView(){
        etSearch = (EditText) findViewById(R.id.et_city_list);
        etSearch.addTextChangedListener(searchTextWatcher);
        rvCityList = (RecyclerView) findViewById(R.id.rv_city_list);
        rvCityList.setLayoutManager(new LinearLayoutManager(this));
        cityListAdapter = new CountryListAdapter(this);
        cityListAdapter.setonCountrySelectedListener(new CountryListAdapter.onCountrySelectedListener() {
            @Override
            public void onSelected(String areaCode,String areaName) {

                // The choice is delivered only as this event; the screen sets no result and closes
                // itself right after posting.
                EventBus.getDefault().post(new CountryOnlySelectedEvent(areaCode,areaName));
                finish();

            }
        });
        rvCityList.setAdapter(cityListAdapter);
        tvSideBarDialog = (TextView) findViewById(R.id.sidebar_dialog);
        sideBar = (SideBar) findViewById(R.id.sidebar);
        sideBar.setOnTouchingLetterChangedListener(onTouchingLetterChangedListener);
        sideBar.setTextView(tvSideBarDialog);
        sideBar.setTextSize(ScreenUtils.dp2px(14));
    }

    @Override
    public void onLoadSuccess(CountryListBean response, boolean isRefresh) {
        // Only a refresh rebuilds the list; a call with isRefresh false changes nothing. datas
        // must be assigned before getPosLetter runs, because that method reads the field rather
        // than a parameter.
        if(isRefresh){
            datas = resolveSrcData(response);
            countriesPos = getPosLetter();
            cityListAdapter.setData(datas);
        }
    }

    @Override
    public void onError(int code, String message) {
        XMToast.makeText(message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 解析得到的源数据,转换成列表结构的数据
     */
    private List<Object> resolveSrcData(CountryListBean bean){
        List<Object> datas = new ArrayList<>();

        // Each group contributes its capital string as a header followed by one row per country.
        // For example, group A with two countries and group B with one give [A, country, country,
        // B, country].
        for (CountryListBean.ListBean itemCityBean : bean.getList()) {
            datas.add(itemCityBean.getCapital());
            for (CountryListBean.ListBean.List1Bean itemBean:itemCityBean.getList()){
                ItemCountryBean cityItem = new ItemCountryBean();
                cityItem.countryCode = itemBean.getCountryCode();
                cityItem.name = itemBean.getName();
                cityItem.en_name = itemBean.getEn_name();
                datas.add(cityItem);
            }
        }

        return datas;
    }

    private SideBar.OnTouchingLetterChangedListener onTouchingLetterChangedListener = new SideBar.OnTouchingLetterChangedListener() {
        @Override
        public void onTouchingLetterChanged(String s) {
            // the position map is only filled once the country list has loaded
            if (countriesPos != null && countriesPos.containsKey(s)){
                int pos = countriesPos.get(s);
                rvCityList.smoothScrollToPosition(pos);
            }
        }
    };

    /**
     * 获取每个字母对应的位置
     */
    private HashMap<String, Integer> getPosLetter() {
        // Records the index of every String entry, so [A, c1, c2, B, c3] gives {A=0, B=3}. If a
        // header string appears twice, the later index replaces the earlier one.
        HashMap<String, Integer> countiesPos = new HashMap<>();
        for (int i = 0; i < datas.size(); i++) {
            Object item = datas.get(i);
            if (item instanceof String){
                String country = (String)item;
                countiesPos.put(country, i);
            }
        }
        return countiesPos;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            finish();
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        etSearch.removeTextChangedListener(searchTextWatcher);
    }

}
