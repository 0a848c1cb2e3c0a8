/*
 * Pages the watering ranking of the user named by the route's userId parameter, using the shared
 * message-list loading, refresh and paging.
 */
package com.jalrodex.xiaopa.business.menu.guoyuan.wateringlist;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.jalrodex.xiaopa.business.menu.msg.MsgListActivity;

/** Who watered the garden of the route's userId most, page by page. */
public class WateringListActivity extends MsgListActivity<WateringListBean, IWateringListView, WateringListPresenter> implements IWateringListView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("浇水排行");
    }

    @NonNull
    @Override
    public WateringListPresenter createPresenter() {
        return new WateringListPresenter();
    }

    @Override
    protected void request(boolean more) {
        // Both branches read userId from the launching route on every request. The garden home
        // puts the current user's id there.
        if (more) {
            presenter.requestWaterlistMore(getQueryParameter("userId"));
        } else {
            presenter.requestWaterlist(getQueryParameter("userId"));
        }
    }
}
