/*
 * Gives final handles to the list, the empty-state view and the back-to-top view of
 * activity_video_assistant, plus the entry points that create them. Each overload either supplies
 * DataBindingUtil's default component or forwards the given one to ViewDataBinding with this
 * layout id. The subclass resolves the views.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.mmr.android.ouicore.R;

/**
 * Holds the views of activity_video_assistant: the video list, its empty view and the back-to-top button.
 */
public abstract class ActivityVideoAssistantBinding extends ViewDataBinding {
  /**
   * btnBackToTop and emptyView are plain Views, so the layout may use any view type for them;
   * callers cast to reach type-specific methods.
   */
  @NonNull
  public final View btnBackToTop;

  @NonNull
  public final View emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  protected ActivityVideoAssistantBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View btnBackToTop, View emptyView, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBackToTop = btnBackToTop;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ActivityVideoAssistantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the inflated tree to root when attachToRoot is true. The binding still wraps the
    // inflated layout root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVideoAssistantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityVideoAssistantBinding>inflateInternal(inflater, R.layout.activity_video_assistant, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVideoAssistantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVideoAssistantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller must add the returned root to a container itself.
    return ViewDataBinding.<ActivityVideoAssistantBinding>inflateInternal(inflater, R.layout.activity_video_assistant, null, false, component);
  }

  public static ActivityVideoAssistantBinding bind(@NonNull View view) {
    // Uses the default component, then the layout-id bind casts the result to this class.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVideoAssistantBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityVideoAssistantBinding)bind(component, view, R.layout.activity_video_assistant);
  }
}
