/*
 * Typed access to the favorite-list layout: a TabLayout, a RecyclerView, and emptyView, errorView
 * and progress, each held in a public final field set once by the constructor. The subclass
 * supplies the views from its mapped array, so the parameter order here is a contract with it.
 * inflate and bind route through the data binding library with R.layout.activity_favorite_list and
 * the default binding component, and cast the result to this type.
 */
package io.mmr.android.ouiconversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import io.mmr.android.ouiconversation.R;

/**
 * Holds the views of R.layout.activity_favorite_list.
 */
public abstract class ActivityFavoriteListBinding extends ViewDataBinding {
  @NonNull
  public final TextView emptyView;

  @NonNull
  public final TextView errorView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * emptyView and errorView are both TextView, so swapping them in a call would compile and
   * silently bind the wrong views.
   */
  protected ActivityFavoriteListBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView emptyView, TextView errorView, ProgressBar progress, RecyclerView recyclerView, TabLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.errorView = errorView;
    this.progress = progress;
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
  }

  @NonNull
  public static ActivityFavoriteListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityFavoriteListBinding>inflateInternal(inflater, R.layout.activity_favorite_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFavoriteListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityFavoriteListBinding bind(@NonNull View view) {
    return (ActivityFavoriteListBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_favorite_list);
  }
}
