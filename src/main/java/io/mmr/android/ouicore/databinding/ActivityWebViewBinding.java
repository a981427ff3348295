/*
 * Abstract data-binding type for the activity_web_view layout. It is created only through inflate,
 * which hands the layout id to the data-binding library, and the library builds the concrete
 * subclass.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.mmr.android.ouicore.R;

/**
 * Data-binding base for activity_web_view. No code looks up a view of it, so it binds only the root.
 */
public abstract class ActivityWebViewBinding extends ViewDataBinding {
  /**
   * Passes the observable-field count through to ViewDataBinding; the subclass passes 0 because
   * the layout observes nothing.
   */
  protected ActivityWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityWebViewBinding>inflateInternal(inflater, R.layout.activity_web_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
