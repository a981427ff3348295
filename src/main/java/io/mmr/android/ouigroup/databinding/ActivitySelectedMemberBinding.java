/*
 * Creates the binding for R.layout.activity_selected_member. Both inflate overloads use the
 * default DataBindingComponent. bind wraps a view that was already inflated from that layout. The
 * concrete subclass is selected by the data binding library through the layout id.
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
 * Holds the views of R.layout.activity_selected_member.
 */
public abstract class ActivitySelectedMemberBinding extends ViewDataBinding {
  protected ActivitySelectedMemberBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivitySelectedMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivitySelectedMemberBinding>inflateInternal(inflater, R.layout.activity_selected_member, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySelectedMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller attaches the root itself.
    return inflate(inflater, null, false);
  }

  public static ActivitySelectedMemberBinding bind(@NonNull View view) {
    // The result is cast to this type, which holds only if the view came from
    // activity_selected_member.
    return (ActivitySelectedMemberBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_selected_member);
  }
}
