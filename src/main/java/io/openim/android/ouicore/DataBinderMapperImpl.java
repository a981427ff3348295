/*
 * Maps this module's data-binding layouts to their binding classes, so the data binding framework
 * can build a binding object for an inflated view. A static SparseIntArray turns each R.layout
 * resource id into a local code from 1 to 38. getDataBinder switches on that code, checks the root
 * view's tag against the one expected string for that layout, and constructs the matching
 * BindingImpl. getLayoutId does the reverse lookup from tag string to resource id, and
 * convertBrIdToString turns binding-variable ids 0 to 5 into their names. Static initializers fill
 * all tables once and the code here only reads them afterwards, so the three layout lists must be
 * kept in step when a layout is added or removed.
 */
package io.openim.android.ouicore;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.openim.android.ouicore.databinding.ActivityBuyHallBindingImpl;
import io.openim.android.ouicore.databinding.ActivityCommSearchBindingImpl;
import io.openim.android.ouicore.databinding.ActivityCompanyJoinBindingImpl;
import io.openim.android.ouicore.databinding.ActivityCompanySearchBindingImpl;
import io.openim.android.ouicore.databinding.ActivityLaborHallBindingImpl;
import io.openim.android.ouicore.databinding.ActivityLatestReleasesBindingImpl;
import io.openim.android.ouicore.databinding.ActivityLocationChooseBindingImpl;
import io.openim.android.ouicore.databinding.ActivityLookBuyingBindingImpl;
import io.openim.android.ouicore.databinding.ActivityMachineHallBindingImpl;
import io.openim.android.ouicore.databinding.ActivityMaterialHallBindingImpl;
import io.openim.android.ouicore.databinding.ActivityMemberListBindingImpl;
import io.openim.android.ouicore.databinding.ActivityMiaomuLeagueBindingImpl;
import io.openim.android.ouicore.databinding.ActivityMmrWebViewBindingImpl;
import io.openim.android.ouicore.databinding.ActivityMyOfferBindingImpl;
import io.openim.android.ouicore.databinding.ActivityMySupplyBindingImpl;
import io.openim.android.ouicore.databinding.ActivityNavigationBindingImpl;
import io.openim.android.ouicore.databinding.ActivityPreviewBindingImpl;
import io.openim.android.ouicore.databinding.ActivityQuickMessageBindingImpl;
import io.openim.android.ouicore.databinding.ActivityRankingBindingImpl;
import io.openim.android.ouicore.databinding.ActivityReleaseSellBindingImpl;
import io.openim.android.ouicore.databinding.ActivitySellDetailBindingImpl;
import io.openim.android.ouicore.databinding.ActivityServiceStationBindingImpl;
import io.openim.android.ouicore.databinding.ActivityShareFriendSelectBindingImpl;
import io.openim.android.ouicore.databinding.ActivityShareGroupSelectBindingImpl;
import io.openim.android.ouicore.databinding.ActivityShootBindingImpl;
import io.openim.android.ouicore.databinding.ActivityShopRankBindingImpl;
import io.openim.android.ouicore.databinding.ActivitySingleModifyBindingImpl;
import io.openim.android.ouicore.databinding.ActivitySpecialPriceSeedlingBindingImpl;
import io.openim.android.ouicore.databinding.ActivitySupplyHallBindingImpl;
import io.openim.android.ouicore.databinding.ActivityTaskCenterBindingImpl;
import io.openim.android.ouicore.databinding.ActivityUserProfileBindingImpl;
import io.openim.android.ouicore.databinding.ActivityVideoListBindingImpl;
import io.openim.android.ouicore.databinding.ActivityVoteRankBindingImpl;
import io.openim.android.ouicore.databinding.ActivityWebViewBindingImpl;
import io.openim.android.ouicore.databinding.FragmentVideoListBindingImpl;
import io.openim.android.ouicore.databinding.LayoutBurnAfterReadingBindingImpl;
import io.openim.android.ouicore.databinding.OftenRecyclerViewBindingImpl;
import io.openim.android.ouicore.databinding.ViewUserProfileBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each override answers one kind of framework question: which binding to build for a view, which
 * layout a tag names, which name a variable id has, and which other mappers to consult.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local codes start at 1 rather than 0 because SparseIntArray.get returns 0 for a missing key,
     * and getDataBinder reads 0 as "not a layout of this module". Each code must be unique and
     * must appear both as a value in INTERNAL_LAYOUT_ID_LOOKUP and as a case label in the switch.
     */
    private static final int LAYOUT_ACTIVITYBUYHALL = 1;

    private static final int LAYOUT_ACTIVITYCOMMSEARCH = 2;

    private static final int LAYOUT_ACTIVITYCOMPANYJOIN = 3;

    private static final int LAYOUT_ACTIVITYCOMPANYSEARCH = 4;

    private static final int LAYOUT_ACTIVITYLABORHALL = 5;

    private static final int LAYOUT_ACTIVITYLATESTRELEASES = 6;

    private static final int LAYOUT_ACTIVITYLOCATIONCHOOSE = 7;

    private static final int LAYOUT_ACTIVITYLOOKBUYING = 8;

    private static final int LAYOUT_ACTIVITYMACHINEHALL = 9;

    private static final int LAYOUT_ACTIVITYMATERIALHALL = 10;

    private static final int LAYOUT_ACTIVITYMEMBERLIST = 11;

    private static final int LAYOUT_ACTIVITYMIAOMULEAGUE = 12;

    private static final int LAYOUT_ACTIVITYMMRWEBVIEW = 13;

    private static final int LAYOUT_ACTIVITYMYOFFER = 14;

    private static final int LAYOUT_ACTIVITYMYSUPPLY = 15;

    private static final int LAYOUT_ACTIVITYNAVIGATION = 16;

    private static final int LAYOUT_ACTIVITYPREVIEW = 17;

    private static final int LAYOUT_ACTIVITYQUICKMESSAGE = 18;

    private static final int LAYOUT_ACTIVITYRANKING = 19;

    private static final int LAYOUT_ACTIVITYRELEASESELL = 20;

    private static final int LAYOUT_ACTIVITYSELLDETAIL = 21;

    private static final int LAYOUT_ACTIVITYSERVICESTATION = 22;

    private static final int LAYOUT_ACTIVITYSHAREFRIENDSELECT = 23;

    private static final int LAYOUT_ACTIVITYSHAREGROUPSELECT = 24;

    private static final int LAYOUT_ACTIVITYSHOOT = 25;

    private static final int LAYOUT_ACTIVITYSHOPRANK = 26;

    private static final int LAYOUT_ACTIVITYSINGLEMODIFY = 27;

    private static final int LAYOUT_ACTIVITYSPECIALPRICESEEDLING = 28;

    private static final int LAYOUT_ACTIVITYSUPPLYHALL = 29;

    private static final int LAYOUT_ACTIVITYTASKCENTER = 30;

    private static final int LAYOUT_ACTIVITYUSERPROFILE = 31;

    private static final int LAYOUT_ACTIVITYVIDEOLIST = 32;

    private static final int LAYOUT_ACTIVITYVOTERANK = 33;

    private static final int LAYOUT_ACTIVITYWEBVIEW = 34;

    private static final int LAYOUT_FRAGMENTVIDEOLIST = 35;

    private static final int LAYOUT_LAYOUTBURNAFTERREADING = 36;

    private static final int LAYOUT_OFTENRECYCLERVIEW = 37;

    /**
     * The highest code, 38, equals the number of layouts listed, which is also the initial
     * capacity given to both lookup tables.
     */
    private static final int LAYOUT_VIEWUSERPROFILE = 38;

    /**
     * Keys are R.layout resource ids and values are the local codes above. Passing 38 only
     * presizes the array; more puts would still work because it grows.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(38);

    static {
        // Example: R.layout.activity_buy_hall maps to 1, so a later lookup for that id selects the
        // LAYOUT_ACTIVITYBUYHALL case. A layout left out here can never reach its case and
        // silently yields null.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_buy_hall, LAYOUT_ACTIVITYBUYHALL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_comm_search, LAYOUT_ACTIVITYCOMMSEARCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_company_join, LAYOUT_ACTIVITYCOMPANYJOIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_company_search, LAYOUT_ACTIVITYCOMPANYSEARCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_labor_hall, LAYOUT_ACTIVITYLABORHALL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_latest_releases, LAYOUT_ACTIVITYLATESTRELEASES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_location_choose, LAYOUT_ACTIVITYLOCATIONCHOOSE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_look_buying, LAYOUT_ACTIVITYLOOKBUYING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_machine_hall, LAYOUT_ACTIVITYMACHINEHALL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_material_hall, LAYOUT_ACTIVITYMATERIALHALL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_member_list, LAYOUT_ACTIVITYMEMBERLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_miaomu_league, LAYOUT_ACTIVITYMIAOMULEAGUE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mmr_web_view, LAYOUT_ACTIVITYMMRWEBVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_offer, LAYOUT_ACTIVITYMYOFFER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_supply, LAYOUT_ACTIVITYMYSUPPLY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_navigation, LAYOUT_ACTIVITYNAVIGATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_preview, LAYOUT_ACTIVITYPREVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_quick_message, LAYOUT_ACTIVITYQUICKMESSAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ranking, LAYOUT_ACTIVITYRANKING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_release_sell, LAYOUT_ACTIVITYRELEASESELL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sell_detail, LAYOUT_ACTIVITYSELLDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_service_station, LAYOUT_ACTIVITYSERVICESTATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_share_friend_select, LAYOUT_ACTIVITYSHAREFRIENDSELECT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_share_group_select, LAYOUT_ACTIVITYSHAREGROUPSELECT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_shoot, LAYOUT_ACTIVITYSHOOT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_shop_rank, LAYOUT_ACTIVITYSHOPRANK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_single_modify, LAYOUT_ACTIVITYSINGLEMODIFY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_special_price_seedling, LAYOUT_ACTIVITYSPECIALPRICESEEDLING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_supply_hall, LAYOUT_ACTIVITYSUPPLYHALL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_task_center, LAYOUT_ACTIVITYTASKCENTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_profile, LAYOUT_ACTIVITYUSERPROFILE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_list, LAYOUT_ACTIVITYVIDEOLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vote_rank, LAYOUT_ACTIVITYVOTERANK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web_view, LAYOUT_ACTIVITYWEBVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_list, LAYOUT_FRAGMENTVIDEOLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_burn_after_reading, LAYOUT_LAYOUTBURNAFTERREADING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.often_recycler_view, LAYOUT_OFTENRECYCLERVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_user_profile, LAYOUT_VIEWUSERPROFILE);
    }

    /**
     * Builds the binding for a single-root view in two steps: the resource id picks the case, then
     * the root view's tag must equal that layout's expected string. It returns null only for ids
     * this module does not list, and throws when the view has no tag or has the wrong tag.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An unknown layoutId gives 0, the SparseIntArray default. Every value stored in the table
        // lies between 1 and 38, so any positive result matches exactly one case below.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // For a non-positive result the tag is never read, so foreign layouts with untagged views
        // pass through to the final null without an exception.
        if(localizedLayoutId > 0) {
            // The tag is the value set on the inflated root view. It is kept as Object because
            // View.getTag can hold any type.
            final Object tag = view.getTag();
            if(tag == null) {
                // A known layout whose root has no tag cannot be checked, so this fails hard
                // rather than returning null.
                throw new RuntimeException("view must have a tag");
            }
            // There is no default branch. The lookup only yields the codes listed here, and each
            // case either returns a binding or throws, so control leaves the switch only when no
            // case matches.
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYBUYHALL: {
                    // The literal is the receiver of equals, so a tag of any non-String type
                    // simply compares false and falls through to the exception. Only the exact
                    // "_0" form is accepted: a tag such as "layout/activity_buy_hall_1" would
                    // throw even though the resource id matched.
                    if ("layout/activity_buy_hall_0".equals(tag)) {
                        return new ActivityBuyHallBindingImpl(component, view);
                    }
                    // The message repeats the received tag, so a mismatch between the layout id
                    // and the view actually passed shows which layout the view came from.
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
                // Every case follows the same pattern as the first. When a layout is added, its
                // constant, its two table entries and its case must carry the same layout name, or
                // one of the lookups disagrees with the others.
                case  LAYOUT_ACTIVITYMIAOMULEAGUE: {
                    if ("layout/activity_miaomu_league_0".equals(tag)) {
                        return new ActivityMiaomuLeagueBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_miaomu_league is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYMMRWEBVIEW: {
                    if ("layout/activity_mmr_web_view_0".equals(tag)) {
                        return new ActivityMmrWebViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_mmr_web_view is invalid. Received: " + tag);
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
                case  LAYOUT_ACTIVITYTASKCENTER: {
                    if ("layout/activity_task_center_0".equals(tag)) {
                        return new ActivityTaskCenterBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_task_center is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYUSERPROFILE: {
                    if ("layout/activity_user_profile_0".equals(tag)) {
                        return new ActivityUserProfileBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_user_profile is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYVIDEOLIST: {
                    if ("layout/activity_video_list_0".equals(tag)) {
                        return new ActivityVideoListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_video_list is invalid. Received: " + tag);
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
                // The switch is not limited to activity screens. Fragment layouts, include-style
                // layouts and list-view layouts go through the same tag check and construction.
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
                // The last case holds the highest code, 38. A new layout would take code 39 and a
                // new case after this one.
                case  LAYOUT_VIEWUSERPROFILE: {
                    if ("layout/view_user_profile_0".equals(tag)) {
                        return new ViewUserProfileBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_user_profile is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when the lookup returned 0, that is, for a layout id this module does not
        // list. Returning null lets the framework try other mappers.
        return null;
    }

    /**
     * Multi-root variant, used for layouts whose inflation yields several top-level views. None of
     * this module's layouts has a case here, so every path returns null or throws.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // An empty or null array gives null before views[0] is touched, which rules out an index
        // or null-pointer error on the first element.
        if(views == null || views.length == 0) {
            return null;
        }
        // Same lookup as the single-view method: 0 for a foreign layout, 1 to 38 for a known one.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is checked. The remaining array elements are never read.
            final Object tag = views[0].getTag();
            if(tag == null) {
                // Even for a known layout the only effect is this missing-tag exception. A tagged
                // first view still ends in the final null.
                throw new RuntimeException("view must have a tag");
            }
        }
        // Reached for foreign layouts and for known layouts with a tagged first view alike.
        return null;
    }

    /**
     * Reverse of the tag check: the framework passes a tag string and gets back the R.layout id
     * whose root carries it, or 0 when no layout of this module owns that tag.
     */
    @Override
    public int getLayoutId(String tag) {
        // HashMap would accept a null key and return null anyway. This early return just states
        // the null result as 0 directly.
        if (tag == null) {
            return 0;
        }
        // First access here triggers InnerLayoutIdLookup's static initializer, so that map is
        // built lazily on the first call rather than when this class loads.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // Example: "layout/activity_shoot_0" returns R.layout.activity_shoot, while
        // "layout/activity_shoot_1" or any unlisted string returns 0. The null check is needed
        // before the Integer is unboxed to int.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Turns a binding variable id into its name using InnerBrLookup. Ids 0 to 5 are known; for
     * example 5 gives "vm" and 0 gives "_all".
     */
    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for an absent key, so an id such as 6 comes back as null
        // rather than throwing, and callers must handle that.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * Lists one other mapper, from the data binding library's base adapters, for the framework to
     * consult alongside this one when it resolves layouts and variable ids.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 1 matches the single dependency added. Each call builds a new list and a
        // new mapper instance.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // The fully qualified name avoids a clash with this class, which has the same simple name
        // DataBinderMapperImpl.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Holder class whose static table is built the first time convertBrIdToString reads sKeys,
     * following Java's rule that a nested class initializes on first use.
     */
    private static class InnerBrLookup {
        /**
         * Six entries, ids 0 to 5. The capacity only presizes the array.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(6);

        static {
            // Entries are put in name order rather than id order. SparseArray keeps its keys
            // sorted on insert, so "_all" with id 0 can be added after the others without
            // affecting lookup.
            sKeys.put(1, "MiaomuLeagueVM");
            sKeys.put(2, "SellDetailVM");
            sKeys.put(3, "ShareFriendSelectVM");
            sKeys.put(4, "ShareGroupSelectVM");
            // Id 0 is reserved for the name "_all", while the view-model names take ids 1 to 4.
            sKeys.put(0, "_all");
            // The plain name "vm" takes the last id, 5, so several layouts can share one variable
            // name and therefore one id.
            sKeys.put(5, "vm");
        }
    }

    /**
     * Holder class for the tag-to-layout map, built lazily on the first getLayoutId call. Its keys
     * are exactly the literals compared in getDataBinder, and its values are the same R.layout ids
     * used as keys of INTERNAL_LAYOUT_ID_LOOKUP.
     */
    private static class InnerLayoutIdLookup {
        /**
         * An initial capacity of 38 gives a table of 64 buckets with a resize threshold of 48 at
         * the default 0.75 load factor, so all 38 puts fit without rehashing.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(38);

        static {
            // Each tag here must be spelled exactly like its counterpart in the switch. A typo on
            // either side makes getLayoutId return 0 for a tag that getDataBinder accepts, or the
            // reverse.
            sKeys.put("layout/activity_buy_hall_0", R.layout.activity_buy_hall);
            sKeys.put("layout/activity_comm_search_0", R.layout.activity_comm_search);
            sKeys.put("layout/activity_company_join_0", R.layout.activity_company_join);
            sKeys.put("layout/activity_company_search_0", R.layout.activity_company_search);
            sKeys.put("layout/activity_labor_hall_0", R.layout.activity_labor_hall);
            sKeys.put("layout/activity_latest_releases_0", R.layout.activity_latest_releases);
            sKeys.put("layout/activity_location_choose_0", R.layout.activity_location_choose);
            sKeys.put("layout/activity_look_buying_0", R.layout.activity_look_buying);
            sKeys.put("layout/activity_machine_hall_0", R.layout.activity_machine_hall);
            sKeys.put("layout/activity_material_hall_0", R.layout.activity_material_hall);
            sKeys.put("layout/activity_member_list_0", R.layout.activity_member_list);
            sKeys.put("layout/activity_miaomu_league_0", R.layout.activity_miaomu_league);
            sKeys.put("layout/activity_mmr_web_view_0", R.layout.activity_mmr_web_view);
            sKeys.put("layout/activity_my_offer_0", R.layout.activity_my_offer);
            sKeys.put("layout/activity_my_supply_0", R.layout.activity_my_supply);
            sKeys.put("layout/activity_navigation_0", R.layout.activity_navigation);
            sKeys.put("layout/activity_preview_0", R.layout.activity_preview);
            sKeys.put("layout/activity_quick_message_0", R.layout.activity_quick_message);
            sKeys.put("layout/activity_ranking_0", R.layout.activity_ranking);
            sKeys.put("layout/activity_release_sell_0", R.layout.activity_release_sell);
            sKeys.put("layout/activity_sell_detail_0", R.layout.activity_sell_detail);
            sKeys.put("layout/activity_service_station_0", R.layout.activity_service_station);
            sKeys.put("layout/activity_share_friend_select_0", R.layout.activity_share_friend_select);
            sKeys.put("layout/activity_share_group_select_0", R.layout.activity_share_group_select);
            sKeys.put("layout/activity_shoot_0", R.layout.activity_shoot);
            sKeys.put("layout/activity_shop_rank_0", R.layout.activity_shop_rank);
            sKeys.put("layout/activity_single_modify_0", R.layout.activity_single_modify);
            sKeys.put("layout/activity_special_price_seedling_0", R.layout.activity_special_price_seedling);
            sKeys.put("layout/activity_supply_hall_0", R.layout.activity_supply_hall);
            sKeys.put("layout/activity_task_center_0", R.layout.activity_task_center);
            sKeys.put("layout/activity_user_profile_0", R.layout.activity_user_profile);
            sKeys.put("layout/activity_video_list_0", R.layout.activity_video_list);
            sKeys.put("layout/activity_vote_rank_0", R.layout.activity_vote_rank);
            sKeys.put("layout/activity_web_view_0", R.layout.activity_web_view);
            sKeys.put("layout/fragment_video_list_0", R.layout.fragment_video_list);
            sKeys.put("layout/layout_burn_after_reading_0", R.layout.layout_burn_after_reading);
            sKeys.put("layout/often_recycler_view_0", R.layout.often_recycler_view);
            // The last entry pairs with code 38 and the view_user_profile case, which keeps the
            // list complete at 38 entries, matching the presized capacity.
            sKeys.put("layout/view_user_profile_0", R.layout.view_user_profile);
        }
    }
}
