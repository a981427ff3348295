/*
 * Concrete binding for the group notice detail layout. mapBindings fills three slots, the root
 * LinearLayout at 0, the AvatarImage at 1 and the back view at 2, and the last two go to the
 * superclass constructor. Two dirty bits share mDirtyFlags under this object's lock: 0x1 marks a
 * new ContactVM and 0x2 marks a full invalidate. executeBindings clears both without touching any
 * view.
 */
package io.mmr.android.ouicontact.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.mmr.android.ouicontact.BR;
import io.mmr.android.ouicontact.R;
import io.mmr.android.ouicontact.vm.ContactVM;

public class ActivityGroupNoticeDetailBindingImpl extends ActivityGroupNoticeDetailBinding {

  /**
   * The back view is reached by its id in sViewsWithIds, not through this table.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root, found through its layout tag; the views with ids follow.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.avatar, 1);
    sViewsWithIds.put(R.id.back, 2);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityGroupNoticeDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The slot count of 3 is one more than the highest index placed in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ActivityGroupNoticeDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The back slot is wrapped in ViewBackBinding.bind, and a missing view gives null instead of a
    // bind call.
    super(bindingComponent, root, 0
        , (io.mmr.android.ouicore.widget.AvatarImage) bindings[1]
        , (bindings[2] != null) ? io.mmr.android.ouicore.databinding.ViewBackBinding.bind((View) bindings[2]) : null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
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

  /**
   * Only BR.ContactVM is handled. Any other id returns false, telling the caller the variable does
   * not belong to this layout.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.ContactVM == variableId) {
      setContactVM((ContactVM) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setContactVM(@Nullable ContactVM ContactVM) {
    // No expression of this layout reads the variable; it is kept for the screen.
    this.mContactVM = ContactVM;
    // Example: after the constructor the flags are 0x2, so if no rebind has run yet this makes
    // 0x3, and the next executeBindings resets them to 0.
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies property observers of this binding before scheduling the rebind.
    notifyPropertyChanged(BR.ContactVM);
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

  private long mDirtyFlags = 0xffffffffffffffffL;
}
