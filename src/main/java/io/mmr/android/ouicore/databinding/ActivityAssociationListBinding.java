/*
 * Abstract view binding for the activity_association_list layout. It exposes the header, the
 * search input (a CommentInputEditText), the tvCancel and tvEmpty texts, the association
 * RecyclerView, a create-association text and a back-to-top LinearLayout. Callers get instances
 * through inflate or bind. Each overload without a component fills in DataBindingUtil's default
 * component, and the Object-typed overloads pass R.layout.activity_association_list to
 * ViewDataBinding. The fields are final and set once in the constructor.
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

public abstract class ActivityAssociationListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnBackToTop;

  @NonNull
  public final TextView btnCreateAssociation;

  @NonNull
  public final CommentInputEditText etSearch;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final RecyclerView rvAssociationList;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Takes the views in field-name order, and a subclass constructor must supply the right view for
   * each parameter.
   */
  protected ActivityAssociationListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout btnBackToTop, TextView btnCreateAssociation,
      CommentInputEditText etSearch, HeaderView headerView, RecyclerView rvAssociationList,
      TextView tvCancel, TextView tvEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBackToTop = btnBackToTop;
    this.btnCreateAssociation = btnCreateAssociation;
    this.etSearch = etSearch;
    this.headerView = headerView;
    this.rvAssociationList = rvAssociationList;
    this.tvCancel = tvCancel;
    this.tvEmpty = tvEmpty;
  }

  /**
   * attachToRoot true adds the inflated hierarchy to root; false only uses root, if any, for
   * layout parameters.
   */
  @NonNull
  public static ActivityAssociationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityAssociationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAssociationListBinding>inflateInternal(inflater, R.layout.activity_association_list, root, attachToRoot, component);
  }

  /**
   * Inflates standalone, as if passing a null root and attachToRoot false.
   */
  @NonNull
  public static ActivityAssociationListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityAssociationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, matching the single-argument public overload.
    return ViewDataBinding.<ActivityAssociationListBinding>inflateInternal(inflater, R.layout.activity_association_list, null, false, component);
  }

  /**
   * Binds to an already inflated activity_association_list root with the default component.
   */
  public static ActivityAssociationListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityAssociationListBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityAssociationListBinding)bind(component, view, R.layout.activity_association_list);
  }
}
