/*
 * Fills the pick list with the channel names, asking the presenter with the page's "isDefault"
 * parameter. A tap posts a ChannelEvent carrying the picked channel's type on the default
 * EventBus. The screen also shows the row that leads to the two other pickers, each opened through
 * UriDispatcher.
 */
package com.jalrodex.xiaopa.business.channel.channel;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.xiaopa.R;
import com.jalrodex.xiaopa.business.channel.ChannelPickActivity;
import com.jalrodex.xiaopa.business.userinfo.modifydata.ChannelEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the default channel of the discover feed ("isDefault" is the current one), and opens the
 * school-type and video-type pickers.
 */
public class NewChannelActivity extends ChannelPickActivity<ChannelBean, INewChannelView, NewChannelPresenter> implements INewChannelView, View.OnClickListener {

    @NonNull
    @Override
    public NewChannelPresenter createPresenter() {
        return new NewChannelPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("频道");
        findViewById(R.id.ll_channel_types).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_school_type).setOnClickListener(this);
        findViewById(R.id.tv_video_type).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any click other than the school-type row opens the video-type picker; only these two
        // views are given this listener.
        String route = v.getId() == R.id.tv_school_type ? "SchoolTypeActivity" : "VideoTypeActivity";
        UriDispatcher.getInstance().dispatch(this, "jalrodex://" + route);
    }

    @Override
    protected void request() {
        presenter.requestChannelList(getQueryParameter("isDefault"), null);
    }

    @Override
    protected List<String> getNames(ChannelBean data) {
        List<String> names = new ArrayList<>();
        // Walks getList in order, so row n of the list view is item n, which onPick reads back.
        for (ChannelBean.ListBean item : data.getList()) {
            names.add(item.getName());
        }
        return names;
    }

    @Override
    protected void onPick(ChannelBean data, int position) {
        EventBus.getDefault().post(new ChannelEvent(data.getList().get(position).getType()));
    }
}
