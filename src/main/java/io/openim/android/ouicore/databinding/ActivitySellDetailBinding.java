/*
 * Holds typed references to the views of the activity_sell_detail layout and one SellDetailVM
 * variable, and offers static factories that create or attach an instance. The inflate and bind
 * overloads that take no component fetch DataBindingUtil's default component and delegate to the
 * overloads that take one. Those pass the layout id to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind. The constructor is protected and setSellDetailVM is abstract, so instances
 * come from a concrete subclass. That subclass pulls the views out of an inflated tree and hands
 * them to the constructor. The view model is written through the abstract setter and read back
 * through getSellDetailVM.
 */
package io.openim.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import io.openim.android.ouicore.R;
import io.openim.android.ouicore.vm.SellDetailVM;
import io.openim.android.ouicore.widget.RoundedAvatarView;

public abstract class ActivitySellDetailBinding extends ViewDataBinding {
  /**
   * Every view field is public and final and is assigned exactly once in the constructor, so
   * callers read the views directly but can never swap one after construction.
   */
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
  public final TextView commentCount;

  @NonNull
  public final ImageView commentIcon;

  @NonNull
  public final EditText commentInput;

  @NonNull
  public final LinearLayout commentListLayout;

  @NonNull
  public final TextView commentNumTv;

  @NonNull
  public final LinearLayout commentsListLayout;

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
  public final ImageView emojiBtn;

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

  /**
   * lookAuthIv, presidentAuthIv, realAuthIv and siteAuthIv are all TextViews despite their suffix,
   * so they take text or compound drawables rather than ImageView calls such as setImageResource.
   */
  @NonNull
  public final TextView lookAuthIv;

  @NonNull
  public final ImageView navBtn;

  @NonNull
  public final TextView numTv;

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
   * As a RecyclerView this list shows nothing until an adapter and a layout manager are attached
   * from outside this class.
   */
  @NonNull
  public final RecyclerView recommendList;

  @NonNull
  public final TextView remarksTv;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView seedTv;

  /**
   * Declared as a TextView rather than a Button, so clicks are handled through the plain View
   * listener API.
   */
  @NonNull
  public final TextView sendBtn;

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
  public final TextView txtClose;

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

  /**
   * Like recommendList, this ViewPager2 displays pages only after an adapter is set on it
   * elsewhere.
   */
  @NonNull
  public final ViewPager2 viewPager;

  @Bindable
  protected SellDetailVM mSellDetailVM;

  /**
   * Parameters follow the alphabetical order of the field names, and the subclass passes its views
   * in exactly this order. Adding a view therefore means inserting it at the matching position in
   * both lists. A mismatch surfaces as a ClassCastException in the subclass's casts or, when the
   * types coincide, as a field pointing at the wrong view. _localFieldCount tells the base class
   * how many observable fields it must track.
   */
  protected ActivitySellDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout actionContainer, RoundedAvatarView avatarIv, LinearLayout backBtn,
      TextView bifurcationTv, TextView breedTv, TextView browseCount, Button callBtn, Button chatBtn,
      LinearLayout collectBtn, ImageView collectIcon, TextView collectNumTv, LinearLayout commentBtn,
      TextView commentCount, ImageView commentIcon, EditText commentInput,
      LinearLayout commentListLayout, TextView commentNumTv, LinearLayout commentsListLayout,
      TextView crownTv, ImageView detailArrow, LinearLayout detailContainer,
      LinearLayout detailContent, LinearLayout detailHeader, TextView diameterTv,
      ImageView emojiBtn, TextView heightTv, TextView itemAddress, TextView itemDistance,
      TextView itemUpdateTime, LinearLayout likeBtn, ImageView likeIcon, TextView likeNumTv,
      TextView lookAuthIv, ImageView navBtn, TextView numTv, TextView presidentAuthIv,
      LinearLayout priceContainer, TextView priceTv, TextView priceUnit, TextView quoteUnit,
      TextView realAuthIv, RecyclerView recommendList, TextView remarksTv, ScrollView scrollView,
      TextView seedTv, TextView sendBtn, LinearLayout shareBtn, TextView siteAuthIv,
      TextView spaceTv, TextView specTv, TextView specifiLabel, TextView specifiNumTv,
      TextView thicknessTv, RelativeLayout titleBar, TextView titleTv,
      LinearLayout toSetSupplyPriceContainer, TextView traitTv, TextView treeTv, TextView txtClose,
      TextView userDayTv, TextView userFirmTv, TextView userMemberTips, TextView userNameTv,
      TextView userPhoneTv, LinearLayout userProfileContainer, TextView vegetationTv,
      ViewPager2 viewPager) {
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
    this.commentCount = commentCount;
    this.commentIcon = commentIcon;
    this.commentInput = commentInput;
    this.commentListLayout = commentListLayout;
    this.commentNumTv = commentNumTv;
    this.commentsListLayout = commentsListLayout;
    this.crownTv = crownTv;
    this.detailArrow = detailArrow;
    this.detailContainer = detailContainer;
    this.detailContent = detailContent;
    this.detailHeader = detailHeader;
    this.diameterTv = diameterTv;
    this.emojiBtn = emojiBtn;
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
    this.presidentAuthIv = presidentAuthIv;
    this.priceContainer = priceContainer;
    this.priceTv = priceTv;
    this.priceUnit = priceUnit;
    this.quoteUnit = quoteUnit;
    this.realAuthIv = realAuthIv;
    this.recommendList = recommendList;
    this.remarksTv = remarksTv;
    this.scrollView = scrollView;
    this.seedTv = seedTv;
    this.sendBtn = sendBtn;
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
    this.txtClose = txtClose;
    this.userDayTv = userDayTv;
    this.userFirmTv = userFirmTv;
    this.userMemberTips = userMemberTips;
    this.userNameTv = userNameTv;
    this.userPhoneTv = userPhoneTv;
    this.userProfileContainer = userProfileContainer;
    this.vegetationTv = vegetationTv;
    this.viewPager = viewPager;
  }

  /**
   * The subclass decides whether storing the model also marks the binding dirty and schedules a
   * rebind.
   */
  public abstract void setSellDetailVM(@Nullable SellDetailVM sellDetailVM);

  /**
   * Returns the stored reference as is, with no copy and no null check.
   */
  public SellDetailVM getSellDetailVM() {
    return mSellDetailVM;
  }

  /**
   * root and attachToRoot keep LayoutInflater's meaning: with true the inflated tree is added to
   * root, and with false root only supplies layout parameters.
   */
  @NonNull
  public static ActivitySellDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Lets the caller supply a specific binding component, which may be null. The layout id passed
   * along selects which binding class is created, and so what the generic call returns.
   */
  @Deprecated
  @NonNull
  public static ActivitySellDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySellDetailBinding>inflateInternal(inflater, R.layout.activity_sell_detail, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root has no parent layout parameters until it is
   * attached, for example through setContentView(getRoot()).
   */
  @NonNull
  public static ActivitySellDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySellDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Fixed null parent and false attach flag make this the parentless counterpart of the
    // four-argument inflate.
    return ViewDataBinding.<ActivitySellDetailBinding>inflateInternal(inflater, R.layout.activity_sell_detail, null, false, component);
  }

  /**
   * For a view tree already inflated from activity_sell_detail, such as one set by setContentView.
   * The default component is looked up first.
   */
  public static ActivitySellDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySellDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a plain ViewDataBinding. This cast relies on the layout id selecting
    // the ActivitySellDetailBinding type for that view.
    return (ActivitySellDetailBinding)bind(component, view, R.layout.activity_sell_detail);
  }
}
