/*
 * Binds the views of layout_msg_red_packet_left to final fields: avatar, nickName, the
 * panelRedPacketItem container, an icon image, and three text views for the hint, message and
 * sender. Instances come only from bind, reached through inflate or called directly. bind resolves
 * all seven views under the root before the private constructor stores them. getRoot returns that
 * FrameLayout root.
 */
package io.mmr.android.ouiconversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mmr.android.ouiconversation.R;
import io.mmr.android.ouicore.widget.AvatarImage;

public final class LayoutMsgRedPacketLeftBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AvatarImage avatar;

  @NonNull
  public final TextView nickName;

  /**
   * Looked up by R.id.panel_red_packet_item; the field name is the camel-case form of that id.
   */
  @NonNull
  public final LinearLayout panelRedPacketItem;

  @NonNull
  public final TextView redPacketHint;

  @NonNull
  public final ImageView redPacketIcon;

  @NonNull
  public final TextView redPacketMessage;

  @NonNull
  public final TextView redPacketSender;

  private LayoutMsgRedPacketLeftBinding(@NonNull FrameLayout rootView,
      @NonNull AvatarImage avatar, @NonNull TextView nickName,
      @NonNull LinearLayout panelRedPacketItem, @NonNull TextView redPacketHint,
      @NonNull ImageView redPacketIcon, @NonNull TextView redPacketMessage,
      @NonNull TextView redPacketSender) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.nickName = nickName;
    this.panelRedPacketItem = panelRedPacketItem;
    this.redPacketHint = redPacketHint;
    this.redPacketIcon = redPacketIcon;
    this.redPacketMessage = redPacketMessage;
    this.redPacketSender = redPacketSender;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMsgRedPacketLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so no container layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMsgRedPacketLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, so the result is the layout's root and not the parent;
    // attachToParent is honoured by addView instead.
    View root = inflater.inflate(R.layout.layout_msg_red_packet_left, parent, false);
    // addView is called on parent without a null check, so a true flag needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the field order shown; the ids use snake_case resource names while the locals
   * use camelCase. For example, if red_packet_icon is absent, the first four lookups succeed, id
   * is left as R.id.red_packet_icon, and the thrown message names that resource.
   */
  @NonNull
  public static LayoutMsgRedPacketLeftBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.avatar;
      AvatarImage avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.nickName;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.panel_red_packet_item;
      LinearLayout panelRedPacketItem = ViewBindings.findChildViewById(rootView, id);
      if (panelRedPacketItem == null) {
        break missingId;
      }

      id = R.id.red_packet_hint;
      TextView redPacketHint = ViewBindings.findChildViewById(rootView, id);
      if (redPacketHint == null) {
        break missingId;
      }

      id = R.id.red_packet_icon;
      ImageView redPacketIcon = ViewBindings.findChildViewById(rootView, id);
      if (redPacketIcon == null) {
        break missingId;
      }

      id = R.id.red_packet_message;
      TextView redPacketMessage = ViewBindings.findChildViewById(rootView, id);
      if (redPacketMessage == null) {
        break missingId;
      }

      id = R.id.red_packet_sender;
      TextView redPacketSender = ViewBindings.findChildViewById(rootView, id);
      if (redPacketSender == null) {
        break missingId;
      }

      return new LayoutMsgRedPacketLeftBinding((FrameLayout) rootView, avatar, nickName,
          panelRedPacketItem, redPacketHint, redPacketIcon, redPacketMessage, redPacketSender);
    }
    // Only reached through a break, so id names a view that was looked up and not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
