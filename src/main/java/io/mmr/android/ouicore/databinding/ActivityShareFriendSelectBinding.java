/*
 * Exposes final, typed references to the nine id'd views of R.layout.activity_share_friend_select.
 * It also offers static factories that inflate that layout or bind a root that already exists.
 * Overloads without a component fetch DataBindingUtil's default component and forward to the
 * overload that takes one. That overload passes the layout id to ViewDataBinding, and the concrete
 * subclass supplies all nine views through the protected constructor.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.widget.SearchView;

/**
 * Holds the views of activity_share_friend_select: the title, the search and region filter, the friend or group list and the select-all and forward bar.
 */
public abstract class ActivityShareFriendSelectBinding extends ViewDataBinding {
  @NonNull
  public final TextView addSelectedAsFriend;

  @NonNull
  public final CheckBox checkBoxSelectAll;

  @NonNull
  public final RecyclerView friendsSuggestRecyclerView;

  @NonNull
  public final TextView friendsSuggestTitle;

  /**
   * This SearchView is the project's io.mmr.android.ouicore.widget.SearchView, not the AppCompat
   * class.
   */
  @NonNull
  public final SearchView searchView;

  /**
   * Typed only as View, so code that needs more than View methods must cast it.
   */
  @NonNull
  public final View selectAll;

  @NonNull
  public final TextView selectedArea;

  @NonNull
  public final TextView selectedCount;

  /**
   * Also a plain View, like selectAll.
   */
  @NonNull
  public final View showArea;

  /**
   * Stores each view exactly as given. The fields are final and are assigned only here.
   */
  protected ActivityShareFriendSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addSelectedAsFriend, CheckBox checkBoxSelectAll, RecyclerView friendsSuggestRecyclerView, TextView friendsSuggestTitle, SearchView searchView, View selectAll, TextView selectedArea, TextView selectedCount, View showArea) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addSelectedAsFriend = addSelectedAsFriend;
    this.checkBoxSelectAll = checkBoxSelectAll;
    this.friendsSuggestRecyclerView = friendsSuggestRecyclerView;
    this.friendsSuggestTitle = friendsSuggestTitle;
    this.searchView = searchView;
    this.selectAll = selectAll;
    this.selectedArea = selectedArea;
    this.selectedCount = selectedCount;
    this.showArea = showArea;
  }

  @NonNull
  public static ActivityShareFriendSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityShareFriendSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot go straight to inflation. The view is attached to root only when
    // attachToRoot is true.
    return ViewDataBinding.<ActivityShareFriendSelectBinding>inflateInternal(inflater, R.layout.activity_share_friend_select, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityShareFriendSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityShareFriendSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout gets no parent-derived layout params and stays detached until the
    // caller adds getRoot() somewhere.
    return ViewDataBinding.<ActivityShareFriendSelectBinding>inflateInternal(inflater, R.layout.activity_share_friend_select, null, false, component);
  }

  public static ActivityShareFriendSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityShareFriendSelectBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an activity_share_friend_select layout.
    return (ActivityShareFriendSelectBinding)bind(component, view, R.layout.activity_share_friend_select);
  }
}
