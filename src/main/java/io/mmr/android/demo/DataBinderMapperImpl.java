/*
 * Maps the demo module's layouts to their binding classes in two steps. An R.layout id goes
 * through a lookup table to a small local id, and the local id picks the binding class, which is
 * built only when the root's tag names that layout. getLayoutId goes the other way, from tag to
 * R.layout id, and convertBrIdToString turns a variable id into its name. The nested lookup
 * classes hold their tables and are initialized only when first touched.
 */
package io.mmr.android.demo;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.mmr.android.demo.databinding.ActivityAboutUsBindingImpl;
import io.mmr.android.demo.databinding.ActivityAccountSettingBindingImpl;
import io.mmr.android.demo.databinding.ActivityAddFriendBindingImpl;
import io.mmr.android.demo.databinding.ActivityBindPhoneBindingImpl;
import io.mmr.android.demo.databinding.ActivityQuickRegisterBindingImpl;
import io.mmr.android.demo.databinding.ActivityRegisterBindingImpl;
import io.mmr.android.demo.databinding.ActivityResetPasswordBindingImpl;
import io.mmr.android.demo.databinding.ActivitySendVerifyBindingImpl;
import io.mmr.android.demo.databinding.LayoutLoginBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Resolves the demo module's data-binding layouts: from an R.layout id and its inflated root to
 * the binding, and from a root tag back to the layout id.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean a layout this module does not own.
   */
  private static final int LAYOUT_ACTIVITYABOUTUS = 1;
  private static final int LAYOUT_ACTIVITYACCOUNTSETTING = 2;
  private static final int LAYOUT_ACTIVITYADDFRIEND = 3;
  private static final int LAYOUT_ACTIVITYBINDPHONE = 4;
  private static final int LAYOUT_ACTIVITYQUICKREGISTER = 5;
  private static final int LAYOUT_ACTIVITYREGISTER = 6;
  private static final int LAYOUT_ACTIVITYRESETPASSWORD = 7;
  private static final int LAYOUT_ACTIVITYSENDVERIFY = 8;
  private static final int LAYOUT_LAYOUTLOGIN = 9;

  /**
   * Filled once in the static block. Each local id appears once, so no two layouts reach the same
   * case.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about_us, LAYOUT_ACTIVITYABOUTUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account_setting, LAYOUT_ACTIVITYACCOUNTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_friend, LAYOUT_ACTIVITYADDFRIEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bind_phone, LAYOUT_ACTIVITYBINDPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_quick_register, LAYOUT_ACTIVITYQUICKREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register, LAYOUT_ACTIVITYREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reset_password, LAYOUT_ACTIVITYRESETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_send_verify, LAYOUT_ACTIVITYSENDVERIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_login, LAYOUT_LAYOUTLOGIN);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.layout_login gives 9, the LAYOUT_LAYOUTLOGIN case, while a layout of
    // another module gives 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId <= 0) {
      // Returning null rather than an error lets the merged mapper go on to the next module's
      // mapper.
      return null;
    }
    final Object tag = view.getTag();
    // The tag is what confirms the layout below, so a missing tag is refused outright rather than
    // treated as a mismatch.
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    switch (localizedLayoutId) {
      case LAYOUT_ACTIVITYABOUTUS:
        // Only the _0 form of each tag is accepted. The same strings key InnerLayoutIdLookup, so
        // both tables must change together.
        if ("layout/activity_about_us_0".equals(tag)) return new ActivityAboutUsBindingImpl(component, view);
        break;
      case LAYOUT_ACTIVITYACCOUNTSETTING:
        if ("layout/activity_account_setting_0".equals(tag)) return new ActivityAccountSettingBindingImpl(component, view);
        break;
      case LAYOUT_ACTIVITYADDFRIEND:
        if ("layout/activity_add_friend_0".equals(tag)) return new ActivityAddFriendBindingImpl(component, view);
        break;
      case LAYOUT_ACTIVITYBINDPHONE:
        if ("layout/activity_bind_phone_0".equals(tag)) return new ActivityBindPhoneBindingImpl(component, view);
        break;
      case LAYOUT_ACTIVITYQUICKREGISTER:
        if ("layout/activity_quick_register_0".equals(tag)) return new ActivityQuickRegisterBindingImpl(component, view);
        break;
      case LAYOUT_ACTIVITYREGISTER:
        if ("layout/activity_register_0".equals(tag)) return new ActivityRegisterBindingImpl(component, view);
        break;
      case LAYOUT_ACTIVITYRESETPASSWORD:
        if ("layout/activity_reset_password_0".equals(tag)) return new ActivityResetPasswordBindingImpl(component, view);
        break;
      case LAYOUT_ACTIVITYSENDVERIFY:
        if ("layout/activity_send_verify_0".equals(tag)) return new ActivitySendVerifyBindingImpl(component, view);
        break;
      case LAYOUT_LAYOUTLOGIN:
        if ("layout/layout_login_0".equals(tag)) return new LayoutLoginBindingImpl(component, view);
        break;
    }
    // Reached when the id is known but the tag names something else, for example a root tagged
    // layout/layout_login_0 passed with the about-us id.
    throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Always null, since this module builds no binding from several root views.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0 rather than throwing; layout/layout_login_0 gives
    // R.layout.layout_login.
    Integer tmpVal = tag == null ? null : InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Unknown ids give null, as SparseArray.get does for a missing key.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The merged mapper also adds these, skipping any class it already holds, so ouicore, which is
    // also added directly, is kept once.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new io.mmr.android.ouicore.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Index i holds names[i], so convertBrIdToString gives LoginVM for id 5 and loginVM for id 13.
     * The capacity 18 equals the name count.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(18);

    static {
      String[] names = {"_all", "ChatVM", "ContactVM", "FriendsSuggestVM", "GroupVM", "LoginVM", "MainVM",
          "MiaomuLeagueVM", "SearchVM", "SellDetailVM", "SendMsgBatchVM", "ShareGroupSelectVM", "cLv",
          "loginVM", "searchVM", "serverConfigVM", "user", "vm"};
      for (int i = 0; i < names.length; i++) {
        sKeys.put(i, names[i]);
      }
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Maps a tag to its R.layout id; the keys are the same tags getDataBinder checks.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/activity_about_us_0", R.layout.activity_about_us);
      sKeys.put("layout/activity_account_setting_0", R.layout.activity_account_setting);
      sKeys.put("layout/activity_add_friend_0", R.layout.activity_add_friend);
      sKeys.put("layout/activity_bind_phone_0", R.layout.activity_bind_phone);
      sKeys.put("layout/activity_quick_register_0", R.layout.activity_quick_register);
      sKeys.put("layout/activity_register_0", R.layout.activity_register);
      sKeys.put("layout/activity_reset_password_0", R.layout.activity_reset_password);
      sKeys.put("layout/activity_send_verify_0", R.layout.activity_send_verify);
      sKeys.put("layout/layout_login_0", R.layout.layout_login);
    }
  }
}
