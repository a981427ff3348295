/*
 * Wraps the layout_msg_supply_right layout as a ViewBinding. It resolves twenty child views by id
 * and exposes them as public final fields alongside the FrameLayout root. Either inflate overload
 * produces the root and passes it to bind; bind can also be called directly on a view inflated
 * elsewhere. The lookups run in a fixed order, and the first id that cannot be found aborts
 * construction with an exception naming that id, so a returned binding has no null fields.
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
import io.mmr.android.ouiconversation.widget.SendStateView;
import io.mmr.android.ouicore.widget.AvatarImage;

/**
 * The item_*, image_view and panel_supply_item fields use the same R.id constants as
 * LayoutMsgSupplyLeftBinding. This one also requires contentGroup2, readVanishNum2 and a
 * SendStateView, and its avatar and nickName ids end in 2.
 */
public final class LayoutMsgSupplyRightBinding implements ViewBinding {
  /**
   * Root given to bind; exposed only through getRoot.
   */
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
  public final TextView nickName2;

  @NonNull
  public final LinearLayout panelSupplyItem;

  @NonNull
  public final TextView readVanishNum2;

  @NonNull
  public final SendStateView sendState2;

  /**
   * Private, so bind is the only way to create an instance; it assigns the twenty views and the
   * root unchecked, because bind has already null-checked each one.
   */
  private LayoutMsgSupplyRightBinding(@NonNull FrameLayout rootView, @NonNull AvatarImage avatar2,
      @NonNull LinearLayout contentGroup2, @NonNull ImageView imageView,
      @NonNull TextView itemAddress, @NonNull TextView itemBrowseNum,
      @NonNull TextView itemDistance, @NonNull TextView itemName, @NonNull TextView itemNum,
      @NonNull TextView itemPreQuoteUnit, @NonNull TextView itemQuote,
      @NonNull TextView itemQuoteUnit, @NonNull TextView itemSpecifi,
      @NonNull TextView itemSpecifiNum, @NonNull TextView itemTime, @NonNull TextView itemToDetail,
      @NonNull TextView itemUnit, @NonNull TextView nickName2,
      @NonNull LinearLayout panelSupplyItem, @NonNull TextView readVanishNum2,
      @NonNull SendStateView sendState2) {
    this.rootView = rootView;
    this.avatar2 = avatar2;
    this.contentGroup2 = contentGroup2;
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
    this.nickName2 = nickName2;
    this.panelSupplyItem = panelSupplyItem;
    this.readVanishNum2 = readVanishNum2;
    this.sendState2 = sendState2;
  }

  /**
   * Returns the stored root typed as FrameLayout, narrowing the ViewBinding interface's View
   * return type.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the caller must place getRoot into a hierarchy.
   */
  @NonNull
  public static LayoutMsgSupplyRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always passed as false so the inflater returns the layout's root instead of
   * parent; parent still supplies layout params. When attachToParent is true the root is added
   * afterwards, and parent must then be non-null for addView.
   */
  @NonNull
  public static LayoutMsgSupplyRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_msg_supply_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflated and externally supplied roots share one validation path.
    return bind(root);
  }

  /**
   * Looks up each required view in order and returns a binding only when none is missing.
   */
  @NonNull
  public static LayoutMsgSupplyRightBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; its id is reported after the block.
    int id;
    // Every failed lookup breaks to the statement after this block, with id set to the id that
    // failed.
    missingId: {
      id = R.id.avatar2;
      // findChildViewById searches below rootView and returns null on no match. The generic result
      // is cast to the declared type, so a view of the wrong class under this id throws
      // ClassCastException instead of breaking out.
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

      id = R.id.readVanishNum2;
      TextView readVanishNum2 = ViewBindings.findChildViewById(rootView, id);
      if (readVanishNum2 == null) {
        break missingId;
      }

      id = R.id.sendState2;
      // SendStateView comes from this module's widget package, unlike AvatarImage, which comes
      // from the core module.
      SendStateView sendState2 = ViewBindings.findChildViewById(rootView, id);
      if (sendState2 == null) {
        break missingId;
      }

      // rootView must be a FrameLayout; this cast throws ClassCastException otherwise, even when
      // all twenty children resolved.
      return new LayoutMsgSupplyRightBinding((FrameLayout) rootView, avatar2, contentGroup2,
          imageView, itemAddress, itemBrowseNum, itemDistance, itemName, itemNum, itemPreQuoteUnit,
          itemQuote, itemQuoteUnit, itemSpecifi, itemSpecifiNum, itemTime, itemToDetail, itemUnit,
          nickName2, panelSupplyItem, readVanishNum2, sendState2);
    }
    // For example, if sendState2 is absent, the nineteen lookups before it succeeded, id equals
    // R.id.sendState2, and getResourceName gives a name ending in id/sendState2.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break; the block returns whenever every lookup succeeds.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
