/*
 * Holds typed references to the friend request detail views, among them the accept and reject
 * controls, the avatar and nickName, plus the ContactVM that drives them. Static factories inflate
 * activity_friend_request_detail or attach to an existing view, filling in the default component
 * when none is given. The model is set through the abstract setContactVM, which the subclass uses
 * to record the change and schedule a rebind; getContactVM returns the stored reference.
 */
package io.mmr.android.ouicontact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.mmr.android.ouicontact.R;
import io.mmr.android.ouicontact.vm.ContactVM;
import io.mmr.android.ouicore.widget.AvatarImage;

public abstract class ActivityFriendRequestDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView accept;

  @NonNull
  public final AvatarImage avatar;

  @NonNull
  public final TextView hil;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final TextView reject;

  @Bindable
  protected ContactVM mContactVM;

  protected ActivityFriendRequestDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView accept, AvatarImage avatar, TextView hil, TextView nickName,
      TextView reject) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accept = accept;
    this.avatar = avatar;
    this.hil = hil;
    this.nickName = nickName;
    this.reject = reject;
  }

  /**
   * The implementation stores the model before raising the change, so readers see the new value;
   * null is allowed and makes the click handlers do nothing.
   */
  public abstract void setContactVM(@Nullable ContactVM contactVM);

  @Nullable
  public ContactVM getContactVM() {
    return mContactVM;
  }

  @NonNull
  public static ActivityFriendRequestDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  // Takes the DataBindingComponent as a plain Object.
  @Deprecated
  @NonNull
  public static ActivityFriendRequestDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here or in the two-argument twin, with the layout id fixed to
    // activity_friend_request_detail.
    return ViewDataBinding.<ActivityFriendRequestDetailBinding>inflateInternal(inflater, R.layout.activity_friend_request_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFriendRequestDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  // Takes the DataBindingComponent as a plain Object.
  @Deprecated
  @NonNull
  public static ActivityFriendRequestDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFriendRequestDetailBinding>inflateInternal(inflater, R.layout.activity_friend_request_detail, null, false, component);
  }

  public static ActivityFriendRequestDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  // Takes the DataBindingComponent as a plain Object.
  @Deprecated
  public static ActivityFriendRequestDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id passed lets bind pick this layout's binding, which is why the result can be
    // narrowed by the cast.
    return (ActivityFriendRequestDetailBinding)bind(component, view, R.layout.activity_friend_request_detail);
  }
}
