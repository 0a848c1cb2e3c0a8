/*
 * Loads the student types under the page's "parentId" through the presenter and lists their names
 * from getList. A tap posts a SchoolTypeEvent holding only the picked type on the default
 * EventBus.
 */
package com.jalrodex.xiaopa.business.channel.studenttype;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.jalrodex.xiaopa.business.channel.ChannelPickActivity;
import com.jalrodex.xiaopa.business.channel.videotype.VideoTypeBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Picks the student type that the discover feed shows ("parentId": the types under it). */
public class SchoolTypeActivity extends ChannelPickActivity<VideoTypeBean, ISchoolTypeView, SchoolTypePresenter> implements ISchoolTypeView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("学段");
    }

    @NonNull
    @Override
    public SchoolTypePresenter createPresenter() {
        return new SchoolTypePresenter();
    }

    @Override
    protected void request() {
        presenter.requestSchoolType(getQueryParameter("parentId"));
    }

    @Override
    protected List<String> getNames(VideoTypeBean data) {
        List<String> names = new ArrayList<>();
        for (VideoTypeBean.ListBean item : data.getList()) {
            names.add(item.getName());
        }
        return names;
    }

    @Override
    protected void onPick(VideoTypeBean data, int position) {
        // The event carries a list, so the single pick is wrapped in an immutable one-item list,
        // and receivers cannot add to it.
        EventBus.getDefault().post(new SchoolTypeEvent(Collections.singletonList(data.getList().get(position))));
    }
}
