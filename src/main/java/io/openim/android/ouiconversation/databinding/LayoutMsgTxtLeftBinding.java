/*
 * Gives typed access to the views of the layout_msg_txt_left layout, a FrameLayout root with nine
 * required descendants. These include an AvatarImage, an EmojiTextView, a FileDownloadView, an
 * ImageView, a RelativeLayout, a LinearLayout and three TextViews. The inflate overloads build the
 * tree and pass its root to bind. bind resolves each view by id and returns a populated instance,
 * or throws naming the first id it could not find.
 */
package io.openim.android.ouiconversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vanniktech.emoji.EmojiTextView;

import io.openim.android.ouiconversation.R;
import io.openim.android.ouicore.widget.AvatarImage;
import io.openim.android.ouicore.widget.FileDownloadView;

public final class LayoutMsgTxtLeftBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AvatarImage avatar;

  @NonNull
  public final EmojiTextView content;

  @NonNull
  public final FileDownloadView downloadView1;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final ImageView picture1;

  @NonNull
  public final RelativeLayout playBtn1;

  @NonNull
  public final TextView quoteContent1;

  @NonNull
  public final LinearLayout quoteLy1;

  @NonNull
  public final TextView readVanishNum;

  private LayoutMsgTxtLeftBinding(@NonNull FrameLayout rootView, @NonNull AvatarImage avatar,
      @NonNull EmojiTextView content, @NonNull FileDownloadView downloadView1,
      @NonNull TextView nickName, @NonNull ImageView picture1, @NonNull RelativeLayout playBtn1,
      @NonNull TextView quoteContent1, @NonNull LinearLayout quoteLy1,
      @NonNull TextView readVanishNum) {
    // Stores the references bind already verified as non-null; no checks happen here.
    this.rootView = rootView;
    this.avatar = avatar;
    this.content = content;
    this.downloadView1 = downloadView1;
    this.nickName = nickName;
    this.picture1 = picture1;
    this.playBtn1 = playBtn1;
    this.quoteContent1 = quoteContent1;
    this.quoteLy1 = quoteLy1;
    this.readVanishNum = readVanishNum;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // The bound root, not the parent passed to inflate, so it is what a caller adds to or removes
    // from a container.
    return rootView;
  }

  @NonNull
  public static LayoutMsgTxtLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root has no parent layout params until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMsgTxtLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent for layout params but never attaches, so the inflater returns the
    // root itself, the view bind must search; attaching is done next by hand.
    View root = inflater.inflate(R.layout.layout_msg_txt_left, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, otherwise addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMsgTxtLeftBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.avatar;
      AvatarImage avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.content;
      // The generic lookup result is cast on assignment, so a view with id content that is not an
      // EmojiTextView throws ClassCastException here.
      EmojiTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.downloadView1;
      FileDownloadView downloadView1 = ViewBindings.findChildViewById(rootView, id);
      if (downloadView1 == null) {
        break missingId;
      }

      id = R.id.nickName;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.picture1;
      ImageView picture1 = ViewBindings.findChildViewById(rootView, id);
      if (picture1 == null) {
        break missingId;
      }

      id = R.id.playBtn1;
      RelativeLayout playBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (playBtn1 == null) {
        break missingId;
      }

      id = R.id.quoteContent1;
      TextView quoteContent1 = ViewBindings.findChildViewById(rootView, id);
      if (quoteContent1 == null) {
        break missingId;
      }

      id = R.id.quoteLy1;
      LinearLayout quoteLy1 = ViewBindings.findChildViewById(rootView, id);
      if (quoteLy1 == null) {
        break missingId;
      }

      id = R.id.readVanishNum;
      TextView readVanishNum = ViewBindings.findChildViewById(rootView, id);
      if (readVanishNum == null) {
        break missingId;
      }

      // All nine lookups succeeded; the cast assumes the layout's root is a FrameLayout and throws
      // ClassCastException otherwise.
      return new LayoutMsgTxtLeftBinding((FrameLayout) rootView, avatar, content, downloadView1,
          nickName, picture1, playBtn1, quoteContent1, quoteLy1, readVanishNum);
    }
    // Reached only after a break, with id at the failed lookup: if picture1 were absent, the four
    // earlier checks pass and the message ends with the resource name for id/picture1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
