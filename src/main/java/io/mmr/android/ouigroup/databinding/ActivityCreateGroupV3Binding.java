/*
 * Declares the typed handle for the activity_create_group_v3 layout: a search box, a QR-code
 * image, a recent-contacts area, a member list and a bottom bar of selected friends. Two fields,
 * bottom and divider2, are bindings of included layouts rather than plain views, so their child
 * views are reached through those bindings. No variable is declared, so code that reads these
 * fields drives the layout directly. Every inflate and bind overload resolves through
 * ViewDataBinding with R.layout.activity_create_group_v3, and the overloads without a component
 * argument supply DataBindingUtil's default component.
 */
package io.mmr.android.ouigroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.mmr.android.ouicore.databinding.LayoutSelectedFriendsBinding;
import io.mmr.android.ouicore.databinding.ViewDividingLineBinding;
import io.mmr.android.ouicore.widget.InterceptLinearLayout;
import io.mmr.android.ouicore.widget.SearchView;
import io.mmr.android.ouigroup.R;

public abstract class ActivityCreateGroupV3Binding extends ViewDataBinding {
  /**
   * Binding of the included selected-friends layout; its own child views are reached through this
   * object, not through this class.
   */
  @NonNull
  public final LayoutSelectedFriendsBinding bottom;

  /**
   * Binding of an included dividing-line layout with the divider2 id.
   */
  @NonNull
  public final ViewDividingLineBinding divider2;

  @NonNull
  public final InterceptLinearLayout group;

  @NonNull
  public final ImageView qrCode;

  @NonNull
  public final LinearLayout recentContact;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SearchView searchView;

  /**
   * selectedArea and showArea are the selected_area and show_area views, renamed to camel case.
   */
  @NonNull
  public final TextView selectedArea;

  @NonNull
  public final LinearLayout showArea;

  /**
   * The subclass passes in views it has already located, including the two include bindings, and
   * this constructor only stores them.
   */
  protected ActivityCreateGroupV3Binding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutSelectedFriendsBinding bottom, ViewDividingLineBinding divider2,
      InterceptLinearLayout group, ImageView qrCode, LinearLayout recentContact,
      RecyclerView recyclerView, SearchView searchView, TextView selectedArea,
      LinearLayout showArea) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottom = bottom;
    this.divider2 = divider2;
    this.group = group;
    this.qrCode = qrCode;
    this.recentContact = recentContact;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
    this.selectedArea = selectedArea;
    this.showArea = showArea;
  }

  @NonNull
  public static ActivityCreateGroupV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters to the inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityCreateGroupV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCreateGroupV3Binding>inflateInternal(inflater, R.layout.activity_create_group_v3, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCreateGroupV3Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller adds the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityCreateGroupV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCreateGroupV3Binding>inflateInternal(inflater, R.layout.activity_create_group_v3, null, false, component);
  }

  /**
   * Binds a hierarchy already inflated from activity_create_group_v3 instead of inflating a new
   * one.
   */
  public static ActivityCreateGroupV3Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityCreateGroupV3Binding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCreateGroupV3Binding)bind(component, view, R.layout.activity_create_group_v3);
  }
}
