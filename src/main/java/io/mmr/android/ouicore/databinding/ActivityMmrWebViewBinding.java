/*
 * Holds typed references to the four id-bearing views of the activity_mmr_web_view layout: a
 * progress bar, two text views and a web view. Static factories inflate that layout or bind to a
 * view built from it. Overloads without a component look up DataBindingUtil's default component
 * and forward to the matching overload that takes one. No bindable variables are declared, so the
 * class only carries view references that the constructor sets once.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.mmr.android.ouicore.R;

public abstract class ActivityMmrWebViewBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView right;

  @NonNull
  public final TextView title;

  @NonNull
  public final WebView webView;

  /**
   * Receives views already resolved and cast by the subclass, in alphabetical order by field name.
   */
  protected ActivityMmrWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, TextView right, TextView title, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.right = right;
    this.title = title;
    this.webView = webView;
  }

  @NonNull
  public static ActivityMmrWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMmrWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new tree is added to root; root is used for layout params
    // either way.
    return ViewDataBinding.<ActivityMmrWebViewBinding>inflateInternal(inflater, R.layout.activity_mmr_web_view, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMmrWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMmrWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached root; the caller must attach getRoot() itself.
    return ViewDataBinding.<ActivityMmrWebViewBinding>inflateInternal(inflater, R.layout.activity_mmr_web_view, null, false, component);
  }

  public static ActivityMmrWebViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMmrWebViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to an existing view of activity_mmr_web_view; the cast relies on that layout id
    // mapping to this binding type.
    return (ActivityMmrWebViewBinding)bind(component, view, R.layout.activity_mmr_web_view);
  }
}
