/*
 * Abstract binding for the chat background layout, exposing the background image and two menu text
 * views as final fields. The static inflate and bind methods pass R.layout.activity_set_chat_bg to
 * the data binding library, which builds ActivitySetChatBgBindingImpl and fills the fields through
 * the protected constructor.
 */
package io.mmr.android.ouiconversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import io.mmr.android.ouiconversation.R;

/**
 * Holds the views of R.layout.activity_set_chat_bg.
 */
public abstract class ActivitySetChatBgBinding extends ViewDataBinding {
  @NonNull
  public final ImageView chatBg;

  @NonNull
  public final TextView menu1;

  @NonNull
  public final TextView menu2;

  protected ActivitySetChatBgBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView chatBg, TextView menu1, TextView menu2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatBg = chatBg;
    this.menu1 = menu1;
    this.menu2 = menu2;
  }

  @NonNull
  public static ActivitySetChatBgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivitySetChatBgBinding>inflateInternal(inflater, R.layout.activity_set_chat_bg, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySetChatBgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach; the caller places the returned root, for example with
    // setContentView.
    return inflate(inflater, null, false);
  }

  public static ActivitySetChatBgBinding bind(@NonNull View view) {
    // The view must be the root of an inflated activity_set_chat_bg layout; the library's result
    // is cast to this type.
    return (ActivitySetChatBgBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_set_chat_bg);
  }
}
