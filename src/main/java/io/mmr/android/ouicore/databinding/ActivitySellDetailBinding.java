/*
 * Holds typed references to the views of the activity_sell_detail layout, plus the SellDetailVM
 * layout variable, and offers static factories that either inflate that layout or wrap a view
 * already inflated from it. Every factory ends in ViewDataBinding.inflateInternal or the base bind
 * with R.layout.activity_sell_detail, so the object returned is the binding the library supplies
 * for that layout id. The subclass ActivitySellDetailBindingImpl resolves each view and fills the
 * final fields once, in its constructor, so they stay the same for the life of the binding. The
 * view model goes in through the abstract setSellDetailVM and comes back out through
 * getSellDetailVM.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.vm.SellDetailVM;
import io.mmr.android.ouicore.widget.RoundedAvatarView;
import io.mmr.android.ouicore.widget.VideoCommentPanelView;

/**
 * Abstract so that construction always goes through the subclass, which finds each view in the
 * inflated hierarchy and passes it up; callers work only with this type.
 */
public abstract class ActivitySellDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout actionContainer;

  @NonNull
  public final RoundedAvatarView avatarIv;

  @NonNull
  public final LinearLayout backBtn;

  @NonNull
  public final TextView bifurcationTv;

  @NonNull
  public final TextView breedTv;

  @NonNull
  public final TextView browseCount;

  @NonNull
  public final Button callBtn;

  @NonNull
  public final Button chatBtn;

  @NonNull
  public final LinearLayout collectBtn;

  @NonNull
  public final ImageView collectIcon;

  @NonNull
  public final TextView collectNumTv;

  @NonNull
  public final LinearLayout commentBtn;

  @NonNull
  public final ImageView commentIcon;

  @NonNull
  public final TextView commentNumTv;

  @NonNull
  public final TextView crownTv;

  @NonNull
  public final ImageView detailArrow;

  @NonNull
  public final LinearLayout detailContainer;

  @NonNull
  public final LinearLayout detailContent;

  @NonNull
  public final LinearLayout detailHeader;

  @NonNull
  public final TextView diameterTv;

  @NonNull
  public final TextView heightTv;

  @NonNull
  public final TextView itemAddress;

  @NonNull
  public final TextView itemDistance;

  @NonNull
  public final TextView itemUpdateTime;

  @NonNull
  public final LinearLayout likeBtn;

  @NonNull
  public final ImageView likeIcon;

  @NonNull
  public final TextView likeNumTv;

  @NonNull
  public final TextView lookAuthIv;

  @NonNull
  public final LinearLayout navBtn;

  @NonNull
  public final TextView numTv;

  /**
   * A nested binding for an included layout, not a view; the views inside that include are reached
   * through this object's own fields.
   */
  @NonNull
  public final LayoutOfferDetailsBinding offerDetailsLayout;

  @NonNull
  public final TextView presidentAuthIv;

  @NonNull
  public final LinearLayout priceContainer;

  @NonNull
  public final TextView priceTv;

  @NonNull
  public final TextView priceUnit;

  @NonNull
  public final TextView quoteUnit;

  @NonNull
  public final TextView realAuthIv;

  /**
   * Like any RecyclerView, it draws no rows until a layout manager and an adapter are attached,
   * and nothing in this class attaches them.
   */
  @NonNull
  public final RecyclerView recommendList;

  @NonNull
  public final TextView remarksTv;

  @NonNull
  public final TextView seedTv;

  @NonNull
  public final LinearLayout shareBtn;

  @NonNull
  public final TextView siteAuthIv;

  @NonNull
  public final TextView spaceTv;

  @NonNull
  public final TextView specTv;

  @NonNull
  public final TextView specifiLabel;

  @NonNull
  public final TextView specifiNumTv;

  @NonNull
  public final TextView thicknessTv;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final LinearLayout toSetSupplyPriceContainer;

  @NonNull
  public final TextView traitTv;

  @NonNull
  public final TextView treeTv;

  @NonNull
  public final TextView userDayTv;

  @NonNull
  public final TextView userFirmTv;

  @NonNull
  public final TextView userMemberTips;

  @NonNull
  public final TextView userNameTv;

  @NonNull
  public final TextView userPhoneTv;

  @NonNull
  public final LinearLayout userProfileContainer;

  @NonNull
  public final TextView vegetationTv;

  @NonNull
  public final VideoCommentPanelView videoCommentPanel;

  /**
   * ViewPager2 likewise shows no pages until the caller sets an adapter on it.
   */
  @NonNull
  public final ViewPager2 viewPager;

  @Bindable
  protected SellDetailVM mSellDetailVM;

  /**
   * Takes every view already resolved and cast by the subclass. The parameters are positional and
   * must line up with the field list, which is alphabetical; many neighbours share a type
   * (TextView, LinearLayout), so a swap would still compile and bind the wrong view.
   */
  protected ActivitySellDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout actionContainer, RoundedAvatarView avatarIv, LinearLayout backBtn,
      TextView bifurcationTv, TextView breedTv, TextView browseCount, Button callBtn, Button chatBtn,
      LinearLayout collectBtn, ImageView collectIcon, TextView collectNumTv,
      LinearLayout commentBtn, ImageView commentIcon, TextView commentNumTv, TextView crownTv,
      ImageView detailArrow, LinearLayout detailContainer, LinearLayout detailContent,
      LinearLayout detailHeader, TextView diameterTv, TextView heightTv, TextView itemAddress,
      TextView itemDistance, TextView itemUpdateTime, LinearLayout likeBtn, ImageView likeIcon,
      TextView likeNumTv, TextView lookAuthIv, LinearLayout navBtn, TextView numTv,
      LayoutOfferDetailsBinding offerDetailsLayout, TextView presidentAuthIv,
      LinearLayout priceContainer, TextView priceTv, TextView priceUnit, TextView quoteUnit,
      TextView realAuthIv, RecyclerView recommendList, TextView remarksTv, TextView seedTv,
      LinearLayout shareBtn, TextView siteAuthIv, TextView spaceTv, TextView specTv,
      TextView specifiLabel, TextView specifiNumTv, TextView thicknessTv, RelativeLayout titleBar,
      TextView titleTv, LinearLayout toSetSupplyPriceContainer, TextView traitTv, TextView treeTv,
      TextView userDayTv, TextView userFirmTv, TextView userMemberTips, TextView userNameTv,
      TextView userPhoneTv, LinearLayout userProfileContainer, TextView vegetationTv,
      VideoCommentPanelView videoCommentPanel, ViewPager2 viewPager) {
    // Java requires this call first; it hands the binding component, root view and count of
    // observable local fields to ViewDataBinding before any field here is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionContainer = actionContainer;
    this.avatarIv = avatarIv;
    this.backBtn = backBtn;
    this.bifurcationTv = bifurcationTv;
    this.breedTv = breedTv;
    this.browseCount = browseCount;
    this.callBtn = callBtn;
    this.chatBtn = chatBtn;
    this.collectBtn = collectBtn;
    this.collectIcon = collectIcon;
    this.collectNumTv = collectNumTv;
    this.commentBtn = commentBtn;
    this.commentIcon = commentIcon;
    this.commentNumTv = commentNumTv;
    this.crownTv = crownTv;
    this.detailArrow = detailArrow;
    this.detailContainer = detailContainer;
    this.detailContent = detailContent;
    this.detailHeader = detailHeader;
    this.diameterTv = diameterTv;
    this.heightTv = heightTv;
    this.itemAddress = itemAddress;
    this.itemDistance = itemDistance;
    this.itemUpdateTime = itemUpdateTime;
    this.likeBtn = likeBtn;
    this.likeIcon = likeIcon;
    this.likeNumTv = likeNumTv;
    this.lookAuthIv = lookAuthIv;
    this.navBtn = navBtn;
    this.numTv = numTv;
    this.offerDetailsLayout = offerDetailsLayout;
    this.presidentAuthIv = presidentAuthIv;
    this.priceContainer = priceContainer;
    this.priceTv = priceTv;
    this.priceUnit = priceUnit;
    this.quoteUnit = quoteUnit;
    this.realAuthIv = realAuthIv;
    this.recommendList = recommendList;
    this.remarksTv = remarksTv;
    this.seedTv = seedTv;
    this.shareBtn = shareBtn;
    this.siteAuthIv = siteAuthIv;
    this.spaceTv = spaceTv;
    this.specTv = specTv;
    this.specifiLabel = specifiLabel;
    this.specifiNumTv = specifiNumTv;
    this.thicknessTv = thicknessTv;
    this.titleBar = titleBar;
    this.titleTv = titleTv;
    this.toSetSupplyPriceContainer = toSetSupplyPriceContainer;
    this.traitTv = traitTv;
    this.treeTv = treeTv;
    this.userDayTv = userDayTv;
    this.userFirmTv = userFirmTv;
    this.userMemberTips = userMemberTips;
    this.userNameTv = userNameTv;
    this.userPhoneTv = userPhoneTv;
    this.userProfileContainer = userProfileContainer;
    this.vegetationTv = vegetationTv;
    this.videoCommentPanel = videoCommentPanel;
    this.viewPager = viewPager;
  }

  /**
   * The subclass supplies the body; the annotation allows null, which clears the stored view
   * model.
   */
  public abstract void setSellDetailVM(@Nullable SellDetailVM sellDetailVM);

  @Nullable
  public SellDetailVM getSellDetailVM() {
    return mSellDetailVM;
  }

  @NonNull
  public static ActivitySellDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil. With attachToRoot true the inflated
    // hierarchy is added to root; with false, root only supplies layout parameters for the
    // layout's root view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySellDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_sell_detail and returns its binding; the explicit
    // type argument only fixes the static type of the result.
    return ViewDataBinding.<ActivitySellDetailBinding>inflateInternal(inflater, R.layout.activity_sell_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySellDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySellDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root view, and layout parameters
    // declared on the layout's root element are not resolved against any parent.
    return ViewDataBinding.<ActivitySellDetailBinding>inflateInternal(inflater, R.layout.activity_sell_detail, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from activity_sell_detail; the argument must be the
   * root view of that layout.
   */
  public static ActivitySellDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySellDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding for this view and layout id, and the cast assumes that
    // lookup yields this layout's binding.
    return (ActivitySellDetailBinding)bind(component, view, R.layout.activity_sell_detail);
  }
}
