/*
 * Exposes the five views of activity_machine_hall that carry ids as final fields: the back-to-top
 * and publish texts, the filter header, the header and the machine list. The class also supplies
 * static inflate and bind helpers. All helpers resolve through ViewDataBinding.inflateInternal or
 * the base bind with R.layout.activity_machine_hall, so the returned object is the concrete
 * subclass registered for that layout id. The component-free overloads obtain
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated forms, which remain the
 * single point where the component enters.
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
import io.mmr.android.ouicore.widget.FilterHeaderView;
import io.mmr.android.ouicore.widget.HeaderView;

/**
 * Holds the views of R.layout.activity_machine_hall; it declares no variables.
 */
public abstract class ActivityMachineHallBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnBackToTop;

  @NonNull
  public final TextView btnPublish;

  @NonNull
  public final FilterHeaderView filterHeaderView;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final RecyclerView machineRecyclerView;

  /**
   * The parameters follow field order, and the subclass must pass views in that order. Two
   * parameters are TextView, so swapping them would compile, run and wire the wrong buttons.
   */
  protected ActivityMachineHallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnBackToTop, TextView btnPublish, FilterHeaderView filterHeaderView, HeaderView headerView, RecyclerView machineRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBackToTop = btnBackToTop;
    this.btnPublish = btnPublish;
    this.filterHeaderView = filterHeaderView;
    this.headerView = headerView;
    this.machineRecyclerView = machineRecyclerView;
  }

  @NonNull
  public static ActivityMachineHallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Use this with a real parent and attachToRoot false when the parent adds the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMachineHallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A null component is accepted and passed on as is.
    return ViewDataBinding.<ActivityMachineHallBinding>inflateInternal(inflater, R.layout.activity_machine_hall, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMachineHallBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes to the parentless overload, so the result is not attached to any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMachineHallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout_ attributes are not applied until the view is added, for
    // example through setContentView.
    return ViewDataBinding.<ActivityMachineHallBinding>inflateInternal(inflater, R.layout.activity_machine_hall, null, false, component);
  }

  public static ActivityMachineHallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMachineHallBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast turns the base bind's ViewDataBinding result into this layout's type.
    return (ActivityMachineHallBinding)bind(component, view, R.layout.activity_machine_hall);
  }
}
