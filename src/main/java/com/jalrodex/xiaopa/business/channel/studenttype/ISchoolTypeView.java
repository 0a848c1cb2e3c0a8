/*
 * Marks a view that receives VideoTypeBean data through BaseMvpView's callbacks.
 */
package com.jalrodex.xiaopa.business.channel.studenttype;

import com.jalrodex.common.ivew.BaseMvpView;
import com.jalrodex.xiaopa.business.channel.videotype.VideoTypeBean;

public interface ISchoolTypeView extends BaseMvpView<VideoTypeBean> {
}
