/*
 * Abstract binding for the activity_register layout. It keeps typed, final references to that
 * layout's views and one bindable LoginVM variable whose setter a concrete subclass supplies.
 * Instances come from the static inflate overloads or from bind. The inflate overloads fill in the
 * default binding component and pass the layout id to inflateInternal, while bind attaches to a
 * view that was already inflated. getLoginVM returns whatever is currently stored in the protected
 * mLoginVM field.
 */
package io.mmr.android.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.mmr.android.demo.R;
import io.mmr.android.demo.vm.LoginVM;

public abstract class ActivityRegisterBinding extends ViewDataBinding {
  /**
   * Views are assigned once in the constructor and never replaced, so they stay tied to the layout
   * instance this binding was made for.
   */
  @NonNull
  public final TextView address;

  @NonNull
  public final ImageView back;

  @NonNull
  public final EditText captureCode;

  @NonNull
  public final ImageView clear;

  @NonNull
  public final View divider;

  @NonNull
  public final EditText edt1;

  @NonNull
  public final RadioButton femaleRadio;

  @NonNull
  public final RadioGroup genderRadioGroup;

  @NonNull
  public final TextView getVerifyCode;

  @NonNull
  public final TextView labelAddress;

  @NonNull
  public final RadioButton maleRadio;

  @NonNull
  public final EditText password;

  @NonNull
  public final TextView privacyLink;

  @NonNull
  public final CheckBox protocol;

  @NonNull
  public final LinearLayout protocolLy;

  @NonNull
  public final EditText realName;

  @NonNull
  public final LinearLayout showPickerButton;

  @NonNull
  public final AppCompatButton submit;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView title;

  /**
   * Starts null until a model is stored. Being protected, it is written directly by the subclass,
   * and the Bindable mark lets observers be notified for this property.
   */
  @Bindable
  protected LoginVM mLoginVM;

  /**
   * The view arguments arrive in alphabetical order of field name, so a subclass must pass them in
   * that sequence. The local field count goes to the superclass for its observer bookkeeping.
   */
  protected ActivityRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView address, ImageView back, EditText captureCode, ImageView clear, View divider,
      EditText edt1, RadioButton femaleRadio, RadioGroup genderRadioGroup, TextView getVerifyCode,
      TextView labelAddress, RadioButton maleRadio, EditText password, TextView privacyLink,
      CheckBox protocol, LinearLayout protocolLy, EditText realName, LinearLayout showPickerButton,
      AppCompatButton submit, TextView tips, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.address = address;
    this.back = back;
    this.captureCode = captureCode;
    this.clear = clear;
    this.divider = divider;
    this.edt1 = edt1;
    this.femaleRadio = femaleRadio;
    this.genderRadioGroup = genderRadioGroup;
    this.getVerifyCode = getVerifyCode;
    this.labelAddress = labelAddress;
    this.maleRadio = maleRadio;
    this.password = password;
    this.privacyLink = privacyLink;
    this.protocol = protocol;
    this.protocolLy = protocolLy;
    this.realName = realName;
    this.showPickerButton = showPickerButton;
    this.submit = submit;
    this.tips = tips;
    this.title = title;
  }

  @Nullable
  public LoginVM getLoginVM() {
    // Returns null until a model has been stored.
    return mLoginVM;
  }

  /**
   * Implemented by the concrete subclass; the annotation allows a null model.
   */
  public abstract void setLoginVM(@Nullable LoginVM viewModel);

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so callers can inflate without one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters, and the view is added to it only when attachToRoot is true.
    return inflateInternal(inflater, R.layout.activity_register, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the returned root view unattached, so the
    // caller must place it, for example as an activity's content view.
    return inflateInternal(inflater, R.layout.activity_register, null, false, component);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View view) {
    // Starts from an existing view instead of inflating, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRegisterBinding bind(@NonNull View view, @Nullable Object component) {
    // Passing the layout id ties the superclass lookup to activity_register, and the result is
    // returned as this type.
    return bind(component, view, R.layout.activity_register);
  }
}
