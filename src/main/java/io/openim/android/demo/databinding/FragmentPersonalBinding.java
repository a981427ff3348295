/*
 * Holds typed references to the views of the fragment_personal layout. The inflate overloads build
 * that layout and pass its root to bind. bind looks up each required child by id, stopping at the
 * first one missing, and passes them all to the private constructor. The outer view must be a
 * FrameLayout, and the DrawerLayout is one of its descendants found by id, not the root.
 */
package io.openim.android.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.openim.android.demo.R;
import io.openim.android.ouicore.widget.UserProfileView;

public final class FragmentPersonalBinding implements ViewBinding {
  /**
   * Outer FrameLayout of the layout, returned by getRoot. bind casts to it, so another root type
   * throws ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout btnPublishBuy;

  @NonNull
  public final LinearLayout btnPublishSupply;

  @NonNull
  public final LinearLayout btnRefreshProduct;

  /**
   * Found by id below the FrameLayout root, so it is a descendant and not what getRoot returns;
   * drawerMenu is looked up on its own as well.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout drawerMenu;

  @NonNull
  public final LinearLayout menuCollections;

  @NonNull
  public final LinearLayout menuEnterprise;

  @NonNull
  public final LinearLayout menuPhoneBinding;

  @NonNull
  public final LinearLayout menuPlatformService;

  @NonNull
  public final LinearLayout menuRealName;

  @NonNull
  public final LinearLayout menuSettings;

  @NonNull
  public final LinearLayout menuTaskCenter;

  @NonNull
  public final LinearLayout menuWallet;

  @NonNull
  public final LinearLayout menuWechat;

  @NonNull
  public final UserProfileView userProfileView;

  /**
   * Reachable only through bind, after every argument has been null-checked. Many parameters are
   * LinearLayout, so the call in bind must keep this order or fields would silently swap.
   */
  private FragmentPersonalBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout btnPublishBuy, @NonNull LinearLayout btnPublishSupply,
      @NonNull LinearLayout btnRefreshProduct, @NonNull DrawerLayout drawerLayout,
      @NonNull LinearLayout drawerMenu, @NonNull LinearLayout menuCollections,
      @NonNull LinearLayout menuEnterprise, @NonNull LinearLayout menuPhoneBinding,
      @NonNull LinearLayout menuPlatformService, @NonNull LinearLayout menuRealName,
      @NonNull LinearLayout menuSettings, @NonNull LinearLayout menuTaskCenter,
      @NonNull LinearLayout menuWallet, @NonNull LinearLayout menuWechat,
      @NonNull UserProfileView userProfileView) {
    this.rootView = rootView;
    this.btnPublishBuy = btnPublishBuy;
    this.btnPublishSupply = btnPublishSupply;
    this.btnRefreshProduct = btnRefreshProduct;
    this.drawerLayout = drawerLayout;
    this.drawerMenu = drawerMenu;
    this.menuCollections = menuCollections;
    this.menuEnterprise = menuEnterprise;
    this.menuPhoneBinding = menuPhoneBinding;
    this.menuPlatformService = menuPlatformService;
    this.menuRealName = menuRealName;
    this.menuSettings = menuSettings;
    this.menuTaskCenter = menuTaskCenter;
    this.menuWallet = menuWallet;
    this.menuWechat = menuWechat;
    this.userProfileView = userProfileView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null or addView throws NullPointerException.
   */
  @NonNull
  public static FragmentPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout's own root rather than parent, which bind needs.
    // parent, when given, is used to build the root's layout params.
    View root = inflater.inflate(R.layout.fragment_personal, parent, false);
    if (attachToParent) {
      // Attaching before bind means that if a required child is missing, the view is already in
      // parent when the exception is thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so on a break it names the missing view. Example: with
    // menu_wallet absent, every earlier lookup succeeds and the break leaves id equal to
    // R.id.menu_wallet.
    missingId: {
      id = R.id.btn_publish_buy;
      // A view with this id but a different class fails with ClassCastException on assignment, not
      // with the missing-view exception.
      LinearLayout btnPublishBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnPublishBuy == null) {
        break missingId;
      }

      id = R.id.btn_publish_supply;
      LinearLayout btnPublishSupply = ViewBindings.findChildViewById(rootView, id);
      if (btnPublishSupply == null) {
        break missingId;
      }

      id = R.id.btn_refresh_product;
      LinearLayout btnRefreshProduct = ViewBindings.findChildViewById(rootView, id);
      if (btnRefreshProduct == null) {
        break missingId;
      }

      id = R.id.drawer_layout;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.drawer_menu;
      LinearLayout drawerMenu = ViewBindings.findChildViewById(rootView, id);
      if (drawerMenu == null) {
        break missingId;
      }

      id = R.id.menu_collections;
      LinearLayout menuCollections = ViewBindings.findChildViewById(rootView, id);
      if (menuCollections == null) {
        break missingId;
      }

      id = R.id.menu_enterprise;
      LinearLayout menuEnterprise = ViewBindings.findChildViewById(rootView, id);
      if (menuEnterprise == null) {
        break missingId;
      }

      id = R.id.menu_phone_binding;
      LinearLayout menuPhoneBinding = ViewBindings.findChildViewById(rootView, id);
      if (menuPhoneBinding == null) {
        break missingId;
      }

      id = R.id.menu_platform_service;
      LinearLayout menuPlatformService = ViewBindings.findChildViewById(rootView, id);
      if (menuPlatformService == null) {
        break missingId;
      }

      id = R.id.menu_real_name;
      LinearLayout menuRealName = ViewBindings.findChildViewById(rootView, id);
      if (menuRealName == null) {
        break missingId;
      }

      id = R.id.menu_settings;
      LinearLayout menuSettings = ViewBindings.findChildViewById(rootView, id);
      if (menuSettings == null) {
        break missingId;
      }

      id = R.id.menu_task_center;
      LinearLayout menuTaskCenter = ViewBindings.findChildViewById(rootView, id);
      if (menuTaskCenter == null) {
        break missingId;
      }

      id = R.id.menu_wallet;
      LinearLayout menuWallet = ViewBindings.findChildViewById(rootView, id);
      if (menuWallet == null) {
        break missingId;
      }

      id = R.id.menu_wechat;
      LinearLayout menuWechat = ViewBindings.findChildViewById(rootView, id);
      if (menuWechat == null) {
        break missingId;
      }

      id = R.id.user_profile_view;
      UserProfileView userProfileView = ViewBindings.findChildViewById(rootView, id);
      if (userProfileView == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null views.
      return new FragmentPersonalBinding((FrameLayout) rootView, btnPublishBuy, btnPublishSupply,
          btnRefreshProduct, drawerLayout, drawerMenu, menuCollections, menuEnterprise,
          menuPhoneBinding, menuPlatformService, menuRealName, menuSettings, menuTaskCenter,
          menuWallet, menuWechat, userProfileView);
    }
    // Reports the first missing view by its resource name, in the form package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
