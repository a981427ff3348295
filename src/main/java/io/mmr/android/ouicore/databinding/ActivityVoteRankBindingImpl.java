/*
 * Supplies the concrete binding for activity_vote_rank. It assigns each id-bearing view a slot,
 * lets mapBindings fill a fifteen-entry array from the inflated tree, and passes the typed views
 * to the parent constructor. executeBindings writes nothing to any view, so the rebind cycle only
 * sets and clears a dirty flag, which hasPendingBindings reports.
 */
package io.mmr.android.ouicore.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.mmr.android.ouicore.R;

public class ActivityVoteRankBindingImpl extends ActivityVoteRankBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot 0 is the root FrameLayout, and ids use 1 to 14. For example, R.id.sort_price_desc maps
    // to 4, so bindings[4] becomes sortPriceDesc. fab_join holds the highest slot, 14, which is
    // why the array size is 15.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layout_container, 1);
    sViewsWithIds.put(R.id.header_view, 2);
    sViewsWithIds.put(R.id.sort_panel, 3);
    sViewsWithIds.put(R.id.sort_price_desc, 4);
    sViewsWithIds.put(R.id.sort_price_asc, 5);
    sViewsWithIds.put(R.id.sort_vote_desc, 6);
    sViewsWithIds.put(R.id.sort_vote_asc, 7);
    sViewsWithIds.put(R.id.vote_info_panel, 8);
    sViewsWithIds.put(R.id.vote_count_info, 9);
    sViewsWithIds.put(R.id.vote_rules, 10);
    sViewsWithIds.put(R.id.vote_cover, 11);
    sViewsWithIds.put(R.id.search_input, 12);
    sViewsWithIds.put(R.id.vote_recycler_view, 13);
    sViewsWithIds.put(R.id.fab_join, 14);
  }
  // views
  @NonNull
  private final FrameLayout mboundView0;

  public ActivityVoteRankBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 15 is one root slot plus fourteen id slots.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  private ActivityVoteRankBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Casts follow the parent's alphabetical parameters, not the slot order: sortPriceAsc comes
    // before sortPriceDesc, so slot 5 is passed before slot 4, and sortVoteAsc passes 7 before
    // sortVoteDesc passes 6.
    super(bindingComponent, root, 0
        , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[14]
        , (io.mmr.android.ouicore.widget.HeaderView) bindings[2]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.EditText) bindings[12]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[9]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.LinearLayout) bindings[8]
        , (androidx.recyclerview.widget.RecyclerView) bindings[13]
        , (android.widget.TextView) bindings[10]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // Clears the root's tag, then the next two calls store this binding on the root and schedule
    // the first pass.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any non-zero value means pending, including the all-ones start value before
        // invalidateAll has run.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Stores nothing and returns true for any id.
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed field change ever triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Only clears the flag, which starts with all bits set and is set to 1 by invalidateAll;
        // no view is updated here.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
