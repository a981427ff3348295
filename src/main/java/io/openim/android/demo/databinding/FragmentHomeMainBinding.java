/*
 * Holds typed references to the views of the fragment_home_main layout, so callers reach them
 * without their own id lookups. Either inflate overload builds the tree from
 * R.layout.fragment_home_main and hands its root to bind. bind finds each required child by id and
 * passes them all to the private constructor, and it can also be called directly on a tree
 * inflated elsewhere. Every field is final and set once, so an instance stays tied to the one tree
 * it was bound from. If any listed child is absent, no instance is made and bind throws, naming
 * the first missing id in lookup order.
 */
package io.openim.android.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.exoplayer2.ui.PlayerView;

import io.openim.android.demo.R;
import io.openim.android.ouicore.widget.HomeNavItemView;

public final class FragmentHomeMainBinding implements ViewBinding {
  /**
   * Top of the inflated tree, returned by getRoot. bind casts the given view to FrameLayout, so a
   * layout whose outer element is another type fails with ClassCastException instead of binding.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout btnBackToTop;

  @NonNull
  public final LinearLayout btnMoreRank;

  @NonNull
  public final LinearLayout btnOnlineService;

  @NonNull
  public final LinearLayout btnPublishBuy;

  @NonNull
  public final LinearLayout btnPublishSupply;

  @NonNull
  public final ImageView btnShare;

  @NonNull
  public final HomeNavItemView buyItem;

  @NonNull
  public final TextView cityText;

  @NonNull
  public final HomeNavItemView forSaleItem;

  @NonNull
  public final FrameLayout fullScreenContainer;

  @NonNull
  public final PlayerView fullScreenPlayerView;

  @NonNull
  public final ImageView ivNotice;

  @NonNull
  public final HomeNavItemView labourItem;

  @NonNull
  public final HomeNavItemView latestItem;

  @NonNull
  public final LinearLayout layoutContainer;

  @NonNull
  public final HomeNavItemView machineItem;

  @NonNull
  public final HomeNavItemView materialItem;

  @NonNull
  public final HomeNavItemView memberItem;

  @NonNull
  public final RelativeLayout navBar;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ViewPager2 noticeViewpager;

  @NonNull
  public final HomeNavItemView quickMsgItem;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Same object as rootView. bind fills it by casting rootView, not by an id lookup, so it is the
   * public handle to the outer FrameLayout while rootView stays private.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final RecyclerView rvShopRank;

  @NonNull
  public final HomeNavItemView searchCompanyItem;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final HomeNavItemView serviceItem;

  @NonNull
  public final HomeNavItemView supplyItem;

  @NonNull
  public final RecyclerView supplyRecyclerView;

  @NonNull
  public final TextView tvRankCount;

  @NonNull
  public final TextView tvRankTitle;

  @NonNull
  public final HomeNavItemView unionItem;

  @NonNull
  public final ImageButton videoFullscreenButton;

  @NonNull
  public final HomeNavItemView voteItem;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument. Many
   * parameters share a type, so a swapped pair in the call at the end of bind would still compile;
   * keep that call in this exact order.
   */
  private FragmentHomeMainBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout btnBackToTop, @NonNull LinearLayout btnMoreRank,
      @NonNull LinearLayout btnOnlineService, @NonNull LinearLayout btnPublishBuy,
      @NonNull LinearLayout btnPublishSupply, @NonNull ImageView btnShare,
      @NonNull HomeNavItemView buyItem, @NonNull TextView cityText,
      @NonNull HomeNavItemView forSaleItem, @NonNull FrameLayout fullScreenContainer,
      @NonNull PlayerView fullScreenPlayerView, @NonNull ImageView ivNotice,
      @NonNull HomeNavItemView labourItem, @NonNull HomeNavItemView latestItem,
      @NonNull LinearLayout layoutContainer, @NonNull HomeNavItemView machineItem,
      @NonNull HomeNavItemView materialItem, @NonNull HomeNavItemView memberItem,
      @NonNull RelativeLayout navBar, @NonNull NestedScrollView nestedScrollView,
      @NonNull ViewPager2 noticeViewpager, @NonNull HomeNavItemView quickMsgItem,
      @NonNull RecyclerView recyclerView, @NonNull FrameLayout root, @NonNull RecyclerView rvShopRank,
      @NonNull HomeNavItemView searchCompanyItem, @NonNull ImageView searchIcon,
      @NonNull HomeNavItemView serviceItem, @NonNull HomeNavItemView supplyItem,
      @NonNull RecyclerView supplyRecyclerView, @NonNull TextView tvRankCount,
      @NonNull TextView tvRankTitle, @NonNull HomeNavItemView unionItem,
      @NonNull ImageButton videoFullscreenButton, @NonNull HomeNavItemView voteItem) {
    this.rootView = rootView;
    this.btnBackToTop = btnBackToTop;
    this.btnMoreRank = btnMoreRank;
    this.btnOnlineService = btnOnlineService;
    this.btnPublishBuy = btnPublishBuy;
    this.btnPublishSupply = btnPublishSupply;
    this.btnShare = btnShare;
    this.buyItem = buyItem;
    this.cityText = cityText;
    this.forSaleItem = forSaleItem;
    this.fullScreenContainer = fullScreenContainer;
    this.fullScreenPlayerView = fullScreenPlayerView;
    this.ivNotice = ivNotice;
    this.labourItem = labourItem;
    this.latestItem = latestItem;
    this.layoutContainer = layoutContainer;
    this.machineItem = machineItem;
    this.materialItem = materialItem;
    this.memberItem = memberItem;
    this.navBar = navBar;
    this.nestedScrollView = nestedScrollView;
    this.noticeViewpager = noticeViewpager;
    this.quickMsgItem = quickMsgItem;
    this.recyclerView = recyclerView;
    this.root = root;
    this.rvShopRank = rvShopRank;
    this.searchCompanyItem = searchCompanyItem;
    this.searchIcon = searchIcon;
    this.serviceItem = serviceItem;
    this.supplyItem = supplyItem;
    this.supplyRecyclerView = supplyRecyclerView;
    this.tvRankCount = tvRankCount;
    this.tvRankTitle = tvRankTitle;
    this.unionItem = unionItem;
    this.videoFullscreenButton = videoFullscreenButton;
    this.voteItem = voteItem;
  }

  /**
   * Narrows the ViewBinding return type to FrameLayout so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout's own layout_ attributes on the root get no container
   * to build params from, and the returned tree is left detached for the caller to place.
   */
  @NonNull
  public static FragmentHomeMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent, addView
   * throws NullPointerException.
   */
  @NonNull
  public static FragmentHomeMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the new layout root rather than parent, which
    // bind needs. parent, when given, is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.fragment_home_main, parent, false);
    if (attachToParent) {
      // Attaching here, after inflation, adds the root with the params built above. If bind then
      // throws, the view has already been added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree that carries these ids, not only one made by inflate. Returns only when every
   * listed child is found; otherwise it throws.
   */
  @NonNull
  public static FragmentHomeMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id of the latest lookup, so a break leaves it on the missing one.
    // Example: if btn_back_to_top is found but btn_more_rank is not, the break happens with id
    // equal to R.id.btn_more_rank, and the code after the block reports that name.
    missingId: {
      id = R.id.btn_back_to_top;
      // findChildViewById searches below rootView, and a null result means the id was not found
      // there. The result is assigned through a generic return, so a view with this id but another
      // class throws ClassCastException on this line instead of breaking.
      LinearLayout btnBackToTop = ViewBindings.findChildViewById(rootView, id);
      if (btnBackToTop == null) {
        break missingId;
      }

      id = R.id.btn_more_rank;
      LinearLayout btnMoreRank = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreRank == null) {
        break missingId;
      }

      id = R.id.btn_online_service;
      LinearLayout btnOnlineService = ViewBindings.findChildViewById(rootView, id);
      if (btnOnlineService == null) {
        break missingId;
      }

      id = R.id.btn_publish_buy;
      LinearLayout btnPublishBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnPublishBuy == null) {
        break missingId;
      }

      id = R.id.btn_publish_supply;
      LinearLayout btnPublishSupply = ViewBindings.findChildViewById(rootView, id);
      if (btnPublishSupply == null) {
        break missingId;
      }

      id = R.id.btn_share;
      ImageView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.buy_item;
      HomeNavItemView buyItem = ViewBindings.findChildViewById(rootView, id);
      if (buyItem == null) {
        break missingId;
      }

      id = R.id.city_text;
      TextView cityText = ViewBindings.findChildViewById(rootView, id);
      if (cityText == null) {
        break missingId;
      }

      id = R.id.for_sale_item;
      HomeNavItemView forSaleItem = ViewBindings.findChildViewById(rootView, id);
      if (forSaleItem == null) {
        break missingId;
      }

      id = R.id.full_screen_container;
      FrameLayout fullScreenContainer = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenContainer == null) {
        break missingId;
      }

      id = R.id.full_screen_player_view;
      PlayerView fullScreenPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenPlayerView == null) {
        break missingId;
      }

      id = R.id.iv_notice;
      ImageView ivNotice = ViewBindings.findChildViewById(rootView, id);
      if (ivNotice == null) {
        break missingId;
      }

      id = R.id.labour_item;
      HomeNavItemView labourItem = ViewBindings.findChildViewById(rootView, id);
      if (labourItem == null) {
        break missingId;
      }

      id = R.id.latest_item;
      HomeNavItemView latestItem = ViewBindings.findChildViewById(rootView, id);
      if (latestItem == null) {
        break missingId;
      }

      id = R.id.layout_container;
      LinearLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.machine_item;
      HomeNavItemView machineItem = ViewBindings.findChildViewById(rootView, id);
      if (machineItem == null) {
        break missingId;
      }

      id = R.id.material_item;
      HomeNavItemView materialItem = ViewBindings.findChildViewById(rootView, id);
      if (materialItem == null) {
        break missingId;
      }

      id = R.id.member_item;
      HomeNavItemView memberItem = ViewBindings.findChildViewById(rootView, id);
      if (memberItem == null) {
        break missingId;
      }

      id = R.id.nav_bar;
      RelativeLayout navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.notice_viewpager;
      ViewPager2 noticeViewpager = ViewBindings.findChildViewById(rootView, id);
      if (noticeViewpager == null) {
        break missingId;
      }

      id = R.id.quick_msg_item;
      HomeNavItemView quickMsgItem = ViewBindings.findChildViewById(rootView, id);
      if (quickMsgItem == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // No lookup or null check here: the root is the outer view itself. Because this cast runs
      // before the rv_shop_rank lookup, a non-FrameLayout root fails here even if later ids would
      // also be missing.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.rv_shop_rank;
      RecyclerView rvShopRank = ViewBindings.findChildViewById(rootView, id);
      if (rvShopRank == null) {
        break missingId;
      }

      id = R.id.search_company_item;
      HomeNavItemView searchCompanyItem = ViewBindings.findChildViewById(rootView, id);
      if (searchCompanyItem == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.service_item;
      HomeNavItemView serviceItem = ViewBindings.findChildViewById(rootView, id);
      if (serviceItem == null) {
        break missingId;
      }

      id = R.id.supply_item;
      HomeNavItemView supplyItem = ViewBindings.findChildViewById(rootView, id);
      if (supplyItem == null) {
        break missingId;
      }

      id = R.id.supply_recycler_view;
      RecyclerView supplyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (supplyRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_rank_count;
      TextView tvRankCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRankCount == null) {
        break missingId;
      }

      id = R.id.tv_rank_title;
      TextView tvRankTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRankTitle == null) {
        break missingId;
      }

      id = R.id.union_item;
      HomeNavItemView unionItem = ViewBindings.findChildViewById(rootView, id);
      if (unionItem == null) {
        break missingId;
      }

      id = R.id.video_fullscreen_button;
      ImageButton videoFullscreenButton = ViewBindings.findChildViewById(rootView, id);
      if (videoFullscreenButton == null) {
        break missingId;
      }

      id = R.id.vote_item;
      HomeNavItemView voteItem = ViewBindings.findChildViewById(rootView, id);
      if (voteItem == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. rootView is cast again and yields the same object
      // as root, so the rootView and root fields end up equal.
      return new FragmentHomeMainBinding((FrameLayout) rootView, btnBackToTop, btnMoreRank,
          btnOnlineService, btnPublishBuy, btnPublishSupply, btnShare, buyItem, cityText,
          forSaleItem, fullScreenContainer, fullScreenPlayerView, ivNotice, labourItem, latestItem,
          layoutContainer, machineItem, materialItem, memberItem, navBar, nestedScrollView,
          noticeViewpager, quickMsgItem, recyclerView, root, rvShopRank, searchCompanyItem,
          searchIcon, serviceItem, supplyItem, supplyRecyclerView, tvRankCount, tvRankTitle,
          unionItem, videoFullscreenButton, voteItem);
    }
    // Turns the failing id back into its resource name, in the form package:type/entry, for
    // example <package>:id/btn_more_rank, so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, with the name in the message, means a binding never exists with a null field
    // that a caller would trip over later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
