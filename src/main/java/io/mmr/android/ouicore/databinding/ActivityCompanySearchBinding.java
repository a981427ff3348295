/*
 * Exposes the seven views of activity_company_search as final typed fields and offers the static
 * inflate and bind entry points for that layout. Overloads without a component fetch
 * DataBindingUtil.getDefaultComponent() and delegate to their Object-typed twins. Those twins call
 * inflateInternal or bind with the layout id and cast the result. The protected constructor only
 * stores the views handed to it.
 */
package io.mmr.android.ouicore.databinding;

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

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.widget.HeaderView;

/**
 * Typed handles to the seven id'd views of R.layout.activity_company_search.
 */
public abstract class ActivityCompanySearchBinding extends ViewDataBinding {
  @NonNull
  public final TextView areaSelector;

  /**
   * companyList and historyList are both RecyclerView, so only constructor argument order keeps
   * them apart.
   */
  @NonNull
  public final RecyclerView companyList;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final RecyclerView historyList;

  @NonNull
  public final TextView joinBtn;

  /**
   * searchCount, areaSelector and joinBtn are likewise all TextView fields.
   */
  @NonNull
  public final TextView searchCount;

  @NonNull
  public final EditText searchInput;

  /**
   * Parameters follow alphabetical field order and are stored unchanged; the observed-field count
   * goes to ViewDataBinding.
   */
  protected ActivityCompanySearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView areaSelector, RecyclerView companyList, HeaderView headerView,
      RecyclerView historyList, TextView joinBtn, TextView searchCount, EditText searchInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.areaSelector = areaSelector;
    this.companyList = companyList;
    this.headerView = headerView;
    this.historyList = historyList;
    this.joinBtn = joinBtn;
    this.searchCount = searchCount;
    this.searchInput = searchInput;
  }

  @NonNull
  public static ActivityCompanySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated tree is added to root. Otherwise root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityCompanySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate variant that takes a parent ends here.
    return ViewDataBinding.<ActivityCompanySearchBinding>inflateInternal(inflater, R.layout.activity_company_search, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCompanySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes through the parent-less overload with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityCompanySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false mean the tree is returned detached.
    return ViewDataBinding.<ActivityCompanySearchBinding>inflateInternal(inflater, R.layout.activity_company_search, null, false, component);
  }

  public static ActivityCompanySearchBinding bind(@NonNull View view) {
    // Binds an already inflated root of this layout with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityCompanySearchBinding bind(@NonNull View view, @Nullable Object component) {
    // If the library returns a binding of another class for view, this cast throws
    // ClassCastException.
    return (ActivityCompanySearchBinding)bind(component, view, R.layout.activity_company_search);
  }
}
