/*
 * Exposes the three views of activity_look_buying that carry ids: the TabLayout, the HeaderView
 * title bar and the ViewPager2. The class also provides inflate and bind helpers. Each helper
 * passes R.layout.activity_look_buying to ViewDataBinding.inflateInternal or the base bind, and
 * that id selects the concrete subclass. The component-free overloads insert
 * DataBindingUtil.getDefaultComponent() and delegate, so each path runs through exactly one
 * deprecated overload.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import io.mmr.android.ouicore.R;
import com.google.android.material.tabs.TabLayout;
import io.mmr.android.ouicore.widget.HeaderView;

/**
 * Holds the views of R.layout.activity_look_buying; it declares no variables.
 */
public abstract class ActivityLookBuyingBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final HeaderView titleBar;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Stores the views supplied by the subclass. The fields are final and are never reassigned
   * afterwards.
   */
  protected ActivityLookBuyingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabLayout, HeaderView titleBar, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityLookBuyingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root with attachToRoot false still lends its layout params to the inflated view,
    // which the caller adds later.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLookBuyingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is passed through unchanged and may be null.
    return ViewDataBinding.<ActivityLookBuyingBinding>inflateInternal(inflater, R.layout.activity_look_buying, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLookBuyingBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the parentless overload, so the inflated root stays detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLookBuyingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflating with a null parent means the root's layout_ attributes are not applied until it is
    // attached.
    return ViewDataBinding.<ActivityLookBuyingBinding>inflateInternal(inflater, R.layout.activity_look_buying, null, false, component);
  }

  public static ActivityLookBuyingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLookBuyingBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base bind's ViewDataBinding result to this layout's type.
    return (ActivityLookBuyingBinding)bind(component, view, R.layout.activity_look_buying);
  }
}
