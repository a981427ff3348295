/*
 * Exposes the four views of activity_latest_releases that carry ids as final fields: the
 * back-to-top text, the header, the release list and the TabLayout. The class also offers static
 * inflate and bind helpers. Each helper ends at ViewDataBinding.inflateInternal or the base bind
 * with R.layout.activity_latest_releases. That resource id is how the concrete subclass is
 * selected. Callers normally use the component-free overloads, which fill in
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated variants.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.mmr.android.ouicore.R;
import com.google.android.material.tabs.TabLayout;
import io.mmr.android.ouicore.widget.HeaderView;

/**
 * Holds the views of R.layout.activity_latest_releases; it declares no variables.
 */
public abstract class ActivityLatestReleasesBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnBackToTop;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * The subclass supplies the four views already cast from its bindings array. The parent only
   * stores them.
   */
  protected ActivityLatestReleasesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnBackToTop, HeaderView headerView, RecyclerView recyclerView, TabLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBackToTop = btnBackToTop;
    this.headerView = headerView;
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
  }

  @NonNull
  public static ActivityLatestReleasesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the root is also added to the given parent; with false, only the
    // parent's layout params are used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLatestReleasesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the component through unchanged, and null is allowed.
    return ViewDataBinding.<ActivityLatestReleasesBinding>inflateInternal(inflater, R.layout.activity_latest_releases, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLatestReleasesBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes to the parentless variant, so no container is involved until the caller adds
    // getRoot() somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLatestReleasesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent means the root's layout_ attributes are not applied during inflation.
    return ViewDataBinding.<ActivityLatestReleasesBinding>inflateInternal(inflater, R.layout.activity_latest_releases, null, false, component);
  }

  public static ActivityLatestReleasesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLatestReleasesBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast because the base bind is typed as ViewDataBinding. The same view passed
    // twice yields a binding on the root that was tagged the first time.
    return (ActivityLatestReleasesBinding)bind(component, view, R.layout.activity_latest_releases);
  }
}
