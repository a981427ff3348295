/*
 * Wraps the layout_msg_supply_left layout as a ViewBinding. It inflates the layout or takes an
 * already inflated root, looks up seventeen child views by id, and exposes them as public final
 * fields beside the FrameLayout root. Both inflate overloads end in bind, so every instance passes
 * the same lookups. bind checks the ids in a fixed order and throws at the first one missing from
 * the hierarchy, so a returned binding never holds a null field.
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

/**
 * Holds the looked-up views; the fields are final, so a binding keeps pointing at the same views
 * for its whole life.
 */
public final class LayoutMsgSupplyLeftBinding implements ViewBinding {
  /**
   * Root handed to bind; private so callers reach it only through getRoot.
   */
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
  public final TextView itemDistance;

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
  public final TextView itemTime;

  @NonNull
  public final TextView itemToDetail;

  @NonNull
  public final TextView itemUnit;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final LinearLayout panelSupplyItem;

  /**
   * Private, so bind is the only way to create an instance; it stores the views as given, relying
   * on bind to have rejected nulls first.
   */
  private LayoutMsgSupplyLeftBinding(@NonNull FrameLayout rootView, @NonNull AvatarImage avatar,
      @NonNull ImageView imageView, @NonNull TextView itemAddress,
      @NonNull TextView itemBrowseNum, @NonNull TextView itemDistance,
      @NonNull TextView itemName, @NonNull TextView itemNum,
      @NonNull TextView itemPreQuoteUnit, @NonNull TextView itemQuote,
      @NonNull TextView itemQuoteUnit, @NonNull TextView itemSpecifi,
      @NonNull TextView itemSpecifiNum, @NonNull TextView itemTime, @NonNull TextView itemToDetail,
      @NonNull TextView itemUnit, @NonNull TextView nickName,
      @NonNull LinearLayout panelSupplyItem) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.imageView = imageView;
    this.itemAddress = itemAddress;
    this.itemBrowseNum = itemBrowseNum;
    this.itemDistance = itemDistance;
    this.itemName = itemName;
    this.itemNum = itemNum;
    this.itemPreQuoteUnit = itemPreQuoteUnit;
    this.itemQuote = itemQuote;
    this.itemQuoteUnit = itemQuoteUnit;
    this.itemSpecifi = itemSpecifi;
    this.itemSpecifiNum = itemSpecifiNum;
    this.itemTime = itemTime;
    this.itemToDetail = itemToDetail;
    this.itemUnit = itemUnit;
    this.nickName = nickName;
    this.panelSupplyItem = panelSupplyItem;
  }

  /**
   * Narrows the ViewBinding return type from View to FrameLayout, so callers can use FrameLayout
   * methods without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and nothing is
   * attached; the caller adds the root to a hierarchy itself.
   */
  @NonNull
  public static LayoutMsgSupplyLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Gives parent to the inflater only so it can build layout params, always with attachToRoot
   * false, so inflate returns the layout's own root rather than parent. The root is then added by
   * hand when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static LayoutMsgSupplyLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_msg_supply_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A freshly inflated root goes through the same lookups as an existing view, so an id missing
    // from the layout fails here too.
    return bind(root);
  }

  /**
   * Builds the binding only when all seventeen ids resolve, checking them in the same order as the
   * constructor parameters.
   */
  @NonNull
  public static LayoutMsgSupplyLeftBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; its id is reported after the block.
    int id;
    // The label and the String declared after the block can both be named missingId because Java
    // keeps labels and variables in separate namespaces.
    missingId: {
      id = R.id.avatar;
      // findChildViewById returns null when no view below rootView has the id. Its result is cast
      // to the declared type, so a view of another class under this id throws ClassCastException
      // rather than taking the break.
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

      id = R.id.item_distance;
      TextView itemDistance = ViewBindings.findChildViewById(rootView, id);
      if (itemDistance == null) {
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

      id = R.id.item_time;
      TextView itemTime = ViewBindings.findChildViewById(rootView, id);
      if (itemTime == null) {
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

      // The cast requires rootView to be a FrameLayout; any other root type throws
      // ClassCastException even after every child was found.
      return new LayoutMsgSupplyLeftBinding((FrameLayout) rootView, avatar, imageView, itemAddress,
          itemBrowseNum, itemDistance, itemName, itemNum, itemPreQuoteUnit, itemQuote,
          itemQuoteUnit, itemSpecifi, itemSpecifiNum, itemTime, itemToDetail, itemUnit, nickName,
          panelSupplyItem);
    }
    // id still holds the lookup that failed. For example, if item_quote is absent, the eight
    // lookups before it succeeded, and getResourceName yields a name ending in id/item_quote that
    // is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, since the block returns whenever every lookup succeeds.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
