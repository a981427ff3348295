/*
 * Binding for the activity_bind_phone layout. It has no included layout and no variables, only
 * direct view fields: a divider view, two EditText inputs, the getVC text view and the submit
 * button. All of them are final and set by the protected constructor from views a subclass
 * resolves. Every inflate and bind overload ends at ViewDataBinding with
 * R.layout.activity_bind_phone, and the overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package io.mmr.android.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.mmr.android.demo.R;

public abstract class ActivityBindPhoneBinding extends ViewDataBinding {
  /**
   * Typed as a plain View, since only its position in the layout is exposed.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final EditText edt1;

  @NonNull
  public final EditText edt2;

  @NonNull
  public final TextView getVC;

  @NonNull
  public final AppCompatButton submit;

  /**
   * _localFieldCount tells ViewDataBinding how many observed fields to track for this layout.
   */
  protected ActivityBindPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, EditText edt1, EditText edt2, TextView getVC, AppCompatButton submit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.edt1 = edt1;
    this.edt2 = edt2;
    this.getVC = getVC;
    this.submit = submit;
  }

  @Deprecated
  public static ActivityBindPhoneBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot,
      @Nullable final Object dataBindingComponent) {
    // With attachToRoot true, the layout is added to root. root may be null only when attachToRoot
    // is false.
    return ViewDataBinding.<ActivityBindPhoneBinding>inflateInternal(inflater, R.layout.activity_bind_phone, root, attachToRoot, dataBindingComponent);
  }

  @NonNull
  public static ActivityBindPhoneBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityBindPhoneBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent, final boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBindPhoneBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final Object dataBindingComponent) {
    // Inflates detached, with no parent, so no parent layout params apply to the root view.
    return ViewDataBinding.<ActivityBindPhoneBinding>inflateInternal(inflater, R.layout.activity_bind_phone, null, false, dataBindingComponent);
  }

  @Deprecated
  public static ActivityBindPhoneBinding bind(@NonNull final View view,
      @Nullable final Object dataBindingComponent) {
    // Casts the result of the layout-id lookup to this binding type.
    return (ActivityBindPhoneBinding)bind(dataBindingComponent, view, R.layout.activity_bind_phone);
  }

  @NonNull
  public static ActivityBindPhoneBinding bind(@NonNull final View viewds) {
    return bind(viewds, DataBindingUtil.getDefaultComponent());
  }
}
