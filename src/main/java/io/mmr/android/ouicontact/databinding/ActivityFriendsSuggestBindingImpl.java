/*
 * Concrete binding for the friends-suggest layout: it maps fourteen slots of views, casts eleven
 * of them into the parent's fields, and binds an included back bar through ViewBackBinding. The
 * FriendsSuggestVM setter only records the model, and executeBindings reads no variables, so each
 * rebind just clears the dirty flag set by invalidateAll.
 */
package io.mmr.android.ouicontact.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.mmr.android.ouicontact.BR;
import io.mmr.android.ouicontact.R;
import io.mmr.android.ouicontact.vm.FriendsSuggestVM;
import io.mmr.android.ouicore.databinding.ViewBackBinding;
import io.mmr.android.ouicore.widget.SearchView;

public class ActivityFriendsSuggestBindingImpl extends ActivityFriendsSuggestBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Ids map to slots 3 to 13; slots 0 to 2 (the root FrameLayout, a RelativeLayout and the
    // back-bar include) come from the layout's tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.main, 3);
    sViewsWithIds.put(R.id.friends_suggest_title, 4);
    sViewsWithIds.put(R.id.show_area, 5);
    sViewsWithIds.put(R.id.selected_area, 6);
    sViewsWithIds.put(R.id.qrCode, 7);
    sViewsWithIds.put(R.id.searchView, 8);
    sViewsWithIds.put(R.id.friends_suggest_recycler_view, 9);
    sViewsWithIds.put(R.id.check_box_select_all, 10);
    sViewsWithIds.put(R.id.select_all, 11);
    sViewsWithIds.put(R.id.selected_count, 12);
    sViewsWithIds.put(R.id.add_selected_as_friend, 13);
  }
  // views
  @NonNull
  private final FrameLayout mboundView0;
  @NonNull
  private final RelativeLayout mboundView1;
  @Nullable
  private final ViewBackBinding mboundView11;

  public ActivityFriendsSuggestBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Fourteen slots cover indices 0 through 13, the last being add_selected_as_friend; a smaller
    // count would put that view out of bounds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private ActivityFriendsSuggestBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[13]
        , (CheckBox) bindings[10]
        , (RecyclerView) bindings[9]
        , (TextView) bindings[4]
        , (LinearLayout) bindings[3]
        , (ImageView) bindings[7]
        , (SearchView) bindings[8]
        , (TextView) bindings[11]
        , (TextView) bindings[6]
        , (TextView) bindings[12]
        , (LinearLayout) bindings[5]
        );
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (RelativeLayout) bindings[1];
    this.mboundView1.setTag(null);
    // An empty slot 2 leaves the back-bar binding null instead of failing.
    this.mboundView11 = bindings[2] != null ? ViewBackBinding.bind((View) bindings[2]) : null;
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the full-invalidate bit; no other bit is ever set in this class, since the setter
        // touches no flags.
        mDirtyFlags = 0x2L;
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
    // Only BR.FriendsSuggestVM is accepted; the cast throws for a value of another type, and other
    // ids return false.
    if (BR.FriendsSuggestVM == variableId) {
      setFriendsSuggestVM((FriendsSuggestVM) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setFriendsSuggestVM(@Nullable FriendsSuggestVM FriendsSuggestVM) {
    // Stores the model without marking anything dirty; executeBindings does not read it, so there
    // is nothing to refresh.
    this.mFriendsSuggestVM = FriendsSuggestVM;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
