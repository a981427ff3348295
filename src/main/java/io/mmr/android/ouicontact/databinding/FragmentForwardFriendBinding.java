/*
 * Entry points for the fragment_forward_friend layout, which exposes no views as fields. inflate
 * and bind both go through ViewDataBinding with the default DataBindingComponent, so the concrete
 * subclass stays hidden behind this abstract type.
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
 * Holds the views of R.layout.fragment_forward_friend.
 */
public abstract class FragmentForwardFriendBinding extends ViewDataBinding {
  protected FragmentForwardFriendBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentForwardFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent and attach flag go straight to inflateInternal along with the layout id.
    return ViewDataBinding.<FragmentForwardFriendBinding>inflateInternal(inflater, R.layout.fragment_forward_friend, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentForwardFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentForwardFriendBinding bind(@NonNull View view) {
    // Wraps an already inflated view of this layout rather than creating one.
    return (FragmentForwardFriendBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_forward_friend);
  }
}
