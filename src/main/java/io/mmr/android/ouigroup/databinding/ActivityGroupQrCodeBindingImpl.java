/*
 * Concrete binding for the group QR code layout. The public constructor maps the root and eight
 * id'd views into a nine-slot array. The private constructor casts them into the parent's fields,
 * but the back view is wrapped in ViewBackBinding rather than passed as a plain view. setGroupVM
 * stores the view model, sets flag 0x1 and notifies listeners, and invalidateAll sets 0x2; both
 * request a rebind. executeBindings only clears the flags because no view value depends on the
 * variable.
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

public class ActivityGroupQrCodeBindingImpl extends ActivityGroupQrCodeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root, found through its layout tag; the views with ids follow.
    sViewsWithIds = new SparseIntArray();
    // Eight ids plus the root in slot 0 give the size 9 passed to mapBindings; each value must
    // match the cast at the same index below.
    sViewsWithIds.put(R.id.avatar, 1);
    sViewsWithIds.put(R.id.back, 2);
    sViewsWithIds.put(R.id.copy, 3);
    sViewsWithIds.put(R.id.groupId, 4);
    sViewsWithIds.put(R.id.qrCode, 5);
    sViewsWithIds.put(R.id.qrCodeRl, 6);
    sViewsWithIds.put(R.id.tips, 7);
    sViewsWithIds.put(R.id.title, 8);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityGroupQrCodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private ActivityGroupQrCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 2 becomes a nested ViewBackBinding only when mapBindings found the view; otherwise the
    // field receives null, so code using it must allow for that.
    super(bindingComponent, root, 0
        , (io.mmr.android.ouicore.widget.AvatarImage) bindings[1]
        , (bindings[2] != null) ? io.mmr.android.ouicore.databinding.ViewBackBinding.bind((View) bindings[2]) : null
        , (android.widget.Button) bindings[3]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.RelativeLayout) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Tags the root with this binding, so a later lookup of the view finds this instance.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Plain assignment: a pending 0x1 is dropped in favour of the full-pass bit 0x2.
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
    // Any id other than BR.GroupVM is rejected with false, and the value is left unused.
    return false;
  }

  @Override
  public void setGroupVM(@Nullable GroupVM GroupVM) {
    // No expression of this layout reads the variable; it is kept for the screen.
    this.mGroupVM = GroupVM;
    synchronized (this) {
      // OR keeps a pending 0x2, so setting the variable never cancels a full invalidation.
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
   * All bits start set; the constructor's invalidateAll sets this to 0x2 right away.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
