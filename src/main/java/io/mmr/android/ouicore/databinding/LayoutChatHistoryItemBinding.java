/*
 * Wraps the root of the chat history row layout; no child view is resolved. bind only null-checks
 * and casts, so the layout's root must be a FrameLayout or a ClassCastException follows. Both
 * inflate overloads inflate detached, add the view to the parent if asked, then bind it.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.mmr.android.ouicore.R;

/**
 * Holds the root of layout_chat_history_item; no child view is looked up.
 */
public final class LayoutChatHistoryItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private LayoutChatHistoryItemBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root comes back, not the parent; attaching happens
    // below.
    View root = inflater.inflate(R.layout.layout_chat_history_item, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatHistoryItemBinding bind(@NonNull View rootView) {
    // The check is explicit because no child lookup touches rootView before the cast; the message
    // names the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new LayoutChatHistoryItemBinding((FrameLayout) rootView);
  }
}
