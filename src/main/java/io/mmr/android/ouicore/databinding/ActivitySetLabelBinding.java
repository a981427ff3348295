/*
 * Gives final, typed references to the seven id'd views of R.layout.activity_set_label. It also
 * offers static factories that either inflate that layout or wrap a view that is already inflated.
 * Each factory that takes no component fetches DataBindingUtil's default component and forwards to
 * the overload that takes one. That overload hands the layout id to ViewDataBinding, and the
 * concrete subclass fills the fields through the protected constructor.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.mmr.android.ouicore.R;

/**
 * Typed handles to the seven id'd views of R.layout.activity_set_label.
 */
public abstract class ActivitySetLabelBinding extends ViewDataBinding {
  @NonNull
  public final TextView addBtn;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final LinearLayout labelCategoriesContainer;

  @NonNull
  public final EditText labelInput;

  @NonNull
  public final TextView saveBtn;

  @NonNull
  public final RecyclerView selectedLabelsRecyclerView;

  @NonNull
  public final TextView titleText;

  /**
   * Takes each view already cast to its type. The fields are final, so they are set once here and
   * never reassigned. _localFieldCount goes through to ViewDataBinding as the number of observed
   * fields.
   */
  protected ActivitySetLabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addBtn, ImageView backBtn, LinearLayout labelCategoriesContainer,
      EditText labelInput, TextView saveBtn, RecyclerView selectedLabelsRecyclerView,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addBtn = addBtn;
    this.backBtn = backBtn;
    this.labelCategoriesContainer = labelCategoriesContainer;
    this.labelInput = labelInput;
    this.saveBtn = saveBtn;
    this.selectedLabelsRecyclerView = selectedLabelsRecyclerView;
    this.titleText = titleText;
  }

  @NonNull
  public static ActivitySetLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivitySetLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout with root as its parent. It attaches the layout to root
    // only when attachToRoot is true, and returns the binding built for the layout.
    return ViewDataBinding.<ActivitySetLabelBinding>inflateInternal(inflater, R.layout.activity_set_label, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySetLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivitySetLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the inflated layout gets no layout params from a
    // parent and stays detached. The caller must place getRoot() itself.
    return ViewDataBinding.<ActivitySetLabelBinding>inflateInternal(inflater, R.layout.activity_set_label, null, false, component);
  }

  public static ActivitySetLabelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivitySetLabelBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts whatever ViewDataBinding's bind returns for this layout id. view must therefore be the
    // root of an activity_set_label layout, or the cast fails.
    return (ActivitySetLabelBinding)bind(component, view, R.layout.activity_set_label);
  }
}
