/*
 * Gives typed access to the six id'd views of the activity_matching_info layout: four text
 * buttons, an empty-state text and a list. Every static inflate and bind call passes the layout id
 * to ViewDataBinding. The framework then builds the concrete subclass, which sets the final fields
 * once through the protected constructor. Callers only read these fields; the binding holds no
 * data of its own and reacts to no changes.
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

/**
 * Holds the views of R.layout.activity_matching_info; it declares no variables.
 */
public abstract class ActivityMatchingInfoBinding extends ViewDataBinding {
  /**
   * Each view field is assigned once in the constructor and never reassigned, so a reference read
   * after inflation stays the same for the binding's life.
   */
  @NonNull
  public final TextView btnBackToTop;

  @NonNull
  public final TextView btnContactService;

  @NonNull
  public final TextView btnPublishDemand;

  @NonNull
  public final TextView btnPublishSupply;

  @NonNull
  public final TextView emptyStateView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * _localFieldCount goes straight to ViewDataBinding, and the subclass passes 0 because nothing
   * is observed. The views arrive in field-name order, not layout order, so the subclass must pass
   * them in exactly this sequence.
   */
  protected ActivityMatchingInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnBackToTop, TextView btnContactService, TextView btnPublishDemand, TextView btnPublishSupply, TextView emptyStateView, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBackToTop = btnBackToTop;
    this.btnContactService = btnContactService;
    this.btnPublishDemand = btnPublishDemand;
    this.btnPublishSupply = btnPublishSupply;
    this.emptyStateView = emptyStateView;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ActivityMatchingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the app-wide default component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMatchingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching it only when attachToRoot is true,
    // and returns the binding created for that layout.
    return ViewDataBinding.<ActivityMatchingInfoBinding>inflateInternal(inflater, R.layout.activity_matching_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMatchingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMatchingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false gives a detached tree, which the caller places itself,
    // for example with setContentView(binding.getRoot()).
    return ViewDataBinding.<ActivityMatchingInfoBinding>inflateInternal(inflater, R.layout.activity_matching_info, null, false, component);
  }

  public static ActivityMatchingInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMatchingInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_matching_info, since bind resolves the
    // binding class from that layout id.
    return (ActivityMatchingInfoBinding)bind(component, view, R.layout.activity_matching_info);
  }
}
