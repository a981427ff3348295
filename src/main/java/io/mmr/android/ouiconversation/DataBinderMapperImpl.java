/*
 * Resolves this module's data binding layouts: given an inflated root view and its layout resource
 * id, getDataBinder picks the matching binding class, while getLayoutId and convertBrIdToString
 * turn tags and variable ids back into resource ids and names. Layout resource ids are first
 * folded through INTERNAL_LAYOUT_ID_LOOKUP into the small constants 1 to 15 so a switch can
 * dispatch on them, and each case then insists that the view's tag equals one exact tag string.
 * Its lookup tables are filled in static initializers and only read afterwards.
 * collectDependencies names three further mappers, for the base adapters library and the contact
 * and core modules.
 */
package io.mmr.android.ouiconversation;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.mmr.android.ouiconversation.databinding.ActivityChatBindingImpl;
import io.mmr.android.ouiconversation.databinding.ActivityChatHistoryDetailsBindingImpl;
import io.mmr.android.ouiconversation.databinding.ActivityChatHistoryRelationBindingImpl;
import io.mmr.android.ouiconversation.databinding.ActivityChatHistorySearchBindingImpl;
import io.mmr.android.ouiconversation.databinding.ActivityChatSettingBindingImpl;
import io.mmr.android.ouiconversation.databinding.ActivityChatSettingMoreBindingImpl;
import io.mmr.android.ouiconversation.databinding.ActivityCustomEmojiManageBindingImpl;
import io.mmr.android.ouiconversation.databinding.ActivityFavoriteListBindingImpl;
import io.mmr.android.ouiconversation.databinding.ActivityMediaHistoryBindingImpl;
import io.mmr.android.ouiconversation.databinding.ActivityMsgReadStatusBindingImpl;
import io.mmr.android.ouiconversation.databinding.ActivityNotificationBindingImpl;
import io.mmr.android.ouiconversation.databinding.ActivitySearchBindingImpl;
import io.mmr.android.ouiconversation.databinding.ActivitySetChatBgBindingImpl;
import io.mmr.android.ouiconversation.databinding.FragmentContactListBindingImpl;
import io.mmr.android.ouiconversation.databinding.LayoutInputCoteBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal layout numbers start at 1 because SparseIntArray.get returns 0 for an absent key, so
   * 0 can mean the layout is not one of this module's.
   */
  private static final int LAYOUT_ACTIVITYCHAT = 1;

  private static final int LAYOUT_ACTIVITYCHATHISTORYDETAILS = 2;

  private static final int LAYOUT_ACTIVITYCHATHISTORYRELATION = 3;

  private static final int LAYOUT_ACTIVITYCHATHISTORYSEARCH = 4;

  private static final int LAYOUT_ACTIVITYCHATSETTING = 5;

  private static final int LAYOUT_ACTIVITYCHATSETTINGMORE = 6;

  private static final int LAYOUT_ACTIVITYCUSTOMEMOJIMANAGE = 7;

  private static final int LAYOUT_ACTIVITYFAVORITELIST = 8;

  private static final int LAYOUT_ACTIVITYMEDIAHISTORY = 9;

  private static final int LAYOUT_ACTIVITYMSGREADSTATUS = 10;

  private static final int LAYOUT_ACTIVITYNOTIFICATION = 11;

  private static final int LAYOUT_ACTIVITYSEARCH = 12;

  private static final int LAYOUT_ACTIVITYSETCHATBG = 13;

  private static final int LAYOUT_FRAGMENTCONTACTLIST = 14;

  private static final int LAYOUT_LAYOUTINPUTCOTE = 15;

  /**
   * Maps R.layout ids to the LAYOUT_ constants; the capacity 15 matches the fifteen entries below.
   * A layout added here also needs a LAYOUT_ constant, a switch case and an InnerLayoutIdLookup
   * entry with the same tag.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat, LAYOUT_ACTIVITYCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat_history_details, LAYOUT_ACTIVITYCHATHISTORYDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat_history_relation, LAYOUT_ACTIVITYCHATHISTORYRELATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat_history_search, LAYOUT_ACTIVITYCHATHISTORYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat_setting, LAYOUT_ACTIVITYCHATSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat_setting_more, LAYOUT_ACTIVITYCHATSETTINGMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_custom_emoji_manage, LAYOUT_ACTIVITYCUSTOMEMOJIMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_favorite_list, LAYOUT_ACTIVITYFAVORITELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_media_history, LAYOUT_ACTIVITYMEDIAHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_msg_read_status, LAYOUT_ACTIVITYMSGREADSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notification, LAYOUT_ACTIVITYNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_set_chat_bg, LAYOUT_ACTIVITYSETCHATBG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contact_list, LAYOUT_FRAGMENTCONTACTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_input_cote, LAYOUT_LAYOUTINPUTCOTE);
  }

  /**
   * Returns a binding for a single root view. Trace: layoutId R.layout.activity_search gives
   * localizedLayoutId 12, the view's tag must then be exactly "layout/activity_search_0", and an
   * ActivitySearchBindingImpl is built on that view. An id not in the table returns null rather
   * than throwing.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag fails with RuntimeException instead of returning
      // null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with equals, so a tag from another layout, a different suffix
      // or a non-String object throws IllegalArgumentException naming the layout and the tag
      // received.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCHAT: {
          if("layout/activity_chat_0".equals(tag)) {
            return new ActivityChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHATHISTORYDETAILS: {
          if("layout/activity_chat_history_details_0".equals(tag)) {
            return new ActivityChatHistoryDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chat_history_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHATHISTORYRELATION: {
          if("layout/activity_chat_history_relation_0".equals(tag)) {
            return new ActivityChatHistoryRelationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chat_history_relation is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHATHISTORYSEARCH: {
          if("layout/activity_chat_history_search_0".equals(tag)) {
            return new ActivityChatHistorySearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chat_history_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHATSETTING: {
          if("layout/activity_chat_setting_0".equals(tag)) {
            return new ActivityChatSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chat_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHATSETTINGMORE: {
          if("layout/activity_chat_setting_more_0".equals(tag)) {
            return new ActivityChatSettingMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chat_setting_more is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCUSTOMEMOJIMANAGE: {
          if("layout/activity_custom_emoji_manage_0".equals(tag)) {
            return new ActivityCustomEmojiManageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_custom_emoji_manage is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFAVORITELIST: {
          if("layout/activity_favorite_list_0".equals(tag)) {
            return new ActivityFavoriteListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_favorite_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMEDIAHISTORY: {
          if("layout/activity_media_history_0".equals(tag)) {
            return new ActivityMediaHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_media_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMSGREADSTATUS: {
          if("layout/activity_msg_read_status_0".equals(tag)) {
            return new ActivityMsgReadStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_msg_read_status is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOTIFICATION: {
          if("layout/activity_notification_0".equals(tag)) {
            return new ActivityNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCH: {
          if("layout/activity_search_0".equals(tag)) {
            return new ActivitySearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETCHATBG: {
          if("layout/activity_set_chat_bg_0".equals(tag)) {
            return new ActivitySetChatBgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_set_chat_bg is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTACTLIST: {
          if("layout/fragment_contact_list_0".equals(tag)) {
            return new FragmentContactListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contact_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTINPUTCOTE: {
          if("layout/layout_input_cote_0".equals(tag)) {
            return new LayoutInputCoteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_input_cote is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP, since every case either
    // returns or throws.
    return null;
  }

  /**
   * Multi-root variant. A null or empty array yields null; for a known layout the first view's tag
   * must be present or a RuntimeException is thrown, and otherwise null is returned, because this
   * method creates no binding for any of these layouts.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; the remaining views are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Converts a layout tag back to its resource id through InnerLayoutIdLookup; for example
   * "layout/activity_chat_0" gives R.layout.activity_chat. A null or unknown tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test avoids unboxing a missing entry, which would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks the variable id up in InnerBrLookup, so 13 gives "loginVM" and 5 gives "LoginVM"; ids
   * outside 0 to 17 return null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list with fresh mapper instances on each call; the capacity 3 matches the three
   * entries added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new io.mmr.android.ouicontact.DataBinderMapperImpl());
    result.add(new io.mmr.android.ouicore.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder class, so by Java class initialization rules this table is filled only when
   * convertBrIdToString first reads it.
   */
  private static class InnerBrLookup {
    /**
     * Numeric variable ids and their names, read only by convertBrIdToString. The ids are
     * those of this module's BR.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(18);

    static {
      // Names must match the BR constants exactly, including case, since ids 5 and 13 differ only
      // by a capital L.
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
   * Reverse of the switch in getDataBinder: each key is the tag that its case accepts, mapped to
   * the layout id. As a nested class it is filled on the first getLayoutId call with a non-null
   * tag.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(15);

    static {
      sKeys.put("layout/activity_chat_0", R.layout.activity_chat);
      sKeys.put("layout/activity_chat_history_details_0", R.layout.activity_chat_history_details);
      sKeys.put("layout/activity_chat_history_relation_0", R.layout.activity_chat_history_relation);
      sKeys.put("layout/activity_chat_history_search_0", R.layout.activity_chat_history_search);
      sKeys.put("layout/activity_chat_setting_0", R.layout.activity_chat_setting);
      sKeys.put("layout/activity_chat_setting_more_0", R.layout.activity_chat_setting_more);
      sKeys.put("layout/activity_custom_emoji_manage_0", R.layout.activity_custom_emoji_manage);
      sKeys.put("layout/activity_favorite_list_0", R.layout.activity_favorite_list);
      sKeys.put("layout/activity_media_history_0", R.layout.activity_media_history);
      sKeys.put("layout/activity_msg_read_status_0", R.layout.activity_msg_read_status);
      sKeys.put("layout/activity_notification_0", R.layout.activity_notification);
      sKeys.put("layout/activity_search_0", R.layout.activity_search);
      sKeys.put("layout/activity_set_chat_bg_0", R.layout.activity_set_chat_bg);
      sKeys.put("layout/fragment_contact_list_0", R.layout.fragment_contact_list);
      sKeys.put("layout/layout_input_cote_0", R.layout.layout_input_cote);
    }
  }
}
