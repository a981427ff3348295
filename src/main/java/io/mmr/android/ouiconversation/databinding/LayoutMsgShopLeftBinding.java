/*
 * Exposes the fourteen child views of R.layout.layout_msg_shop_left, under a FrameLayout root, as
 * public final fields. Either inflate overload creates the tree and passes it to bind. bind finds
 * each child by id in a fixed order and builds the instance through the private constructor only
 * when all are present. If any child is missing, bind throws instead, naming the missing id, so a
 * returned binding never holds a null field. getRoot returns the FrameLayout that the caller
 * places on screen.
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

public final class LayoutMsgShopLeftBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AvatarImage avatar;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final LinearLayout panelShopItem;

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
   * Private; bind is the only caller, and it passes only views that it has already null-checked.
   */
  private LayoutMsgShopLeftBinding(@NonNull FrameLayout rootView, @NonNull AvatarImage avatar,
      @NonNull TextView nickName, @NonNull LinearLayout panelShopItem,
      @NonNull TextView shopAddress, @NonNull ImageView shopAvatar,
      @NonNull TextView shopBrowseCount, @NonNull TextView shopClickHint,
      @NonNull TextView shopCompany, @NonNull TextView shopContactCount,
      @NonNull TextView shopDuration, @NonNull TextView shopLikeCount,
      @NonNull TextView shopMainBusiness, @NonNull TextView shopName, @NonNull TextView shopPhone) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.nickName = nickName;
    this.panelShopItem = panelShopItem;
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
  public static LayoutMsgShopLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent. The root's layout_ attributes are not applied, and the result is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMsgShopLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout params. When
    // attachToParent is true, addView does the attaching and throws NullPointerException if parent
    // is null.
    View root = inflater.inflate(R.layout.layout_msg_shop_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMsgShopLeftBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The fourteen lookups run in the order avatar, nickName, panel_shop_item, then the shop_
    // views in alphabetical order. The first null result breaks out with id naming that view, and
    // no later view is checked.
    missingId: {
      id = R.id.avatar;
      AvatarImage avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.nickName;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      // panel_shop_item is the only lookup typed as LinearLayout. If the view with this id has
      // another type, the assignment fails with ClassCastException rather than breaking out.
      id = R.id.panel_shop_item;
      LinearLayout panelShopItem = ViewBindings.findChildViewById(rootView, id);
      if (panelShopItem == null) {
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

      // shop_phone is the last lookup. It is reached only after the thirteen earlier views were
      // all found.
      id = R.id.shop_phone;
      TextView shopPhone = ViewBindings.findChildViewById(rootView, id);
      if (shopPhone == null) {
        break missingId;
      }

      // Reached only when every lookup found a view. The cast throws ClassCastException if bind
      // was handed a root that is not a FrameLayout.
      return new LayoutMsgShopLeftBinding((FrameLayout) rootView, avatar, nickName, panelShopItem,
          shopAddress, shopAvatar, shopBrowseCount, shopClickHint, shopCompany, shopContactCount,
          shopDuration, shopLikeCount, shopMainBusiness, shopName, shopPhone);
    }
    // For example, if shop_company is absent, id stays at R.id.shop_company, and getResourceName
    // turns it into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
