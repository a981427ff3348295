/*
 * Abstract holder for the views of activity_send_group_msg_batch: a select-all checkbox and label,
 * a count text, a title, an add action and a RecyclerView. The concrete subclass maps each view by
 * id and passes them to the protected constructor in a fixed order, and that constructor fills the
 * public final fields. Callers obtain an instance through inflate or bind, which dispatch via
 * ViewDataBinding and the default component.
 */
package io.mmr.android.ouicontact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import io.mmr.android.ouicontact.R;

/**
 * Holds the views of R.layout.activity_send_group_msg_batch.
 */
public abstract class ActivitySendGroupMsgBatchBinding extends ViewDataBinding {
  @NonNull
  public final TextView addSelectedAsFriend;

  @NonNull
  public final CheckBox checkBoxSelectAll;

  @NonNull
  public final TextView friendsSuggestTitle;

  @NonNull
  public final RecyclerView groupRecyclerView;

  @NonNull
  public final TextView selectAll;

  @NonNull
  public final TextView selectedCount;

  /**
   * Parameter order must match the order in which the concrete subclass passes its casts; swapping
   * two TextView arguments would compile but wire the wrong views.
   */
  protected ActivitySendGroupMsgBatchBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView addSelectedAsFriend, CheckBox checkBoxSelectAll, TextView friendsSuggestTitle, RecyclerView groupRecyclerView, TextView selectAll, TextView selectedCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addSelectedAsFriend = addSelectedAsFriend;
    this.checkBoxSelectAll = checkBoxSelectAll;
    this.friendsSuggestTitle = friendsSuggestTitle;
    this.groupRecyclerView = groupRecyclerView;
    this.selectAll = selectAll;
    this.selectedCount = selectedCount;
  }

  @NonNull
  public static ActivitySendGroupMsgBatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivitySendGroupMsgBatchBinding>inflateInternal(inflater, R.layout.activity_send_group_msg_batch, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySendGroupMsgBatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivitySendGroupMsgBatchBinding bind(@NonNull View view) {
    // Supplying the layout id lets ViewDataBinding select the matching binding class for the given
    // view.
    return (ActivitySendGroupMsgBatchBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_send_group_msg_batch);
  }
}
