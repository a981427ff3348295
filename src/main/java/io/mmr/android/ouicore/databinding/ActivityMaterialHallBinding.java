/*
 * Gives typed access to the two id'd views of activity_material_hall: a back-to-top text and a
 * list. Static inflate and bind calls pass the layout id to ViewDataBinding, which creates the
 * concrete subclass. That subclass sets both final fields once through the protected constructor.
 * The binding keeps no data and observes nothing.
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
 * Holds the views of R.layout.activity_material_hall; it declares no variables.
 */
public abstract class ActivityMaterialHallBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor and not changed afterwards, so holders of this reference
   * never see a different view.
   */
  @NonNull
  public final TextView btnBackToTop;

  @NonNull
  public final RecyclerView materialRecyclerView;

  /**
   * Arguments follow field-name order, btnBackToTop then materialRecyclerView, and the subclass
   * must pass them that way regardless of where they sit in the layout.
   */
  protected ActivityMaterialHallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnBackToTop, RecyclerView materialRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBackToTop = btnBackToTop;
    this.materialRecyclerView = materialRecyclerView;
  }

  @NonNull
  public static ActivityMaterialHallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMaterialHallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates into root, attaching only if attachToRoot is true; either way the returned binding
    // wraps the layout just inflated.
    return ViewDataBinding.<ActivityMaterialHallBinding>inflateInternal(inflater, R.layout.activity_material_hall, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMaterialHallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMaterialHallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attach yield a detached tree for the caller to place.
    return ViewDataBinding.<ActivityMaterialHallBinding>inflateInternal(inflater, R.layout.activity_material_hall, null, false, component);
  }

  public static ActivityMaterialHallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMaterialHallBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only for a view inflated from activity_material_hall.
    return (ActivityMaterialHallBinding)bind(component, view, R.layout.activity_material_hall);
  }
}
