/*
 * Holds the views of a layout whose one public view is recyclerView. The protected constructor
 * receives that RecyclerView from the concrete subclass after mapping. The inflate overloads and
 * bind create or wrap the binding through the default DataBindingComponent, and the library picks
 * the subclass by layout id.
 */
package io.mmr.android.ouigroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import io.mmr.android.ouigroup.R;

/**
 * Holds the views of R.layout.activity_super_group_member.
 */
public abstract class ActivitySuperGroupMemberBinding extends ViewDataBinding {
  /**
   * Filled once by the constructor and never reassigned; screens set its layout manager and
   * adapter.
   */
  @NonNull
  public final RecyclerView recyclerView;

  protected ActivitySuperGroupMemberBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ActivitySuperGroupMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivitySuperGroupMemberBinding>inflateInternal(inflater, R.layout.activity_super_group_member, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySuperGroupMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  public static ActivitySuperGroupMemberBinding bind(@NonNull View view) {
    // The cast relies on the view coming from activity_super_group_member.
    return (ActivitySuperGroupMemberBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_super_group_member);
  }
}
