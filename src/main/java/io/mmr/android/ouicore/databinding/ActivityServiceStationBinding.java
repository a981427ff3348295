/*
 * Exposes the six views of the activity_service_station layout that have ids as final fields, and
 * provides static factories that inflate that layout or wrap an existing view of it. No layout
 * variable is declared, so callers only read views from it. The subclass constructor fills the
 * fields once, in positional order.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public abstract class ActivityServiceStationBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnBackToTop;

  @NonNull
  public final LinearLayout btnOneClickApply;

  @NonNull
  public final CommentInputEditText etSearch;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final RecyclerView rvServiceStations;

  @NonNull
  public final TextView tvCancel;

  /**
   * Parameters are positional and must line up with the field order; the two LinearLayout
   * arguments come first and could be swapped without a compile error.
   */
  protected ActivityServiceStationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnBackToTop, LinearLayout btnOneClickApply, CommentInputEditText etSearch,
      HeaderView headerView, RecyclerView rvServiceStations, TextView tvCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBackToTop = btnBackToTop;
    this.btnOneClickApply = btnOneClickApply;
    this.etSearch = etSearch;
    this.headerView = headerView;
    this.rvServiceStations = rvServiceStations;
    this.tvCancel = tvCancel;
  }

  @NonNull
  public static ActivityServiceStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; attachToRoot true adds the inflated views to root, while false
    // uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityServiceStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityServiceStationBinding>inflateInternal(inflater, R.layout.activity_service_station, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityServiceStationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityServiceStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root view comes back detached, and layout
    // parameters on the layout's root element are not applied.
    return ViewDataBinding.<ActivityServiceStationBinding>inflateInternal(inflater, R.layout.activity_service_station, null, false, component);
  }

  /**
   * Expects the root view of an already inflated activity_service_station layout and returns the
   * binding associated with it.
   */
  public static ActivityServiceStationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityServiceStationBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityServiceStationBinding)bind(component, view, R.layout.activity_service_station);
  }
}
