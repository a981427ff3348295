/*
 * Entry points for the chat-history-search layout. Both inflate overloads and bind route through
 * the data binding library with R.layout.activity_chat_history_search and the default binding
 * component, and cast what it returns to this type. No view fields are declared, so the binding
 * offers only its root and the inherited methods.
 */
package io.mmr.android.ouiconversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import io.mmr.android.ouiconversation.R;

/**
 * Holds the views of R.layout.activity_chat_history_search.
 */
public abstract class ActivityChatHistorySearchBinding extends ViewDataBinding {
  protected ActivityChatHistorySearchBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityChatHistorySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityChatHistorySearchBinding>inflateInternal(inflater, R.layout.activity_chat_history_search, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityChatHistorySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityChatHistorySearchBinding bind(@NonNull View view) {
    // The cast assumes view was inflated from the chat-history-search layout, so that the library
    // hands back this layout's binding.
    return (ActivityChatHistorySearchBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_chat_history_search);
  }
}
