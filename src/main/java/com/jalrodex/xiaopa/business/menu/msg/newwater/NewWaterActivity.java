/*
 * Shows the watering message list on the shared MsgListActivity screen and sends its page requests
 * to NewWaterPresenter.
 */
package com.jalrodex.xiaopa.business.menu.msg.newwater;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.jalrodex.xiaopa.business.menu.msg.MsgListActivity;

import org.greenrobot.eventbus.EventBus;

/** New watering notices; reading them clears the watering banner of the main screen. */
public class NewWaterActivity extends MsgListActivity<NewWaterBean, INewWaterView, NewWaterPresenter> implements INewWaterView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("浇水");
    }

    @NonNull
    @Override
    public NewWaterPresenter createPresenter() {
        return new NewWaterPresenter();
    }

    /**
     * When more is true the presenter is asked for the next page; otherwise the first page is
     * requested again.
     */
    @Override
    protected void request(boolean more) {
        if (more) {
            presenter.requestNewWaterMore();
        } else {
            presenter.requestNewWater();
        }
    }

    @Override
    public void onLoadSuccess(NewWaterBean data, boolean isRefresh) {
        super.onLoadSuccess(data, isRefresh);
        // Only a refreshed load posts ClearNewGoldEvent, so appending later pages does not post it
        // again.
        if (isRefresh) {
            EventBus.getDefault().post(new ClearNewGoldEvent());
        }
    }
}
