/*
 * Marks a view that receives ChannelBean data through BaseMvpView's callbacks.
 */
package com.jalrodex.xiaopa.business.channel.channel;

import com.jalrodex.common.ivew.BaseMvpView;

public interface INewChannelView extends BaseMvpView<ChannelBean> {
}
