/*
 * Declares the abstract binding for the send-verify layout. It holds the included back-bar
 * binding, the hail EditText, the send Button and a bindable SearchVM that subclasses set through
 * setSearchVM. Every static inflate and bind factory ends in ViewDataBinding, fixed to
 * R.layout.activity_send_verify. The forms without a component argument pass DataBindingUtil's
 * default component.
 */
package io.mmr.android.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.mmr.android.demo.R;
import io.mmr.android.ouicore.databinding.ViewBackBinding;
import io.mmr.android.ouicore.vm.SearchVM;

public abstract class ActivitySendVerifyBinding extends ViewDataBinding {
    @NonNull
    public final ViewBackBinding back;
    @NonNull
    public final EditText hail;
    @NonNull
    public final Button send;
    /**
     * Protected so the subclass can store the model in setSearchVM. getSearchVM returns it as is,
     * and it stays null until a model is set.
     */
    @Bindable
    protected SearchVM mSearchVM;

    /**
     * _localFieldCount is handed to the base class, where it sets how many observed-field slots
     * the subclass can register.
     */
    protected ActivitySendVerifyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ViewBackBinding back
        , EditText hail
        , Button send
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.back = back;
        this.hail = hail;
        this.send = send;
    }
    public abstract void setSearchVM(@Nullable SearchVM searchVM);
    @Nullable
    public SearchVM getSearchVM() {
        return mSearchVM;
    }
    @NonNull
    public static ActivitySendVerifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivitySendVerifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When attachToRoot is true, the inflated view is added to root. root may be null, in
        // which case nothing is attached.
        return ViewDataBinding.<ActivitySendVerifyBinding>inflateInternal(inflater, R.layout.activity_send_verify, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySendVerifyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivitySendVerifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes a null parent and false, so the view is returned unattached and gets no layout
        // params from a parent.
        return ViewDataBinding.<ActivitySendVerifyBinding>inflateInternal(inflater, R.layout.activity_send_verify, null, false, bindingComponent);
    }
    @NonNull
    public static ActivitySendVerifyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivitySendVerifyBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The result is cast to this type, so view must be the root of a tree inflated from
        // activity_send_verify.
        return (ActivitySendVerifyBinding)bind(bindingComponent, view, R.layout.activity_send_verify);
    }
}
