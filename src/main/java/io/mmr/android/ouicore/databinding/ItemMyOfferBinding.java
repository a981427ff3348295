/*
 * Binds the item_my_offer layout, whose root is a CardView, to seventeen typed view fields. Both
 * inflate overloads inflate the layout and pass the root to bind, which resolves each required
 * child in a fixed order. bind returns a fully populated instance, or throws a
 * NullPointerException naming the first ID it could not find. Fields are final and set once, in
 * the private constructor.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mmr.android.ouicore.R;

/**
 * 我的报价项目ViewBinding类
 */
public final class ItemMyOfferBinding implements ViewBinding {
  /**
   * Set from bind's argument after a cast to CardView, so the layout root must be a CardView or
   * bind throws a ClassCastException.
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
  public final LinearLayout myPriceLayout;

  @NonNull
  public final TextView myPriceValue;

  @NonNull
  public final TextView num;

  @NonNull
  public final TextView offerNum;

  @NonNull
  public final TextView realTag;

  @NonNull
  public final TextView specifi;

  @NonNull
  public final TextView time;

  /**
   * Only bind calls this. Thirteen of the parameters are TextView, so their order must match the
   * call in bind exactly; swapped arguments would compile and silently bind the wrong views.
   */
  private ItemMyOfferBinding(@NonNull CardView rootView, @NonNull LinearLayout actionButton,
      @NonNull TextView actionText, @NonNull TextView address, @NonNull TextView assureTag,
      @NonNull TextView breed, @NonNull TextView browseNum, @NonNull TextView createTime,
      @NonNull TextView distance, @NonNull ImageView image, @NonNull TextView lookTag,
      @NonNull LinearLayout myPriceLayout, @NonNull TextView myPriceValue, @NonNull TextView num,
      @NonNull TextView offerNum, @NonNull TextView realTag, @NonNull TextView specifi,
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
    this.myPriceLayout = myPriceLayout;
    this.myPriceValue = myPriceValue;
    this.num = num;
    this.offerNum = offerNum;
    this.realTag = realTag;
    this.specifi = specifi;
    this.time = time;
  }

  /**
   * Returns the CardView that bind received, not any parent it was attached to.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with a null parent and no attach. The caller adds the returned root to a
   * hierarchy, and the root element's layout_ attributes get no parent to build layout params
   * from.
   */
  @NonNull
  public static ItemMyOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attach false, so inflate returns the layout root rather than the parent,
   * and bind searches the right view. When attachToParent is true, addView is called on parent
   * afterwards, which requires parent to be non-null.
   */
  @NonNull
  public static ItemMyOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_my_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyOfferBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id keeps the ID whose lookup just failed, because it is assigned before every
    // lookup. For example, if the first eight children exist but image is absent, id equals
    // R.id.image when the block is left, and the later IDs are never checked.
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
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.look_tag;
      TextView lookTag = ViewBindings.findChildViewById(rootView, id);
      if (lookTag == null) {
        break missingId;
      }

      id = R.id.my_price_layout;
      LinearLayout myPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (myPriceLayout == null) {
        break missingId;
      }

      id = R.id.my_price_value;
      TextView myPriceValue = ViewBindings.findChildViewById(rootView, id);
      if (myPriceValue == null) {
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

      // Reached only when all seventeen lookups found a view.
      return new ItemMyOfferBinding((CardView) rootView, actionButton, actionText, address,
          assureTag, breed, browseNum, createTime, distance, image, lookTag, myPriceLayout,
          myPriceValue, num, offerNum, realTag, specifi, time);
    }
    // Converts the failed int ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
