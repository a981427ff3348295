/*
 * Gives typed access to the sixteen child views of R.layout.layout_msg_shop_right, under a
 * FrameLayout root. It holds the same shop_ views and panel_shop_item as LayoutMsgShopLeftBinding,
 * but uses avatar2 and nickName2 ids and adds readVanishNum2 and sendState2. Both inflate
 * overloads create the tree and call bind, and bind can also wrap a tree inflated elsewhere. bind
 * looks up every child in a fixed order and either returns a fully filled instance or throws
 * naming the first id it could not find. getRoot hands back the FrameLayout for placing on screen.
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

public final class LayoutMsgShopRightBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AvatarImage avatar2;

  @NonNull
  public final TextView nickName2;

  @NonNull
  public final LinearLayout panelShopItem;

  @NonNull
  public final TextView readVanishNum2;

  @NonNull
  public final SendStateView sendState2;

  @NonNull
  public final TextView shopAddress;

  @NonNull
  public final ImageView shopAvatar;

  @NonNull
  public final TextView shopBrowseCount;

  @NonNull
  public final TextView shopClickHint;

  @NonNull
  public final TextView shopCompany;

  @NonNull
  public final TextView shopContactCount;

  @NonNull
  public final TextView shopDuration;

  @NonNull
  public final TextView shopLikeCount;

  @NonNull
  public final TextView shopMainBusiness;

  @NonNull
  public final TextView shopName;

  @NonNull
  public final TextView shopPhone;

  /**
   * Reachable only through bind, which has null-checked all sixteen views, so every public field
   * of a built binding is non-null.
   */
  private LayoutMsgShopRightBinding(@NonNull FrameLayout rootView, @NonNull AvatarImage avatar2,
      @NonNull TextView nickName2, @NonNull LinearLayout panelShopItem,
      @NonNull TextView readVanishNum2, @NonNull SendStateView sendState2,
      @NonNull TextView shopAddress, @NonNull ImageView shopAvatar,
      @NonNull TextView shopBrowseCount, @NonNull TextView shopClickHint,
      @NonNull TextView shopCompany, @NonNull TextView shopContactCount,
      @NonNull TextView shopDuration, @NonNull TextView shopLikeCount,
      @NonNull TextView shopMainBusiness, @NonNull TextView shopName, @NonNull TextView shopPhone) {
    this.rootView = rootView;
    this.avatar2 = avatar2;
    this.nickName2 = nickName2;
    this.panelShopItem = panelShopItem;
    this.readVanishNum2 = readVanishNum2;
    this.sendState2 = sendState2;
    this.shopAddress = shopAddress;
    this.shopAvatar = shopAvatar;
    this.shopBrowseCount = shopBrowseCount;
    this.shopClickHint = shopClickHint;
    this.shopCompany = shopCompany;
    this.shopContactCount = shopContactCount;
    this.shopDuration = shopDuration;
    this.shopLikeCount = shopLikeCount;
    this.shopMainBusiness = shopMainBusiness;
    this.shopName = shopName;
    this.shopPhone = shopPhone;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMsgShopRightBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_ attributes from the XML are not applied, and the
    // returned view is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMsgShopRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater, so parent only supplies layout params. The addView
    // below handles attaching, and it throws NullPointerException if attachToParent is true while
    // parent is null.
    View root = inflater.inflate(R.layout.layout_msg_shop_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMsgShopRightBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookup order: avatar2, nickName2, panel_shop_item, readVanishNum2, sendState2, then the
    // shop_ views. When a lookup returns null, the block exits with id still holding that view's
    // id, and the remaining views are not checked.
    missingId: {
      id = R.id.avatar2;
      AvatarImage avatar2 = ViewBindings.findChildViewById(rootView, id);
      if (avatar2 == null) {
        break missingId;
      }

      id = R.id.nickName2;
      TextView nickName2 = ViewBindings.findChildViewById(rootView, id);
      if (nickName2 == null) {
        break missingId;
      }

      id = R.id.panel_shop_item;
      // If the view with this id is not a LinearLayout, this assignment throws ClassCastException
      // instead of breaking out.
      LinearLayout panelShopItem = ViewBindings.findChildViewById(rootView, id);
      if (panelShopItem == null) {
        break missingId;
      }

      id = R.id.readVanishNum2;
      TextView readVanishNum2 = ViewBindings.findChildViewById(rootView, id);
      if (readVanishNum2 == null) {
        break missingId;
      }

      id = R.id.sendState2;
      // sendState2 is looked up with the SendStateView type, so a view of another class under this
      // id fails with ClassCastException.
      SendStateView sendState2 = ViewBindings.findChildViewById(rootView, id);
      if (sendState2 == null) {
        break missingId;
      }

      id = R.id.shop_address;
      TextView shopAddress = ViewBindings.findChildViewById(rootView, id);
      if (shopAddress == null) {
        break missingId;
      }

      id = R.id.shop_avatar;
      ImageView shopAvatar = ViewBindings.findChildViewById(rootView, id);
      if (shopAvatar == null) {
        break missingId;
      }

      id = R.id.shop_browse_count;
      TextView shopBrowseCount = ViewBindings.findChildViewById(rootView, id);
      if (shopBrowseCount == null) {
        break missingId;
      }

      id = R.id.shop_click_hint;
      TextView shopClickHint = ViewBindings.findChildViewById(rootView, id);
      if (shopClickHint == null) {
        break missingId;
      }

      id = R.id.shop_company;
      TextView shopCompany = ViewBindings.findChildViewById(rootView, id);
      if (shopCompany == null) {
        break missingId;
      }

      id = R.id.shop_contact_count;
      TextView shopContactCount = ViewBindings.findChildViewById(rootView, id);
      if (shopContactCount == null) {
        break missingId;
      }

      id = R.id.shop_duration;
      TextView shopDuration = ViewBindings.findChildViewById(rootView, id);
      if (shopDuration == null) {
        break missingId;
      }

      id = R.id.shop_like_count;
      TextView shopLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (shopLikeCount == null) {
        break missingId;
      }

      id = R.id.shop_main_business;
      TextView shopMainBusiness = ViewBindings.findChildViewById(rootView, id);
      if (shopMainBusiness == null) {
        break missingId;
      }

      id = R.id.shop_name;
      TextView shopName = ViewBindings.findChildViewById(rootView, id);
      if (shopName == null) {
        break missingId;
      }

      id = R.id.shop_phone;
      TextView shopPhone = ViewBindings.findChildViewById(rootView, id);
      if (shopPhone == null) {
        break missingId;
      }

      // Runs only after all sixteen lookups succeeded. The FrameLayout cast throws
      // ClassCastException if the root given to bind is some other type.
      return new LayoutMsgShopRightBinding((FrameLayout) rootView, avatar2, nickName2,
          panelShopItem, readVanishNum2, sendState2, shopAddress, shopAvatar, shopBrowseCount,
          shopClickHint, shopCompany, shopContactCount, shopDuration, shopLikeCount,
          shopMainBusiness, shopName, shopPhone);
    }
    // For example, if readVanishNum2 is absent, the block exits at the fourth lookup with id at
    // R.id.readVanishNum2. The message then carries its full package:type/entry resource name, and
    // views after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
