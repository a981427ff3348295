/*
 * Concrete binding for activity_star_friends with a LinearLayout root and two views found by id.
 * mapBindings fills a three-slot array using the static id map. The private constructor casts slot
 * 1 to RecyclerView and slot 2 to SearchView for the parent. A one-bit dirty flag stands in for
 * binding state, since nothing is declared to bind.
 */
package io.mmr.android.ouicontact.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.mmr.android.ouicontact.R;

public class ActivityStarFriendsBindingImpl extends ActivityStarFriendsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root, found through its layout tag; the views with ids follow.
    sViewsWithIds = new SparseIntArray();
    // R.id.searchView is also used by activity_send_msg_batch, but each binding keeps its own map,
    // so the slot differs: 2 here, 4 there.
    sViewsWithIds.put(R.id.recyclerView, 1);
    sViewsWithIds.put(R.id.searchView, 2);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityStarFriendsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 3 = the root slot plus recyclerView and searchView.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ActivityStarFriendsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        , (io.mmr.android.ouicore.widget.SearchView) bindings[2]);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Leaves mDirtyFlags at 0x1 and asks for a rebind, so hasPendingBindings is true until that
    // rebind runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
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
