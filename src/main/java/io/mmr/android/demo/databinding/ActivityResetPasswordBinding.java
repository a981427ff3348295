/*
 * Holds the reset-password views as final fields and offers the static ways to get a binding.
 * inflate builds the layout and the binding together, and bind attaches a binding to a view that
 * is already inflated. Both go through DataBindingUtil with the default component.
 */
package io.mmr.android.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.mmr.android.demo.R;

/**
 * Binding for activity_reset_password: the new password and its repetition, each with a checkbox
 * that shows it, and the submit button. The layout has no variables.
 */
public abstract class ActivityResetPasswordBinding extends ViewDataBinding {
  @NonNull
  public final EditText edt2;

  @NonNull
  public final EditText edt3;

  @NonNull
  public final CheckBox eyes;

  @NonNull
  public final CheckBox eyes2;

  @NonNull
  public final Button submit;

  /**
   * The fields are set once here, from the views the subclass has mapped.
   */
  protected ActivityResetPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText edt2, EditText edt3, CheckBox eyes, CheckBox eyes2, Button submit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edt2 = edt2;
    this.edt3 = edt3;
    this.eyes = eyes;
    this.eyes2 = eyes2;
    this.submit = submit;
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_reset_password, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityResetPasswordBinding bind(@NonNull View view) {
    // The view must carry the layout/activity_reset_password_0 tag; the demo mapper throws on any
    // other tag for this layout.
    return (ActivityResetPasswordBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_reset_password);
  }
}
