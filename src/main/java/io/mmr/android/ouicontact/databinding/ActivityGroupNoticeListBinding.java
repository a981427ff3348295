/*
 * Typed handle for the activity_group_notice_list layout, which has no view fields or variables.
 * The factories pass this layout id and the default binding component to ViewDataBinding, which
 * returns the concrete Impl subclass.
 */
package io.mmr.android.ouicontact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import io.mmr.android.ouicontact.R;

/**
 * Holds the views of R.layout.activity_group_notice_list.
 */
public abstract class ActivityGroupNoticeListBinding extends ViewDataBinding {
  protected ActivityGroupNoticeListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityGroupNoticeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityGroupNoticeListBinding>inflateInternal(inflater, R.layout.activity_group_notice_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes no parent and attachToRoot false, so the root is returned detached and must be attached
   * by the caller, for example through setContentView.
   */
  @NonNull
  public static ActivityGroupNoticeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * For a view inflated from activity_group_notice_list. The cast assumes the binding found for
   * that layout id is this type.
   */
  public static ActivityGroupNoticeListBinding bind(@NonNull View view) {
    return (ActivityGroupNoticeListBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_group_notice_list);
  }
}
