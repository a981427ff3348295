/*
 * Binding for the activity_add_friend layout. It exposes the back header as a ViewBackBinding, the
 * SearchView input, and the myQr and scan rows as final fields filled by the protected
 * constructor. It also carries one bindable variable, a SearchVM: subclasses store it through the
 * abstract setSearchVM, and getSearchVM reads it back. The static inflate and bind overloads all
 * resolve through R.layout.activity_add_friend, and the overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package io.mmr.android.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.mmr.android.demo.R;
import io.mmr.android.ouicore.databinding.ViewBackBinding;
import io.mmr.android.ouicore.vm.SearchVM;
import io.mmr.android.ouicore.widget.SearchView;

public abstract class ActivityAddFriendBinding extends ViewDataBinding {
  @NonNull
  public final ViewBackBinding back;

  @NonNull
  public final SearchView input;

  @NonNull
  public final LinearLayout myQr;

  @NonNull
  public final LinearLayout scan;

  @Bindable
  protected SearchVM mSearchVM;

  protected ActivityAddFriendBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewBackBinding back, SearchView input, LinearLayout myQr, LinearLayout scan) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.input = input;
    this.myQr = myQr;
    this.scan = scan;
  }

  /**
   * Implemented by the concrete binding, which stores the value in mSearchVM.
   */
  public abstract void setSearchVM(@Nullable SearchVM searchVM);

  @Nullable
  public SearchVM getSearchVM() {
    // Returns null if setSearchVM has not been called yet.
    return mSearchVM;
  }

  @Deprecated
  public static ActivityAddFriendBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot,
      @Nullable final Object dataBindingComponent) {
    // When attachToRoot is true, the inflated layout is added to root. root may be null only when
    // attachToRoot is false.
    return ViewDataBinding.<ActivityAddFriendBinding>inflateInternal(inflater, R.layout.activity_add_friend, root, attachToRoot, dataBindingComponent);
  }

  @NonNull
  public static ActivityAddFriendBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAddFriendBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent, final boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddFriendBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final Object dataBindingComponent) {
    // Inflates with no parent and without attaching, leaving placement of the root view to the
    // caller.
    return ViewDataBinding.<ActivityAddFriendBinding>inflateInternal(inflater, R.layout.activity_add_friend, null, false, dataBindingComponent);
  }

  @Deprecated
  public static ActivityAddFriendBinding bind(@NonNull final View view,
      @Nullable final Object dataBindingComponent) {
    // The layout id selects the binding built for the view, and the result is cast to this type.
    return (ActivityAddFriendBinding)bind(dataBindingComponent, view, R.layout.activity_add_friend);
  }

  @NonNull
  public static ActivityAddFriendBinding bind(@NonNull final View viewds) {
    return bind(viewds, DataBindingUtil.getDefaultComponent());
  }
}
