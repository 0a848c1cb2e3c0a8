package com.jalrodex.xiaopa.business.channel.studenttype;

import com.jalrodex.xiaopa.business.channel.videotype.VideoTypeBean;

import java.util.List;

/** Tells the student types chosen in the picker. */
public class SchoolTypeEvent {

    public List<VideoTypeBean.ListBean> listBeans;

    public SchoolTypeEvent(List<VideoTypeBean.ListBean> listBeans) {
        this.listBeans = listBeans;
    }
}
