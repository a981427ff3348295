/*
 * Exposes the eight id'd views of activity_my_offer: a back text, a tab bar, a swipe-refresh
 * container with its list, and a price card holding an input plus cancel and confirm texts.
 * Inflate and bind calls pass the layout id to ViewDataBinding, which creates the concrete
 * subclass that fills the fields once. The binding only hands out views and carries no state
 * beyond them.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.mmr.android.ouicore.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds the views of R.layout.activity_my_offer; it declares no variables.
 */
public abstract class ActivityMyOfferBinding extends ViewDataBinding {
  /**
   * Every view field is set once by the constructor and stays fixed thereafter.
   */
  @NonNull
  public final TextView back;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  /**
   * The price card and its input and buttons are separate fields, so callers can show or hide the
   * card and read priceInput independently.
   */
  @NonNull
  public final CardView priceDialog;

  @NonNull
  public final EditText priceInput;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as SwipeRefreshLayout, so refresh listeners and the refreshing state are reachable
   * without a cast.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * The eight views arrive in field-name order, from back to tabLayout, which differs from the
   * layout order the subclass reads them in. A mismatch would throw a ClassCastException in the
   * subclass.
   */
  protected ActivityMyOfferBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView back, TextView cancelButton, TextView confirmButton, CardView priceDialog, EditText priceInput, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout, TabLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.priceDialog = priceDialog;
    this.priceInput = priceInput;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tabLayout = tabLayout;
  }

  @NonNull
  public static ActivityMyOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and forwards.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates into root, attaching only if attachToRoot is true, and returns the binding for
    // activity_my_offer.
    return ViewDataBinding.<ActivityMyOfferBinding>inflateInternal(inflater, R.layout.activity_my_offer, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMyOfferBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with the default component, via the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With null parent and no attach, the caller places getRoot() itself.
    return ViewDataBinding.<ActivityMyOfferBinding>inflateInternal(inflater, R.layout.activity_my_offer, null, false, component);
  }

  public static ActivityMyOfferBinding bind(@NonNull View view) {
    // Binds an already inflated view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMyOfferBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for a view inflated from activity_my_offer; otherwise the cast fails.
    return (ActivityMyOfferBinding)bind(component, view, R.layout.activity_my_offer);
  }
}
