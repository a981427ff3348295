/*
 * Binds a screen to its view model in one of two ways: bindVM creates and owns one, and
 * bindVMByCache borrows one registered elsewhere, falling back to bindVM. Ownership decides
 * cleanup, since fasterDestroy only releases and unregisters a view model this screen created. The
 * sink and setLightStatus helpers set the look of the status bar, and toast implements IView.
 */
package io.mmr.android.ouicore.base;

import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.databinding.ViewDataBinding;

import io.mmr.android.ouicore.base.vm.injection.Easy;

/**
 * Screen with a view model (vm) and a data binding (view).
 * <p>
 * bindVM may be called before or after super.onCreate: it creates the view model in this
 * activity's ViewModelStore, hands it this screen as context and IView, and runs viewCreate.
 * bindVMByCache takes the instance another screen registered with BaseApp.putVM (or Easy).
 * fasterDestroy is BasicActivity's recycle: it runs once, as soon as the screen is finishing
 * (onPause) or at the latest in onDestroy, and releases a view model this screen created itself.
 */
public abstract class BaseActivity<VM extends BaseViewModel, T extends ViewDataBinding> extends BasicActivity<T> implements IView {
    protected VM vm;
    // True when vm was made by bindVM, so this screen releases it.
    private boolean ownsVM;

    @SuppressWarnings("unchecked")
    protected void bindVM(Class<VM> cls) {
        vm = Easy.installVM(this, cls);
        ownsVM = true;
        // Context and view are set before viewCreate so that viewCreate can already reach them.
        vm.setContext(this);
        vm.setIView(this);
        vm.viewCreate();
    }

    /**
     * Uses the instance cached in BaseApp (putVM) or stored in Easy. When there is none, a new one
     * is bound as bindVM does.
     */
    @SuppressWarnings("unchecked")
    protected void bindVMByCache(Class<VM> cls) {
        // Lookup order is the BaseApp cache first, then Easy; an exception from Easy.find is
        // treated as not found.
        VM cached = BaseApp.inst().getVMByCache(cls);
        if (cached == null) {
            try {
                cached = Easy.find(cls);
            } catch (Exception ignored) {
            }
        }
        if (cached == null) {
            bindVM(cls);
            return;
        }
        vm = cached;
        // A borrowed view model is not released by this screen and viewCreate is not run again;
        // only its context and view are redirected here.
        ownsVM = false;
        vm.setContext(this);
        vm.setIView(this);
    }

    protected void bindViewDataBinding(T binding) {
        viewBinding(binding);
    }

    /**
     * Lays the content under a transparent status bar with dark icons.
     */
    protected void sink() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // Sets the visibility flags outright, dropping any others, whereas setLightStatus adds to
        // the current flags.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * A white status bar with dark icons.
     */
    protected void setLightStatus() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.WHITE);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    public void toast(String msg) {
        if (msg == null) return;
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Early cleanup (unregister observers and the like); subclasses call super.
     */
    protected void fasterDestroy() {
        // During a configuration change the ViewModelStore keeps the view model for the recreated
        // screen, so it is not released; removeVM drops it from BaseApp only if it is the
        // registered instance.
        if (vm != null && ownsVM && !isChangingConfigurations()) {
            vm.releaseRes();
            BaseApp.inst().removeVM(vm);
        }
    }

    @Override
    protected void recycle() {
        fasterDestroy();
    }
}
