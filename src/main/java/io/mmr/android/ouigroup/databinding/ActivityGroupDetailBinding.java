/*
 * Abstract view holder for the activity_group_detail layout, with three ways to get a binding:
 * inflate into an optional parent, inflate detached, or bind a view that was already inflated.
 * Each path goes through ViewDataBinding with the default DataBindingComponent and the same layout
 * id.
 */
package io.mmr.android.ouigroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import io.mmr.android.ouigroup.R;

/**
 * Holds the views of R.layout.activity_group_detail.
 */
public abstract class ActivityGroupDetailBinding extends ViewDataBinding {
  protected ActivityGroupDetailBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityGroupDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityGroupDetailBinding>inflateInternal(inflater, R.layout.activity_group_detail, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityGroupDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null and false creates the view without a parent, so the caller must attach the root
    // itself.
    return inflate(inflater, null, false);
  }

  public static ActivityGroupDetailBinding bind(@NonNull View view) {
    // The view must come from activity_group_detail for the lookup and the cast to succeed.
    return (ActivityGroupDetailBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_group_detail);
  }
}
