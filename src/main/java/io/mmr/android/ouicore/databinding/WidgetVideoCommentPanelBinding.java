/*
 * Binds the video comment panel layout and exposes twelve required child views: the close and send
 * buttons, count text, divider, header and action-row layouts, input field and its container, list
 * frame, list layout, scroll view and emoji image. Both inflate overloads delegate to bind. bind
 * resolves the children in a fixed order and constructs the binding only when every one is found.
 * A missing child ends the lookups early with a NullPointerException carrying that child's
 * resource name.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.widget.CommentInputEditText;
import io.mmr.android.ouicore.widget.SendActionButton;

public final class WidgetVideoCommentPanelBinding implements ViewBinding {
  /**
   * Kept private and typed as LinearLayout; callers reach it through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCloseComment;

  @NonNull
  public final SendActionButton btnSendComment;

  @NonNull
  public final LinearLayout commentActionRow;

  @NonNull
  public final TextView commentCount;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View commentDivider;

  @NonNull
  public final LinearLayout commentHeader;

  @NonNull
  public final CommentInputEditText commentInput;

  @NonNull
  public final LinearLayout commentInputContainer;

  @NonNull
  public final FrameLayout commentListFrame;

  @NonNull
  public final LinearLayout commentListLayout;

  @NonNull
  public final ScrollView commentScrollView;

  @NonNull
  public final ImageView emoji;

  /**
   * Private, so instances come only from bind, which passes only views it has found and checked
   * for null.
   */
  private WidgetVideoCommentPanelBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCloseComment, @NonNull SendActionButton btnSendComment,
      @NonNull LinearLayout commentActionRow, @NonNull TextView commentCount,
      @NonNull View commentDivider, @NonNull LinearLayout commentHeader,
      @NonNull CommentInputEditText commentInput, @NonNull LinearLayout commentInputContainer,
      @NonNull FrameLayout commentListFrame, @NonNull LinearLayout commentListLayout,
      @NonNull ScrollView commentScrollView, @NonNull ImageView emoji) {
    this.rootView = rootView;
    this.btnCloseComment = btnCloseComment;
    this.btnSendComment = btnSendComment;
    this.commentActionRow = commentActionRow;
    this.commentCount = commentCount;
    this.commentDivider = commentDivider;
    this.commentHeader = commentHeader;
    this.commentInput = commentInput;
    this.commentInputContainer = commentInputContainer;
    this.commentListFrame = commentListFrame;
    this.commentListLayout = commentListLayout;
    this.commentScrollView = commentScrollView;
    this.emoji = emoji;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetVideoCommentPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetVideoCommentPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the returned view is the layout root that bind casts.
    // Attaching is done afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_video_comment_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetVideoCommentPanelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in alphabetical id order and stop at the first null. If both comment_count and
    // emoji were absent, id would still be comment_count when the break happens, so only that name
    // appears in the exception.
    missingId: {
      id = R.id.btn_close_comment;
      TextView btnCloseComment = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseComment == null) {
        break missingId;
      }

      id = R.id.btn_send_comment;
      SendActionButton btnSendComment = ViewBindings.findChildViewById(rootView, id);
      if (btnSendComment == null) {
        break missingId;
      }

      id = R.id.comment_action_row;
      LinearLayout commentActionRow = ViewBindings.findChildViewById(rootView, id);
      if (commentActionRow == null) {
        break missingId;
      }

      id = R.id.comment_count;
      TextView commentCount = ViewBindings.findChildViewById(rootView, id);
      if (commentCount == null) {
        break missingId;
      }

      id = R.id.comment_divider;
      View commentDivider = ViewBindings.findChildViewById(rootView, id);
      if (commentDivider == null) {
        break missingId;
      }

      id = R.id.comment_header;
      LinearLayout commentHeader = ViewBindings.findChildViewById(rootView, id);
      if (commentHeader == null) {
        break missingId;
      }

      id = R.id.comment_input;
      CommentInputEditText commentInput = ViewBindings.findChildViewById(rootView, id);
      if (commentInput == null) {
        break missingId;
      }

      id = R.id.comment_input_container;
      LinearLayout commentInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentInputContainer == null) {
        break missingId;
      }

      id = R.id.comment_list_frame;
      FrameLayout commentListFrame = ViewBindings.findChildViewById(rootView, id);
      if (commentListFrame == null) {
        break missingId;
      }

      id = R.id.comment_list_layout;
      LinearLayout commentListLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentListLayout == null) {
        break missingId;
      }

      id = R.id.comment_scroll_view;
      ScrollView commentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (commentScrollView == null) {
        break missingId;
      }

      id = R.id.emoji;
      ImageView emoji = ViewBindings.findChildViewById(rootView, id);
      if (emoji == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast requires the root passed in to be
      // a LinearLayout.
      return new WidgetVideoCommentPanelBinding((LinearLayout) rootView, btnCloseComment,
          btnSendComment, commentActionRow, commentCount, commentDivider, commentHeader,
          commentInput, commentInputContainer, commentListFrame, commentListLayout,
          commentScrollView, emoji);
    }
    // getResourceName turns the numeric id left by the failed step into its package:type/name form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
