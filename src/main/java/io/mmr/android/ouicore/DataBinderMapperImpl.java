/*
 * Turns an Android layout resource id plus an inflated root view into the matching ViewDataBinding
 * subclass for the 61 layouts listed here, and answers the reverse and name lookups of the
 * androidx DataBinderMapper contract. getDataBinder maps the sparse R.layout id to a dense
 * internal id from 1 to 61 through INTERNAL_LAYOUT_ID_LOOKUP and checks that the root view carries
 * a tag. It then picks one of two switch helpers by block of fifty, and that helper checks the tag
 * text before constructing the binding. getLayoutId and convertBrIdToString read two further
 * static tables, and collectDependencies names one more mapper. All tables are filled in static
 * initializers and only read afterwards, so no call order is required.
 */
package io.mmr.android.ouicore;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.mmr.android.ouicore.databinding.ActivityApplyBindingImpl;
import io.mmr.android.ouicore.databinding.ActivityAssociationCreateBindingImpl;
import io.mmr.android.ouicore.databinding.ActivityAssociationJoinBindingImpl;
import io.mmr.android.ouicore.databinding.ActivityAssociationListBindingImpl;
import io.mmr.android.ouicore.databinding.ActivityAssociationMemberListBindingImpl;
import io.mmr.android.ouicore.databinding.ActivityBuyHallBindingImpl;
import io.mmr.android.ouicore.databinding.ActivityCommSearchBindingImpl;
import io.mmr.android.ouicore.databinding.ActivityCompanyJoinBindingImpl;
import io.mmr.android.ouicore.databinding.ActivityCompanySearchBindingImpl;
import io.mmr.android.ouicore.databinding.ActivityInteractiveMessageBindingImpl;
import io.mmr.android.ouicore.databinding.ActivityLaborHallBindingImpl;
import io.mmr.android.ouicore.databinding.ActivityLatestReleasesBindingImpl;
import io.mmr.android.ouicore.databinding.ActivityLocationChooseBindingImpl;
import io.mmr.android.ouicore.databinding.ActivityLookBuyingBindingImpl;
import io.mmr.android.ouicore.databinding.ActivityMachineHallBindingImpl;
import io.mmr.android.ouicore.databinding.ActivityMapSeedlingBindingImpl;
import io.mmr.android.ouicore.databinding.ActivityMarketCreateBindingImpl;
import io.mmr.android.ouicore.databinding.ActivityMarketJoinBindingImpl;
import io.mmr.android.ouicore.databinding.ActivityMarketListBindingImpl;
import io.mmr.android.ouicore.databinding.ActivityMarketMemberListBindingImpl;
import io.mmr.android.ouicore.databinding.ActivityMatchingInfoBindingImpl;
import io.mmr.android.ouicore.databinding.ActivityMaterialHallBindingImpl;
import io.mmr.android.ouicore.databinding.ActivityMemberListBindingImpl;
import io.mmr.android.ouicore.databinding.ActivityMerchantBrowseRecordBindingImpl;
import io.mmr.android.ouicore.databinding.ActivityMerchantMapProfileBindingImpl;
import io.mmr.android.ouicore.databinding.ActivityMerchantMapUploadBindingImpl;
import io.mmr.android.ouicore.databinding.ActivityMerchantMyUploadsBindingImpl;
import io.mmr.android.ouicore.databinding.ActivityMiaomuLeagueBindingImpl;
import io.mmr.android.ouicore.databinding.ActivityMmrWebViewBindingImpl;
import io.mmr.android.ouicore.databinding.ActivityMomentsCircleBindingImpl;
import io.mmr.android.ouicore.databinding.ActivityMyOfferBindingImpl;
import io.mmr.android.ouicore.databinding.ActivityMySupplyBindingImpl;
import io.mmr.android.ouicore.databinding.ActivityNavigationBindingImpl;
import io.mmr.android.ouicore.databinding.ActivityPreviewBindingImpl;
import io.mmr.android.ouicore.databinding.ActivityPublishMomentBindingImpl;
import io.mmr.android.ouicore.databinding.ActivityPurchaseInfoBindingImpl;
import io.mmr.android.ouicore.databinding.ActivityQuickMessageBindingImpl;
import io.mmr.android.ouicore.databinding.ActivityRankingBindingImpl;
import io.mmr.android.ouicore.databinding.ActivityReleaseSellBindingImpl;
import io.mmr.android.ouicore.databinding.ActivitySellDetailBindingImpl;
import io.mmr.android.ouicore.databinding.ActivityServiceStationBindingImpl;
import io.mmr.android.ouicore.databinding.ActivitySetLabelBindingImpl;
import io.mmr.android.ouicore.databinding.ActivityShareFriendSelectBindingImpl;
import io.mmr.android.ouicore.databinding.ActivityShareGroupSelectBindingImpl;
import io.mmr.android.ouicore.databinding.ActivityShootBindingImpl;
import io.mmr.android.ouicore.databinding.ActivityShopRankBindingImpl;
import io.mmr.android.ouicore.databinding.ActivitySingleModifyBindingImpl;
import io.mmr.android.ouicore.databinding.ActivitySpecialPriceSeedlingBindingImpl;
import io.mmr.android.ouicore.databinding.ActivitySupplyHallBindingImpl;
import io.mmr.android.ouicore.databinding.ActivitySystemNotificationBindingImpl;
import io.mmr.android.ouicore.databinding.ActivityTaskCenterBindingImpl;
import io.mmr.android.ouicore.databinding.ActivityUserProfileBindingImpl;
import io.mmr.android.ouicore.databinding.ActivityVideoAssistantBindingImpl;
import io.mmr.android.ouicore.databinding.ActivityVideoListBindingImpl;
import io.mmr.android.ouicore.databinding.ActivityVoicePlaybackDetailsBindingImpl;
import io.mmr.android.ouicore.databinding.ActivityVoteRankBindingImpl;
import io.mmr.android.ouicore.databinding.ActivityWebViewBindingImpl;
import io.mmr.android.ouicore.databinding.FragmentVideoListBindingImpl;
import io.mmr.android.ouicore.databinding.LayoutBurnAfterReadingBindingImpl;
import io.mmr.android.ouicore.databinding.OftenRecyclerViewBindingImpl;
import io.mmr.android.ouicore.databinding.ViewUserProfileBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance fields: every method reads only static tables or its own arguments, so each
 * call stands alone and any instance behaves like any other. Adding a layout means keeping four
 * places in step: a new LAYOUT_ constant, its put into INTERNAL_LAYOUT_ID_LOOKUP, a case in the
 * helper for its block of fifty, and its tag entry in InnerLayoutIdLookup.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids run densely from 1, in alphabetical order of layout name. The value 0 is never
   * used because SparseIntArray.get returns 0 for a missing key, and getDataBinder relies on that
   * to tell unknown layouts apart from known ones.
   */
  private static final int LAYOUT_ACTIVITYAPPLY = 1;

  private static final int LAYOUT_ACTIVITYASSOCIATIONCREATE = 2;

  private static final int LAYOUT_ACTIVITYASSOCIATIONJOIN = 3;

  private static final int LAYOUT_ACTIVITYASSOCIATIONLIST = 4;

  private static final int LAYOUT_ACTIVITYASSOCIATIONMEMBERLIST = 5;

  private static final int LAYOUT_ACTIVITYBUYHALL = 6;

  private static final int LAYOUT_ACTIVITYCOMMSEARCH = 7;

  private static final int LAYOUT_ACTIVITYCOMPANYJOIN = 8;

  private static final int LAYOUT_ACTIVITYCOMPANYSEARCH = 9;

  private static final int LAYOUT_ACTIVITYINTERACTIVEMESSAGE = 10;

  private static final int LAYOUT_ACTIVITYLABORHALL = 11;

  private static final int LAYOUT_ACTIVITYLATESTRELEASES = 12;

  private static final int LAYOUT_ACTIVITYLOCATIONCHOOSE = 13;

  private static final int LAYOUT_ACTIVITYLOOKBUYING = 14;

  private static final int LAYOUT_ACTIVITYMACHINEHALL = 15;

  private static final int LAYOUT_ACTIVITYMAPSEEDLING = 16;

  private static final int LAYOUT_ACTIVITYMARKETCREATE = 17;

  private static final int LAYOUT_ACTIVITYMARKETJOIN = 18;

  private static final int LAYOUT_ACTIVITYMARKETLIST = 19;

  private static final int LAYOUT_ACTIVITYMARKETMEMBERLIST = 20;

  private static final int LAYOUT_ACTIVITYMATCHINGINFO = 21;

  private static final int LAYOUT_ACTIVITYMATERIALHALL = 22;

  private static final int LAYOUT_ACTIVITYMEMBERLIST = 23;

  private static final int LAYOUT_ACTIVITYMERCHANTBROWSERECORD = 24;

  private static final int LAYOUT_ACTIVITYMERCHANTMAPPROFILE = 25;

  private static final int LAYOUT_ACTIVITYMERCHANTMAPUPLOAD = 26;

  private static final int LAYOUT_ACTIVITYMERCHANTMYUPLOADS = 27;

  private static final int LAYOUT_ACTIVITYMIAOMULEAGUE = 28;

  private static final int LAYOUT_ACTIVITYMMRWEBVIEW = 29;

  private static final int LAYOUT_ACTIVITYMOMENTSCIRCLE = 30;

  private static final int LAYOUT_ACTIVITYMYOFFER = 31;

  private static final int LAYOUT_ACTIVITYMYSUPPLY = 32;

  private static final int LAYOUT_ACTIVITYNAVIGATION = 33;

  private static final int LAYOUT_ACTIVITYPREVIEW = 34;

  private static final int LAYOUT_ACTIVITYPUBLISHMOMENT = 35;

  private static final int LAYOUT_ACTIVITYPURCHASEINFO = 36;

  private static final int LAYOUT_ACTIVITYQUICKMESSAGE = 37;

  private static final int LAYOUT_ACTIVITYRANKING = 38;

  private static final int LAYOUT_ACTIVITYRELEASESELL = 39;

  private static final int LAYOUT_ACTIVITYSELLDETAIL = 40;

  private static final int LAYOUT_ACTIVITYSERVICESTATION = 41;

  private static final int LAYOUT_ACTIVITYSETLABEL = 42;

  private static final int LAYOUT_ACTIVITYSHAREFRIENDSELECT = 43;

  private static final int LAYOUT_ACTIVITYSHAREGROUPSELECT = 44;

  private static final int LAYOUT_ACTIVITYSHOOT = 45;

  private static final int LAYOUT_ACTIVITYSHOPRANK = 46;

  private static final int LAYOUT_ACTIVITYSINGLEMODIFY = 47;

  private static final int LAYOUT_ACTIVITYSPECIALPRICESEEDLING = 48;

  private static final int LAYOUT_ACTIVITYSUPPLYHALL = 49;

  private static final int LAYOUT_ACTIVITYSYSTEMNOTIFICATION = 50;

  private static final int LAYOUT_ACTIVITYTASKCENTER = 51;

  private static final int LAYOUT_ACTIVITYUSERPROFILE = 52;

  private static final int LAYOUT_ACTIVITYVIDEOASSISTANT = 53;

  private static final int LAYOUT_ACTIVITYVIDEOLIST = 54;

  private static final int LAYOUT_ACTIVITYVOICEPLAYBACKDETAILS = 55;

  private static final int LAYOUT_ACTIVITYVOTERANK = 56;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 57;

  /**
   * Ids 58 to 61 belong to layouts whose names do not start with activity_. They are dispatched
   * exactly like the activity layouts, by the second helper.
   */
  private static final int LAYOUT_FRAGMENTVIDEOLIST = 58;

  private static final int LAYOUT_LAYOUTBURNAFTERREADING = 59;

  private static final int LAYOUT_OFTENRECYCLERVIEW = 60;

  /**
   * Highest internal id. The 61 here matches the capacity given to INTERNAL_LAYOUT_ID_LOOKUP and
   * to InnerLayoutIdLookup.sKeys. Any id above 100 would need a third helper, because the switch
   * in getDataBinder only knows blocks 0 and 1.
   */
  private static final int LAYOUT_VIEWUSERPROFILE = 61;

  /**
   * Maps a resource id from R.layout to the internal id above. SparseIntArray keeps its keys
   * sorted and finds them by binary search, so large, scattered resource ids cost no more than
   * small ones. A capacity of 61 equals the number of puts below, so filling the table does not
   * grow its arrays.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(61);

  static {
    // The order of these puts does not matter, because SparseIntArray sorts by key. What matters
    // is that each resource id is put only once: a second put with the same key would silently
    // replace the first internal id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_apply, LAYOUT_ACTIVITYAPPLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_association_create, LAYOUT_ACTIVITYASSOCIATIONCREATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_association_join, LAYOUT_ACTIVITYASSOCIATIONJOIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_association_list, LAYOUT_ACTIVITYASSOCIATIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_association_member_list, LAYOUT_ACTIVITYASSOCIATIONMEMBERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_buy_hall, LAYOUT_ACTIVITYBUYHALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_comm_search, LAYOUT_ACTIVITYCOMMSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_company_join, LAYOUT_ACTIVITYCOMPANYJOIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_company_search, LAYOUT_ACTIVITYCOMPANYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_interactive_message, LAYOUT_ACTIVITYINTERACTIVEMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_labor_hall, LAYOUT_ACTIVITYLABORHALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_latest_releases, LAYOUT_ACTIVITYLATESTRELEASES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_location_choose, LAYOUT_ACTIVITYLOCATIONCHOOSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_look_buying, LAYOUT_ACTIVITYLOOKBUYING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_machine_hall, LAYOUT_ACTIVITYMACHINEHALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_map_seedling, LAYOUT_ACTIVITYMAPSEEDLING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_market_create, LAYOUT_ACTIVITYMARKETCREATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_market_join, LAYOUT_ACTIVITYMARKETJOIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_market_list, LAYOUT_ACTIVITYMARKETLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_market_member_list, LAYOUT_ACTIVITYMARKETMEMBERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_matching_info, LAYOUT_ACTIVITYMATCHINGINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_material_hall, LAYOUT_ACTIVITYMATERIALHALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_member_list, LAYOUT_ACTIVITYMEMBERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_merchant_browse_record, LAYOUT_ACTIVITYMERCHANTBROWSERECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_merchant_map_profile, LAYOUT_ACTIVITYMERCHANTMAPPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_merchant_map_upload, LAYOUT_ACTIVITYMERCHANTMAPUPLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_merchant_my_uploads, LAYOUT_ACTIVITYMERCHANTMYUPLOADS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_miaomu_league, LAYOUT_ACTIVITYMIAOMULEAGUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mmr_web_view, LAYOUT_ACTIVITYMMRWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_moments_circle, LAYOUT_ACTIVITYMOMENTSCIRCLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_offer, LAYOUT_ACTIVITYMYOFFER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_supply, LAYOUT_ACTIVITYMYSUPPLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_navigation, LAYOUT_ACTIVITYNAVIGATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_preview, LAYOUT_ACTIVITYPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_publish_moment, LAYOUT_ACTIVITYPUBLISHMOMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_purchase_info, LAYOUT_ACTIVITYPURCHASEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_quick_message, LAYOUT_ACTIVITYQUICKMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ranking, LAYOUT_ACTIVITYRANKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_release_sell, LAYOUT_ACTIVITYRELEASESELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sell_detail, LAYOUT_ACTIVITYSELLDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_service_station, LAYOUT_ACTIVITYSERVICESTATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_set_label, LAYOUT_ACTIVITYSETLABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_share_friend_select, LAYOUT_ACTIVITYSHAREFRIENDSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_share_group_select, LAYOUT_ACTIVITYSHAREGROUPSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_shoot, LAYOUT_ACTIVITYSHOOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_shop_rank, LAYOUT_ACTIVITYSHOPRANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_single_modify, LAYOUT_ACTIVITYSINGLEMODIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_special_price_seedling, LAYOUT_ACTIVITYSPECIALPRICESEEDLING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_supply_hall, LAYOUT_ACTIVITYSUPPLYHALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_system_notification, LAYOUT_ACTIVITYSYSTEMNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_task_center, LAYOUT_ACTIVITYTASKCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_profile, LAYOUT_ACTIVITYUSERPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_assistant, LAYOUT_ACTIVITYVIDEOASSISTANT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_list, LAYOUT_ACTIVITYVIDEOLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_voice_playback_details, LAYOUT_ACTIVITYVOICEPLAYBACKDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vote_rank, LAYOUT_ACTIVITYVOTERANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web_view, LAYOUT_ACTIVITYWEBVIEW);
    // Non-activity layouts share this table with the activity layouts; the mapper makes no
    // distinction by layout kind.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_list, LAYOUT_FRAGMENTVIDEOLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_burn_after_reading, LAYOUT_LAYOUTBURNAFTERREADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.often_recycler_view, LAYOUT_OFTENRECYCLERVIEW);
    // Last of the 61 puts. The static block runs once, when the class is initialised, so the table
    // is full before any method of this class can read it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_user_profile, LAYOUT_VIEWUSERPROFILE);
  }

  /**
   * Builds the binding for internal ids 1 to 50. Each case accepts only the exact tag text of its
   * own layout. Otherwise it throws IllegalArgumentException, naming the layout and echoing the
   * tag received, so a root view inflated from one layout but looked up under another fails at
   * once instead of getting a binding whose views do not match. An id outside 1 to 50 matches no
   * case and yields null.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view, int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_ACTIVITYAPPLY: {
        // The literal is the receiver of equals, so any tag object can be passed. A non-String
        // tag, or a String such as "layout/activity_buy_hall_0" arriving under
        // LAYOUT_ACTIVITYAPPLY, is simply unequal and falls through to the throw. A null tag never
        // reaches this point, because getDataBinder rejects it first.
        if ("layout/activity_apply_0".equals(tag)) {
          // The binding is constructed on the given root view and component. Each call makes a new
          // instance; nothing is cached in this class.
          return new ActivityApplyBindingImpl(component, view);
        }
        // Reached when the requested layout id and the view's tag disagree. String concatenation
        // renders the tag as String.valueOf would, so the message works for a tag of any type.
        throw new IllegalArgumentException("The tag for activity_apply is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYASSOCIATIONCREATE: {
        if ("layout/activity_association_create_0".equals(tag)) {
          return new ActivityAssociationCreateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_association_create is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYASSOCIATIONJOIN: {
        if ("layout/activity_association_join_0".equals(tag)) {
          return new ActivityAssociationJoinBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_association_join is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYASSOCIATIONLIST: {
        if ("layout/activity_association_list_0".equals(tag)) {
          return new ActivityAssociationListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_association_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYASSOCIATIONMEMBERLIST: {
        if ("layout/activity_association_member_list_0".equals(tag)) {
          return new ActivityAssociationMemberListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_association_member_list is invalid. Received: " + tag);
      }
      // Every case has the same shape: compare the tag to one literal, construct one binding
      // class, else throw. Cases differ only in the constant, the literal, the layout name in the
      // message and the class, so a new layout in this block copies that shape with its own four
      // values.
      case  LAYOUT_ACTIVITYBUYHALL: {
        if ("layout/activity_buy_hall_0".equals(tag)) {
          return new ActivityBuyHallBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_buy_hall is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOMMSEARCH: {
        if ("layout/activity_comm_search_0".equals(tag)) {
          return new ActivityCommSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_comm_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOMPANYJOIN: {
        if ("layout/activity_company_join_0".equals(tag)) {
          return new ActivityCompanyJoinBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_company_join is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOMPANYSEARCH: {
        if ("layout/activity_company_search_0".equals(tag)) {
          return new ActivityCompanySearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_company_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYINTERACTIVEMESSAGE: {
        if ("layout/activity_interactive_message_0".equals(tag)) {
          return new ActivityInteractiveMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_interactive_message is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLABORHALL: {
        if ("layout/activity_labor_hall_0".equals(tag)) {
          return new ActivityLaborHallBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_labor_hall is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLATESTRELEASES: {
        if ("layout/activity_latest_releases_0".equals(tag)) {
          return new ActivityLatestReleasesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_latest_releases is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOCATIONCHOOSE: {
        if ("layout/activity_location_choose_0".equals(tag)) {
          return new ActivityLocationChooseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_location_choose is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOOKBUYING: {
        if ("layout/activity_look_buying_0".equals(tag)) {
          return new ActivityLookBuyingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_look_buying is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMACHINEHALL: {
        if ("layout/activity_machine_hall_0".equals(tag)) {
          return new ActivityMachineHallBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_machine_hall is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAPSEEDLING: {
        if ("layout/activity_map_seedling_0".equals(tag)) {
          return new ActivityMapSeedlingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_map_seedling is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMARKETCREATE: {
        if ("layout/activity_market_create_0".equals(tag)) {
          return new ActivityMarketCreateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_market_create is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMARKETJOIN: {
        if ("layout/activity_market_join_0".equals(tag)) {
          return new ActivityMarketJoinBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_market_join is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMARKETLIST: {
        if ("layout/activity_market_list_0".equals(tag)) {
          return new ActivityMarketListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_market_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMARKETMEMBERLIST: {
        if ("layout/activity_market_member_list_0".equals(tag)) {
          return new ActivityMarketMemberListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_market_member_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMATCHINGINFO: {
        if ("layout/activity_matching_info_0".equals(tag)) {
          return new ActivityMatchingInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_matching_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMATERIALHALL: {
        if ("layout/activity_material_hall_0".equals(tag)) {
          return new ActivityMaterialHallBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_material_hall is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMEMBERLIST: {
        if ("layout/activity_member_list_0".equals(tag)) {
          return new ActivityMemberListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_member_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMERCHANTBROWSERECORD: {
        if ("layout/activity_merchant_browse_record_0".equals(tag)) {
          return new ActivityMerchantBrowseRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_merchant_browse_record is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMERCHANTMAPPROFILE: {
        if ("layout/activity_merchant_map_profile_0".equals(tag)) {
          return new ActivityMerchantMapProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_merchant_map_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMERCHANTMAPUPLOAD: {
        if ("layout/activity_merchant_map_upload_0".equals(tag)) {
          return new ActivityMerchantMapUploadBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_merchant_map_upload is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMERCHANTMYUPLOADS: {
        if ("layout/activity_merchant_my_uploads_0".equals(tag)) {
          return new ActivityMerchantMyUploadsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_merchant_my_uploads is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMIAOMULEAGUE: {
        if ("layout/activity_miaomu_league_0".equals(tag)) {
          return new ActivityMiaomuLeagueBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_miaomu_league is invalid. Received: " + tag);
      }
      // activity_mmr_web_view and activity_web_view (id 57) are separate layouts with separate
      // tags and binding classes. The tag of one is never accepted for the other.
      case  LAYOUT_ACTIVITYMMRWEBVIEW: {
        if ("layout/activity_mmr_web_view_0".equals(tag)) {
          return new ActivityMmrWebViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mmr_web_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMOMENTSCIRCLE: {
        if ("layout/activity_moments_circle_0".equals(tag)) {
          return new ActivityMomentsCircleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_moments_circle is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYOFFER: {
        if ("layout/activity_my_offer_0".equals(tag)) {
          return new ActivityMyOfferBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_offer is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYSUPPLY: {
        if ("layout/activity_my_supply_0".equals(tag)) {
          return new ActivityMySupplyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_supply is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNAVIGATION: {
        if ("layout/activity_navigation_0".equals(tag)) {
          return new ActivityNavigationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_navigation is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPREVIEW: {
        if ("layout/activity_preview_0".equals(tag)) {
          return new ActivityPreviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_preview is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPUBLISHMOMENT: {
        if ("layout/activity_publish_moment_0".equals(tag)) {
          return new ActivityPublishMomentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_publish_moment is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPURCHASEINFO: {
        if ("layout/activity_purchase_info_0".equals(tag)) {
          return new ActivityPurchaseInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_purchase_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYQUICKMESSAGE: {
        if ("layout/activity_quick_message_0".equals(tag)) {
          return new ActivityQuickMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_quick_message is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRANKING: {
        if ("layout/activity_ranking_0".equals(tag)) {
          return new ActivityRankingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ranking is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRELEASESELL: {
        if ("layout/activity_release_sell_0".equals(tag)) {
          return new ActivityReleaseSellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_release_sell is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSELLDETAIL: {
        if ("layout/activity_sell_detail_0".equals(tag)) {
          return new ActivitySellDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sell_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSERVICESTATION: {
        if ("layout/activity_service_station_0".equals(tag)) {
          return new ActivityServiceStationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_service_station is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETLABEL: {
        if ("layout/activity_set_label_0".equals(tag)) {
          return new ActivitySetLabelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_set_label is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSHAREFRIENDSELECT: {
        if ("layout/activity_share_friend_select_0".equals(tag)) {
          return new ActivityShareFriendSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_share_friend_select is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSHAREGROUPSELECT: {
        if ("layout/activity_share_group_select_0".equals(tag)) {
          return new ActivityShareGroupSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_share_group_select is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSHOOT: {
        if ("layout/activity_shoot_0".equals(tag)) {
          return new ActivityShootBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_shoot is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSHOPRANK: {
        if ("layout/activity_shop_rank_0".equals(tag)) {
          return new ActivityShopRankBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_shop_rank is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSINGLEMODIFY: {
        if ("layout/activity_single_modify_0".equals(tag)) {
          return new ActivitySingleModifyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_single_modify is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSPECIALPRICESEEDLING: {
        if ("layout/activity_special_price_seedling_0".equals(tag)) {
          return new ActivitySpecialPriceSeedlingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_special_price_seedling is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSUPPLYHALL: {
        if ("layout/activity_supply_hall_0".equals(tag)) {
          return new ActivitySupplyHallBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_supply_hall is invalid. Received: " + tag);
      }
      // Internal id 50 is the last id this helper takes. (50 - 1) / 50 = 0 routes it here, while
      // 51 gives (51 - 1) / 50 = 1 and goes to the second helper.
      case  LAYOUT_ACTIVITYSYSTEMNOTIFICATION: {
        if ("layout/activity_system_notification_0".equals(tag)) {
          return new ActivitySystemNotificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_system_notification is invalid. Received: " + tag);
      }
    }
    // Reached only for an internalId that no case above lists, that is, anything outside 1 to 50.
    // getDataBinder sends only ids in that range here.
    return null;
  }

  /**
   * Same pattern as internalGetViewDataBinding0, for internal ids 51 to 61, the second block of
   * fifty. An id outside that range returns null.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view, int internalId, Object tag) {
    switch(internalId) {
      // First id of the second block: getDataBinder computes (51 - 1) / 50 = 1 for it.
      case  LAYOUT_ACTIVITYTASKCENTER: {
        if ("layout/activity_task_center_0".equals(tag)) {
          return new ActivityTaskCenterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_task_center is invalid. Received: " + tag);
      }
      // Binding for activity_user_profile. view_user_profile, at id 61, is a different layout with
      // its own tag, so a view inflated from one cannot be bound as the other.
      case  LAYOUT_ACTIVITYUSERPROFILE: {
        if ("layout/activity_user_profile_0".equals(tag)) {
          return new ActivityUserProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_user_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIDEOASSISTANT: {
        if ("layout/activity_video_assistant_0".equals(tag)) {
          return new ActivityVideoAssistantBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_assistant is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIDEOLIST: {
        if ("layout/activity_video_list_0".equals(tag)) {
          return new ActivityVideoListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVOICEPLAYBACKDETAILS: {
        if ("layout/activity_voice_playback_details_0".equals(tag)) {
          return new ActivityVoicePlaybackDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_voice_playback_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVOTERANK: {
        if ("layout/activity_vote_rank_0".equals(tag)) {
          return new ActivityVoteRankBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_vote_rank is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWEBVIEW: {
        if ("layout/activity_web_view_0".equals(tag)) {
          return new ActivityWebViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
      }
      // fragment_video_list follows the same tag rule as the activity layouts. Only the exact
      // literal below is accepted for it.
      case  LAYOUT_FRAGMENTVIDEOLIST: {
        if ("layout/fragment_video_list_0".equals(tag)) {
          return new FragmentVideoListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video_list is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTBURNAFTERREADING: {
        if ("layout/layout_burn_after_reading_0".equals(tag)) {
          return new LayoutBurnAfterReadingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_burn_after_reading is invalid. Received: " + tag);
      }
      case  LAYOUT_OFTENRECYCLERVIEW: {
        if ("layout/often_recycler_view_0".equals(tag)) {
          return new OftenRecyclerViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for often_recycler_view is invalid. Received: " + tag);
      }
      // Id 61 is the highest. This block has room for ids up to 100 before a third helper and a
      // third case in getDataBinder would be needed.
      case  LAYOUT_VIEWUSERPROFILE: {
        if ("layout/view_user_profile_0".equals(tag)) {
          return new ViewUserProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_user_profile is invalid. Received: " + tag);
      }
    }
    // Reached only for an internalId outside 51 to 61.
    return null;
  }

  /**
   * Single-root entry point, with four outcomes. It returns null when the layout id is not in
   * INTERNAL_LAYOUT_ID_LOOKUP. It throws RuntimeException when the root view has no tag. A helper
   * throws IllegalArgumentException when the tag names another layout. Otherwise it returns a new
   * binding built on the view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource id absent from the table comes back as 0, the default value of
    // SparseIntArray.get.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Internal ids start at 1, so this test is the membership check. For an unknown layout the tag
    // is never read and the method returns null.
    if(localizedLayoutId > 0) {
      // The tag is read before a helper is chosen, so for any known layout a missing tag fails
      // here and no helper runs.
      final Object tag = view.getTag();
      if(tag == null) {
        // Plain RuntimeException, not IllegalArgumentException, so a caller that catches only the
        // helpers' tag-mismatch error will not catch this one.
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are split across helper methods in blocks of 50; internal ids start at 1.
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Worked example: the resource id for activity_web_view maps to internal id 57, and (57 - 1)
      // / 50 = 1, so the second helper runs. activity_system_notification maps to 50, and (50 - 1)
      // / 50 = 0, so the first helper runs. With ids 1 to 61 the index is only ever 0 or 1.
      switch(methodIndex) {
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for unknown layout ids. It would also be reached for a methodIndex other than 0 or
    // 1, which ids up to 61 never produce.
    return null;
  }

  /**
   * Variant for layout content made of several root views. A null or empty array returns null
   * before any lookup. For a known layout the first view must carry a tag, or a RuntimeException
   * is thrown. The switch that follows has no cases, so for every layout in this table the method
   * then returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] supplies the tag; tags on the other views are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // Same exception type and message as the single-view variant, so callers can handle both
        // the same way.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a tag string to its R.layout resource id, through InnerLayoutIdLookup. A
   * null tag and a tag not in the map both give 0. Example: "layout/activity_shoot_0" gives
   * R.layout.activity_shoot, while "layout/activity_shoot_1" gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The value is held as Integer so that a miss shows up as null. Unboxing it directly would
    // throw NullPointerException, which the next line avoids by mapping null to 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A hit returns its resource id; a miss returns 0, the same value a null tag gets, so callers
    // cannot tell those two cases apart.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a property id to its name through InnerBrLookup. Ids 0 to 4 have names. Any other id,
   * such as 5 or -1, gets null from SparseArray.get rather than an exception; nothing here checks
   * the id against a range.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new one-element list on every call, holding a new instance of the base-adapters
   * mapper from androidx.databinding.library. The capacity of 1 matches that single entry. A
   * caller that changes the returned list does not affect later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Written fully qualified because its simple name is the same as this class's.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Static nested holder: Java initialises it on first use, so the name table is built the first
   * time convertBrIdToString runs, not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Five entries, keyed 0 to 4; the capacity equals the entry count.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      // Keys are the property ids. Each name is returned exactly as stored, so spelling and case
      // matter to any caller that compares names.
      sKeys.put(0, "_all");
      sKeys.put(1, "MiaomuLeagueVM");
      sKeys.put(2, "SellDetailVM");
      sKeys.put(3, "ShareGroupSelectVM");
      sKeys.put(4, "vm");
    }
  }

  /**
   * Second lazy holder, built the first time getLayoutId runs. Its keys must be the same strings
   * the helper cases compare against. A tag that resolves here but is spelled differently in its
   * case would be accepted by getLayoutId and then rejected by getDataBinder with
   * IllegalArgumentException.
   */
  private static class InnerLayoutIdLookup {
    /**
     * 61 entries, one per layout, keyed by tag text. HashMap keys are unique, so a repeated tag
     * would overwrite the earlier resource id.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(61);

    static {
      // Each value is the same resource id that INTERNAL_LAYOUT_ID_LOOKUP maps to an internal id.
      // So getLayoutId followed by getDataBinder reaches the case for the same layout, whose
      // literal equals this key.
      sKeys.put("layout/activity_apply_0", R.layout.activity_apply);
      sKeys.put("layout/activity_association_create_0", R.layout.activity_association_create);
      sKeys.put("layout/activity_association_join_0", R.layout.activity_association_join);
      sKeys.put("layout/activity_association_list_0", R.layout.activity_association_list);
      sKeys.put("layout/activity_association_member_list_0", R.layout.activity_association_member_list);
      sKeys.put("layout/activity_buy_hall_0", R.layout.activity_buy_hall);
      sKeys.put("layout/activity_comm_search_0", R.layout.activity_comm_search);
      sKeys.put("layout/activity_company_join_0", R.layout.activity_company_join);
      sKeys.put("layout/activity_company_search_0", R.layout.activity_company_search);
      sKeys.put("layout/activity_interactive_message_0", R.layout.activity_interactive_message);
      sKeys.put("layout/activity_labor_hall_0", R.layout.activity_labor_hall);
      sKeys.put("layout/activity_latest_releases_0", R.layout.activity_latest_releases);
      sKeys.put("layout/activity_location_choose_0", R.layout.activity_location_choose);
      sKeys.put("layout/activity_look_buying_0", R.layout.activity_look_buying);
      sKeys.put("layout/activity_machine_hall_0", R.layout.activity_machine_hall);
      sKeys.put("layout/activity_map_seedling_0", R.layout.activity_map_seedling);
      sKeys.put("layout/activity_market_create_0", R.layout.activity_market_create);
      sKeys.put("layout/activity_market_join_0", R.layout.activity_market_join);
      sKeys.put("layout/activity_market_list_0", R.layout.activity_market_list);
      sKeys.put("layout/activity_market_member_list_0", R.layout.activity_market_member_list);
      sKeys.put("layout/activity_matching_info_0", R.layout.activity_matching_info);
      sKeys.put("layout/activity_material_hall_0", R.layout.activity_material_hall);
      sKeys.put("layout/activity_member_list_0", R.layout.activity_member_list);
      sKeys.put("layout/activity_merchant_browse_record_0", R.layout.activity_merchant_browse_record);
      sKeys.put("layout/activity_merchant_map_profile_0", R.layout.activity_merchant_map_profile);
      sKeys.put("layout/activity_merchant_map_upload_0", R.layout.activity_merchant_map_upload);
      sKeys.put("layout/activity_merchant_my_uploads_0", R.layout.activity_merchant_my_uploads);
      sKeys.put("layout/activity_miaomu_league_0", R.layout.activity_miaomu_league);
      sKeys.put("layout/activity_mmr_web_view_0", R.layout.activity_mmr_web_view);
      sKeys.put("layout/activity_moments_circle_0", R.layout.activity_moments_circle);
      sKeys.put("layout/activity_my_offer_0", R.layout.activity_my_offer);
      sKeys.put("layout/activity_my_supply_0", R.layout.activity_my_supply);
      sKeys.put("layout/activity_navigation_0", R.layout.activity_navigation);
      sKeys.put("layout/activity_preview_0", R.layout.activity_preview);
      sKeys.put("layout/activity_publish_moment_0", R.layout.activity_publish_moment);
      sKeys.put("layout/activity_purchase_info_0", R.layout.activity_purchase_info);
      sKeys.put("layout/activity_quick_message_0", R.layout.activity_quick_message);
      sKeys.put("layout/activity_ranking_0", R.layout.activity_ranking);
      sKeys.put("layout/activity_release_sell_0", R.layout.activity_release_sell);
      sKeys.put("layout/activity_sell_detail_0", R.layout.activity_sell_detail);
      sKeys.put("layout/activity_service_station_0", R.layout.activity_service_station);
      sKeys.put("layout/activity_set_label_0", R.layout.activity_set_label);
      sKeys.put("layout/activity_share_friend_select_0", R.layout.activity_share_friend_select);
      sKeys.put("layout/activity_share_group_select_0", R.layout.activity_share_group_select);
      sKeys.put("layout/activity_shoot_0", R.layout.activity_shoot);
      sKeys.put("layout/activity_shop_rank_0", R.layout.activity_shop_rank);
      sKeys.put("layout/activity_single_modify_0", R.layout.activity_single_modify);
      sKeys.put("layout/activity_special_price_seedling_0", R.layout.activity_special_price_seedling);
      sKeys.put("layout/activity_supply_hall_0", R.layout.activity_supply_hall);
      // Lookups do not depend on the order of these puts. Listing them in the same order as the
      // LAYOUT_ constants lets each line be checked against its constant and its switch case.
      sKeys.put("layout/activity_system_notification_0", R.layout.activity_system_notification);
      sKeys.put("layout/activity_task_center_0", R.layout.activity_task_center);
      sKeys.put("layout/activity_user_profile_0", R.layout.activity_user_profile);
      sKeys.put("layout/activity_video_assistant_0", R.layout.activity_video_assistant);
      sKeys.put("layout/activity_video_list_0", R.layout.activity_video_list);
      sKeys.put("layout/activity_voice_playback_details_0", R.layout.activity_voice_playback_details);
      sKeys.put("layout/activity_vote_rank_0", R.layout.activity_vote_rank);
      sKeys.put("layout/activity_web_view_0", R.layout.activity_web_view);
      sKeys.put("layout/fragment_video_list_0", R.layout.fragment_video_list);
      sKeys.put("layout/layout_burn_after_reading_0", R.layout.layout_burn_after_reading);
      sKeys.put("layout/often_recycler_view_0", R.layout.often_recycler_view);
      // Last entry. The map is filled completely during initialisation of the holder and is not
      // changed afterwards by this class.
      sKeys.put("layout/view_user_profile_0", R.layout.view_user_profile);
    }
  }
}
