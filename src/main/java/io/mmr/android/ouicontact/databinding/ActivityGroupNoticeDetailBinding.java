/*
 * Declares the group notice detail binding: an AvatarImage, the included back bar exposed as its
 * own ViewBackBinding, and a ContactVM slot whose setter a subclass must supply. Static factories
 * inflate activity_group_notice_detail or attach to an existing view, substituting
 * DataBindingUtil.getDefaultComponent() when no component is passed. The getter returns whatever
 * the setter last stored.
 */
package io.mmr.android.ouicontact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.mmr.android.ouicontact.R;
import io.mmr.android.ouicontact.vm.ContactVM;
import io.mmr.android.ouicore.databinding.ViewBackBinding;
import io.mmr.android.ouicore.widget.AvatarImage;

public abstract class ActivityGroupNoticeDetailBinding extends ViewDataBinding {
  @NonNull
  public final AvatarImage avatar;

  /**
   * Exposed as a binding rather than a view, so callers reach the back bar's views through its own
   * fields.
   */
  @NonNull
  public final ViewBackBinding back;

  @Bindable
  protected ContactVM mContactVM;

  /**
   * Both references are final and are set only here, from whatever the subclass passes in.
   */
  protected ActivityGroupNoticeDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AvatarImage avatar, ViewBackBinding back) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.back = back;
  }

  public abstract void setContactVM(@Nullable ContactVM contactVM);

  @Nullable
  public ContactVM getContactVM() {
    return mContactVM;
  }

  @NonNull
  public static ActivityGroupNoticeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  // Takes the DataBindingComponent as a plain Object.
  @Deprecated
  @NonNull
  public static ActivityGroupNoticeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityGroupNoticeDetailBinding>inflateInternal(inflater, R.layout.activity_group_notice_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGroupNoticeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  // Takes the DataBindingComponent as a plain Object.
  @Deprecated
  @NonNull
  public static ActivityGroupNoticeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view gets no layout params until it is added to a container.
    return ViewDataBinding.<ActivityGroupNoticeDetailBinding>inflateInternal(inflater, R.layout.activity_group_notice_detail, null, false, component);
  }

  public static ActivityGroupNoticeDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  // Takes the DataBindingComponent as a plain Object.
  @Deprecated
  public static ActivityGroupNoticeDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id lets bind return this layout's binding, which the cast then narrows.
    return (ActivityGroupNoticeDetailBinding)bind(component, view, R.layout.activity_group_notice_detail);
  }
}
