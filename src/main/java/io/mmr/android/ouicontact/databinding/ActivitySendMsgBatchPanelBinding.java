/*
 * Abstract holder for activity_send_msg_batch_panel, a panel of six TextView actions. The concrete
 * subclass looks each one up by id and passes them to the protected constructor, which keeps them
 * in public final fields. The static inflate and bind methods go through ViewDataBinding with the
 * default component, which picks the subclass.
 */
package io.mmr.android.ouicontact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import io.mmr.android.ouicontact.R;

/**
 * Holds the views of R.layout.activity_send_msg_batch_panel.
 */
public abstract class ActivitySendMsgBatchPanelBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnAddFriendFromArea;

  @NonNull
  public final TextView btnAddFriendFromGroup;

  @NonNull
  public final TextView btnAddFriendFromNearBy;

  @NonNull
  public final TextView btnNewFriendSuggest;

  @NonNull
  public final TextView btnSendMsgBatch;

  @NonNull
  public final TextView btnSendMsgGroupBatch;

  /**
   * All six parameters are TextView, so the compiler cannot catch a swapped pair; the order must
   * match the subclass's slots 1 to 6.
   */
  protected ActivitySendMsgBatchPanelBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnAddFriendFromArea, TextView btnAddFriendFromGroup, TextView btnAddFriendFromNearBy, TextView btnNewFriendSuggest, TextView btnSendMsgBatch, TextView btnSendMsgGroupBatch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddFriendFromArea = btnAddFriendFromArea;
    this.btnAddFriendFromGroup = btnAddFriendFromGroup;
    this.btnAddFriendFromNearBy = btnAddFriendFromNearBy;
    this.btnNewFriendSuggest = btnNewFriendSuggest;
    this.btnSendMsgBatch = btnSendMsgBatch;
    this.btnSendMsgGroupBatch = btnSendMsgGroupBatch;
  }

  @NonNull
  public static ActivitySendMsgBatchPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The view is inflated with root as parent for layout params and attached only when
    // attachToRoot is true.
    return ViewDataBinding.<ActivitySendMsgBatchPanelBinding>inflateInternal(inflater, R.layout.activity_send_msg_batch_panel, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySendMsgBatchPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivitySendMsgBatchPanelBinding bind(@NonNull View view) {
    return (ActivitySendMsgBatchPanelBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_send_msg_batch_panel);
  }
}
