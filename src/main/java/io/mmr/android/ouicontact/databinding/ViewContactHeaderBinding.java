/*
 * Entry points for the view_contact_header layout, with no view fields of its own. The inflate
 * overloads and bind all delegate to ViewDataBinding using this layout id and the default
 * component, which supplies the concrete binding.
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
 * Holds the views of R.layout.view_contact_header.
 */
public abstract class ViewContactHeaderBinding extends ViewDataBinding {
  protected ViewContactHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ViewContactHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The generic type argument fixes the return type; the layout id decides which binding is
    // built.
    return ViewDataBinding.<ViewContactHeaderBinding>inflateInternal(inflater, R.layout.view_contact_header, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewContactHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  public static ViewContactHeaderBinding bind(@NonNull View view) {
    return (ViewContactHeaderBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_contact_header);
  }
}
