/*
 * Wraps the layout_msg_txt_right layout as a ViewBinding. It resolves eleven child views by id and
 * exposes them as public final fields together with the FrameLayout root. The inflate overloads
 * produce a root and hand it to bind, which can also be called on an existing view. bind checks
 * each id in a fixed order and throws naming the first missing id, so a constructed binding never
 * contains null views.
 */
package io.mmr.android.ouiconversation.databinding;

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

import io.mmr.android.ouiconversation.R;
import io.mmr.android.ouiconversation.widget.SendStateView;
import io.mmr.android.ouicore.widget.AvatarImage;
import io.mmr.android.ouicore.widget.FileDownloadView;

/**
 * Unlike LayoutMsgTxtLeftBinding, this binding also requires contentLy and a SendStateView; its
 * other ids end in 2, except downloadView, which has no suffix.
 */
public final class LayoutMsgTxtRightBinding implements ViewBinding {
  /**
   * Root given to bind; exposed only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AvatarImage avatar2;

  @NonNull
  public final EmojiTextView content2;

  @NonNull
  public final LinearLayout contentLy;

  @NonNull
  public final FileDownloadView downloadView;

  @NonNull
  public final TextView nickName2;

  @NonNull
  public final ImageView picture2;

  @NonNull
  public final RelativeLayout playBtn2;

  @NonNull
  public final TextView quoteContent2;

  @NonNull
  public final LinearLayout quoteLy2;

  @NonNull
  public final TextView readVanishNum2;

  @NonNull
  public final SendStateView sendState2;

  /**
   * Private, so bind is the only way to create an instance; its arguments are stored unchecked
   * because bind has already null-checked every view.
   */
  private LayoutMsgTxtRightBinding(@NonNull FrameLayout rootView, @NonNull AvatarImage avatar2,
      @NonNull EmojiTextView content2, @NonNull LinearLayout contentLy,
      @NonNull FileDownloadView downloadView, @NonNull TextView nickName2,
      @NonNull ImageView picture2, @NonNull RelativeLayout playBtn2,
      @NonNull TextView quoteContent2, @NonNull LinearLayout quoteLy2,
      @NonNull TextView readVanishNum2, @NonNull SendStateView sendState2) {
    this.rootView = rootView;
    this.avatar2 = avatar2;
    this.content2 = content2;
    this.contentLy = contentLy;
    this.downloadView = downloadView;
    this.nickName2 = nickName2;
    this.picture2 = picture2;
    this.playBtn2 = playBtn2;
    this.quoteContent2 = quoteContent2;
    this.quoteLy2 = quoteLy2;
    this.readVanishNum2 = readVanishNum2;
    this.sendState2 = sendState2;
  }

  /**
   * Returns the root typed as FrameLayout rather than plain View.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached and with no container layout params; the caller decides where the root goes.
   */
  @NonNull
  public static LayoutMsgTxtRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Hands parent to the inflater only for layout params, with attachToRoot false so the return
   * value is the layout's root; attaching is done by addView afterwards and requires parent to be
   * non-null.
   */
  @NonNull
  public static LayoutMsgTxtRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_msg_txt_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Creates a binding only when all eleven ids resolve under rootView, checking them in
   * constructor-parameter order.
   */
  @NonNull
  public static LayoutMsgTxtRightBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; its id is reported after the block.
    int id;
    // Each failed lookup breaks here with id left at the failing id.
    missingId: {
      id = R.id.avatar2;
      AvatarImage avatar2 = ViewBindings.findChildViewById(rootView, id);
      if (avatar2 == null) {
        break missingId;
      }

      id = R.id.content2;
      EmojiTextView content2 = ViewBindings.findChildViewById(rootView, id);
      if (content2 == null) {
        break missingId;
      }

      id = R.id.contentLy;
      LinearLayout contentLy = ViewBindings.findChildViewById(rootView, id);
      if (contentLy == null) {
        break missingId;
      }

      id = R.id.downloadView;
      // FileDownloadView is bound under R.id.downloadView, not downloadView2, so ids must match
      // these names exactly or the lookup breaks out.
      FileDownloadView downloadView = ViewBindings.findChildViewById(rootView, id);
      if (downloadView == null) {
        break missingId;
      }

      id = R.id.nickName2;
      TextView nickName2 = ViewBindings.findChildViewById(rootView, id);
      if (nickName2 == null) {
        break missingId;
      }

      id = R.id.picture2;
      ImageView picture2 = ViewBindings.findChildViewById(rootView, id);
      if (picture2 == null) {
        break missingId;
      }

      id = R.id.playBtn2;
      RelativeLayout playBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (playBtn2 == null) {
        break missingId;
      }

      id = R.id.quoteContent2;
      TextView quoteContent2 = ViewBindings.findChildViewById(rootView, id);
      if (quoteContent2 == null) {
        break missingId;
      }

      id = R.id.quoteLy2;
      LinearLayout quoteLy2 = ViewBindings.findChildViewById(rootView, id);
      if (quoteLy2 == null) {
        break missingId;
      }

      id = R.id.readVanishNum2;
      TextView readVanishNum2 = ViewBindings.findChildViewById(rootView, id);
      if (readVanishNum2 == null) {
        break missingId;
      }

      id = R.id.sendState2;
      // A null means no view below rootView carries the id. A view of a different class under the
      // id throws ClassCastException on assignment instead.
      SendStateView sendState2 = ViewBindings.findChildViewById(rootView, id);
      if (sendState2 == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, or this cast throws ClassCastException after all lookups
      // have passed.
      return new LayoutMsgTxtRightBinding((FrameLayout) rootView, avatar2, content2, contentLy,
          downloadView, nickName2, picture2, playBtn2, quoteContent2, quoteLy2, readVanishNum2,
          sendState2);
    }
    // For example, if quoteLy2 is absent, the eight lookups before it succeeded, id equals
    // R.id.quoteLy2, and the message ends with the resource name for id/quoteLy2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
