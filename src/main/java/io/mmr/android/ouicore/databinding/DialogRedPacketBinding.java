/*
 * Wraps the dialog_red_packet layout, exposing its root LinearLayout, one ImageView and four
 * TextViews as final fields. Both inflate overloads end in bind. bind finds close_button,
 * open_button, red_packet_amount, red_packet_message and red_packet_sender in that order and
 * throws on the first one absent. When all five are found, they go to the private constructor, so
 * no field of an instance is null.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mmr.android.ouicore.R;

public final class DialogRedPacketBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView openButton;

  @NonNull
  public final TextView redPacketAmount;

  @NonNull
  public final TextView redPacketMessage;

  @NonNull
  public final TextView redPacketSender;

  private DialogRedPacketBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton,
      @NonNull TextView openButton, @NonNull TextView redPacketAmount,
      @NonNull TextView redPacketMessage, @NonNull TextView redPacketSender) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.openButton = openButton;
    this.redPacketAmount = redPacketAmount;
    this.redPacketMessage = redPacketMessage;
    this.redPacketSender = redPacketSender;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRedPacketBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRedPacketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root here; parent only shapes its layout params.
    View root = inflater.inflate(R.layout.dialog_red_packet, parent, false);
    // addView is called on parent directly, so a true attachToParent with a null parent is not
    // allowed.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRedPacketBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup, so a break leaves it holding the id that failed. For
    // example, if close_button, open_button and red_packet_amount are found but red_packet_message
    // is not, the message names red_packet_message and red_packet_sender is never searched.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.open_button;
      TextView openButton = ViewBindings.findChildViewById(rootView, id);
      if (openButton == null) {
        break missingId;
      }

      id = R.id.red_packet_amount;
      TextView redPacketAmount = ViewBindings.findChildViewById(rootView, id);
      if (redPacketAmount == null) {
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

      // This is reached only after all five lookups succeed. The cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new DialogRedPacketBinding((LinearLayout) rootView, closeButton, openButton,
          redPacketAmount, redPacketMessage, redPacketSender);
    }
    // getResourceName converts the failed id into a readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
