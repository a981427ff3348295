/*
 * Creates the notice-detail binding. The inflate overloads inflate R.layout.activity_notice_detail
 * with the default DataBindingComponent, and bind wraps a view already inflated from that layout.
 * The data binding library picks the concrete subclass from the layout id, so callers only ever
 * see this abstract type.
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
 * Holds the views of R.layout.activity_notice_detail.
 */
public abstract class ActivityNoticeDetailBinding extends ViewDataBinding {
  protected ActivityNoticeDetailBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityNoticeDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityNoticeDetailBinding>inflateInternal(inflater, R.layout.activity_notice_detail, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityNoticeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and attachToRoot false, so the root receives no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  public static ActivityNoticeDetailBinding bind(@NonNull View view) {
    // The cast assumes the view was inflated from activity_notice_detail; a view from another
    // layout yields some other binding.
    return (ActivityNoticeDetailBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_notice_detail);
  }
}
