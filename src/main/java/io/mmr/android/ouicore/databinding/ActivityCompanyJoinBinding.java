/*
 * Exposes the ten views of activity_company_join as final typed fields and provides the static
 * ways to obtain a binding for it. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to their Object-typed twins. Those twins call
 * inflateInternal or bind with the layout id and cast the result. The protected constructor only
 * stores what it receives, so which view ends up in which field is decided by the subclass's
 * argument order.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.mmr.android.ouicore.R;

/**
 * Typed handles to the ten id'd views of R.layout.activity_company_join.
 */
public abstract class ActivityCompanyJoinBinding extends ViewDataBinding {
  /**
   * Five of these fields are EditText, three TextView and two LinearLayout. Because several fields
   * share a type, which view a field holds rests on argument order alone.
   */
  @NonNull
  public final TextView address;

  @NonNull
  public final LinearLayout addressLayout;

  @NonNull
  public final EditText businessScope;

  @NonNull
  public final EditText capital;

  @NonNull
  public final EditText companyName;

  @NonNull
  public final EditText contactName;

  @NonNull
  public final LinearLayout dateLayout;

  @NonNull
  public final TextView establishDate;

  @NonNull
  public final EditText phone;

  @NonNull
  public final TextView saveBtn;

  /**
   * Parameters run in alphabetical field order and are assigned unchanged. _localFieldCount is
   * handed to ViewDataBinding as is.
   */
  protected ActivityCompanyJoinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView address, LinearLayout addressLayout, EditText businessScope, EditText capital,
      EditText companyName, EditText contactName, LinearLayout dateLayout, TextView establishDate,
      EditText phone, TextView saveBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.address = address;
    this.addressLayout = addressLayout;
    this.businessScope = businessScope;
    this.capital = capital;
    this.companyName = companyName;
    this.contactName = contactName;
    this.dateLayout = dateLayout;
    this.establishDate = establishDate;
    this.phone = phone;
    this.saveBtn = saveBtn;
  }

  @NonNull
  public static ActivityCompanyJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; with attachToRoot false the tree is returned but not added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityCompanyJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate variant that takes a parent ends here with R.layout.activity_company_join.
    return ViewDataBinding.<ActivityCompanyJoinBinding>inflateInternal(inflater, R.layout.activity_company_join, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCompanyJoinBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation through the parent-less overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityCompanyJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the root's layout attributes are not applied against a
    // container.
    return ViewDataBinding.<ActivityCompanyJoinBinding>inflateInternal(inflater, R.layout.activity_company_join, null, false, component);
  }

  public static ActivityCompanyJoinBinding bind(@NonNull View view) {
    // For a view that is already inflated from this layout, with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityCompanyJoinBinding bind(@NonNull View view, @Nullable Object component) {
    // A binding of a different class returned for view makes this cast throw ClassCastException.
    return (ActivityCompanyJoinBinding)bind(component, view, R.layout.activity_company_join);
  }
}
