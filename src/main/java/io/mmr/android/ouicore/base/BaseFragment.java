/*
 * Fragment counterpart of BaseActivity's view-model binding. It tracks whether it owns the view
 * model so that onDestroy releases and unregisters only its own.
 */
package io.mmr.android.ouicore.base;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

import io.mmr.android.ouicore.base.vm.injection.Easy;

/**
 * Fragment with a view model. Subclasses keep their own binding field. bindVM creates the view
 * model in this fragment's ViewModelStore; a view model made that way is released in onDestroy.
 */
public abstract class BaseFragment<VM extends BaseViewModel> extends Fragment implements IView {
    protected VM vm;
    private boolean ownsVM;

    @SuppressWarnings("unchecked")
    protected void bindVM(Class<VM> cls) {
        vm = Easy.installVM(this, cls);
        ownsVM = true;
        // getContext() is null before the fragment is attached, in which case the view model holds
        // no context.
        vm.setContext(getContext());
        vm.setIView(this);
        vm.viewCreate();
    }

    @Override
    public void toast(String msg) {
        if (getContext() != null) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With no activity the release goes ahead; during a configuration change it is skipped
        // because the view model survives for the new fragment.
        if (vm != null && ownsVM && (getActivity() == null || !getActivity().isChangingConfigurations())) {
            vm.releaseRes();
            BaseApp.inst().removeVM(vm);
        }
    }
}
