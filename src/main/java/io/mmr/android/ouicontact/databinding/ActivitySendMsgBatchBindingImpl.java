/*
 * Concrete binding for activity_send_msg_batch, with a LinearLayout root and eight views found by
 * id. The static map gives each id a slot, and mapBindings fills an array of that size. The
 * private constructor casts the slots to their types and passes them up. Since the layout declares
 * no variables, rebinding only sets and clears one dirty bit.
 */
package io.mmr.android.ouicontact.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.mmr.android.ouicontact.R;

public class ActivitySendMsgBatchBindingImpl extends ActivitySendMsgBatchBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root, found through its layout tag; the views with ids follow.
    sViewsWithIds = new SparseIntArray();
    // Slot numbers follow the parent constructor's argument order; for example searchView sits at
    // 4 and reaches the fourth view argument.
    sViewsWithIds.put(R.id.add_selected_as_friend, 1);
    sViewsWithIds.put(R.id.check_box_select_all, 2);
    sViewsWithIds.put(R.id.friends_suggest_recycler_view, 3);
    sViewsWithIds.put(R.id.searchView, 4);
    sViewsWithIds.put(R.id.select_all, 5);
    sViewsWithIds.put(R.id.selected_area, 6);
    sViewsWithIds.put(R.id.selected_count, 7);
    sViewsWithIds.put(R.id.show_area, 8);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivitySendMsgBatchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 9 = one root slot plus eight registered ids, so the highest index used, 8, fits.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private ActivitySendMsgBatchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 4 is cast to the ouicore SearchView, so the layout's view with that id must be that
    // class.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.CheckBox) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (io.mmr.android.ouicore.widget.SearchView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.LinearLayout) bindings[8]);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    // Queues executeBindings; the flag stays 0x1 until that pass runs.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Reads under the same lock that invalidateAll and executeBindings write under.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variables are declared.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
