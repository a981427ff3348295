/*
 * Wraps the popup_moment_menu layout, giving typed handles to its like, comment, share and delete
 * rows and to the like and comment count labels. The inflate methods build the layout and pass the
 * new root to bind. Callers may also pass an existing root to bind directly. bind looks up all six
 * children by id in a fixed order and returns a binding only when every one is found; otherwise it
 * throws, naming the first id not found.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mmr.android.ouicore.R;

public final class PopupMomentMenuBinding implements ViewBinding {
/**
 * Root of the layout, reachable only through getRoot.
 */
@NonNull
private final LinearLayout rootView;

@NonNull
public final LinearLayout popupComment;

@NonNull
public final TextView popupCommentCount;

@NonNull
public final LinearLayout popupDelete;

@NonNull
public final LinearLayout popupLike;

@NonNull
public final TextView popupLikeCount;

@NonNull
public final LinearLayout popupShare;

private PopupMomentMenuBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout popupComment,
    @NonNull TextView popupCommentCount, @NonNull LinearLayout popupDelete,
    @NonNull LinearLayout popupLike, @NonNull TextView popupLikeCount,
    @NonNull LinearLayout popupShare) {
  this.rootView = rootView;
  this.popupComment = popupComment;
  this.popupCommentCount = popupCommentCount;
  this.popupDelete = popupDelete;
  this.popupLike = popupLike;
  this.popupLikeCount = popupLikeCount;
  this.popupShare = popupShare;
}

@NonNull
@Override
public LinearLayout getRoot() {
  return rootView;
}

@NonNull
public static PopupMomentMenuBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

/**
 * Passes parent to the inflater with attachment off, so the root gets layout params built for that
 * parent but is not added to it. The root is then added by hand only when attachToParent is true,
 * and that case needs a non-null parent.
 */
@NonNull
public static PopupMomentMenuBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  View root = inflater.inflate(R.layout.popup_moment_menu, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static PopupMomentMenuBinding bind(@NonNull View rootView) {
  int id;
  // Each failed lookup breaks out of this labelled block with id still holding the id just tried,
  // so the code after the block reports exactly that view. A full set of lookups returns from
  // inside the block instead.
  missingId: {
    id = R.id.popup_comment;
    LinearLayout popupComment = ViewBindings.findChildViewById(rootView, id);
    if (popupComment == null) {
      break missingId;
    }

    id = R.id.popup_comment_count;
    TextView popupCommentCount = ViewBindings.findChildViewById(rootView, id);
    if (popupCommentCount == null) {
      break missingId;
    }

    id = R.id.popup_delete;
    LinearLayout popupDelete = ViewBindings.findChildViewById(rootView, id);
    if (popupDelete == null) {
      break missingId;
    }

    id = R.id.popup_like;
    LinearLayout popupLike = ViewBindings.findChildViewById(rootView, id);
    if (popupLike == null) {
      break missingId;
    }

    id = R.id.popup_like_count;
    TextView popupLikeCount = ViewBindings.findChildViewById(rootView, id);
    if (popupLikeCount == null) {
      break missingId;
    }

    id = R.id.popup_share;
    LinearLayout popupShare = ViewBindings.findChildViewById(rootView, id);
    if (popupShare == null) {
      break missingId;
    }

    return new PopupMomentMenuBinding((LinearLayout) rootView, popupComment, popupCommentCount,
        popupDelete, popupLike, popupLikeCount, popupShare);
  }
  // Turns the numeric id into its resource name, for example a string ending in id/popup_like, so
  // the exception message names the view rather than a number.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
