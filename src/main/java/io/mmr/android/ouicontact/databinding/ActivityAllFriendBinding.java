/*
 * Typed handle for the activity_all_friend layout, with no view fields or variables. inflate and
 * bind both pass this layout id and the default binding component to ViewDataBinding, which
 * returns the matching Impl subclass.
 */
package io.mmr.android.ouicontact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import io.mmr.android.ouicontact.R;

/**
 * Holds the views of R.layout.activity_all_friend.
 */
public abstract class ActivityAllFriendBinding extends ViewDataBinding {
  protected ActivityAllFriendBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityAllFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityAllFriendBinding>inflateInternal(inflater, R.layout.activity_all_friend, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses no parent and attachToRoot false, so the returned root is detached and gets no container
   * layout params until the caller attaches it.
   */
  @NonNull
  public static ActivityAllFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * For a view inflated from activity_all_friend. The cast assumes the binding resolved for that
   * layout id is this type.
   */
  public static ActivityAllFriendBinding bind(@NonNull View view) {
    return (ActivityAllFriendBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_all_friend);
  }
}
