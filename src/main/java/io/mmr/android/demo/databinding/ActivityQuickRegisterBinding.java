/*
 * Holds typed references to the views of the activity_quick_register layout and offers static
 * entry points that either inflate that layout or attach to a view that is already inflated. The
 * inflate overloads without a component fill in DataBindingUtil's default component and forward to
 * the overloads that take one. Those overloads hand the layout id to inflateInternal. bind
 * forwards the same way to the superclass bind with the layout id. A concrete subclass creates the
 * instance and passes every view into the protected constructor.
 */
package io.mmr.android.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.mmr.android.demo.R;

public abstract class ActivityQuickRegisterBinding extends ViewDataBinding {
  /**
   * Every view field is final and set once in the constructor, so a binding object always points
   * at the views of the single layout instance it was created for.
   */
  @NonNull
  public final ImageView avatar;

  @NonNull
  public final LinearLayout companyAddressLayout;

  @NonNull
  public final TextView companyAddressText;

  @NonNull
  public final EditText companyBusinessScope;

  @NonNull
  public final EditText companyCapital;

  @NonNull
  public final EditText companyContact;

  @NonNull
  public final EditText companyDistrict;

  @NonNull
  public final LinearLayout companyEstablishedDateLayout;

  @NonNull
  public final TextView companyEstablishedDateText;

  @NonNull
  public final EditText companyName;

  @NonNull
  public final EditText companyPhone;

  @NonNull
  public final LinearLayout companyRegionLayout;

  @NonNull
  public final TextView companyRegionText;

  @NonNull
  public final RadioButton female;

  @NonNull
  public final RadioGroup genderGroup;

  @NonNull
  public final LinearLayout locationLayout;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final RadioButton male;

  @NonNull
  public final EditText nickname;

  @NonNull
  public final EditText password;

  @NonNull
  public final EditText phone;

  @NonNull
  public final Button submit;

  /**
   * The superclass receives the component, the root view and the number of observed local fields.
   * The view arguments follow in alphabetical order of field name, not in layout order, so a
   * subclass must pass them in exactly this sequence.
   */
  protected ActivityQuickRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatar, LinearLayout companyAddressLayout, TextView companyAddressText,
      EditText companyBusinessScope, EditText companyCapital, EditText companyContact,
      EditText companyDistrict, LinearLayout companyEstablishedDateLayout,
      TextView companyEstablishedDateText, EditText companyName, EditText companyPhone,
      LinearLayout companyRegionLayout, TextView companyRegionText, RadioButton female,
      RadioGroup genderGroup, LinearLayout locationLayout, TextView locationText, RadioButton male,
      EditText nickname, EditText password, EditText phone, Button submit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.companyAddressLayout = companyAddressLayout;
    this.companyAddressText = companyAddressText;
    this.companyBusinessScope = companyBusinessScope;
    this.companyCapital = companyCapital;
    this.companyContact = companyContact;
    this.companyDistrict = companyDistrict;
    this.companyEstablishedDateLayout = companyEstablishedDateLayout;
    this.companyEstablishedDateText = companyEstablishedDateText;
    this.companyName = companyName;
    this.companyPhone = companyPhone;
    this.companyRegionLayout = companyRegionLayout;
    this.companyRegionText = companyRegionText;
    this.female = female;
    this.genderGroup = genderGroup;
    this.locationLayout = locationLayout;
    this.locationText = locationText;
    this.male = male;
    this.nickname = nickname;
    this.password = password;
    this.phone = phone;
    this.submit = submit;
  }

  @NonNull
  public static ActivityQuickRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's current default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityQuickRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout id and returns the binding for it. root supplies layout
    // parameters, and the new view is added to root only when attachToRoot is true.
    return inflateInternal(inflater, R.layout.activity_quick_register, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityQuickRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form for callers that have no parent container and use the default
    // component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityQuickRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the returned root view unattached, so the
    // caller must place it, for example as an activity's content view.
    return inflateInternal(inflater, R.layout.activity_quick_register, null, false, component);
  }

  @NonNull
  public static ActivityQuickRegisterBinding bind(@NonNull View view) {
    // Binds to an existing view instead of inflating, again with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityQuickRegisterBinding bind(@NonNull View view, @Nullable Object component) {
    // Passing the layout id ties the superclass lookup to activity_quick_register, and the result
    // is returned as this type.
    return bind(component, view, R.layout.activity_quick_register);
  }
}
