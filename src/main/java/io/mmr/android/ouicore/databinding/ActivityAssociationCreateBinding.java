/*
 * Abstract view binding for the activity_association_create layout. It holds non-null references
 * to the header, logo picker, logo image, logo hint, name input, role and location texts, and the
 * submit button. All inflate and bind factories resolve to ViewDataBinding with
 * R.layout.activity_association_create, filling in DataBindingUtil's default component when the
 * caller passes none. The four-argument inflate and bind(view, component) do the actual work; the
 * shorter overloads only forward.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.widget.HeaderView;

public abstract class ActivityAssociationCreateBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etName;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final FrameLayout logoPicker;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvLogoHint;

  @NonNull
  public final TextView tvRole;

  /**
   * The parameters are in field-name order, which differs from the order the views appear in the
   * layout, so subclasses must follow this order.
   */
  protected ActivityAssociationCreateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnSubmit, EditText etName, HeaderView headerView,
      ImageView ivLogo, FrameLayout logoPicker, TextView tvLocation, TextView tvLogoHint,
      TextView tvRole) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.etName = etName;
    this.headerView = headerView;
    this.ivLogo = ivLogo;
    this.logoPicker = logoPicker;
    this.tvLocation = tvLocation;
    this.tvLogoHint = tvLogoHint;
    this.tvRole = tvRole;
  }

  /**
   * With attachToRoot true the new view is added to root. With false, root only supplies layout
   * parameters, and a null root supplies none.
   */
  @NonNull
  public static ActivityAssociationCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityAssociationCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAssociationCreateBinding>inflateInternal(inflater, R.layout.activity_association_create, root, attachToRoot, component);
  }

  /**
   * Same as inflating with a null parent and attachToRoot false.
   */
  @NonNull
  public static ActivityAssociationCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityAssociationCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAssociationCreateBinding>inflateInternal(inflater, R.layout.activity_association_create, null, false, component);
  }

  /**
   * Wraps an existing view inflated from activity_association_create, using the default component.
   */
  public static ActivityAssociationCreateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityAssociationCreateBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view comes from this layout.
    return (ActivityAssociationCreateBinding)bind(component, view, R.layout.activity_association_create);
  }
}
