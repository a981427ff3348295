/*
 * Exposes the eleven views of activity_association_member_list as final typed fields and supplies
 * the static ways to get a binding for that layout. Each inflate overload without a component
 * fetches DataBindingUtil.getDefaultComponent() and hands off to its Object-typed twin. That twin
 * calls inflateInternal with the layout id. bind follows the same two-step route for a view that
 * is already inflated. The protected constructor only stores the views it is given, so the
 * subclass decides which view lands in which field.
 */
package io.mmr.android.ouicore.databinding;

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

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.widget.CommentInputEditText;
import io.mmr.android.ouicore.widget.HeaderView;

/**
 * Typed handles to the eleven id'd views of R.layout.activity_association_member_list.
 */
public abstract class ActivityAssociationMemberListBinding extends ViewDataBinding {
  /**
   * Every view field is final and set once in the constructor; nothing here reassigns them or
   * searches the view tree again.
   */
  @NonNull
  public final LinearLayout btnBackToTop;

  @NonNull
  public final TextView btnJoinAssociation;

  @NonNull
  public final CommentInputEditText etSearch;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout roleFilterContainer;

  @NonNull
  public final RecyclerView rvMemberList;

  @NonNull
  public final TextView tvAssociationLocation;

  @NonNull
  public final TextView tvAssociationName;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Views arrive in alphabetical field order and are stored as given. _localFieldCount goes
   * straight to ViewDataBinding, and the subclass passes 0.
   */
  protected ActivityAssociationMemberListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnBackToTop, TextView btnJoinAssociation, CommentInputEditText etSearch,
      HeaderView headerView, ImageView ivLogo, LinearLayout roleFilterContainer,
      RecyclerView rvMemberList, TextView tvAssociationLocation, TextView tvAssociationName,
      TextView tvCancel, TextView tvEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBackToTop = btnBackToTop;
    this.btnJoinAssociation = btnJoinAssociation;
    this.etSearch = etSearch;
    this.headerView = headerView;
    this.ivLogo = ivLogo;
    this.roleFilterContainer = roleFilterContainer;
    this.rvMemberList = rvMemberList;
    this.tvAssociationLocation = tvAssociationLocation;
    this.tvAssociationName = tvAssociationName;
    this.tvCancel = tvCancel;
    this.tvEmpty = tvEmpty;
  }

  @NonNull
  public static ActivityAssociationMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the new tree is added to root. When it is false, a non-null
    // root still supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityAssociationMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate paths end here or in the parent-less sibling. The explicit type argument makes
    // inflateInternal's result come back as this class.
    return ViewDataBinding.<ActivityAssociationMemberListBinding>inflateInternal(inflater, R.layout.activity_association_member_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAssociationMemberListBinding inflate(@NonNull LayoutInflater inflater) {
    // The delegate passes a null parent and attachToRoot false, so the returned tree is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityAssociationMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view's layout attributes are not resolved against a container.
    return ViewDataBinding.<ActivityAssociationMemberListBinding>inflateInternal(inflater, R.layout.activity_association_member_list, null, false, component);
  }

  public static ActivityAssociationMemberListBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityAssociationMemberListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of activity_association_member_list. If the library
    // returns a binding of another class for it, this cast throws ClassCastException.
    return (ActivityAssociationMemberListBinding)bind(component, view, R.layout.activity_association_member_list);
  }
}
