/*
 * Entry points for the msg-read-status layout. Both inflate overloads and bind send
 * R.layout.activity_msg_read_status and the default binding component through the data binding
 * library and cast the result to this type. The class adds no view fields, so callers get the root
 * and the inherited methods.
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
 * Holds the views of R.layout.activity_msg_read_status.
 */
public abstract class ActivityMsgReadStatusBinding extends ViewDataBinding {
  protected ActivityMsgReadStatusBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityMsgReadStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityMsgReadStatusBinding>inflateInternal(inflater, R.layout.activity_msg_read_status, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMsgReadStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityMsgReadStatusBinding bind(@NonNull View view) {
    // The cast assumes view was inflated from this layout, since the library returns the binding
    // registered for that layout id.
    return (ActivityMsgReadStatusBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_msg_read_status);
  }
}
