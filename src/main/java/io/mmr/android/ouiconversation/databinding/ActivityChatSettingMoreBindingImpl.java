/*
 * Concrete binding for the chat-setting-more layout, rooted in a LinearLayout, that resolves seven
 * id-bearing views and binds no data. The static table gives each view id a slot, and mapBindings
 * fills an eight-slot array from the tree. The private constructor passes slots 1 to 7 to the
 * base-class fields and keeps slot 0 as the root. The dirty flag under synchronized(this) is set
 * by invalidateAll and cleared by executeBindings, which touches no view.
 */
package io.mmr.android.ouiconversation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.mmr.android.ouiconversation.R;

public class ActivityChatSettingMoreBindingImpl extends ActivityChatSettingMoreBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root, found through its layout tag; the views with ids follow.
    sViewsWithIds = new SparseIntArray();
    // Slot numbers must agree with the casts in the private constructor. For example,
    // R.id.no_disturb takes slot 3, which is cast to SlideButton and becomes noDisturb.
    sViewsWithIds.put(R.id.chatbg, 1);
    sViewsWithIds.put(R.id.clearRecord, 2);
    sViewsWithIds.put(R.id.no_disturb, 3);
    sViewsWithIds.put(R.id.readVanishNum, 4);
    sViewsWithIds.put(R.id.readVanishTime, 5);
    sViewsWithIds.put(R.id.star_friend, 6);
    sViewsWithIds.put(R.id.topSlideButton, 7);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityChatSettingMoreBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Length 8 has to exceed the highest slot in sViewsWithIds, which is 7.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private ActivityChatSettingMoreBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast throws ClassCastException if its slot holds another view type, so the casts must
    // match the types declared in the layout.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.LinearLayout) bindings[2]
        , (io.mmr.android.ouicore.widget.SlideButton) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.LinearLayout) bindings[5]
        , (io.mmr.android.ouicore.widget.SlideButton) bindings[6]
        , (io.mmr.android.ouicore.widget.SlideButton) bindings[7]);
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
