/*
 * Declares the typed handle for the create-group layout: an avatar editor, a name field, a member
 * list, a selection count, a submit button, and a GroupVM variable that a concrete subclass must
 * accept through setGroupVM. Every inflate and bind overload ends in ViewDataBinding with
 * R.layout.activity_create_group, so callers get an instance whose view fields are already
 * resolved. The overloads without a component argument pass DataBindingUtil's default component,
 * and the deprecated ones take a caller-supplied component typed as Object.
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
import androidx.recyclerview.widget.RecyclerView;

import io.mmr.android.ouicore.vm.GroupVM;
import io.mmr.android.ouicore.widget.AvatarImage;
import io.mmr.android.ouigroup.R;

public abstract class ActivityCreateGroupBinding extends ViewDataBinding {
  @NonNull
  public final AvatarImage avatarEdit;

  @NonNull
  public final EditText groupName;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView selectNum;

  @NonNull
  public final Button submit;

  /**
   * Holds the view model last given to setGroupVM. getGroupVM returns it unchanged, and it is null
   * until one is set.
   */
  @Bindable
  protected GroupVM mGroupVM;

  /**
   * The subclass passes in views it has already located in the inflated hierarchy, and this
   * constructor only stores them. _localFieldCount tells the base class how many observed-field
   * slots to reserve.
   */
  protected ActivityCreateGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AvatarImage avatarEdit, EditText groupName, RecyclerView recyclerview, TextView selectNum,
      Button submit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarEdit = avatarEdit;
    this.groupName = groupName;
    this.recyclerview = recyclerview;
    this.selectNum = selectNum;
    this.submit = submit;
  }

  public abstract void setGroupVM(@Nullable GroupVM groupVM);

  @Nullable
  public GroupVM getGroupVM() {
    return mGroupVM;
  }

  @NonNull
  public static ActivityCreateGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot keep their LayoutInflater meaning: with attachToRoot false, root only
    // supplies layout parameters to the inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityCreateGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCreateGroupBinding>inflateInternal(inflater, R.layout.activity_create_group, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCreateGroupBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ActivityCreateGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCreateGroupBinding>inflateInternal(inflater, R.layout.activity_create_group, null, false, component);
  }

  /**
   * Wraps a hierarchy already inflated from activity_create_group instead of inflating a new one.
   */
  public static ActivityCreateGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityCreateGroupBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCreateGroupBinding)bind(component, view, R.layout.activity_create_group);
  }
}
