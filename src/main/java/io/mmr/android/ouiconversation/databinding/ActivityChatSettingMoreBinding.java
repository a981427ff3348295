/*
 * Typed access to the chat-setting-more layout through seven public final view handles. They are
 * the SlideButton switches noDisturb, starFriend and topSlideButton, the rows chatbg, clearRecord
 * and readVanishTime, and the readVanishNum TextView. The subclass fills them once from its mapped
 * view array through the constructor, and they are never reassigned. inflate and bind route
 * through the data binding library with R.layout.activity_chat_setting_more and the default
 * binding component.
 */
package io.mmr.android.ouiconversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import io.mmr.android.ouiconversation.R;
import io.mmr.android.ouicore.widget.SlideButton;

/**
 * Holds the views of R.layout.activity_chat_setting_more.
 */
public abstract class ActivityChatSettingMoreBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout chatbg;

  @NonNull
  public final LinearLayout clearRecord;

  @NonNull
  public final SlideButton noDisturb;

  @NonNull
  public final TextView readVanishNum;

  @NonNull
  public final LinearLayout readVanishTime;

  @NonNull
  public final SlideButton starFriend;

  @NonNull
  public final SlideButton topSlideButton;

  /**
   * Parameter order must match the order in which the subclass casts its slots. chatbg and
   * clearRecord share a type, so swapping them would still compile and bind the wrong rows.
   */
  protected ActivityChatSettingMoreBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout chatbg, LinearLayout clearRecord, SlideButton noDisturb, TextView readVanishNum, LinearLayout readVanishTime, SlideButton starFriend, SlideButton topSlideButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatbg = chatbg;
    this.clearRecord = clearRecord;
    this.noDisturb = noDisturb;
    this.readVanishNum = readVanishNum;
    this.readVanishTime = readVanishTime;
    this.starFriend = starFriend;
    this.topSlideButton = topSlideButton;
  }

  @NonNull
  public static ActivityChatSettingMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityChatSettingMoreBinding>inflateInternal(inflater, R.layout.activity_chat_setting_more, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityChatSettingMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  public static ActivityChatSettingMoreBinding bind(@NonNull View view) {
    return (ActivityChatSettingMoreBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_chat_setting_more);
  }
}
