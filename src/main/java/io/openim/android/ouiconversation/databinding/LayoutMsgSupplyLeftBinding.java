/*
 * Gives typed access to the views of the layout_msg_supply_left layout, whose FrameLayout root
 * must contain fifteen descendants: an AvatarImage, an ImageView, a LinearLayout and twelve
 * TextViews. Either inflate overload creates the tree from that layout and passes its root to
 * bind. bind fetches the children one by one by id and builds the instance only when all fifteen
 * are present. Because each lookup searches below the root, the children may sit at any depth. The
 * public fields are final and set once in the private constructor, so callers obtain instances
 * only through inflate or bind.
 */
package io.openim.android.ouiconversation.databinding;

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

import io.openim.android.ouiconversation.R;
import io.openim.android.ouicore.widget.AvatarImage;

public final class LayoutMsgSupplyLeftBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AvatarImage avatar;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView itemAddress;

  @NonNull
  public final TextView itemBrowseNum;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemNum;

  @NonNull
  public final TextView itemPreQuoteUnit;

  @NonNull
  public final TextView itemQuote;

  @NonNull
  public final TextView itemQuoteUnit;

  @NonNull
  public final TextView itemSpecifi;

  @NonNull
  public final TextView itemSpecifiNum;

  @NonNull
  public final TextView itemToDetail;

  @NonNull
  public final TextView itemUnit;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final LinearLayout panelSupplyItem;

  private LayoutMsgSupplyLeftBinding(@NonNull FrameLayout rootView, @NonNull AvatarImage avatar,
      @NonNull ImageView imageView, @NonNull TextView itemAddress, @NonNull TextView itemBrowseNum,
      @NonNull TextView itemName, @NonNull TextView itemNum, @NonNull TextView itemPreQuoteUnit,
      @NonNull TextView itemQuote, @NonNull TextView itemQuoteUnit, @NonNull TextView itemSpecifi,
      @NonNull TextView itemSpecifiNum, @NonNull TextView itemToDetail, @NonNull TextView itemUnit,
      @NonNull TextView nickName, @NonNull LinearLayout panelSupplyItem) {
    // Stores references without checks; bind has already rejected any null before calling this.
    this.rootView = rootView;
    this.avatar = avatar;
    this.imageView = imageView;
    this.itemAddress = itemAddress;
    this.itemBrowseNum = itemBrowseNum;
    this.itemName = itemName;
    this.itemNum = itemNum;
    this.itemPreQuoteUnit = itemPreQuoteUnit;
    this.itemQuote = itemQuote;
    this.itemQuoteUnit = itemQuoteUnit;
    this.itemSpecifi = itemSpecifi;
    this.itemSpecifiNum = itemSpecifiNum;
    this.itemToDetail = itemToDetail;
    this.itemUnit = itemUnit;
    this.nickName = nickName;
    this.panelSupplyItem = panelSupplyItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMsgSupplyLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the root carries no parent layout params and the caller
    // must attach it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMsgSupplyLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the returned view the layout root,
    // which bind needs, while still applying that parent's layout params.
    View root = inflater.inflate(R.layout.layout_msg_supply_left, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails in addView, so a parent is required in that
      // case.
      parent.addView(root);
    }
    // bind runs after addView, so a missing id is reported only after the root is already inside
    // the parent.
    return bind(root);
  }

  @NonNull
  public static LayoutMsgSupplyLeftBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The ids are checked in this fixed order; only the first absent one is reported, and
      // lookups after it are skipped.
      id = R.id.avatar;
      AvatarImage avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.item_address;
      TextView itemAddress = ViewBindings.findChildViewById(rootView, id);
      if (itemAddress == null) {
        break missingId;
      }

      id = R.id.item_browse_num;
      TextView itemBrowseNum = ViewBindings.findChildViewById(rootView, id);
      if (itemBrowseNum == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.item_num;
      TextView itemNum = ViewBindings.findChildViewById(rootView, id);
      if (itemNum == null) {
        break missingId;
      }

      id = R.id.item_pre_quote_unit;
      TextView itemPreQuoteUnit = ViewBindings.findChildViewById(rootView, id);
      if (itemPreQuoteUnit == null) {
        break missingId;
      }

      id = R.id.item_quote;
      TextView itemQuote = ViewBindings.findChildViewById(rootView, id);
      if (itemQuote == null) {
        break missingId;
      }

      id = R.id.item_quote_unit;
      TextView itemQuoteUnit = ViewBindings.findChildViewById(rootView, id);
      if (itemQuoteUnit == null) {
        break missingId;
      }

      id = R.id.item_specifi;
      TextView itemSpecifi = ViewBindings.findChildViewById(rootView, id);
      if (itemSpecifi == null) {
        break missingId;
      }

      id = R.id.item_specifiNum;
      TextView itemSpecifiNum = ViewBindings.findChildViewById(rootView, id);
      if (itemSpecifiNum == null) {
        break missingId;
      }

      id = R.id.item_to_detail;
      TextView itemToDetail = ViewBindings.findChildViewById(rootView, id);
      if (itemToDetail == null) {
        break missingId;
      }

      id = R.id.item_unit;
      TextView itemUnit = ViewBindings.findChildViewById(rootView, id);
      if (itemUnit == null) {
        break missingId;
      }

      id = R.id.nickName;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.panel_supply_item;
      LinearLayout panelSupplyItem = ViewBindings.findChildViewById(rootView, id);
      if (panelSupplyItem == null) {
        break missingId;
      }

      // The root is cast only after all fifteen lookups pass, so a non-FrameLayout root with every
      // child present fails with ClassCastException rather than the missing-view message.
      return new LayoutMsgSupplyLeftBinding((FrameLayout) rootView, avatar, imageView, itemAddress,
          itemBrowseNum, itemName, itemNum, itemPreQuoteUnit, itemQuote, itemQuoteUnit, itemSpecifi,
          itemSpecifiNum, itemToDetail, itemUnit, nickName, panelSupplyItem);
    }
    // id still holds the lookup that failed: with item_quote absent, the seven checks before it
    // pass, id stays R.id.item_quote, and getResourceName yields a name ending in id/item_quote.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
