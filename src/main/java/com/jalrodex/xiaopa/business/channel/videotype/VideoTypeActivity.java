/*
 * Loads the video categories under the page's "parentId" through the presenter and lists their
 * names from getCategories rather than getList. A tap posts a VideoTypeEvent holding only the
 * picked category on the default EventBus.
 */
package com.jalrodex.xiaopa.business.channel.videotype;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.jalrodex.xiaopa.business.channel.ChannelPickActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Picks the video category that the discover feed shows ("parentId": the categories under it). */
public class VideoTypeActivity extends ChannelPickActivity<VideoTypeBean, IVideoTypeView, VideoTypePresenter> implements IVideoTypeView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("分类");
    }

    @NonNull
    @Override
    public VideoTypePresenter createPresenter() {
        return new VideoTypePresenter();
    }

    @Override
    protected void request() {
        presenter.requestVideoType(getQueryParameter("parentId"));
    }

    @Override
    protected List<String> getNames(VideoTypeBean data) {
        List<String> names = new ArrayList<>();
        for (VideoTypeBean.CategoriesBean item : data.getCategories()) {
            names.add(item.getName());
        }
        return names;
    }

    @Override
    protected void onPick(VideoTypeBean data, int position) {
        // Reads getCategories at the tapped position, the same list that getNames walked, so the
        // row and the category match.
        EventBus.getDefault().post(new VideoTypeEvent(Collections.singletonList(data.getCategories().get(position))));
    }
}
