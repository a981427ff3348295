/*
 * Binds item_search_history, whose root is itself a TextView, so the keyword field and the root
 * are the same view. bind checks only that the root is non-null and then casts it; there are no
 * child lookups.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.mmr.android.ouicore.R;

public final class ItemSearchHistoryBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView keyword;

  private ItemSearchHistoryBinding(@NonNull TextView rootView, @NonNull TextView keyword) {
    this.rootView = rootView;
    this.keyword = keyword;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_search_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchHistoryBinding bind(@NonNull View rootView) {
    // The explicit check throws a NullPointerException labelled rootView for a null root before
    // any cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No search is done here: the root view is the keyword, and a root that is not a TextView
    // fails this cast with ClassCastException.
    TextView keyword = (TextView) rootView;

    return new ItemSearchHistoryBinding((TextView) rootView, keyword);
  }
}
