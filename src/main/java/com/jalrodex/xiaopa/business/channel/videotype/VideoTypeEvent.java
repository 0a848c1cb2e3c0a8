package com.jalrodex.xiaopa.business.channel.videotype;

import java.util.List;

/** Tells the video categories chosen in the picker. */
public class VideoTypeEvent {

    public List<VideoTypeBean.CategoriesBean> categories;

    public VideoTypeEvent(List<VideoTypeBean.CategoriesBean> categories) {
        this.categories = categories;
    }
}
