/*
 * Holds typed references to the views of the video comment item: a FrameLayout root containing a
 * RoundedAvatarView, text views for the content, time, reply label and username, and a
 * LinearLayout for replies. Callers get an instance either by inflating the layout or by binding
 * an existing view. In both cases, bind checks all six children one by one and fails on the first
 * missing one, so a returned binding never has a null field.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.widget.RoundedAvatarView;

public final class ItemVideoCommentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as the project's own RoundedAvatarView, so the layout must declare that class for this
   * id. findChildViewById casts to the declared type.
   */
  @NonNull
  public final RoundedAvatarView avatar;

  @NonNull
  public final TextView commentContent;

  @NonNull
  public final TextView commentTime;

  /**
   * Its id, replyContainer, is written in camelCase, unlike most ids in this layout. It is looked
   * up exactly as written.
   */
  @NonNull
  public final LinearLayout replyContainer;

  @NonNull
  public final TextView txReply;

  @NonNull
  public final TextView videoCommentUsername;

  /**
   * Private, so each instance comes from bind with all six views already checked for null.
   */
  private ItemVideoCommentBinding(@NonNull FrameLayout rootView,
      @NonNull RoundedAvatarView avatar, @NonNull TextView commentContent,
      @NonNull TextView commentTime, @NonNull LinearLayout replyContainer,
      @NonNull TextView txReply, @NonNull TextView videoCommentUsername) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.commentContent = commentContent;
    this.commentTime = commentTime;
    this.replyContainer = replyContainer;
    this.txReply = txReply;
    this.videoCommentUsername = videoCommentUsername;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout that bind received as its argument.
    return rootView;
  }

  @NonNull
  public static ItemVideoCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching. The caller adds the root to a container later if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for LayoutParams only. The explicit addView below does the
    // attaching, so the returned root is always the item's own FrameLayout.
    View root = inflater.inflate(R.layout.item_video_comment, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoCommentBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // Any null lookup jumps past the return with id still set, so the exception code below always
    // knows which id was missing.
    missingId: {
      id = R.id.avatar;
      RoundedAvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.comment_content;
      TextView commentContent = ViewBindings.findChildViewById(rootView, id);
      if (commentContent == null) {
        break missingId;
      }

      id = R.id.comment_time;
      TextView commentTime = ViewBindings.findChildViewById(rootView, id);
      if (commentTime == null) {
        break missingId;
      }

      // A missing replyContainer is reported under the name replyContainer, exactly as the id is
      // spelled.
      id = R.id.replyContainer;
      LinearLayout replyContainer = ViewBindings.findChildViewById(rootView, id);
      if (replyContainer == null) {
        break missingId;
      }

      id = R.id.tx_reply;
      TextView txReply = ViewBindings.findChildViewById(rootView, id);
      if (txReply == null) {
        break missingId;
      }

      id = R.id.video_comment_username;
      TextView videoCommentUsername = ViewBindings.findChildViewById(rootView, id);
      if (videoCommentUsername == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout.
      return new ItemVideoCommentBinding((FrameLayout) rootView, avatar, commentContent,
          commentTime, replyContainer, txReply, videoCommentUsername);
    }
    // Builds the message from the resource name of the first missing id, for example one ending in
    // id/tx_reply.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
