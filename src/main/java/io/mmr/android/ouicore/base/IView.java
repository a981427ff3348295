/*
 * Callback contract through which a view model reaches its screen; it offers only toast.
 */
package io.mmr.android.ouicore.base;

/**
 * What a view model may ask of the screen it serves. Screens (BaseActivity, BaseFragment) and the
 * view-model specific ViewAction interfaces extend it.
 */
public interface IView {
    void toast(String msg);
}
