/*
 * Holds typed references to the views of layout_msg_notice_left: the content and title text,
 * noticeAvatar, noticeNickName and the picture image. inflate produces the view tree and hands its
 * root to bind, which looks up all five views under that root before building the instance.
 * getRoot returns the root, and every instance holds five non-null views.
 */
package io.mmr.android.ouiconversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mmr.android.ouiconversation.R;
import io.mmr.android.ouicore.widget.AvatarImage;

public final class LayoutMsgNoticeLeftBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final AvatarImage noticeAvatar;

  @NonNull
  public final TextView noticeNickName;

  @NonNull
  public final ImageView picture;

  @NonNull
  public final TextView title;

  /**
   * Private so that bind is the only way in; it stores the views it receives without further
   * checks.
   */
  private LayoutMsgNoticeLeftBinding(@NonNull FrameLayout rootView, @NonNull TextView content,
      @NonNull AvatarImage noticeAvatar, @NonNull TextView noticeNickName,
      @NonNull ImageView picture, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.noticeAvatar = noticeAvatar;
    this.noticeNickName = noticeNickName;
    this.picture = picture;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMsgNoticeLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMsgNoticeLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here whatever the argument, so the returned view is the layout root;
    // attaching happens separately.
    View root = inflater.inflate(R.layout.layout_msg_notice_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks content, noticeAvatar, noticeNickName, picture and title in that order. If both picture
   * and title are missing, only picture is reported, because the first failure ends the search.
   */
  @NonNull
  public static LayoutMsgNoticeLeftBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.noticeAvatar;
      AvatarImage noticeAvatar = ViewBindings.findChildViewById(rootView, id);
      if (noticeAvatar == null) {
        break missingId;
      }

      id = R.id.noticeNickName;
      TextView noticeNickName = ViewBindings.findChildViewById(rootView, id);
      if (noticeNickName == null) {
        break missingId;
      }

      id = R.id.picture;
      ImageView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views; the root must be a FrameLayout for the
      // cast to pass.
      return new LayoutMsgNoticeLeftBinding((FrameLayout) rootView, content, noticeAvatar,
          noticeNickName, picture, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
