/*
 * Typed holder for the league screen's six views plus one bindable view-model reference. Static
 * factories either inflate activity_miaomu_league or attach to a view already built from it.
 * Factories without a component argument fetch DataBindingUtil's default component and forward to
 * the overloads that take one. Writing the view model is left abstract, so the concrete subclass
 * decides how a new value is stored. Reading it returns the protected field that the subclass
 * writes.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.vm.MiaomuLeagueVM;
import io.mmr.android.ouicore.widget.CommentInputEditText;
import io.mmr.android.ouicore.widget.HeaderView;

public abstract class ActivityMiaomuLeagueBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnBackToTop;

  @NonNull
  public final LinearLayout btnOneClickApply;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CommentInputEditText searchInput;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * The BR.MiaomuLeagueVM id checked in the subclass's setVariable refers to this property; it
   * stays null until a setter assigns it.
   */
  @Bindable
  protected MiaomuLeagueVM mMiaomuLeagueVM;

  /**
   * Views arrive already cast by the subclass, in alphabetical order by field name; the fields are
   * final, so they stay fixed for the binding's lifetime.
   */
  protected ActivityMiaomuLeagueBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnBackToTop, LinearLayout btnOneClickApply, HeaderView headerView,
      RecyclerView recyclerView, CommentInputEditText searchInput,
      SwipeRefreshLayout swipeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBackToTop = btnBackToTop;
    this.btnOneClickApply = btnOneClickApply;
    this.headerView = headerView;
    this.recyclerView = recyclerView;
    this.searchInput = searchInput;
    this.swipeRefresh = swipeRefresh;
  }

  /**
   * The subclass implements this; setVariable called with BR.MiaomuLeagueVM routes here as well.
   */
  public abstract void setMiaomuLeagueVM(@Nullable MiaomuLeagueVM miaomuLeagueVM);

  @Nullable
  public MiaomuLeagueVM getMiaomuLeagueVM() {
    // Returns null when no view model has been set yet.
    return mMiaomuLeagueVM;
  }

  @NonNull
  public static ActivityMiaomuLeagueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMiaomuLeagueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params; the inflated tree joins it only when attachToRoot is true.
    return ViewDataBinding.<ActivityMiaomuLeagueBinding>inflateInternal(inflater, R.layout.activity_miaomu_league, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMiaomuLeagueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMiaomuLeagueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root comes back detached; the caller attaches getRoot(), for
    // example through setContentView.
    return ViewDataBinding.<ActivityMiaomuLeagueBinding>inflateInternal(inflater, R.layout.activity_miaomu_league, null, false, component);
  }

  public static ActivityMiaomuLeagueBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMiaomuLeagueBinding bind(@NonNull View view, @Nullable Object component) {
    // For a view already inflated from activity_miaomu_league; the cast relies on that layout id
    // mapping to this binding type.
    return (ActivityMiaomuLeagueBinding)bind(component, view, R.layout.activity_miaomu_league);
  }
}
