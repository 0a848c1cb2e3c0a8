/*
 * Comment-permission screen: the switch starts from the "comment" extra, where "1" means on and
 * anything else, a missing extra included, means off, and each flip goes to the presenter's
 * requestCommentSetting.
 */
package com.jalrodex.xiaopa.business.menu.setting.commentsetting;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.jalrodex.xiaopa.business.menu.setting.SettingSwitchActivity;

/**
 * 评论设置: the current value comes in extra "comment".
 */
public class CommentSettingActivity extends SettingSwitchActivity<ICommentSettingView, CommentSettingPresenter> implements ICommentSettingView {

    @NonNull
    @Override
    public CommentSettingPresenter createPresenter() {
        return new CommentSettingPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSwitch("评论设置", "允许评论", getIntent().getStringExtra("comment"));
    }

    @Override
    protected void send(String value) {
        presenter.requestCommentSetting(value);
    }
}
