/*
 * Gives final, typed references to the five id'd views of R.layout.activity_shop_rank. It also
 * offers static factories that inflate that layout or bind an existing root. Overloads without a
 * component fetch DataBindingUtil's default component and forward to the overloads that take one.
 * Those pass the layout id to ViewDataBinding, and the concrete subclass supplies the five views
 * through the protected constructor.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import io.mmr.android.ouicore.R;

/**
 * Typed handles to the five id'd views of R.layout.activity_shop_rank.
 */
public abstract class ActivityShopRankBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final RecyclerView rvShopRank;

  /**
   * This is AppCompat's androidx.appcompat.widget.SearchView, unlike the project's own SearchView
   * held by ActivityShareFriendSelectBinding.
   */
  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView tvTitle;

  /**
   * Each view is stored as given. The final fields are assigned only here, after the root and
   * component are handed to ViewDataBinding.
   */
  protected ActivityShopRankBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, ImageView ivShare, RecyclerView rvShopRank, SearchView searchView,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivShare = ivShare;
    this.rvShopRank = rvShopRank;
    this.searchView = searchView;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityShopRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityShopRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_shop_rank under root, attaching it only when attachToRoot is true, and
    // returns the binding for the inflated layout.
    return ViewDataBinding.<ActivityShopRankBinding>inflateInternal(inflater, R.layout.activity_shop_rank, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityShopRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityShopRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the view gets no parent layout params and is not attached. The caller must
    // place getRoot() itself.
    return ViewDataBinding.<ActivityShopRankBinding>inflateInternal(inflater, R.layout.activity_shop_rank, null, false, component);
  }

  public static ActivityShopRankBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityShopRankBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an activity_shop_rank layout, because the result is cast to this
    // type.
    return (ActivityShopRankBinding)bind(component, view, R.layout.activity_shop_rank);
  }
}
