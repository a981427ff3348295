/*
 * Holds typed references to the views of the activity_group_material layout, one public final
 * field per named view, plus the GroupVM variable that the layout's expressions read. The static
 * inflate and bind methods pass R.layout.activity_group_material to the data binding runtime. The
 * runtime builds the concrete subclass and hands every resolved view to the protected constructor.
 * setGroupVM is left to that subclass, which stores mGroupVM and schedules a rebind.
 */
package io.mmr.android.ouigroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.mmr.android.ouicore.databinding.ViewBackBinding;
import io.mmr.android.ouicore.vm.GroupVM;
import io.mmr.android.ouicore.widget.GroupAvatarView;
import io.mmr.android.ouicore.widget.SlideButton;
import io.mmr.android.ouigroup.R;

public abstract class ActivityGroupMaterialBinding extends ViewDataBinding {
  @NonNull
  public final TextView all;

  @NonNull
  public final RelativeLayout avatarEdit;

  /**
   * Holds the binding object of an included layout rather than a view; the subclass builds it with
   * ViewBackBinding.bind on the included root.
   */
  @NonNull
  public final ViewBackBinding back;

  @NonNull
  public final LinearLayout clearRecord;

  @NonNull
  public final GroupAvatarView groupAvatar;

  @NonNull
  public final LinearLayout groupMember;

  /**
   * Typed as an image despite its name; in the subclass its visibility, like icEdit's, follows
   * GroupVM.isOwnerOrAdmin.
   */
  @NonNull
  public final ImageView groupName;

  @NonNull
  public final ImageView icEdit;

  @NonNull
  public final SlideButton noDisturb;

  @NonNull
  public final ImageView qrCode;

  @NonNull
  public final ImageView qrCode1;

  @NonNull
  public final TextView quitGroup;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final LinearLayout topChat;

  @NonNull
  public final SlideButton topSlideButton;

  /**
   * Stays null until setGroupVM is called; the subclass reads it once at the start of each rebind
   * pass.
   */
  @Bindable
  protected GroupVM mGroupVM;

  /**
   * _localFieldCount is the number of observables the subclass watches, two for this screen; the
   * view arguments arrive already resolved from the inflated tree, in exactly this parameter
   * order.
   */
  protected ActivityGroupMaterialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView all, RelativeLayout avatarEdit, ViewBackBinding back, LinearLayout clearRecord,
      GroupAvatarView groupAvatar, LinearLayout groupMember, ImageView groupName, ImageView icEdit,
      SlideButton noDisturb, ImageView qrCode, ImageView qrCode1, TextView quitGroup,
      RecyclerView recyclerview, LinearLayout topChat, SlideButton topSlideButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.all = all;
    this.avatarEdit = avatarEdit;
    this.back = back;
    this.clearRecord = clearRecord;
    this.groupAvatar = groupAvatar;
    this.groupMember = groupMember;
    this.groupName = groupName;
    this.icEdit = icEdit;
    this.noDisturb = noDisturb;
    this.qrCode = qrCode;
    this.qrCode1 = qrCode1;
    this.quitGroup = quitGroup;
    this.recyclerview = recyclerview;
    this.topChat = topChat;
    this.topSlideButton = topSlideButton;
  }

  public abstract void setGroupVM(@Nullable GroupVM GroupVM);

  @Nullable
  public GroupVM getGroupVM() {
    return mGroupVM;
  }

  @NonNull
  public static ActivityGroupMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; attachToRoot works as in LayoutInflater, so true adds
    // the new tree to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGroupMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityGroupMaterialBinding>inflateInternal(inflater, R.layout.activity_group_material, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGroupMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params on the XML root are not resolved against any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGroupMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityGroupMaterialBinding>inflateInternal(inflater, R.layout.activity_group_material, null, false, component);
  }

  public static ActivityGroupMaterialBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGroupMaterialBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view whose tree was inflated from activity_group_material.
    return (ActivityGroupMaterialBinding)bind(component, view, R.layout.activity_group_material);
  }
}
