/*
 * Entry points for the custom-emoji-manage layout. Both inflate overloads and bind go through the
 * data binding library with R.layout.activity_custom_emoji_manage and the default binding
 * component, casting its result to this type. No view fields are declared, so only the root and
 * the inherited methods are available.
 */
package io.mmr.android.ouiconversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import io.mmr.android.ouiconversation.R;

/**
 * Holds the views of R.layout.activity_custom_emoji_manage.
 */
public abstract class ActivityCustomEmojiManageBinding extends ViewDataBinding {
  protected ActivityCustomEmojiManageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityCustomEmojiManageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityCustomEmojiManageBinding>inflateInternal(inflater, R.layout.activity_custom_emoji_manage, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCustomEmojiManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityCustomEmojiManageBinding bind(@NonNull View view) {
    // Relies on view coming from this layout, because the cast takes whatever binding the library
    // returns for R.layout.activity_custom_emoji_manage.
    return (ActivityCustomEmojiManageBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_custom_emoji_manage);
  }
}
