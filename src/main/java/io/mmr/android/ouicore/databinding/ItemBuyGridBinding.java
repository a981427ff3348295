/*
 * Wraps item_buy_grid, a CardView item holding one image view and seven text views for address,
 * breed, browse num, num, offer num, specifi and time. The inflate overloads create the tree and
 * hand its root to bind, which checks the eight IDs one at a time. It returns a fully filled
 * binding or throws with the name of the first missing ID.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mmr.android.ouicore.R;

public final class ItemBuyGridBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvBreed;

  @NonNull
  public final TextView tvBrowseNum;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvOfferNum;

  @NonNull
  public final TextView tvSpecifi;

  @NonNull
  public final TextView tvTime;

  private ItemBuyGridBinding(@NonNull CardView rootView, @NonNull ImageView ivImage,
      @NonNull TextView tvAddress, @NonNull TextView tvBreed, @NonNull TextView tvBrowseNum,
      @NonNull TextView tvNum, @NonNull TextView tvOfferNum, @NonNull TextView tvSpecifi,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvAddress = tvAddress;
    this.tvBreed = tvBreed;
    this.tvBrowseNum = tvBrowseNum;
    this.tvNum = tvNum;
    this.tvOfferNum = tvOfferNum;
    this.tvSpecifi = tvSpecifi;
    this.tvTime = tvTime;
  }

  /**
   * Narrows the View return type of ViewBinding to CardView, so callers get CardView methods on
   * the root without a cast.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBuyGridBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the card root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBuyGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while false defers attaching to the addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_buy_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBuyGridBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the error.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code after it; only the
    // last statement inside it returns normally.
    missingId: {
      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_breed;
      TextView tvBreed = ViewBindings.findChildViewById(rootView, id);
      if (tvBreed == null) {
        break missingId;
      }

      id = R.id.tv_browse_num;
      TextView tvBrowseNum = ViewBindings.findChildViewById(rootView, id);
      if (tvBrowseNum == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_offer_num;
      TextView tvOfferNum = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferNum == null) {
        break missingId;
      }

      id = R.id.tv_specifi;
      TextView tvSpecifi = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecifi == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // All eight views exist; the root must be a CardView or this cast throws ClassCastException.
      return new ItemBuyGridBinding((CardView) rootView, ivImage, tvAddress, tvBreed, tvBrowseNum,
          tvNum, tvOfferNum, tvSpecifi, tvTime);
    }
    // id holds the ID where the lookups stopped, for example R.id.tv_offer_num if the first five
    // were found and that one was not, so the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
