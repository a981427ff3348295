/*
 * Declares the data-binding type for the layout_input_cote layout, which keeps a final reference
 * to each named view in the chat input bar and one bindable ChatVM variable. The static inflate
 * and bind factories all resolve to ViewDataBinding with R.layout.layout_input_cote. The overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent().
 * LayoutInputCoteBindingImpl fills in the views and implements setChatVM. It also ties chatInput's
 * text two ways to the view model's inputMsg, so callers should set the view model through
 * setChatVM rather than writing mChatVM directly.
 */
package io.mmr.android.ouiconversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.mmr.android.ouiconversation.R;
import io.mmr.android.ouiconversation.vm.ChatVM;
import io.mmr.android.ouiconversation.widget.TailInputEditText;
import io.mmr.android.ouicore.widget.InterceptLinearLayout;
import io.mmr.android.ouicore.widget.SendActionButton;

public abstract class LayoutInputCoteBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomActionRow;

  @NonNull
  public final SendActionButton bottomBtnSendComment;

  @NonNull
  public final ImageView bottomChatMoreOrSend;

  @NonNull
  public final ImageView bottomEmoji;

  @NonNull
  public final CheckBox bottomVoice;

  @NonNull
  public final SendActionButton btnSendComment;

  @NonNull
  public final ImageView cancelReply;

  /**
   * Text field whose content LayoutInputCoteBindingImpl keeps in step with ChatVM.inputMsg in both
   * directions.
   */
  @NonNull
  public final TailInputEditText chatInput;

  @NonNull
  public final ImageView chatMoreOrSend;

  @NonNull
  public final ImageView emoji;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final RelativeLayout highTips;

  @NonNull
  public final LinearLayout inputLy;

  @NonNull
  public final LinearLayout leftActionContainer;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView notice;

  @NonNull
  public final TextView replyContent;

  @NonNull
  public final LinearLayout replyLy;

  /**
   * Filled from bindings[0] by the subclass, which tags it as the layout root; it is distinct from
   * the plain root View passed to super.
   */
  @NonNull
  public final InterceptLinearLayout root;

  @NonNull
  public final LinearLayout sideActionContainer;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView touchSay;

  @NonNull
  public final CheckBox voice;

  /**
   * Only setChatVM in the subclass writes this field. getChatVM, executeBindings and the
   * text-change listener read it, and each of them tolerates null.
   */
  @Bindable
  protected ChatVM mChatVM;

  /**
   * _localFieldCount is the number of observable slots the binding can register; the subclass
   * passes 1, for the inputMsg LiveData. The view arguments are stored as given, with no null
   * checks.
   */
  protected LayoutInputCoteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomActionRow, SendActionButton bottomBtnSendComment,
      ImageView bottomChatMoreOrSend, ImageView bottomEmoji, CheckBox bottomVoice,
      SendActionButton btnSendComment, ImageView cancelReply, TailInputEditText chatInput,
      ImageView chatMoreOrSend, ImageView emoji, FrameLayout fragmentContainer,
      RelativeLayout highTips, LinearLayout inputLy, LinearLayout leftActionContainer,
      LinearLayout main, TextView notice, TextView replyContent, LinearLayout replyLy,
      InterceptLinearLayout root, LinearLayout sideActionContainer, TextView tips,
      TextView touchSay, CheckBox voice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomActionRow = bottomActionRow;
    this.bottomBtnSendComment = bottomBtnSendComment;
    this.bottomChatMoreOrSend = bottomChatMoreOrSend;
    this.bottomEmoji = bottomEmoji;
    this.bottomVoice = bottomVoice;
    this.btnSendComment = btnSendComment;
    this.cancelReply = cancelReply;
    this.chatInput = chatInput;
    this.chatMoreOrSend = chatMoreOrSend;
    this.emoji = emoji;
    this.fragmentContainer = fragmentContainer;
    this.highTips = highTips;
    this.inputLy = inputLy;
    this.leftActionContainer = leftActionContainer;
    this.main = main;
    this.notice = notice;
    this.replyContent = replyContent;
    this.replyLy = replyLy;
    this.root = root;
    this.sideActionContainer = sideActionContainer;
    this.tips = tips;
    this.touchSay = touchSay;
    this.voice = voice;
  }

  /**
   * The implementation stores the model, marks it dirty, notifies property observers and schedules
   * a rebind, so the new model's text reaches chatInput on the next binding pass.
   */
  public abstract void setChatVM(@Nullable ChatVM chatVM);

  @Nullable
  public ChatVM getChatVM() {
    // Returns null until setChatVM has been called with a non-null model.
    return mChatVM;
  }

  @NonNull
  public static LayoutInputCoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutInputCoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates layout_input_cote into root, attaching it only when attachToRoot is
    // true, and returns the binding created for the inflated tree.
    return ViewDataBinding.<LayoutInputCoteBinding>inflateInternal(inflater, R.layout.layout_input_cote, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutInputCoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutInputCoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach set to false, the inflated view is returned detached, and any
    // root layout params in the XML are not resolved against a parent.
    return ViewDataBinding.<LayoutInputCoteBinding>inflateInternal(inflater, R.layout.layout_input_cote, null, false, component);
  }

  public static LayoutInputCoteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutInputCoteBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from layout_input_cote; the result of the generic bind is
    // cast to this type.
    return (LayoutInputCoteBinding)bind(component, view, R.layout.layout_input_cote);
  }
}
