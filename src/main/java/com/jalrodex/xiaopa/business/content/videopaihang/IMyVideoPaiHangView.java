/*
 * View that receives PaiHangInfoBean pages through BaseMvpView's callbacks.
 */
package com.jalrodex.xiaopa.business.content.videopaihang;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IMyVideoPaiHangView extends BaseMvpView<PaiHangInfoBean> {
}
