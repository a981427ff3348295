/*
 * Holds the views with ids from the activity_chat_history_details layout: a back bar exposed as
 * its own ViewBackBinding, a RecyclerView and a title TextView. Every static inflate and bind
 * method resolves through ViewDataBinding to R.layout.activity_chat_history_details. No layout
 * variable is declared here.
 */
package io.mmr.android.ouiconversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.mmr.android.ouiconversation.R;
import io.mmr.android.ouicore.databinding.ViewBackBinding;

public abstract class ActivityChatHistoryDetailsBinding extends ViewDataBinding {
  /**
   * Built by ViewBackBinding.bind from the included view, so the back bar's inner views are
   * reached through this binding.
   */
  @NonNull
  public final ViewBackBinding back;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView title;

  /**
   * Stores views the caller has already located. The parameter order must match what the subclass
   * passes in.
   */
  protected ActivityChatHistoryDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ViewBackBinding back, RecyclerView recyclerview, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.recyclerview = recyclerview;
    this.title = title;
  }

  @NonNull
  public static ActivityChatHistoryDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChatHistoryDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityChatHistoryDetailsBinding>inflateInternal(inflater, R.layout.activity_chat_history_details, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller adds the returned root view itself and no container's
   * layout params apply.
   */
  @NonNull
  public static ActivityChatHistoryDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChatHistoryDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityChatHistoryDetailsBinding>inflateInternal(inflater, R.layout.activity_chat_history_details, null, false, component);
  }

  /**
   * The view must be the root of an activity_chat_history_details layout, because the lookup is
   * keyed by that layout id.
   */
  public static ActivityChatHistoryDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChatHistoryDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityChatHistoryDetailsBinding)bind(component, view, R.layout.activity_chat_history_details);
  }
}
