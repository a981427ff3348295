/*
 * Abstract holder for activity_star_friends, exposing its RecyclerView and its ouicore SearchView.
 * The concrete subclass finds both by id and hands them to the protected constructor. Callers get
 * an instance from inflate or bind, which route through ViewDataBinding with the default
 * component.
 */
package io.mmr.android.ouicontact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import io.mmr.android.ouicontact.R;
import io.mmr.android.ouicore.widget.SearchView;

/**
 * Holds the views of R.layout.activity_star_friends.
 */
public abstract class ActivityStarFriendsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SearchView searchView;

  /**
   * recyclerView comes first, matching slot 1 in the subclass, and searchView second.
   */
  protected ActivityStarFriendsBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView, SearchView searchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.searchView = searchView;
  }

  @NonNull
  public static ActivityStarFriendsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityStarFriendsBinding>inflateInternal(inflater, R.layout.activity_star_friends, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityStarFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityStarFriendsBinding bind(@NonNull View view) {
    // The cast holds because the layout id makes ViewDataBinding build this layout's binding
    // class.
    return (ActivityStarFriendsBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_star_friends);
  }
}
