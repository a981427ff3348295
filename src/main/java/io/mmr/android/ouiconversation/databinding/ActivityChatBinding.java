/*
 * Holds typed references to the views of the activity_chat layout, the binding of its included
 * input bar, and the ChatVM variable that the layout's expressions read. Every static inflate and
 * bind method ends in ViewDataBinding, which creates the binding for R.layout.activity_chat. The
 * constructor then receives each view already located and stores it in a final field. Callers hand
 * in the view model through setChatVM, whose body lives in the subclass, and read it back with
 * getChatVM.
 */
package io.mmr.android.ouiconversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lihang.ShadowLayout;

import io.mmr.android.ouiconversation.R;
import io.mmr.android.ouiconversation.vm.ChatVM;
import io.mmr.android.ouicore.widget.InterceptLinearLayout;

import me.aurelion.x.ui.view.watermark.WaterMarkView;

/**
 * Abstract so that the ChatVM binding work, including setChatVM, sits in the implementing class;
 * every view field is fixed once construction finishes.
 */
public abstract class ActivityChatBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView call;

  @NonNull
  public final InterceptLinearLayout callingUser;

  @NonNull
  public final TextView callingUserNum;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final CardView card;

  @NonNull
  public final RelativeLayout chatActivityRoot;

  @NonNull
  public final ImageView chatBg;

  @NonNull
  public final ShadowLayout choiceMenu;

  @NonNull
  public final CheckBox delete;

  @NonNull
  public final TextView groupMenberNum;

  @NonNull
  public final TextView isTyping;

  @NonNull
  public final TextView join;

  /**
   * This is a nested binding rather than a view: the included input layout keeps its own fields
   * and bindings, which are reached through this reference.
   */
  @NonNull
  public final LayoutInputCoteBinding layoutInputCote;

  @NonNull
  public final View leftBg;

  @NonNull
  public final LinearLayout meetingLy;

  @NonNull
  public final RecyclerView meetingRv;

  @NonNull
  public final CheckBox mergeForward;

  @NonNull
  public final ImageView more;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final LinearLayout notice;

  @NonNull
  public final TextView onlineStatus;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout sendMsgTipsPanel;

  @NonNull
  public final TextView sendMsgTipsPanelDetail;

  @NonNull
  public final TextView sendMsgTipsPanelUserNum;

  @NonNull
  public final WaterMarkView waterMark;

  /**
   * Read by getChatVM. The subclass assigns it in setChatVM together with setting a dirty flag, so
   * assigning the field any other way would not schedule a rebind.
   */
  @Bindable
  protected ChatVM mChatVM;

  /**
   * Receives views the caller has already looked up, in exactly this parameter order.
   * _localFieldCount tells the base class how many observable slots the subclass tracks.
   */
  protected ActivityChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, ImageView call, InterceptLinearLayout callingUser,
      TextView callingUserNum, TextView cancel, CardView card, RelativeLayout chatActivityRoot,
      ImageView chatBg, ShadowLayout choiceMenu, CheckBox delete, TextView groupMenberNum,
      TextView isTyping, TextView join, LayoutInputCoteBinding layoutInputCote, View leftBg,
      LinearLayout meetingLy, RecyclerView meetingRv, CheckBox mergeForward, ImageView more,
      TextView nickName, LinearLayout notice, TextView onlineStatus, RecyclerView recyclerView,
      LinearLayout sendMsgTipsPanel, TextView sendMsgTipsPanelDetail,
      TextView sendMsgTipsPanelUserNum, WaterMarkView waterMark) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.call = call;
    this.callingUser = callingUser;
    this.callingUserNum = callingUserNum;
    this.cancel = cancel;
    this.card = card;
    this.chatActivityRoot = chatActivityRoot;
    this.chatBg = chatBg;
    this.choiceMenu = choiceMenu;
    this.delete = delete;
    this.groupMenberNum = groupMenberNum;
    this.isTyping = isTyping;
    this.join = join;
    this.layoutInputCote = layoutInputCote;
    this.leftBg = leftBg;
    this.meetingLy = meetingLy;
    this.meetingRv = meetingRv;
    this.mergeForward = mergeForward;
    this.more = more;
    this.nickName = nickName;
    this.notice = notice;
    this.onlineStatus = onlineStatus;
    this.recyclerView = recyclerView;
    this.sendMsgTipsPanel = sendMsgTipsPanel;
    this.sendMsgTipsPanelDetail = sendMsgTipsPanelDetail;
    this.sendMsgTipsPanelUserNum = sendMsgTipsPanelUserNum;
    this.waterMark = waterMark;
  }

  /**
   * The implementation also marks every view-model-dependent binding for refresh. Null is
   * accepted; on the next pass the dependent views are hidden or cleared.
   */
  public abstract void setChatVM(@Nullable ChatVM chatVM);

  @Nullable
  public ChatVM getChatVM() {
    return mChatVM;
  }

  /**
   * Passes the default DataBindingComponent. As with LayoutInflater, attachToRoot decides whether
   * the inflated tree is added to root.
   */
  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * inflateInternal inflates R.layout.activity_chat and returns the binding tied to the new root
   * view, using the explicit component.
   */
  @NonNull
  @Deprecated
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityChatBinding>inflateInternal(inflater, R.layout.activity_chat, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must add the returned root view itself, and the root's
   * layout_* params are not resolved against a container.
   */
  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityChatBinding>inflateInternal(inflater, R.layout.activity_chat, null, false, component);
  }

  /**
   * Binds to a view that is already inflated instead of inflating one. The view must be the root
   * of an activity_chat layout, because the lookup is keyed by that layout id.
   */
  public static ActivityChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChatBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because a lookup keyed by R.layout.activity_chat yields this layout's binding
    // type.
    return (ActivityChatBinding)bind(component, view, R.layout.activity_chat);
  }
}
