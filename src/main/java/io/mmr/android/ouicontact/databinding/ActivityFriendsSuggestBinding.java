/*
 * Holds typed references to the friends-suggest screen views, including the suggestion
 * RecyclerView, a select-all CheckBox, the selected-count and add-as-friend texts, a search box
 * and a qrCode image, along with a FriendsSuggestVM slot. Static factories inflate
 * activity_friends_suggest or attach to a view that is already inflated; those without a component
 * argument pass DataBindingUtil.getDefaultComponent() to their deprecated twins. The subclass
 * fills every view field through the protected constructor and implements setFriendsSuggestVM.
 */
package io.mmr.android.ouicontact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.mmr.android.ouicontact.R;
import io.mmr.android.ouicontact.vm.FriendsSuggestVM;
import io.mmr.android.ouicore.widget.SearchView;

public abstract class ActivityFriendsSuggestBinding extends ViewDataBinding {
  @NonNull
  public final TextView addSelectedAsFriend;

  @NonNull
  public final CheckBox checkBoxSelectAll;

  @NonNull
  public final RecyclerView friendsSuggestRecyclerView;

  @NonNull
  public final TextView friendsSuggestTitle;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final ImageView qrCode;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView selectAll;

  @NonNull
  public final TextView selectedArea;

  @NonNull
  public final TextView selectedCount;

  @NonNull
  public final LinearLayout showArea;

  @Bindable
  protected FriendsSuggestVM mFriendsSuggestVM;

  /**
   * Eleven view references arrive in a fixed order that the subclass must match when it casts its
   * binding slots; swapping two arguments of the same type, such as the TextViews, would compile
   * but point fields at the wrong views.
   */
  protected ActivityFriendsSuggestBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView addSelectedAsFriend, CheckBox checkBoxSelectAll,
      RecyclerView friendsSuggestRecyclerView, TextView friendsSuggestTitle,
      LinearLayout main, ImageView qrCode, SearchView searchView, TextView selectAll,
      TextView selectedArea, TextView selectedCount,
      LinearLayout showArea) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addSelectedAsFriend = addSelectedAsFriend;
    this.checkBoxSelectAll = checkBoxSelectAll;
    this.friendsSuggestRecyclerView = friendsSuggestRecyclerView;
    this.friendsSuggestTitle = friendsSuggestTitle;
    this.main = main;
    this.qrCode = qrCode;
    this.searchView = searchView;
    this.selectAll = selectAll;
    this.selectedArea = selectedArea;
    this.selectedCount = selectedCount;
    this.showArea = showArea;
  }

  /**
   * In the subclass this only stores the reference; it raises no change notification and schedules
   * no rebind.
   */
  public abstract void setFriendsSuggestVM(@Nullable FriendsSuggestVM friendsSuggestVM);

  @Nullable
  public FriendsSuggestVM getFriendsSuggestVM() {
    return mFriendsSuggestVM;
  }

  @NonNull
  public static ActivityFriendsSuggestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  // Takes the DataBindingComponent as a plain Object.
  @Deprecated
  @NonNull
  public static ActivityFriendsSuggestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params and, with attachToRoot true, also receives the inflated tree,
    // following LayoutInflater rules.
    return ViewDataBinding.<ActivityFriendsSuggestBinding>inflateInternal(inflater, R.layout.activity_friends_suggest, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFriendsSuggestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  // Takes the DataBindingComponent as a plain Object.
  @Deprecated
  @NonNull
  public static ActivityFriendsSuggestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root has no layout params until it is added to a
    // container.
    return ViewDataBinding.<ActivityFriendsSuggestBinding>inflateInternal(inflater, R.layout.activity_friends_suggest, null, false, component);
  }

  public static ActivityFriendsSuggestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  // Takes the DataBindingComponent as a plain Object.
  @Deprecated
  public static ActivityFriendsSuggestBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Asks ViewDataBinding for the binding of this layout id on the given view and narrows it to
    // this type.
    return (ActivityFriendsSuggestBinding)bind(component, view, R.layout.activity_friends_suggest);
  }
}
