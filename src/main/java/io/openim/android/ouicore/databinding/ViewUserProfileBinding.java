/*
 * Holds typed references to the child views of the view_user_profile layout, one final non-null
 * field per view, so callers use fields instead of id lookups. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.view_user_profile, and bind wraps a view that is
 * already inflated. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() instead. The class is abstract: a subclass such as
 * ViewUserProfileBindingImpl finds the views and hands them to the protected constructor, which
 * only stores them.
 */
package io.openim.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import io.openim.android.ouicore.R;
import io.openim.android.ouicore.widget.RoundedAvatarView;

public abstract class ViewUserProfileBinding extends ViewDataBinding {
  @NonNull
  public final TextView address;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView authLook;

  @NonNull
  public final TextView authMentou;

  @NonNull
  public final TextView authPresident;

  @NonNull
  public final TextView authRealName;

  @NonNull
  public final TextView authSite;

  @NonNull
  public final TextView authSupply;

  /**
   * A RoundedAvatarView from this module's widget package rather than a stock ImageView, so
   * callers get that widget's own methods without a cast.
   */
  @NonNull
  public final RoundedAvatarView avatar;

  @NonNull
  public final LinearLayout callBtn;

  @NonNull
  public final LinearLayout chatBtn;

  @NonNull
  public final LinearLayout checkInBtn;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final TextView company;

  @NonNull
  public final LinearLayout contactHistoryLayout;

  /**
   * Typed as a plain View, so only View methods such as setVisibility are available without a
   * cast; indicatorOnLine is typed the same way.
   */
  @NonNull
  public final View indicatorOffLine;

  @NonNull
  public final View indicatorOnLine;

  @NonNull
  public final LinearLayout moneyLayout;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView phone;

  /**
   * The only editable view in this binding; nothing here watches its text, so callers attach their
   * own listeners.
   */
  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final ImageView shareMenu;

  @NonNull
  public final ImageView showMenu;

  @NonNull
  public final LinearLayout statsLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tabOffLine;

  @NonNull
  public final TextView tabOnLine;

  @NonNull
  public final TextView tvBreed;

  @NonNull
  public final TextView tvBrowseCount;

  @NonNull
  public final TextView tvCheckIn;

  @NonNull
  public final TextView tvContactCount;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvFansCount;

  @NonNull
  public final TextView tvFocusCount;

  @NonNull
  public final TextView tvLikeCount;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvReviewCount;

  @NonNull
  public final TextView tvViewLikeCount;

  /**
   * ViewPager2 shows nothing until an adapter is set, and this binding sets none, so the caller
   * must supply one.
   */
  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final LinearLayout worksStatsLayout;

  /**
   * _localFieldCount tells the base class how many observable fields to track;
   * ViewUserProfileBindingImpl passes 0. The views arrive as positional arguments in alphabetical
   * field order.
   */
  protected ViewUserProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView address, AppBarLayout appBar, TextView authLook, TextView authMentou,
      TextView authPresident, TextView authRealName, TextView authSite, TextView authSupply,
      RoundedAvatarView avatar, LinearLayout callBtn, LinearLayout chatBtn,
      LinearLayout checkInBtn, CollapsingToolbarLayout collapsingToolbar, TextView company,
      LinearLayout contactHistoryLayout, View indicatorOffLine, View indicatorOnLine,
      LinearLayout moneyLayout, TextView name, TextView phone, EditText searchEdit,
      LinearLayout searchLayout, ImageView shareMenu, ImageView showMenu,
      LinearLayout statsLayout, TabLayout tabLayout, TextView tabOffLine, TextView tabOnLine,
      TextView tvBreed, TextView tvBrowseCount, TextView tvCheckIn, TextView tvContactCount,
      TextView tvDuration, TextView tvFansCount, TextView tvFocusCount, TextView tvLikeCount,
      TextView tvMoney, TextView tvReviewCount, TextView tvViewLikeCount, ViewPager2 viewPager,
      LinearLayout worksStatsLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    // Each view is stored once and, being final, is never replaced for the life of the binding.
    // Many parameters share the TextView type, so a caller that passes them in the wrong position
    // swaps views with no compile error.
    this.address = address;
    this.appBar = appBar;
    this.authLook = authLook;
    this.authMentou = authMentou;
    this.authPresident = authPresident;
    this.authRealName = authRealName;
    this.authSite = authSite;
    this.authSupply = authSupply;
    this.avatar = avatar;
    this.callBtn = callBtn;
    this.chatBtn = chatBtn;
    this.checkInBtn = checkInBtn;
    this.collapsingToolbar = collapsingToolbar;
    this.company = company;
    this.contactHistoryLayout = contactHistoryLayout;
    this.indicatorOffLine = indicatorOffLine;
    this.indicatorOnLine = indicatorOnLine;
    this.moneyLayout = moneyLayout;
    this.name = name;
    this.phone = phone;
    this.searchEdit = searchEdit;
    this.searchLayout = searchLayout;
    this.shareMenu = shareMenu;
    this.showMenu = showMenu;
    this.statsLayout = statsLayout;
    this.tabLayout = tabLayout;
    this.tabOffLine = tabOffLine;
    this.tabOnLine = tabOnLine;
    this.tvBreed = tvBreed;
    this.tvBrowseCount = tvBrowseCount;
    this.tvCheckIn = tvCheckIn;
    this.tvContactCount = tvContactCount;
    this.tvDuration = tvDuration;
    this.tvFansCount = tvFansCount;
    this.tvFocusCount = tvFocusCount;
    this.tvLikeCount = tvLikeCount;
    this.tvMoney = tvMoney;
    this.tvReviewCount = tvReviewCount;
    this.tvViewLikeCount = tvViewLikeCount;
    this.viewPager = viewPager;
    this.worksStatsLayout = worksStatsLayout;
  }

  /**
   * Inflates the layout with parent as the container for layout parameters; parent may be null,
   * and then there is nothing to attach to.
   */
  @NonNull
  public static ViewUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * component is the DataBindingComponent passed on to binding adapters and may be null. The
   * three-argument overload does the same work with the default component.
   */
  @NonNull
  @Deprecated
  public static ViewUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ViewUserProfileBinding>inflateInternal(inflater, R.layout.view_user_profile, parent, attachToParent, component);
  }

  /**
   * Inflates with no parent and no attaching, so layout_ attributes on the layout's root are not
   * applied until the caller adds the view to a container.
   */
  @NonNull
  public static ViewUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewUserProfileBinding>inflateInternal(inflater, R.layout.view_user_profile, null, false, component);
  }

  /**
   * Wraps a view already inflated from view_user_profile, for example one found inside a larger
   * hierarchy, using the default component.
   */
  public static ViewUserProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewUserProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding's static bind with this layout id and casts the result to this
    // type.
    return (ViewUserProfileBinding)bind(component, view, R.layout.view_user_profile);
  }
}
