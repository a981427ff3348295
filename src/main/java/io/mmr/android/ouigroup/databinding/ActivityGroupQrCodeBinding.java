/*
 * Holds typed references to each named view of the activity_group_qr_code layout, with the back
 * bar kept as an included binding, plus the GroupVM variable that the layout's expressions read.
 * The static inflate and bind methods pass R.layout.activity_group_qr_code to the data binding
 * runtime. The runtime builds a concrete subclass, which fills the fields through the protected
 * constructor and implements setGroupVM.
 */
package io.mmr.android.ouigroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.mmr.android.ouicore.databinding.ViewBackBinding;
import io.mmr.android.ouicore.vm.GroupVM;
import io.mmr.android.ouicore.widget.AvatarImage;
import io.mmr.android.ouigroup.R;

public abstract class ActivityGroupQrCodeBinding extends ViewDataBinding {
  @NonNull
  public final AvatarImage avatar;

  /**
   * Holds an included layout's binding rather than a view.
   */
  @NonNull
  public final ViewBackBinding back;

  @NonNull
  public final Button copy;

  @NonNull
  public final LinearLayout groupId;

  @NonNull
  public final ImageView qrCode;

  @NonNull
  public final RelativeLayout qrCodeRl;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView title;

  /**
   * Stays null until setGroupVM runs; getGroupVM returns it unchanged.
   */
  @Bindable
  protected GroupVM mGroupVM;

  /**
   * _localFieldCount is how many observables the subclass watches; the view arguments arrive
   * already resolved, in this parameter order.
   */
  protected ActivityGroupQrCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AvatarImage avatar, ViewBackBinding back, Button copy, LinearLayout groupId, ImageView qrCode,
      RelativeLayout qrCodeRl, TextView tips, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.back = back;
    this.copy = copy;
    this.groupId = groupId;
    this.qrCode = qrCode;
    this.qrCodeRl = qrCodeRl;
    this.tips = tips;
    this.title = title;
  }

  public abstract void setGroupVM(@Nullable GroupVM GroupVM);

  @Nullable
  public GroupVM getGroupVM() {
    return mGroupVM;
  }

  @NonNull
  public static ActivityGroupQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; with attachToRoot true the inflated tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGroupQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityGroupQrCodeBinding>inflateInternal(inflater, R.layout.activity_group_qr_code, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGroupQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the XML root's layout params are not resolved against a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGroupQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityGroupQrCodeBinding>inflateInternal(inflater, R.layout.activity_group_qr_code, null, false, component);
  }

  public static ActivityGroupQrCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGroupQrCodeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_group_qr_code.
    return (ActivityGroupQrCodeBinding)bind(component, view, R.layout.activity_group_qr_code);
  }
}
