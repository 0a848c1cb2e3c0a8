package com.jalrodex.xiaopa.business.channel.channel;

import com.jalrodex.xiaopa.business.channel.videotype.VideoTypeBean;

/** The channels (student types) of the discover feed: the answer of config/student_type. */
public class ChannelBean extends VideoTypeBean {
}
