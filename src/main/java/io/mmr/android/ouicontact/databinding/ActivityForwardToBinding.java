/*
 * Exposes typed references to the views of the activity_forward_to layout and offers static
 * factories that either inflate that layout or attach to a view that is already inflated. Each
 * factory without a component argument fills in DataBindingUtil.getDefaultComponent() and forwards
 * to its deprecated Object-typed twin, which hands R.layout.activity_forward_to to
 * ViewDataBinding. The concrete subclass supplies every view reference through the protected
 * constructor, so the public fields are fixed once the binding is built.
 */
package io.mmr.android.ouicontact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.mmr.android.ouicontact.R;
import io.mmr.android.ouicore.widget.SearchView;

public abstract class ActivityForwardToBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final RadioButton men1;

  @NonNull
  public final RadioButton men2;

  @NonNull
  public final View menBg1;

  @NonNull
  public final View menBg2;

  @NonNull
  public final RadioGroup menuGroup;

  @NonNull
  public final SearchView searchView;

  /**
   * Stores each view handed in by a subclass; _localFieldCount tells ViewDataBinding how many
   * observable fields the subclass tracks.
   */
  protected ActivityForwardToBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout fragmentContainer, RadioButton men1, RadioButton men2, View menBg1,
      View menBg2, RadioGroup menuGroup, SearchView searchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
    this.men1 = men1;
    this.men2 = men2;
    this.menBg1 = menBg1;
    this.menBg2 = menBg2;
    this.menuGroup = menuGroup;
    this.searchView = searchView;
  }

  @NonNull
  public static ActivityForwardToBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  // Takes the DataBindingComponent as a plain Object.
  @Deprecated
  @NonNull
  public static ActivityForwardToBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot follow LayoutInflater rules: root supplies layout params and, when
    // attachToRoot is true, also receives the inflated tree.
    return ViewDataBinding.<ActivityForwardToBinding>inflateInternal(inflater, R.layout.activity_forward_to, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityForwardToBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  // Takes the DataBindingComponent as a plain Object.
  @Deprecated
  @NonNull
  public static ActivityForwardToBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root view has no layout params from a container until it
    // is added to one.
    return ViewDataBinding.<ActivityForwardToBinding>inflateInternal(inflater, R.layout.activity_forward_to, null, false, component);
  }

  public static ActivityForwardToBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  // Takes the DataBindingComponent as a plain Object.
  @Deprecated
  public static ActivityForwardToBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this layout id on the given view; the cast holds because the id
    // passed is this class's own layout.
    return (ActivityForwardToBinding)bind(component, view, R.layout.activity_forward_to);
  }
}
