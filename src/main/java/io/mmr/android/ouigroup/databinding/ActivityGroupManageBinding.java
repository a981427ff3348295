/*
 * View holder for the group management layout, exposing its five id'd views as final fields
 * together with a bindable GroupVM. The subclass passes the views in its constructor, in the order
 * of its bindings slots, and implements setGroupVM to store the value and signal the change.
 * getGroupVM returns whatever was last stored, which is null until a setter runs. The static
 * inflate and bind methods obtain instances through ViewDataBinding with the default component and
 * R.layout.activity_group_manage.
 */
package io.mmr.android.ouigroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import io.mmr.android.ouicore.vm.GroupVM;
import io.mmr.android.ouicore.widget.SlideButton;
import io.mmr.android.ouigroup.R;

/**
 * Holds the views of R.layout.activity_group_manage.
 */
public abstract class ActivityGroupManageBinding extends ViewDataBinding {
  @NonNull
  public final TextView describe;

  @NonNull
  public final LinearLayout joinValidation;

  @NonNull
  public final LinearLayout memberPermissions;

  @NonNull
  public final SlideButton totalSilence;

  @NonNull
  public final LinearLayout transferPermissions;

  /**
   * The subclass writes this field in setGroupVM and then fires notifyPropertyChanged(BR.GroupVM);
   * readers go through getGroupVM.
   */
  @Bindable
  protected GroupVM mGroupVM;

  /**
   * Each view is assigned once here and cannot change afterwards, so code holding the binding may
   * keep these references.
   */
  protected ActivityGroupManageBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView describe, LinearLayout joinValidation, LinearLayout memberPermissions, SlideButton totalSilence, LinearLayout transferPermissions) {
    super(_bindingComponent, _root, _localFieldCount);
    this.describe = describe;
    this.joinValidation = joinValidation;
    this.memberPermissions = memberPermissions;
    this.totalSilence = totalSilence;
    this.transferPermissions = transferPermissions;
  }

  /**
   * Implementations must store the value in mGroupVM, because getGroupVM reads only that field.
   */
  public abstract void setGroupVM(@Nullable GroupVM groupVM);

  @Nullable
  public GroupVM getGroupVM() {
    return mGroupVM;
  }

  @NonNull
  public static ActivityGroupManageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityGroupManageBinding>inflateInternal(inflater, R.layout.activity_group_manage, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityGroupManageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the caller attaches the returned root.
    return inflate(inflater, null, false);
  }

  public static ActivityGroupManageBinding bind(@NonNull View view) {
    // The view must have been inflated from activity_group_manage for this lookup and the cast to
    // succeed.
    return (ActivityGroupManageBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_group_manage);
  }
}
