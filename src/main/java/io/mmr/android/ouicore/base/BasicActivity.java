/*
 * Base activity that installs a data binding as the content view and guarantees one call of the
 * recycle hook at the end of the screen's life.
 */
package io.mmr.android.ouicore.base;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.ViewDataBinding;

/**
 * Screen with a binding and no view model of its own. recycle runs once when the screen finishes
 * (onPause while finishing, or onDestroy).
 */
public abstract class BasicActivity<T extends ViewDataBinding> extends AppCompatActivity {
    protected T view;
    private boolean recycled;

    protected void viewBinding(T binding) {
        view = binding;
        setContentView(binding.getRoot());
        // Without a lifecycle owner the binding would not observe LiveData such as State.
        binding.setLifecycleOwner(this);
    }

    /**
     * Releases what the screen shares with others; subclasses override it.
     */
    protected void recycle() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing()) {
            runRecycle();
        }
    }

    @Override
    protected void onDestroy() {
        // Running before super.onDestroy lets recycle still use the screen; the recycled flag
        // makes this a no-op if onPause already ran it.
        runRecycle();
        super.onDestroy();
    }

    private void runRecycle() {
        if (recycled) {
            return;
        }
        recycled = true;
        recycle();
    }
}
