/*
 * Wraps the item_call_history layout in typed references to its LinearLayout root, three TextViews
 * and an AvatarImage. Both inflate overloads build the view tree, optionally add it to a parent,
 * and pass it to bind. bind resolves every child by id and either returns a binding holding them
 * all or throws. Callers then fill the row through the public final fields.
 */
package io.mmr.android.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mmr.android.demo.R;
import io.mmr.android.ouicore.widget.AvatarImage;

public final class ItemCallHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView action;

  @NonNull
  public final AvatarImage avatar;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView nickName;

  private ItemCallHistoryBinding(@NonNull LinearLayout rootView, @NonNull TextView action,
      @NonNull AvatarImage avatar, @NonNull TextView description, @NonNull TextView nickName) {
    this.rootView = rootView;
    this.action = action;
    this.avatar = avatar;
    this.description = description;
    this.nickName = nickName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCallHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams, so sizing is
    // left to whatever later adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCallHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater build matching LayoutParams while
    // still returning the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.item_call_history, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCallHistoryBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its id.
    int id;
    // Each break skips the return and lands on the throw below, with id still holding the view
    // that failed.
    missingId: {
      id = R.id.action;
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.avatar;
      AvatarImage avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.nickName;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new ItemCallHistoryBinding((LinearLayout) rootView, action, avatar, description,
          nickName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
