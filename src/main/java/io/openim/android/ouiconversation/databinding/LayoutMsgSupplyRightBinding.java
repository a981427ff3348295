/*
 * Gives typed access to the views of the layout_msg_supply_right layout, a FrameLayout root with
 * eighteen required descendants: an AvatarImage, two LinearLayouts, an ImageView, a SendStateView
 * and thirteen TextViews. The inflate overloads create that tree and pass the root to bind. bind
 * finds each view by id in a set order, stops at the first absent one and throws with its resource
 * name; otherwise it calls the private constructor with all eighteen. It carries the same item
 * fields as the left-hand supply binding plus contentGroup2, readVanishNum2 and sendState2, and
 * uses avatar2 and nickName2 in place of avatar and nickName.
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
import io.openim.android.ouiconversation.widget.SendStateView;
import io.openim.android.ouicore.widget.AvatarImage;

public final class LayoutMsgSupplyRightBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AvatarImage avatar2;

  @NonNull
  public final LinearLayout contentGroup2;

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
  public final TextView nickName2;

  @NonNull
  public final LinearLayout panelSupplyItem;

  @NonNull
  public final TextView readVanishNum2;

  @NonNull
  public final SendStateView sendState2;

  private LayoutMsgSupplyRightBinding(@NonNull FrameLayout rootView,
      @NonNull AvatarImage avatar2, @NonNull LinearLayout contentGroup2,
      @NonNull ImageView imageView, @NonNull TextView itemAddress,
      @NonNull TextView itemBrowseNum, @NonNull TextView itemName, @NonNull TextView itemNum,
      @NonNull TextView itemPreQuoteUnit, @NonNull TextView itemQuote,
      @NonNull TextView itemQuoteUnit, @NonNull TextView itemSpecifi,
      @NonNull TextView itemSpecifiNum, @NonNull TextView itemToDetail,
      @NonNull TextView itemUnit, @NonNull TextView nickName2,
      @NonNull LinearLayout panelSupplyItem, @NonNull TextView readVanishNum2,
      @NonNull SendStateView sendState2) {
    // Every field is final and assigned exactly once here, so the references cannot be swapped
    // after binding.
    this.rootView = rootView;
    this.avatar2 = avatar2;
    this.contentGroup2 = contentGroup2;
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
    this.nickName2 = nickName2;
    this.panelSupplyItem = panelSupplyItem;
    this.readVanishNum2 = readVanishNum2;
    this.sendState2 = sendState2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout passed to bind, the top of this layout itself; when attached, its
    // parent is the ViewGroup given to inflate.
    return rootView;
  }

  @NonNull
  public static LayoutMsgSupplyRightBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is built without parent layout params and
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMsgSupplyRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes are applied with that parent's
    // params; false keeps the inflater from attaching, so it returns the root, not the parent.
    View root = inflater.inflate(R.layout.layout_msg_supply_right, parent, false);
    if (attachToParent) {
      // Attaching requires a non-null parent; a null parent with attachToParent true throws in
      // addView.
      parent.addView(root);
    }
    // Because bind follows addView, a layout missing one of the ids throws after the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static LayoutMsgSupplyRightBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // avatar2 is checked first; the order of these checks decides which id is named when several
      // are absent.
      id = R.id.avatar2;
      AvatarImage avatar2 = ViewBindings.findChildViewById(rootView, id);
      if (avatar2 == null) {
        break missingId;
      }

      id = R.id.contentGroup2;
      LinearLayout contentGroup2 = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup2 == null) {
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

      id = R.id.nickName2;
      TextView nickName2 = ViewBindings.findChildViewById(rootView, id);
      if (nickName2 == null) {
        break missingId;
      }

      id = R.id.panel_supply_item;
      LinearLayout panelSupplyItem = ViewBindings.findChildViewById(rootView, id);
      if (panelSupplyItem == null) {
        break missingId;
      }

      // readVanishNum2 and sendState2 come last, so a layout lacking only these still passes
      // sixteen lookups before failing.
      id = R.id.readVanishNum2;
      TextView readVanishNum2 = ViewBindings.findChildViewById(rootView, id);
      if (readVanishNum2 == null) {
        break missingId;
      }

      id = R.id.sendState2;
      SendStateView sendState2 = ViewBindings.findChildViewById(rootView, id);
      if (sendState2 == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, even when all eighteen
      // views were found.
      return new LayoutMsgSupplyRightBinding((FrameLayout) rootView, avatar2, contentGroup2,
          imageView, itemAddress, itemBrowseNum, itemName, itemNum, itemPreQuoteUnit, itemQuote,
          itemQuoteUnit, itemSpecifi, itemSpecifiNum, itemToDetail, itemUnit, nickName2,
          panelSupplyItem, readVanishNum2, sendState2);
    }
    // Reached only through break, with id left at the failed lookup: if nickName2 and sendState2
    // were both absent, the checks stop at nickName2, the fifteenth, so only that name is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException carrying the resource name, for the case above one
    // ending in id/nickName2.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
