/*
 * Exposes final handles to the nine id'd views of activity_task_center, from the back and help
 * views to the tab bar, the pager, the list and its swipe-refresh container. Each inflate or bind
 * overload either supplies DataBindingUtil's default component or forwards the given one to
 * ViewDataBinding with this layout id. The concrete subclass finds the views and passes them to
 * the protected constructor in parameter order.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import io.mmr.android.ouicore.R;

/**
 * Typed handles to the nine id'd views of R.layout.activity_task_center; signDayLayout holds the
 * seven day cells (item_sign_day).
 */
public abstract class ActivityTaskCenterBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout checkInBtn;

  @NonNull
  public final TextView checkInText;

  @NonNull
  public final TextView help;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout signDayLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Parameters are in alphabetical field order, and the subclass must match that order when it
   * casts the mapped slots. Swapping two parameters of the same type, such as checkInText and
   * help, would compile but bind the wrong views.
   */
  protected ActivityTaskCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, LinearLayout checkInBtn, TextView checkInText, TextView help,
      RecyclerView recyclerView, LinearLayout signDayLayout, SwipeRefreshLayout swipeRefresh,
      TabLayout tabLayout, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.checkInBtn = checkInBtn;
    this.checkInText = checkInText;
    this.help = help;
    this.recyclerView = recyclerView;
    this.signDayLayout = signDayLayout;
    this.swipeRefresh = swipeRefresh;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityTaskCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fetches the default component here so that the deprecated overload below does the actual
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityTaskCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTaskCenterBinding>inflateInternal(inflater, R.layout.activity_task_center, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTaskCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityTaskCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the root comes back detached, and its layout attributes
    // are not turned into layout params until a caller adds it to a container.
    return ViewDataBinding.<ActivityTaskCenterBinding>inflateInternal(inflater, R.layout.activity_task_center, null, false, component);
  }

  public static ActivityTaskCenterBinding bind(@NonNull View view) {
    // The view must be the root inflated from activity_task_center; the result is cast to this
    // class.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityTaskCenterBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityTaskCenterBinding)bind(component, view, R.layout.activity_task_center);
  }
}
