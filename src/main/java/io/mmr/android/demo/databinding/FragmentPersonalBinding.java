/*
 * Gives typed, final references to the views of the fragment_personal layout. inflate builds the
 * tree from that layout and passes it to bind. bind finds each required child by id in a fixed
 * order and either hands them all to the private constructor or throws NullPointerException naming
 * the first id not found. The root must be a FrameLayout and is what getRoot returns; the
 * DrawerLayout is a child found by id, not the root.
 */
package io.mmr.android.demo.databinding;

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

import io.mmr.android.demo.R;
import io.mmr.android.ouicore.widget.UserProfileView;

/**
 * Built only through bind, directly or via inflate, so every field of a returned instance is set.
 */
public final class FragmentPersonalBinding implements ViewBinding {
  /**
   * The view given to bind, cast to FrameLayout; no public field also holds it.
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
   * Located by id under the root like the other fields, so it is a descendant of the FrameLayout
   * root, not the root itself.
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
  public final LinearLayout menuGlobalMessageMute;

  @NonNull
  public final LinearLayout menuPhoneBinding;

  @NonNull
  public final LinearLayout menuPlatformService;

  @NonNull
  public final LinearLayout menuRealName;

  @NonNull
  public final LinearLayout menuSettings;

  @NonNull
  public final LinearLayout menuSubmitProblem;

  @NonNull
  public final LinearLayout menuTaskCenter;

  @NonNull
  public final LinearLayout menuWallet;

  @NonNull
  public final LinearLayout menuWechat;

  /**
   * A UserProfileView from the ouicore widget package; bind only locates it and sets nothing on
   * it.
   */
  @NonNull
  public final UserProfileView userProfileView;

  private FragmentPersonalBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout btnPublishBuy, @NonNull LinearLayout btnPublishSupply,
      @NonNull LinearLayout btnRefreshProduct, @NonNull DrawerLayout drawerLayout,
      @NonNull LinearLayout drawerMenu, @NonNull LinearLayout menuCollections,
      @NonNull LinearLayout menuEnterprise, @NonNull LinearLayout menuGlobalMessageMute,
      @NonNull LinearLayout menuPhoneBinding, @NonNull LinearLayout menuPlatformService,
      @NonNull LinearLayout menuRealName, @NonNull LinearLayout menuSettings,
      @NonNull LinearLayout menuSubmitProblem, @NonNull LinearLayout menuTaskCenter,
      @NonNull LinearLayout menuWallet, @NonNull LinearLayout menuWechat,
      @NonNull UserProfileView userProfileView) {
    // Stores each argument as given without checks; bind has already ensured none is null.
    this.rootView = rootView;
    this.btnPublishBuy = btnPublishBuy;
    this.btnPublishSupply = btnPublishSupply;
    this.btnRefreshProduct = btnRefreshProduct;
    this.drawerLayout = drawerLayout;
    this.drawerMenu = drawerMenu;
    this.menuCollections = menuCollections;
    this.menuEnterprise = menuEnterprise;
    this.menuGlobalMessageMute = menuGlobalMessageMute;
    this.menuPhoneBinding = menuPhoneBinding;
    this.menuPlatformService = menuPlatformService;
    this.menuRealName = menuRealName;
    this.menuSettings = menuSettings;
    this.menuSubmitProblem = menuSubmitProblem;
    this.menuTaskCenter = menuTaskCenter;
    this.menuWallet = menuWallet;
    this.menuWechat = menuWechat;
    this.userProfileView = userProfileView;
  }

  /**
   * Returns the FrameLayout bind received, even after inflate has added it to a parent.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attaching, so the root element's layout attributes are not turned into layout
   * parameters.
   */
  @NonNull
  public static FragmentPersonalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent but never lets the inflater attach, because attaching there would
    // make inflate return the parent instead of this layout's root.
    View root = inflater.inflate(R.layout.fragment_personal, parent, false);
    // A true attachToParent requires a non-null parent, as addView is called on it before bind
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails on the first missing id in lookup order. With drawer_layout absent, the three button
   * lookups succeed and id holds R.id.drawer_layout at the break, so drawer_menu and later ids are
   * not checked.
   */
  @NonNull
  public static FragmentPersonalBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name below.
    int id;
    // A break from any null check exits this block past the return and lands on the error path.
    missingId: {
      id = R.id.btn_publish_buy;
      // A view found with this id but of another class fails with ClassCastException at the typed
      // assignment rather than at the null check.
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

      id = R.id.menu_global_message_mute;
      LinearLayout menuGlobalMessageMute = ViewBindings.findChildViewById(rootView, id);
      if (menuGlobalMessageMute == null) {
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

      id = R.id.menu_submit_problem;
      LinearLayout menuSubmitProblem = ViewBindings.findChildViewById(rootView, id);
      if (menuSubmitProblem == null) {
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

      // Last lookup; getting past it means every field is non-null.
      id = R.id.user_profile_view;
      UserProfileView userProfileView = ViewBindings.findChildViewById(rootView, id);
      if (userProfileView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout, even though every
      // child lookup succeeded.
      return new FragmentPersonalBinding((FrameLayout) rootView, btnPublishBuy, btnPublishSupply,
          btnRefreshProduct, drawerLayout, drawerMenu, menuCollections, menuEnterprise,
          menuGlobalMessageMute, menuPhoneBinding, menuPlatformService, menuRealName, menuSettings,
          menuSubmitProblem, menuTaskCenter, menuWallet, menuWechat, userProfileView);
    }
    // id holds the id whose lookup failed; getResourceName gives its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
