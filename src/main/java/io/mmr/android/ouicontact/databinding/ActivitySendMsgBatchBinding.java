/*
 * Abstract holder for activity_send_msg_batch. It exposes a SearchView, a friend RecyclerView, a
 * select-all checkbox and label, count and area texts, an add action and a LinearLayout area. Its
 * concrete subclass finds those eight views by id and hands them to the protected constructor,
 * which stores them in public final fields. inflate and bind are the ways in, and both go through
 * ViewDataBinding with the default component.
 */
package io.mmr.android.ouicontact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import io.mmr.android.ouicontact.R;
import io.mmr.android.ouicore.widget.SearchView;

/**
 * Holds the views of R.layout.activity_send_msg_batch.
 */
public abstract class ActivitySendMsgBatchBinding extends ViewDataBinding {
  @NonNull
  public final TextView addSelectedAsFriend;

  @NonNull
  public final CheckBox checkBoxSelectAll;

  @NonNull
  public final RecyclerView friendsSuggestRecyclerView;

  /**
   * This SearchView comes from io.mmr.android.ouicore.widget, not the platform widget, so the view
   * at this id must be that class for the subclass's cast to hold.
   */
  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView selectAll;

  @NonNull
  public final TextView selectedArea;

  @NonNull
  public final TextView selectedCount;

  @NonNull
  public final LinearLayout showArea;

  /**
   * Arguments arrive in the order of the subclass's slots 1 to 8; several share the TextView type,
   * so order is the only thing keeping them apart.
   */
  protected ActivitySendMsgBatchBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView addSelectedAsFriend, CheckBox checkBoxSelectAll, RecyclerView friendsSuggestRecyclerView, SearchView searchView, TextView selectAll, TextView selectedArea, TextView selectedCount, LinearLayout showArea) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addSelectedAsFriend = addSelectedAsFriend;
    this.checkBoxSelectAll = checkBoxSelectAll;
    this.friendsSuggestRecyclerView = friendsSuggestRecyclerView;
    this.searchView = searchView;
    this.selectAll = selectAll;
    this.selectedArea = selectedArea;
    this.selectedCount = selectedCount;
    this.showArea = showArea;
  }

  @NonNull
  public static ActivitySendMsgBatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivitySendMsgBatchBinding>inflateInternal(inflater, R.layout.activity_send_msg_batch, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySendMsgBatchBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached view: no parent and no attach.
    return inflate(inflater, null, false);
  }

  public static ActivitySendMsgBatchBinding bind(@NonNull View view) {
    return (ActivitySendMsgBatchBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_send_msg_batch);
  }
}
