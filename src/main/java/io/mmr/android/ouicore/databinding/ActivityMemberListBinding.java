/*
 * Exposes the views of activity_member_list as typed fields: a header, a search box with a cancel
 * text, the member list and two container buttons. The static inflate and bind overloads all
 * funnel into ViewDataBinding with this layout id. ViewDataBinding creates the concrete subclass,
 * which sets every field once through the protected constructor. The no-component overloads fill
 * in DataBindingUtil's default component and call the component-taking ones.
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

/**
 * Typed handles to the six id'd views of R.layout.activity_member_list.
 */
public abstract class ActivityMemberListBinding extends ViewDataBinding {
  /**
   * The back-to-top and one-click-apply controls are LinearLayouts, so listeners attach to the
   * whole container rather than to a single text view.
   */
  @NonNull
  public final LinearLayout btnBackToTop;

  @NonNull
  public final LinearLayout btnOneClickApply;

  /**
   * Typed as CommentInputEditText, so callers reach its own methods without a cast.
   */
  @NonNull
  public final CommentInputEditText etSearch;

  /**
   * Typed as HeaderView for the same reason; it sits in slot 1, the first view under the root.
   */
  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final RecyclerView rvMemberList;

  /**
   * The cancel control, unlike the two buttons above, is a plain TextView.
   */
  @NonNull
  public final TextView tvCancel;

  /**
   * The six views come in field-name order (btnBackToTop, btnOneClickApply, etSearch, headerView,
   * rvMemberList, tvCancel), which differs from their layout order. The subclass must match this
   * sequence, or a wrong cast throws at construction.
   */
  protected ActivityMemberListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnBackToTop, LinearLayout btnOneClickApply, CommentInputEditText etSearch,
      HeaderView headerView, RecyclerView rvMemberList, TextView tvCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBackToTop = btnBackToTop;
    this.btnOneClickApply = btnOneClickApply;
    this.etSearch = etSearch;
    this.headerView = headerView;
    this.rvMemberList = rvMemberList;
    this.tvCancel = tvCancel;
  }

  @NonNull
  public static ActivityMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component so callers can ignore components entirely.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_member_list into root, attaching only when attachToRoot is true, and
    // returns the binding made for it.
    return ViewDataBinding.<ActivityMemberListBinding>inflateInternal(inflater, R.layout.activity_member_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMemberListBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates detached, through the component-taking overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the caller must add getRoot() to a window or container itself.
    return ViewDataBinding.<ActivityMemberListBinding>inflateInternal(inflater, R.layout.activity_member_list, null, false, component);
  }

  public static ActivityMemberListBinding bind(@NonNull View view) {
    // Binds an already inflated view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityMemberListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only when view was inflated from activity_member_list.
    return (ActivityMemberListBinding)bind(component, view, R.layout.activity_member_list);
  }
}
