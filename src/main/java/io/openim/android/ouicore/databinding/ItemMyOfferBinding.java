/*
 * Binds the item_my_offer layout, rooted at a CardView, to seventeen typed final fields: buttons,
 * labels, an image and a price container. Callers get an instance from either inflate overload,
 * which builds the tree and passes it to bind, or by calling bind on a root they already have.
 * bind looks up the children one at a time in a fixed order and builds the binding only after all
 * of them are found. The first absent id ends the search and is named in the exception thrown.
 */
package io.openim.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.openim.android.ouicore.R;

/**
 * Fields are final and cannot be pointed at another root, so each inflated tree needs its own
 * instance from bind.
 */
public final class ItemMyOfferBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the return type to CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout actionButton;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView assureTag;

  @NonNull
  public final TextView breed;

  @NonNull
  public final TextView browseNum;

  @NonNull
  public final TextView createTime;

  @NonNull
  public final TextView distance;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView lookTag;

  @NonNull
  public final TextView num;

  @NonNull
  public final TextView offerNum;

  @NonNull
  public final TextView price;

  /**
   * A container found under its own id, separate from the price text view; both are required.
   */
  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final TextView realTag;

  @NonNull
  public final TextView specifi;

  @NonNull
  public final TextView time;

  /**
   * Private: only bind calls it, and only after every argument has been checked for null.
   */
  private ItemMyOfferBinding(@NonNull CardView rootView, @NonNull LinearLayout actionButton,
      @NonNull TextView actionText, @NonNull TextView address, @NonNull TextView assureTag,
      @NonNull TextView breed, @NonNull TextView browseNum, @NonNull TextView createTime,
      @NonNull TextView distance, @NonNull ImageView image, @NonNull TextView lookTag,
      @NonNull TextView num, @NonNull TextView offerNum, @NonNull TextView price,
      @NonNull LinearLayout priceLayout, @NonNull TextView realTag, @NonNull TextView specifi,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.actionText = actionText;
    this.address = address;
    this.assureTag = assureTag;
    this.breed = breed;
    this.browseNum = browseNum;
    this.createTime = createTime;
    this.distance = distance;
    this.image = image;
    this.lookTag = lookTag;
    this.num = num;
    this.offerNum = offerNum;
    this.price = price;
    this.priceLayout = priceLayout;
    this.realTag = realTag;
    this.specifi = specifi;
    this.time = time;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * The root is not attached and gets no layout params derived from a parent; the caller must add
   * it to a container.
   */
  @NonNull
  public static ItemMyOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when parent is given, so the inflater returns the item root
    // instead of parent while still using parent to build its layout params.
    View root = inflater.inflate(R.layout.item_my_offer, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only descendants are searched, so the root itself never matches any of these ids; the root
   * must be a CardView.
   */
  @NonNull
  public static ItemMyOfferBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A break leaves id set to the lookup that failed; when every lookup succeeds the block
    // returns, so the code after it runs only on failure.
    missingId: {
      id = R.id.action_button;
      LinearLayout actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.action_text;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // If action_button and action_text exist but address is absent, id equals R.id.address at
      // the break, the fourteen later lookups never run, and the message names address.
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.assure_tag;
      TextView assureTag = ViewBindings.findChildViewById(rootView, id);
      if (assureTag == null) {
        break missingId;
      }

      id = R.id.breed;
      TextView breed = ViewBindings.findChildViewById(rootView, id);
      if (breed == null) {
        break missingId;
      }

      id = R.id.browse_num;
      TextView browseNum = ViewBindings.findChildViewById(rootView, id);
      if (browseNum == null) {
        break missingId;
      }

      id = R.id.create_time;
      TextView createTime = ViewBindings.findChildViewById(rootView, id);
      if (createTime == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.image;
      // If a view with this id exists but is not an ImageView, the implicit cast on assignment
      // throws ClassCastException instead of producing null.
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.look_tag;
      TextView lookTag = ViewBindings.findChildViewById(rootView, id);
      if (lookTag == null) {
        break missingId;
      }

      id = R.id.num;
      TextView num = ViewBindings.findChildViewById(rootView, id);
      if (num == null) {
        break missingId;
      }

      id = R.id.offer_num;
      TextView offerNum = ViewBindings.findChildViewById(rootView, id);
      if (offerNum == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.price_layout;
      LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.real_tag;
      TextView realTag = ViewBindings.findChildViewById(rootView, id);
      if (realTag == null) {
        break missingId;
      }

      id = R.id.specifi;
      TextView specifi = ViewBindings.findChildViewById(rootView, id);
      if (specifi == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The CardView cast comes last, so a root of another type is detected only after all
      // seventeen children have been found.
      return new ItemMyOfferBinding((CardView) rootView, actionButton, actionText, address,
          assureTag, breed, browseNum, createTime, distance, image, lookTag, num, offerNum, price,
          priceLayout, realTag, specifi, time);
    }
    // getResourceName gives the full package:type/name string, so the message identifies the entry
    // instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
