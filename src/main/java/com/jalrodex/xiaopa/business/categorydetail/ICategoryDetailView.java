/*
 * Marks a view that receives CategoryDetailBean pages through BaseMvpView's callbacks.
 */
package com.jalrodex.xiaopa.business.categorydetail;

import com.jalrodex.common.ivew.BaseMvpView;

public interface ICategoryDetailView extends BaseMvpView<CategoryDetailBean> {
}
