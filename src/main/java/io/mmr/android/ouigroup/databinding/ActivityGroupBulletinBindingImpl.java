/*
 * Connects the views of the group bulletin layout to the fields of ActivityGroupBulletinBinding
 * and tracks whether a rebind is pending. The public constructor has mapBindings walk the root
 * into a six-slot array, placing each view by the slot given in sViewsWithIds. The private
 * constructor casts those slots into the parent's fields and marks everything dirty. setVariable
 * and setGroupVM store a GroupVM and set bit 0x1 in mDirtyFlags, and invalidateAll sets 0x2; both
 * then request a rebind. executeBindings only zeroes the flags, so hasPendingBindings turns false
 * after each pass.
 */
package io.mmr.android.ouigroup.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.mmr.android.ouigroup.BR;
import io.mmr.android.ouigroup.R;
import io.mmr.android.ouicore.vm.GroupVM;

public class ActivityGroupBulletinBindingImpl extends ActivityGroupBulletinBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root, found through its layout tag; the views with ids follow.
    sViewsWithIds = new SparseIntArray();
    // Each value is a slot in the bindings array: five ids plus the root in slot 0 give the size 6
    // passed to mapBindings.
    sViewsWithIds.put(R.id.content, 1);
    sViewsWithIds.put(R.id.edit, 2);
    sViewsWithIds.put(R.id.finish, 3);
    sViewsWithIds.put(R.id.maxTips, 4);
    sViewsWithIds.put(R.id.title, 5);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityGroupBulletinBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ActivityGroupBulletinBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 means no observable fields are watched, which is why onFieldChange always returns
    // false; each cast must match the view type the layout declares, or construction fails with a
    // ClassCastException.
    super(bindingComponent, root, 0
        , (android.widget.EditText) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.Button) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this binding on the root view so that a later lookup of that view returns this
    // instance.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Plain assignment rather than OR, so a pending 0x1 bit is replaced by 0x2.
      mDirtyFlags = 0x2L;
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
    if (BR.GroupVM == variableId) {
      setGroupVM((GroupVM) variable);
      return true;
    }
    // Unknown ids return false, so the caller can tell that the variable does not belong to this
    // layout.
    return false;
  }

  @Override
  public void setGroupVM(@Nullable GroupVM GroupVM) {
    // No expression of this layout reads the variable; it is kept for the screen.
    this.mGroupVM = GroupVM;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.GroupVM);
    super.requestRebind();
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
   * Starts with every bit set, but the constructor's invalidateAll replaces this with 0x2 at once,
   * so a fresh binding always reports pending work.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
