/*
 * Exposes the views of the merchant uploads layout as typed final fields, and offers static entry
 * points that either inflate that layout or attach to a view already built from it. Each entry
 * point without a component argument fetches DataBindingUtil's default component and forwards to
 * the overload that takes one. That overload hands the layout id to ViewDataBinding. The concrete
 * subclass supplies the rebind lifecycle; this class only holds view references, and the
 * constructor assigns them once.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.widget.HeaderView;

public abstract class ActivityMerchantMyUploadsBinding extends ViewDataBinding {
  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvLoadMoreState;

  /**
   * Receives views the subclass has already resolved and cast, in alphabetical order by field
   * name; _localFieldCount tells ViewDataBinding how many observable fields to track.
   */
  protected ActivityMerchantMyUploadsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HeaderView headerView, RecyclerView recyclerView, TextView tvEmpty,
      TextView tvLoadMoreState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerView = headerView;
    this.recyclerView = recyclerView;
    this.tvEmpty = tvEmpty;
    this.tvLoadMoreState = tvLoadMoreState;
  }

  @NonNull
  public static ActivityMerchantMyUploadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMerchantMyUploadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the inflated tree is not added to root; root then only supplies
    // layout params.
    return ViewDataBinding.<ActivityMerchantMyUploadsBinding>inflateInternal(inflater, R.layout.activity_merchant_my_uploads, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMerchantMyUploadsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMerchantMyUploadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the caller must place getRoot() itself, for
    // example with setContentView.
    return ViewDataBinding.<ActivityMerchantMyUploadsBinding>inflateInternal(inflater, R.layout.activity_merchant_my_uploads, null, false, component);
  }

  public static ActivityMerchantMyUploadsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMerchantMyUploadsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Attaches to a view already inflated from activity_merchant_my_uploads; the cast relies on
    // that layout id mapping to this binding type.
    return (ActivityMerchantMyUploadsBinding)bind(component, view, R.layout.activity_merchant_my_uploads);
  }
}
