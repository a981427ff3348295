/*
 * Base view model that keeps weak links to its screen's context and view. It gives subclasses two
 * hooks: viewCreate after binding and releaseRes for cleanup.
 */
package io.mmr.android.ouicore.base;

import android.content.Context;

import java.lang.ref.WeakReference;

import io.mmr.android.ouicore.base.vm.injection.BaseVM;

/**
 * View model of a screen. The screen hands itself in as context and as view (IView or the view
 * model's own ViewAction); both are held weakly, so getContext() and getIView() give null once
 * the screen is gone.
 */
public class BaseViewModel<T extends IView> extends BaseVM {
    protected WeakReference<Context> context;
    private WeakReference<T> iView;

    public Context getContext() {
        return context == null ? null : context.get();
    }

    public void setContext(Context context) {
        // Passing null clears the link; the getters then return null, just as after the screen is
        // collected.
        this.context = context == null ? null : new WeakReference<>(context);
    }

    public T getIView() {
        return iView == null ? null : iView.get();
    }

    public void setIView(T iView) {
        this.iView = iView == null ? null : new WeakReference<>(iView);
    }

    /**
     * Runs once the screen has bound this view model (BaseActivity.bindVM, BaseFragment.bindVM).
     */
    protected void viewCreate() {
    }

    /**
     * Releases timers, executors and listeners. Runs when the owning screen finishes and when the
     * view model is cleared; subclasses call super.
     */
    protected void releaseRes() {
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // An owned view model can also be released by its screen's cleanup, so releaseRes may run
        // twice and must tolerate a repeat.
        releaseRes();
    }
}
