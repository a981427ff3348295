/*
 * Declares the typed handle for the activity_group_bulletin layout: an editable content field, an
 * edit text view, a finish button, a maxTips label, a title, and a GroupVM variable that
 * subclasses accept through setGroupVM. Every inflate and bind overload resolves through
 * ViewDataBinding with R.layout.activity_group_bulletin. The overloads without a component
 * argument pass DataBindingUtil's default, and the deprecated ones take a component typed as
 * Object.
 */
package io.mmr.android.ouigroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.mmr.android.ouicore.vm.GroupVM;
import io.mmr.android.ouigroup.R;

public abstract class ActivityGroupBulletinBinding extends ViewDataBinding {
  @NonNull
  public final EditText content;

  @NonNull
  public final TextView edit;

  @NonNull
  public final Button finish;

  @NonNull
  public final TextView maxTips;

  @NonNull
  public final TextView title;

  /**
   * Holds the view model last given to setGroupVM. getGroupVM returns it unchanged, and it is null
   * until one is set.
   */
  @Bindable
  protected GroupVM mGroupVM;

  /**
   * Stores the views the subclass has located. _localFieldCount tells the base class how many
   * observed-field slots to reserve.
   */
  protected ActivityGroupBulletinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText content, TextView edit, Button finish, TextView maxTips, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.edit = edit;
    this.finish = finish;
    this.maxTips = maxTips;
    this.title = title;
  }

  public abstract void setGroupVM(@Nullable GroupVM groupVM);

  @Nullable
  public GroupVM getGroupVM() {
    return mGroupVM;
  }

  @NonNull
  public static ActivityGroupBulletinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters to the inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityGroupBulletinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityGroupBulletinBinding>inflateInternal(inflater, R.layout.activity_group_bulletin, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGroupBulletinBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityGroupBulletinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityGroupBulletinBinding>inflateInternal(inflater, R.layout.activity_group_bulletin, null, false, component);
  }

  /**
   * Binds a hierarchy already inflated from activity_group_bulletin instead of inflating a new
   * one.
   */
  public static ActivityGroupBulletinBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityGroupBulletinBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityGroupBulletinBinding)bind(component, view, R.layout.activity_group_bulletin);
  }
}
