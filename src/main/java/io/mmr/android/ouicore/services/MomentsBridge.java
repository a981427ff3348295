/*
 * ARouter provider that builds the moments screen as a BaseFragment and receives key events
 * through onKeyDown.
 */
package io.mmr.android.ouicore.services;

import android.view.KeyEvent;

import com.alibaba.android.arouter.facade.template.IProvider;

import io.mmr.android.ouicore.base.BaseFragment;

public interface MomentsBridge extends IProvider {
    /**
     * Build moments fragment.
     */
    BaseFragment buildMomentsFragment();

    /**
     * 处理按键事件.
     */
    boolean onKeyDown(int keyCode, KeyEvent event);
}
