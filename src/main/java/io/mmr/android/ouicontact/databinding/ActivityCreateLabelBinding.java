/*
 * Typed handle for the activity_create_label layout, which exposes no views or variables. The
 * inflate overloads and bind pass this layout id and the default binding component to
 * ViewDataBinding, which returns the concrete Impl subclass.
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
 * Holds the views of R.layout.activity_create_label.
 */
public abstract class ActivityCreateLabelBinding extends ViewDataBinding {
  protected ActivityCreateLabelBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityCreateLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityCreateLabelBinding>inflateInternal(inflater, R.layout.activity_create_label, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and attachToRoot false, so the root comes back detached and has no
   * container layout params until the caller attaches it.
   */
  @NonNull
  public static ActivityCreateLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view must come from activity_create_label. The cast relies on the binding resolved for
   * that layout id being this type.
   */
  public static ActivityCreateLabelBinding bind(@NonNull View view) {
    return (ActivityCreateLabelBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_create_label);
  }
}
