/*
 * Wraps item_comment_reply, a LinearLayout with five text views: reply content, reply time, the
 * replying user's name, the replied-to user's name and a separator. inflate builds the tree and
 * calls bind, which looks up the IDs in a fixed order. It returns a binding with every field set,
 * or throws naming the first ID it could not find.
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

public final class ItemCommentReplyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView replyContent;

  @NonNull
  public final TextView replyTime;

  @NonNull
  public final TextView replyToUserName;

  @NonNull
  public final TextView replyUserName;

  @NonNull
  public final TextView separator;

  private ItemCommentReplyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView replyContent, @NonNull TextView replyTime,
      @NonNull TextView replyToUserName, @NonNull TextView replyUserName,
      @NonNull TextView separator) {
    this.rootView = rootView;
    this.replyContent = replyContent;
    this.replyTime = replyTime;
    this.replyToUserName = replyToUserName;
    this.replyUserName = replyUserName;
    this.separator = separator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentReplyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root is built without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives container-matched layout params without attaching; the
    // addView below attaches, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_comment_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentReplyBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.reply_content;
      // The first lookup; if reply_content is absent, the later IDs are never searched and the
      // error names reply_content.
      TextView replyContent = ViewBindings.findChildViewById(rootView, id);
      if (replyContent == null) {
        break missingId;
      }

      id = R.id.reply_time;
      TextView replyTime = ViewBindings.findChildViewById(rootView, id);
      if (replyTime == null) {
        break missingId;
      }

      id = R.id.reply_to_user_name;
      TextView replyToUserName = ViewBindings.findChildViewById(rootView, id);
      if (replyToUserName == null) {
        break missingId;
      }

      id = R.id.reply_user_name;
      TextView replyUserName = ViewBindings.findChildViewById(rootView, id);
      if (replyUserName == null) {
        break missingId;
      }

      id = R.id.separator;
      // separator is bound as a TextView, so a view with this ID of another class throws
      // ClassCastException here instead of returning null.
      TextView separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // All five views were found; the root must be a LinearLayout or this cast throws
      // ClassCastException.
      return new ItemCommentReplyBinding((LinearLayout) rootView, replyContent, replyTime,
          replyToUserName, replyUserName, separator);
    }
    // id holds the first ID whose lookup returned null, for example R.id.reply_to_user_name if
    // content and time were found, and getResourceName turns it into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
