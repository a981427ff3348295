/*
 * Declares typed handles for the eleven id'd views of the market member list screen. These cover
 * the header, market logo, name and location labels, role filter, search field, member list, empty
 * label and two buttons. Every inflate overload resolves to ViewDataBinding.inflateInternal with
 * R.layout.activity_market_member_list. Every bind overload resolves to ViewDataBinding.bind with
 * that same id. A missing component becomes DataBindingUtil.getDefaultComponent(). A subclass
 * passes all eleven views to the protected constructor, which stores each once in a final field.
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
 * Typed handles to the eleven id'd views of R.layout.activity_market_member_list.
 */
public abstract class ActivityMarketMemberListBinding extends ViewDataBinding {
  /**
   * btnBackToTop is a LinearLayout, not a Button, so click handling attaches to the container.
   */
  @NonNull
  public final LinearLayout btnBackToTop;

  @NonNull
  public final TextView btnJoinMarket;

  /**
   * etSearch has the CommentInputEditText type, so its own members are available without a cast.
   */
  @NonNull
  public final CommentInputEditText etSearch;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final ImageView ivLogo;

  /**
   * roleFilterContainer is exposed as a LinearLayout, which lets callers add or remove child views
   * at runtime.
   */
  @NonNull
  public final LinearLayout roleFilterContainer;

  @NonNull
  public final RecyclerView rvMemberList;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvMarketLocation;

  @NonNull
  public final TextView tvMarketName;

  /**
   * All eleven views arrive in alphabetical order of name, from btnBackToTop to tvMarketName, and
   * a subclass must keep that order. _localFieldCount sizes the superclass's observed-field table.
   */
  protected ActivityMarketMemberListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnBackToTop, TextView btnJoinMarket, CommentInputEditText etSearch,
      HeaderView headerView, ImageView ivLogo, LinearLayout roleFilterContainer,
      RecyclerView rvMemberList, TextView tvCancel, TextView tvEmpty, TextView tvMarketLocation,
      TextView tvMarketName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBackToTop = btnBackToTop;
    this.btnJoinMarket = btnJoinMarket;
    this.etSearch = etSearch;
    this.headerView = headerView;
    this.ivLogo = ivLogo;
    this.roleFilterContainer = roleFilterContainer;
    this.rvMemberList = rvMemberList;
    this.tvCancel = tvCancel;
    this.tvEmpty = tvEmpty;
    this.tvMarketLocation = tvMarketLocation;
    this.tvMarketName = tvMarketName;
  }

  @NonNull
  public static ActivityMarketMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and continues as the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityMarketMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false and a non-null root, root only supplies layout parameters; with
    // true, the tree is added under it.
    return ViewDataBinding.<ActivityMarketMemberListBinding>inflateInternal(inflater, R.layout.activity_market_member_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMarketMemberListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the detached form with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityMarketMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false return a tree with no parent layout parameters.
    return ViewDataBinding.<ActivityMarketMemberListBinding>inflateInternal(inflater, R.layout.activity_market_member_list, null, false, component);
  }

  public static ActivityMarketMemberListBinding bind(@NonNull View view) {
    // Resolves with the default component, matching the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityMarketMemberListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_market_member_list tree; the layout id chooses this
    // binding type, which keeps the cast valid.
    return (ActivityMarketMemberListBinding)bind(component, view, R.layout.activity_market_member_list);
  }
}
