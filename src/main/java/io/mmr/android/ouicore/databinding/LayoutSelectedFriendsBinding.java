/*
 * Inflates or attaches the selected-friends layout and returns typed references to its
 * LinearLayout root, its two buttons and its inner LinearLayout. Both inflate overloads end in
 * bind. bind looks up each child by id and stops at the first one that is missing, throwing with
 * that child's resource name, so a caller never receives a binding that holds a null view.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mmr.android.ouicore.R;

public final class LayoutSelectedFriendsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button selectAll;

  @NonNull
  public final LinearLayout selectLy;

  @NonNull
  public final Button submit;

  private LayoutSelectedFriendsBinding(@NonNull LinearLayout rootView, @NonNull Button selectAll,
      @NonNull LinearLayout selectLy, @NonNull Button submit) {
    this.rootView = rootView;
    this.selectAll = selectAll;
    this.selectLy = selectLy;
    this.submit = submit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSelectedFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the root's layout_ attributes, and the view is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelectedFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets its layout params, but attaching is done by hand,
    // because inflating with attach set to true would return the parent instead of this layout's
    // root. When attachToParent is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.layout_selected_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSelectedFriendsBinding bind(@NonNull View rootView) {
    // Every required child must be present; the id of the first missing one is reported.
    int id;
    // A break leaves this block and skips the constructor, with id still holding the child that
    // was null. For example, if select_all exists but selectLy does not, the message carries the
    // resource name of selectLy.
    missingId: {
      id = R.id.select_all;
      Button selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.selectLy;
      LinearLayout selectLy = ViewBindings.findChildViewById(rootView, id);
      if (selectLy == null) {
        break missingId;
      }

      id = R.id.submit;
      Button submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a LinearLayout.
      return new LayoutSelectedFriendsBinding((LinearLayout) rootView, selectAll, selectLy, submit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
