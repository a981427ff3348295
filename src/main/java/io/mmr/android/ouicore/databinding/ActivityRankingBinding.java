/*
 * Gives typed access to the ranking layout's back and share ImageViews, its title TextView and its
 * RecyclerView. The static factories either inflate R.layout.activity_ranking through
 * inflateInternal or wrap an existing tree through the base bind. Each path yields the subclass
 * registered for that layout. Factories without a component pass
 * DataBindingUtil.getDefaultComponent() to the overload that takes one, so only the
 * component-taking overloads name the layout id.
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
import androidx.recyclerview.widget.RecyclerView;

import io.mmr.android.ouicore.R;

/**
 * Exposes the four id'd views of activity_ranking as final fields. The constructor sets them once.
 */
public abstract class ActivityRankingBinding extends ViewDataBinding {
  /**
   * backBtn and shareBtn are both ImageView, so the constructor's parameter order, not their type,
   * keeps them apart.
   */
  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView shareBtn;

  @NonNull
  public final TextView titleText;

  /**
   * _localFieldCount is the number of observable fields the binding tracks. The subclass passes 0.
   */
  protected ActivityRankingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backBtn, RecyclerView recyclerView, ImageView shareBtn, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    // Parameters arrive in field-name order: backBtn, recyclerView, shareBtn, titleText.
    this.backBtn = backBtn;
    this.recyclerView = recyclerView;
    this.shareBtn = shareBtn;
    this.titleText = titleText;
  }

  @NonNull
  public static ActivityRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the process-wide default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot behave as in LayoutInflater. When attachToRoot is true, the inflated
    // view is added to root.
    return ViewDataBinding.<ActivityRankingBinding>inflateInternal(inflater, R.layout.activity_ranking, root, attachToRoot, component);
  }

  /**
   * Equivalent to passing a null root and attachToRoot false, through the component overload
   * below.
   */
  @NonNull
  public static ActivityRankingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent. LayoutInflater then has no container to resolve the root element's
    // layout params against.
    return ViewDataBinding.<ActivityRankingBinding>inflateInternal(inflater, R.layout.activity_ranking, null, false, component);
  }

  /**
   * Unlike the inflate factories, this creates no views; it maps the tree that view already roots.
   */
  @NonNull
  public static ActivityRankingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRankingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an activity_ranking layout.
    return (ActivityRankingBinding)bind(component, view, R.layout.activity_ranking);
  }
}
