/*
 * Maps layout resource IDs and binding-variable numbers to the data-binding objects and names for
 * this module's layouts. getDataBinder first turns a layout ID into a small local number through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag string and picks the binding class
 * in a switch on that number. getLayoutId goes the other way, from tag string to layout ID, and
 * convertBrIdToString turns a BR number into its name. collectDependencies returns the mappers of
 * two other modules, so layouts from those modules are resolved as well.
 */
package io.mmr.android.ouicontact;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.mmr.android.ouicontact.databinding.ActivityAddRelationBindingImpl;
import io.mmr.android.ouicontact.databinding.ActivityAllFriendBindingImpl;
import io.mmr.android.ouicontact.databinding.ActivityContactBindingImpl;
import io.mmr.android.ouicontact.databinding.ActivityCreateLabelBindingImpl;
import io.mmr.android.ouicontact.databinding.ActivityForwardToBindingImpl;
import io.mmr.android.ouicontact.databinding.ActivityFriendRequestDetailBindingImpl;
import io.mmr.android.ouicontact.databinding.ActivityFriendsSuggestBindingImpl;
import io.mmr.android.ouicontact.databinding.ActivityGroupNoticeDetailBindingImpl;
import io.mmr.android.ouicontact.databinding.ActivityGroupNoticeListBindingImpl;
import io.mmr.android.ouicontact.databinding.ActivityLabelBindingImpl;
import io.mmr.android.ouicontact.databinding.ActivityMmrMomentBindingImpl;
import io.mmr.android.ouicontact.databinding.ActivityMyGroupBindingImpl;
import io.mmr.android.ouicontact.databinding.ActivityNewFriendBindingImpl;
import io.mmr.android.ouicontact.databinding.ActivityOftenSerchBindingImpl;
import io.mmr.android.ouicontact.databinding.ActivitySendGroupMsgBatchBindingImpl;
import io.mmr.android.ouicontact.databinding.ActivitySendMsgBatchBindingImpl;
import io.mmr.android.ouicontact.databinding.ActivitySendMsgBatchPanelBindingImpl;
import io.mmr.android.ouicontact.databinding.ActivityStarFriendsBindingImpl;
import io.mmr.android.ouicontact.databinding.FragmentForwardFriendBindingImpl;
import io.mmr.android.ouicontact.databinding.ViewContactHeaderBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Subclass of the data binding library's DataBinderMapper; its overrides receive R.layout IDs and
 * BR numbers defined in this module.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run from 1 to 20 without gaps, and 0 is left unused. SparseIntArray.get
   * returns 0 for a missing key, so a zero result means the layout is not one of this module's.
   */
  private static final int LAYOUT_ACTIVITYADDRELATION = 1;

  private static final int LAYOUT_ACTIVITYALLFRIEND = 2;

  private static final int LAYOUT_ACTIVITYCONTACT = 3;

  private static final int LAYOUT_ACTIVITYCREATELABEL = 4;

  private static final int LAYOUT_ACTIVITYFORWARDTO = 5;

  private static final int LAYOUT_ACTIVITYFRIENDREQUESTDETAIL = 6;

  private static final int LAYOUT_ACTIVITYFRIENDSSUGGEST = 7;

  private static final int LAYOUT_ACTIVITYGROUPNOTICEDETAIL = 8;

  private static final int LAYOUT_ACTIVITYGROUPNOTICELIST = 9;

  private static final int LAYOUT_ACTIVITYLABEL = 10;

  private static final int LAYOUT_ACTIVITYMMRMOMENT = 11;

  private static final int LAYOUT_ACTIVITYMYGROUP = 12;

  private static final int LAYOUT_ACTIVITYNEWFRIEND = 13;

  private static final int LAYOUT_ACTIVITYOFTENSERCH = 14;

  private static final int LAYOUT_ACTIVITYSENDGROUPMSGBATCH = 15;

  private static final int LAYOUT_ACTIVITYSENDMSGBATCH = 16;

  private static final int LAYOUT_ACTIVITYSENDMSGBATCHPANEL = 17;

  private static final int LAYOUT_ACTIVITYSTARFRIENDS = 18;

  private static final int LAYOUT_FRAGMENTFORWARDFRIEND = 19;

  /**
   * Highest local number. Adding a layout means adding a constant after this one, a lookup entry
   * in the static block, a switch case in getDataBinder and a tag entry in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_VIEWCONTACTHEADER = 20;

  /**
   * Keyed by R.layout ID with the local numbers above as values; sized for the 20 entries the
   * static block adds.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(20);

  static {
    // Only layouts listed here can be bound by this mapper. For example, R.layout.activity_debug
    // exists in R but has no entry, so getDataBinder returns null for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_relation, LAYOUT_ACTIVITYADDRELATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_all_friend, LAYOUT_ACTIVITYALLFRIEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contact, LAYOUT_ACTIVITYCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_create_label, LAYOUT_ACTIVITYCREATELABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forward_to, LAYOUT_ACTIVITYFORWARDTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_friend_request_detail, LAYOUT_ACTIVITYFRIENDREQUESTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_friends_suggest, LAYOUT_ACTIVITYFRIENDSSUGGEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_group_notice_detail, LAYOUT_ACTIVITYGROUPNOTICEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_group_notice_list, LAYOUT_ACTIVITYGROUPNOTICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_label, LAYOUT_ACTIVITYLABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mmr_moment, LAYOUT_ACTIVITYMMRMOMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_group, LAYOUT_ACTIVITYMYGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_friend, LAYOUT_ACTIVITYNEWFRIEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_often_serch, LAYOUT_ACTIVITYOFTENSERCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_send_group_msg_batch, LAYOUT_ACTIVITYSENDGROUPMSGBATCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_send_msg_batch, LAYOUT_ACTIVITYSENDMSGBATCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_send_msg_batch_panel, LAYOUT_ACTIVITYSENDMSGBATCHPANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_star_friends, LAYOUT_ACTIVITYSTARFRIENDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_forward_friend, LAYOUT_FRAGMENTFORWARDFRIEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_contact_header, LAYOUT_VIEWCONTACTHEADER);
  }

  /**
   * Resolves a single root view to its binding. The layout ID is translated to a local number, the
   * view must carry a tag, and that tag must equal the "layout/<name>_0" string for the layout;
   * otherwise an exception is thrown. Layout IDs absent from the lookup give null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.activity_label yields 10 (LAYOUT_ACTIVITYLABEL), and an unknown ID
    // yields 0, which skips straight to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is checked before the switch, so a view without a tag fails with a
      // RuntimeException even when its layout ID is known.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADDRELATION: {
          // The match is exact: a view for activity_add_relation whose tag is any other string
          // falls through to the IllegalArgumentException below, which reports the received tag.
          if ("layout/activity_add_relation_0".equals(tag)) {
            return new ActivityAddRelationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_relation is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYALLFRIEND: {
          if ("layout/activity_all_friend_0".equals(tag)) {
            return new ActivityAllFriendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_all_friend is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONTACT: {
          if ("layout/activity_contact_0".equals(tag)) {
            return new ActivityContactBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_contact is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCREATELABEL: {
          if ("layout/activity_create_label_0".equals(tag)) {
            return new ActivityCreateLabelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_create_label is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFORWARDTO: {
          if ("layout/activity_forward_to_0".equals(tag)) {
            return new ActivityForwardToBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_forward_to is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFRIENDREQUESTDETAIL: {
          if ("layout/activity_friend_request_detail_0".equals(tag)) {
            return new ActivityFriendRequestDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_friend_request_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFRIENDSSUGGEST: {
          if ("layout/activity_friends_suggest_0".equals(tag)) {
            return new ActivityFriendsSuggestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_friends_suggest is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGROUPNOTICEDETAIL: {
          if ("layout/activity_group_notice_detail_0".equals(tag)) {
            return new ActivityGroupNoticeDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_group_notice_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGROUPNOTICELIST: {
          if ("layout/activity_group_notice_list_0".equals(tag)) {
            return new ActivityGroupNoticeListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_group_notice_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLABEL: {
          if ("layout/activity_label_0".equals(tag)) {
            return new ActivityLabelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_label is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMMRMOMENT: {
          if ("layout/activity_mmr_moment_0".equals(tag)) {
            return new ActivityMmrMomentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mmr_moment is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYGROUP: {
          if ("layout/activity_my_group_0".equals(tag)) {
            return new ActivityMyGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_group is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWFRIEND: {
          if ("layout/activity_new_friend_0".equals(tag)) {
            return new ActivityNewFriendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_new_friend is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOFTENSERCH: {
          if ("layout/activity_often_serch_0".equals(tag)) {
            return new ActivityOftenSerchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_often_serch is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSENDGROUPMSGBATCH: {
          if ("layout/activity_send_group_msg_batch_0".equals(tag)) {
            return new ActivitySendGroupMsgBatchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_send_group_msg_batch is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSENDMSGBATCH: {
          if ("layout/activity_send_msg_batch_0".equals(tag)) {
            return new ActivitySendMsgBatchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_send_msg_batch is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSENDMSGBATCHPANEL: {
          if ("layout/activity_send_msg_batch_panel_0".equals(tag)) {
            return new ActivitySendMsgBatchPanelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_send_msg_batch_panel is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTARFRIENDS: {
          if ("layout/activity_star_friends_0".equals(tag)) {
            return new ActivityStarFriendsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_star_friends is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFORWARDFRIEND: {
          if ("layout/fragment_forward_friend_0".equals(tag)) {
            return new FragmentForwardFriendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_forward_friend is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCONTACTHEADER: {
          if ("layout/view_contact_header_0".equals(tag)) {
            return new ViewContactHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_contact_header is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout ID is absent from INTERNAL_LAYOUT_ID_LOOKUP, because every case
    // in the switch either returns or throws.
    return null;
  }

  /**
   * Overload for a layout rooted in several views. A null or empty array gives null. For a known
   * layout ID, a missing tag on the first view throws. No path builds a binding, so every call
   * that does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; the tags of the other views in the array are not checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root tag string to its R.layout ID through InnerLayoutIdLookup; a null
   * or unrecognized tag gives 0. For example, "layout/activity_my_group_0" returns
   * R.layout.activity_my_group, while "layout/activity_my_group_1" returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The value is unboxed only after the null check, so an absent key returns 0 instead of
    // throwing NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Gives the BR field name for a number through InnerBrLookup. For example, 17 gives "vm", and
   * any number outside 0 to 17 gives null, because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers this module's bindings depend on: the library's base adapters and the
   * ouicore module. Each call builds a new list holding new mapper instances.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new io.mmr.android.ouicore.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class for the BR name table. Java initializes a nested class only on first use, so the
   * table is built the first time convertBrIdToString reads it. Its keys and strings must stay in
   * step with the constants in BR.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(18);

    static {
      // Key 0, "_all", matches BR._all, and the remaining entries follow BR's numbering from 1 to
      // 17.
      sKeys.put(0, "_all");
      sKeys.put(1, "ChatVM");
      sKeys.put(2, "ContactVM");
      sKeys.put(3, "FriendsSuggestVM");
      sKeys.put(4, "GroupVM");
      sKeys.put(5, "LoginVM");
      sKeys.put(6, "MainVM");
      sKeys.put(7, "MiaomuLeagueVM");
      sKeys.put(8, "SearchVM");
      sKeys.put(9, "SellDetailVM");
      sKeys.put(10, "SendMsgBatchVM");
      sKeys.put(11, "ShareGroupSelectVM");
      sKeys.put(12, "cLv");
      sKeys.put(13, "loginVM");
      sKeys.put(14, "searchVM");
      sKeys.put(15, "serverConfigVM");
      sKeys.put(16, "user");
      sKeys.put(17, "vm");
    }
  }

  /**
   * Holder class for the tag-to-layout table used by getLayoutId, built on first use. Each key is
   * also the string getDataBinder compares tags against, so the two must be changed together; for
   * example, both use "layout/view_contact_header_0" for view_contact_header.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(20);

    static {
      sKeys.put("layout/activity_add_relation_0", io.mmr.android.ouicontact.R.layout.activity_add_relation);
      sKeys.put("layout/activity_all_friend_0", io.mmr.android.ouicontact.R.layout.activity_all_friend);
      sKeys.put("layout/activity_contact_0", io.mmr.android.ouicontact.R.layout.activity_contact);
      sKeys.put("layout/activity_create_label_0", io.mmr.android.ouicontact.R.layout.activity_create_label);
      sKeys.put("layout/activity_forward_to_0", io.mmr.android.ouicontact.R.layout.activity_forward_to);
      sKeys.put("layout/activity_friend_request_detail_0", io.mmr.android.ouicontact.R.layout.activity_friend_request_detail);
      sKeys.put("layout/activity_friends_suggest_0", io.mmr.android.ouicontact.R.layout.activity_friends_suggest);
      sKeys.put("layout/activity_group_notice_detail_0", io.mmr.android.ouicontact.R.layout.activity_group_notice_detail);
      sKeys.put("layout/activity_group_notice_list_0", io.mmr.android.ouicontact.R.layout.activity_group_notice_list);
      sKeys.put("layout/activity_label_0", io.mmr.android.ouicontact.R.layout.activity_label);
      sKeys.put("layout/activity_mmr_moment_0", io.mmr.android.ouicontact.R.layout.activity_mmr_moment);
      sKeys.put("layout/activity_my_group_0", io.mmr.android.ouicontact.R.layout.activity_my_group);
      sKeys.put("layout/activity_new_friend_0", io.mmr.android.ouicontact.R.layout.activity_new_friend);
      sKeys.put("layout/activity_often_serch_0", io.mmr.android.ouicontact.R.layout.activity_often_serch);
      sKeys.put("layout/activity_send_group_msg_batch_0", io.mmr.android.ouicontact.R.layout.activity_send_group_msg_batch);
      sKeys.put("layout/activity_send_msg_batch_0", io.mmr.android.ouicontact.R.layout.activity_send_msg_batch);
      sKeys.put("layout/activity_send_msg_batch_panel_0", io.mmr.android.ouicontact.R.layout.activity_send_msg_batch_panel);
      sKeys.put("layout/activity_star_friends_0", io.mmr.android.ouicontact.R.layout.activity_star_friends);
      sKeys.put("layout/fragment_forward_friend_0", io.mmr.android.ouicontact.R.layout.fragment_forward_friend);
      sKeys.put("layout/view_contact_header_0", io.mmr.android.ouicontact.R.layout.view_contact_header);
    }
  }
}
