/*
 * Binds a layout with a LinearLayout root and two SlideButtons. The public constructor maps the
 * inflated tree into a three-slot array. The private constructor hands slots 1 and 2 to the
 * parent, keeps the root and marks the binding dirty. A long of dirty bits tracks pending work:
 * 0x2 stands for full invalidation and 0x1 for a newly set GroupVM. executeBindings only clears
 * them and never touches a view. setVariable routes BR.GroupVM to setGroupVM and returns false for
 * any other id.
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

public class ActivityMemberPermissionBindingImpl extends ActivityMemberPermissionBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root, found through its layout tag; the views with ids follow.
    sViewsWithIds = new SparseIntArray();
    // These slot numbers must match the casts in the private constructor: slot 1 is passed to the
    // parent first and slot 2 second, so swapping them swaps the two switches.
    sViewsWithIds.put(R.id.notAddMemberToFriend, 1);
    sViewsWithIds.put(R.id.notViewMemberProfiles, 2);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityMemberPermissionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 3 is the slot count, the root plus the two switches with ids; mapBindings fills the array
    // that the private constructor casts.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ActivityMemberPermissionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (io.mmr.android.ouicore.widget.SlideButton) bindings[1]
        , (io.mmr.android.ouicore.widget.SlideButton) bindings[2]);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // The root's layout tag has served its purpose once mapping is done; setRootTag then records
    // this binding on the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // This assigns rather than ORs, so a pending GroupVM bit is folded into full invalidation:
      // 0x1 or 0x3 both become 0x2.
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
    return false;
  }

  @Override
  public void setGroupVM(@Nullable GroupVM GroupVM) {
    // No expression of this layout reads the variable; it is kept for the screen.
    this.mGroupVM = GroupVM;
    synchronized (this) {
      // Right after construction the flags are 0x2; setting the VM makes them 0x3 until the next
      // executeBindings clears them to 0.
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
   * Starts all-ones, but the constructor's invalidateAll overwrites it with 0x2, since field
   * initialisers run before the rest of the constructor body.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
