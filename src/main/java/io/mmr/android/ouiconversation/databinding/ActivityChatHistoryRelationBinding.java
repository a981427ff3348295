/*
 * Entry points for the chat-history-relation layout. Both inflate overloads and bind pass
 * R.layout.activity_chat_history_relation and the default binding component to the data binding
 * library. The library returns the binding registered for that layout id, and the result is cast
 * to this type. No view fields are declared, so callers reach only the root and the inherited
 * methods.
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
 * Holds the views of R.layout.activity_chat_history_relation.
 */
public abstract class ActivityChatHistoryRelationBinding extends ViewDataBinding {
  protected ActivityChatHistoryRelationBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityChatHistoryRelationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityChatHistoryRelationBinding>inflateInternal(inflater, R.layout.activity_chat_history_relation, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityChatHistoryRelationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root's XML layout params are dropped until the root is
    // added to a parent.
    return inflate(inflater, null, false);
  }

  public static ActivityChatHistoryRelationBinding bind(@NonNull View view) {
    return (ActivityChatHistoryRelationBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_chat_history_relation);
  }
}
