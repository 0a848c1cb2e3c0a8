/*
 * Marks a view that receives VideoTypeBean data through BaseMvpView's callbacks.
 */
package com.jalrodex.xiaopa.business.channel.videotype;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IVideoTypeView extends BaseMvpView<VideoTypeBean> {
}
