/*
 * Declares typed view fields for the view_user_profile layout, a profile screen with an app bar, a
 * header, stats rows, tabs, a search field and a ViewPager2, on top of the data binding library's
 * ViewDataBinding. The class is abstract, so instances come only from the static inflate and bind
 * factories. These hand off to the data binding library, which builds the concrete subclass for
 * R.layout.view_user_profile and fills every field through the protected constructor. The
 * overloads without a component pass DataBindingUtil.getDefaultComponent(); the overloads that
 * take a component are marked deprecated.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.widget.CommentInputEditText;
import io.mmr.android.ouicore.widget.RoundedAvatarView;

@SuppressWarnings("all")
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
   * avatar uses the project's RoundedAvatarView rather than a platform ImageView, so callers get
   * that widget's own API.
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
   * indicatorOffLine and indicatorOnLine are typed as plain View, so only View methods are
   * available without a cast.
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

  @NonNull
  public final LinearLayout profileHeaderContainer;

  /**
   * searchEdit is the project's CommentInputEditText widget, not a platform EditText.
   */
  @NonNull
  public final CommentInputEditText searchEdit;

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
   * viewPager is a ViewPager2, so its pages come from a RecyclerView.Adapter and not from the
   * older PagerAdapter.
   */
  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final LinearLayout worksStatsLayout;

  /**
   * Protected, so only subclasses create instances. Each view argument is stored as passed, so a
   * subclass must supply them in exactly this parameter order. _localFieldCount tells
   * ViewDataBinding how many observable fields to track.
   */
  protected ViewUserProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView address, AppBarLayout appBar, TextView authLook, TextView authMentou,
      TextView authPresident, TextView authRealName, TextView authSite, TextView authSupply,
      RoundedAvatarView avatar, LinearLayout callBtn, LinearLayout chatBtn,
      LinearLayout checkInBtn, CollapsingToolbarLayout collapsingToolbar, TextView company,
      LinearLayout contactHistoryLayout, View indicatorOffLine, View indicatorOnLine,
      LinearLayout moneyLayout, TextView name, TextView phone, LinearLayout profileHeaderContainer,
      CommentInputEditText searchEdit, LinearLayout searchLayout, ImageView shareMenu,
      ImageView showMenu, LinearLayout statsLayout, TabLayout tabLayout, TextView tabOffLine,
      TextView tabOnLine, TextView tvBreed, TextView tvBrowseCount, TextView tvCheckIn,
      TextView tvContactCount, TextView tvDuration, TextView tvFansCount, TextView tvFocusCount,
      TextView tvLikeCount, TextView tvMoney, TextView tvReviewCount, TextView tvViewLikeCount,
      ViewPager2 viewPager, LinearLayout worksStatsLayout) {
    // The super call must come first; ViewDataBinding keeps the component and root before any
    // field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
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
    this.profileHeaderContainer = profileHeaderContainer;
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

  @NonNull
  public static ViewUserProfileBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Uses the default binding component, so it behaves like the deprecated overload called with
    // DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link androidx.databinding.DataBindingUtil#getDefaultComponent()}
   */
  @Deprecated
  @NonNull
  public static ViewUserProfileBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument makes inflateInternal return this type for
    // R.layout.view_user_profile, which is inflated under root and attached only if attachToRoot
    // is true.
    return ViewDataBinding.<ViewUserProfileBinding>inflateInternal(inflater, R.layout.view_user_profile, root, attachToRoot, component);
  }

  @NonNull
  public static ViewUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent variant, again filled in with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link androidx.databinding.DataBindingUtil#getDefaultComponent()}
   */
  @Deprecated
  @NonNull
  public static ViewUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the view comes back detached and with no layout params
    // taken from a parent.
    return ViewDataBinding.<ViewUserProfileBinding>inflateInternal(inflater, R.layout.view_user_profile, null, false, component);
  }

  @NonNull
  public static ViewUserProfileBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link androidx.databinding.DataBindingUtil#getDefaultComponent()}
   */
  @Deprecated
  @NonNull
  public static ViewUserProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls ViewDataBinding's static bind with the layout ID; the cast succeeds only if view was
    // inflated from view_user_profile.
    return (ViewUserProfileBinding)bind(component, view, R.layout.view_user_profile);
  }
}
