/*
 * View holder for the member permission layout, exposing two SlideButton fields and a bindable
 * GroupVM. The subclass passes the two buttons into the constructor and implements setGroupVM,
 * while getGroupVM returns the stored field, which is null until a setter runs. The static inflate
 * and bind methods obtain instances through ViewDataBinding with the default component and
 * R.layout.activity_member_permission.
 */
package io.mmr.android.ouigroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import io.mmr.android.ouicore.vm.GroupVM;
import io.mmr.android.ouicore.widget.SlideButton;
import io.mmr.android.ouigroup.R;

/**
 * Holds the views of R.layout.activity_member_permission.
 */
public abstract class ActivityMemberPermissionBinding extends ViewDataBinding {
  @NonNull
  public final SlideButton notAddMemberToFriend;

  @NonNull
  public final SlideButton notViewMemberProfiles;

  /**
   * Written by the subclass's setGroupVM and read only through getGroupVM.
   */
  @Bindable
  protected GroupVM mGroupVM;

  /**
   * Both buttons are assigned once here and stay fixed for the life of the binding.
   */
  protected ActivityMemberPermissionBinding(Object _bindingComponent, View _root, int _localFieldCount, SlideButton notAddMemberToFriend, SlideButton notViewMemberProfiles) {
    super(_bindingComponent, _root, _localFieldCount);
    this.notAddMemberToFriend = notAddMemberToFriend;
    this.notViewMemberProfiles = notViewMemberProfiles;
  }

  /**
   * Implementations must store the value in mGroupVM, because getGroupVM reads nothing else.
   */
  public abstract void setGroupVM(@Nullable GroupVM groupVM);

  @Nullable
  public GroupVM getGroupVM() {
    return mGroupVM;
  }

  @NonNull
  public static ActivityMemberPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityMemberPermissionBinding>inflateInternal(inflater, R.layout.activity_member_permission, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMemberPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view without a parent; attaching it is left to the caller.
    return inflate(inflater, null, false);
  }

  public static ActivityMemberPermissionBinding bind(@NonNull View view) {
    // The view must have been inflated from activity_member_permission for the lookup and the cast
    // to succeed.
    return (ActivityMemberPermissionBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_member_permission);
  }
}
