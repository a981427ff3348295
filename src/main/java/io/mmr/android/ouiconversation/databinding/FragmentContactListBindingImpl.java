/*
 * Concrete binding for the contact list layout. The public constructor runs one mapBindings pass
 * into a twelve-slot array. The private constructor hands slots 1 to 11 to the parent constructor
 * in its alphabetical parameter order and keeps the LinearLayout root from slot 0. No data is
 * bound, so the dirty flag only marks a requested rebind, which executeBindings clears.
 */
package io.mmr.android.ouiconversation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.mmr.android.ouiconversation.R;

public class FragmentContactListBindingImpl extends FragmentContactListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root, found through its layout tag; the views with ids follow.
    sViewsWithIds = new SparseIntArray();
    // Slots follow the layout's own order, not the field names: btn_send_msg_batch is 1, while
    // btn_add_friend, which comes first alphabetically, is 11.
    sViewsWithIds.put(R.id.btn_send_msg_batch, 1);
    sViewsWithIds.put(R.id.contact_count, 2);
    sViewsWithIds.put(R.id.createGroup, 3);
    sViewsWithIds.put(R.id.new_friend_suggest, 4);
    sViewsWithIds.put(R.id.new_friend_value, 5);
    sViewsWithIds.put(R.id.recyclerView, 6);
    sViewsWithIds.put(R.id.send_msg_process_value, 7);
    sViewsWithIds.put(R.id.title, 8);
    sViewsWithIds.put(R.id.btn_mmr_moment, 9);
    sViewsWithIds.put(R.id.btn_star_friends, 10);
    sViewsWithIds.put(R.id.btn_add_friend, 11);
  }
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public FragmentContactListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 12 slots: the root plus the eleven views in the id map; the count and the map must grow
    // together.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private FragmentContactListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast picks the slot for its parameter: btnAddFriend takes bindings[11], btnMmrMoment
    // bindings[9], btnSendMsgBatch bindings[1]. Moving a slot in the map without changing its
    // index here would cast the wrong view or throw ClassCastException.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root's layout tag after mapping; setRootTag then stores this binding on the root
    // for later bind calls.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // One bit is enough with nothing bound; hasPendingBindings stays true until executeBindings
      // sets the flags to 0.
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

  /**
   * All ones at start, then narrowed to 1 by the constructor's invalidateAll.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
