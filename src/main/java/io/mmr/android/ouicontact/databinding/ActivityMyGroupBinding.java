/*
 * Typed handle for the activity_my_group layout, exposing its RecyclerView as the only view. The
 * factories pass this layout id and the default binding component to ViewDataBinding. The concrete
 * Impl hands the RecyclerView it mapped to the constructor, which assigns it once.
 */
package io.mmr.android.ouicontact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import io.mmr.android.ouicontact.R;

/**
 * Holds the views of R.layout.activity_my_group.
 */
public abstract class ActivityMyGroupBinding extends ViewDataBinding {
  /**
   * Assigned only in the constructor, from the view that the Impl's mapBindings put in slot 1.
   */
  @NonNull
  public final RecyclerView recyclerView;

  protected ActivityMyGroupBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ActivityMyGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityMyGroupBinding>inflateInternal(inflater, R.layout.activity_my_group, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes no parent and attachToRoot false, so the returned root is unattached until the caller
   * places it.
   */
  @NonNull
  public static ActivityMyGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * For a view inflated from activity_my_group. The cast relies on the binding resolved for that
   * layout id being this type.
   */
  public static ActivityMyGroupBinding bind(@NonNull View view) {
    return (ActivityMyGroupBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_my_group);
  }
}
