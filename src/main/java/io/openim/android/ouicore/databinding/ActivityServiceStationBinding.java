/*
 * Exposes the four id-bearing views of the activity_service_station layout as final fields: a
 * search EditText, a HeaderView, a RecyclerView and a cancel TextView. Static factories inflate
 * the layout or attach to an existing tree. Overloads without a component fetch DataBindingUtil's
 * default component and delegate. The ones with a component pass the layout id to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind and cast the result. The layout declares
 * no variables, so there is no setter or getter beyond the views.
 */
package io.openim.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.openim.android.ouicore.R;
import io.openim.android.ouicore.widget.HeaderView;

public abstract class ActivityServiceStationBinding extends ViewDataBinding {
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final RecyclerView rvServiceStations;

  @NonNull
  public final TextView tvCancel;

  /**
   * Parameters are in alphabetical field order, and the subclass passes slots 2, 1, 4 and 3 in
   * that order. A new view must be inserted at the same position in both places.
   */
  protected ActivityServiceStationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText etSearch, HeaderView headerView,
      RecyclerView rvServiceStations, TextView tvCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.headerView = headerView;
    this.rvServiceStations = rvServiceStations;
    this.tvCancel = tvCancel;
  }

  @NonNull
  public static ActivityServiceStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityServiceStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityServiceStationBinding>inflateInternal(inflater, R.layout.activity_service_station, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityServiceStationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityServiceStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false attach flag leave the returned root detached until the caller adds
    // it somewhere.
    return ViewDataBinding.<ActivityServiceStationBinding>inflateInternal(inflater, R.layout.activity_service_station, null, false, component);
  }

  /**
   * For a tree already inflated from activity_service_station; the default component is looked up
   * before delegating.
   */
  public static ActivityServiceStationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityServiceStationBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding type, and this cast relies on that choice.
    return (ActivityServiceStationBinding)bind(component, view, R.layout.activity_service_station);
  }
}
