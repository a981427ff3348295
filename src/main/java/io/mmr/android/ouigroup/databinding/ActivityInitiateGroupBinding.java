/*
 * Abstract view holder for the activity_initiate_group layout; it declares no view fields or
 * variables and only provides the static ways of obtaining a binding. inflate creates the view
 * tree, either in an optional parent or detached, and bind wraps a view already inflated, all
 * through ViewDataBinding with the default component.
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
 * Holds the views of R.layout.activity_initiate_group.
 */
public abstract class ActivityInitiateGroupBinding extends ViewDataBinding {
  protected ActivityInitiateGroupBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityInitiateGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityInitiateGroupBinding>inflateInternal(inflater, R.layout.activity_initiate_group, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityInitiateGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null and false leaves the new root unattached; the caller must add it to a parent or
    // window.
    return inflate(inflater, null, false);
  }

  public static ActivityInitiateGroupBinding bind(@NonNull View view) {
    // The view must come from activity_initiate_group for the lookup and the cast to succeed.
    return (ActivityInitiateGroupBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_initiate_group);
  }
}
