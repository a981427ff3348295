/*
 * Binds the item_offer_message layout to eight typed child views under a LinearLayout root. The
 * inflate overloads inflate the layout and delegate to bind, which checks each child in a fixed
 * order. bind then either constructs the binding or throws a NullPointerException naming the first
 * ID that was not found.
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
import io.mmr.android.ouicore.widget.UserAvatarWidget;

/**
 * 供货消息项ViewBinding类
 */
public final class ItemOfferMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UserAvatarWidget avatarIv;

  @NonNull
  public final TextView callBtn;

  @NonNull
  public final TextView chatBtn;

  @NonNull
  public final TextView contactTv;

  @NonNull
  public final TextView firmTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView priceTv;

  @NonNull
  public final TextView timeTv;

  /**
   * Private and only reached from bind once every view is known to be non-null. Seven of the
   * parameters are TextView, so argument order is not checked by type.
   */
  private ItemOfferMessageBinding(@NonNull LinearLayout rootView,
      @NonNull UserAvatarWidget avatarIv, @NonNull TextView callBtn, @NonNull TextView chatBtn,
      @NonNull TextView contactTv, @NonNull TextView firmTv, @NonNull TextView nameTv,
      @NonNull TextView priceTv, @NonNull TextView timeTv) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.callBtn = callBtn;
    this.chatBtn = chatBtn;
    this.contactTv = contactTv;
    this.firmTv = firmTv;
    this.nameTv = nameTv;
    this.priceTv = priceTv;
    this.timeTv = timeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOfferMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent for layout params but with attach false, so the returned view is the
   * layout root that bind expects. A true attachToParent then calls addView, so parent must not be
   * null in that case.
   */
  @NonNull
  public static ItemOfferMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_offer_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOfferMessageBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the missing view. If avatar_iv and
    // call_btn exist but chat_btn does not, the break happens with id set to R.id.chat_btn, and
    // the remaining five IDs are skipped.
    missingId: {
      id = R.id.avatar_iv;
      UserAvatarWidget avatarIv = ViewBindings.findChildViewById(rootView, id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.call_btn;
      TextView callBtn = ViewBindings.findChildViewById(rootView, id);
      if (callBtn == null) {
        break missingId;
      }

      id = R.id.chat_btn;
      TextView chatBtn = ViewBindings.findChildViewById(rootView, id);
      if (chatBtn == null) {
        break missingId;
      }

      id = R.id.contact_tv;
      TextView contactTv = ViewBindings.findChildViewById(rootView, id);
      if (contactTv == null) {
        break missingId;
      }

      id = R.id.firm_tv;
      TextView firmTv = ViewBindings.findChildViewById(rootView, id);
      if (firmTv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.price_tv;
      TextView priceTv = ViewBindings.findChildViewById(rootView, id);
      if (priceTv == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTv == null) {
        break missingId;
      }

      return new ItemOfferMessageBinding((LinearLayout) rootView, avatarIv, callBtn, chatBtn,
          contactTv, firmTv, nameTv, priceTv, timeTv);
    }
    // Reached only through a break; the message carries the resource name of the first absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
