/*
 * Binding for the activity_account_setting layout. It holds the back header as a ViewBackBinding,
 * four LinearLayout rows (blackList, changePassword, clearRecord, languageSetting) and four
 * SlideButton toggles (slideButton, messageTone, vibration, notAdd). The fields are final and set
 * only by the protected constructor, which receives views already resolved by a subclass. The
 * inflate and bind overloads all pass R.layout.activity_account_setting to ViewDataBinding. The
 * overloads without a component argument use DataBindingUtil.getDefaultComponent().
 */
package io.mmr.android.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.mmr.android.demo.R;
import io.mmr.android.ouicore.databinding.ViewBackBinding;
import io.mmr.android.ouicore.widget.SlideButton;

public abstract class ActivityAccountSettingBinding extends ViewDataBinding {
  @NonNull
  public final ViewBackBinding back;

  @NonNull
  public final LinearLayout blackList;

  @NonNull
  public final LinearLayout changePassword;

  @NonNull
  public final LinearLayout clearRecord;

  @NonNull
  public final LinearLayout languageSetting;

  @NonNull
  public final SlideButton messageTone;

  @NonNull
  public final SlideButton notAdd;

  @NonNull
  public final SlideButton slideButton;

  @NonNull
  public final SlideButton vibration;

  /**
   * Fields are assigned in the order given here. Callers must match this parameter order, which
   * differs from the order of the views in the layout.
   */
  protected ActivityAccountSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ViewBackBinding back, LinearLayout blackList,
      LinearLayout changePassword, LinearLayout clearRecord, LinearLayout languageSetting,
      SlideButton messageTone, SlideButton notAdd, SlideButton slideButton,
      SlideButton vibration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.blackList = blackList;
    this.changePassword = changePassword;
    this.clearRecord = clearRecord;
    this.languageSetting = languageSetting;
    this.messageTone = messageTone;
    this.notAdd = notAdd;
    this.slideButton = slideButton;
    this.vibration = vibration;
  }

  @Deprecated
  public static ActivityAccountSettingBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot,
      @Nullable final Object dataBindingComponent) {
    // With attachToRoot true, the new layout is added to root at once. root may be null only when
    // attachToRoot is false.
    return ViewDataBinding.<ActivityAccountSettingBinding>inflateInternal(inflater, R.layout.activity_account_setting, root, attachToRoot, dataBindingComponent);
  }

  @NonNull
  public static ActivityAccountSettingBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAccountSettingBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent, final boolean attachToParent) {
    // parent is non-null here, so its layout params can be used for the inflated root even when
    // attachToParent is false.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAccountSettingBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final Object dataBindingComponent) {
    // Inflates detached, with no parent, so the caller must add the returned root view to a
    // container itself.
    return ViewDataBinding.<ActivityAccountSettingBinding>inflateInternal(inflater, R.layout.activity_account_setting, null, false, dataBindingComponent);
  }

  @Deprecated
  public static ActivityAccountSettingBinding bind(@NonNull final View view,
      @Nullable final Object dataBindingComponent) {
    return (ActivityAccountSettingBinding)bind(dataBindingComponent, view, R.layout.activity_account_setting);
  }

  @NonNull
  public static ActivityAccountSettingBinding bind(@NonNull final View viewds) {
    // Uses the default component, then casts the result of the layout-id lookup to this binding
    // type.
    return bind(viewds, DataBindingUtil.getDefaultComponent());
  }
}
