/*
 * Concrete binding for activity_share_friend_select. mapBindings fills a ten-slot array using the
 * id map, the constructor passes nine of those views to the parent in its parameter order, and it
 * keeps the root LinearLayout from slot 0. No variables or observed fields exist, so rebinding
 * only moves mDirtyFlags. The constructor sets the flag through invalidateAll, hasPendingBindings
 * reads it and executeBindings clears it, all under this object's lock.
 */
package io.mmr.android.ouicore.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.mmr.android.ouicore.R;

/**
 * The layout has no variables, so this class only resolves the views of activity_share_friend_select.
 */
public class ActivityShareFriendSelectBindingImpl extends ActivityShareFriendSelectBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // These slot numbers fix the bindings indices used in the constructor. The nine ids take slots
    // 1 to 9, and slot 0 is the root, which gives the array size of 10.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.friends_suggest_title, 1);
    sViewsWithIds.put(R.id.search_view, 2);
    sViewsWithIds.put(R.id.show_area, 3);
    sViewsWithIds.put(R.id.selected_area, 4);
    sViewsWithIds.put(R.id.friends_suggest_recycler_view, 5);
    sViewsWithIds.put(R.id.select_all, 6);
    sViewsWithIds.put(R.id.check_box_select_all, 7);
    sViewsWithIds.put(R.id.selected_count, 8);
    sViewsWithIds.put(R.id.add_selected_as_friend, 9);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityShareFriendSelectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private ActivityShareFriendSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // An example of the index mapping: checkBoxSelectAll is the second argument but reads
    // bindings[7], because check_box_select_all was put as 7.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[9]
        , (android.widget.CheckBox) bindings[7]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (android.widget.TextView) bindings[1]
        , (io.mmr.android.ouicore.widget.SearchView) bindings[2]
        , (android.view.View) bindings[6]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[8]
        , (android.view.View) bindings[3]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Resets the root's tag to null now that mapBindings has used it.
    this.mboundView0.setTag(null);
    // Records this binding on the root view, so the root can later be mapped back to this binding.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value counts as pending, and 1 is the only flag this class ever sets.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, since the local field count is 0, so no change report ever triggers a
    // rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // There are no view expressions to evaluate, so running the bindings only clears the flag.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
