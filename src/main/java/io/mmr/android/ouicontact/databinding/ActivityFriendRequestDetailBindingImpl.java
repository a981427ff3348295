/*
 * Binds the friend request detail layout and turns taps on accept and reject into ContactVM calls.
 * Two OnClickListener objects carry source ids 1 and 2 back into _internalCallbackOnClick, which
 * reads the current mContactVM at tap time. Dirty bit 0x2 is set by invalidateAll and makes
 * executeBindings attach those listeners. Bit 0x1 is set by setContactVM and needs no view
 * updates, because the handlers look the model up on each click.
 */
package io.mmr.android.ouicontact.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.mmr.android.ouicontact.BR;
import io.mmr.android.ouicontact.R;
import io.mmr.android.ouicontact.generated.callback.OnClickListener;
import io.mmr.android.ouicontact.vm.ContactVM;
import io.mmr.android.ouicore.databinding.ViewBackBinding;
import io.mmr.android.ouicore.databinding.ViewDividingLineBinding;
import io.mmr.android.ouicore.widget.AvatarImage;

public class ActivityFriendRequestDetailBindingImpl extends ActivityFriendRequestDetailBinding implements OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 8 to 10 hold views reached by id; the lower slots (accept, reject, the included back
    // bar and three dividing lines) come from the layout's tags.
    sViewsWithIds.put(R.id.avatar, 8);
    sViewsWithIds.put(R.id.nickName, 9);
    sViewsWithIds.put(R.id.hil, 10);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;
  @Nullable
  private final ViewDividingLineBinding mboundView01;
  @Nullable
  private final ViewDividingLineBinding mboundView02;
  @Nullable
  private final ViewDividingLineBinding mboundView03;
  @NonNull
  private final RelativeLayout mboundView1;
  @Nullable
  private final ViewBackBinding mboundView11;
  @Nullable
  private final View.OnClickListener mCallback1;
  @Nullable
  private final View.OnClickListener mCallback2;

  /**
   * All ones at first, so pending bindings are reported until the first executeBindings; the
   * constructor's invalidateAll then narrows it to 0x2.
   */
  private long mDirtyFlags = -1L;

  public ActivityFriendRequestDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Eleven slots cover indices 0 through 10, the highest being hil.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private ActivityFriendRequestDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[2]
        , (AvatarImage) bindings[8]
        , (TextView) bindings[10]
        , (TextView) bindings[9]
        , (TextView) bindings[3]
        );
    this.accept.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Each dividing line, like the back bar below, is an optional include; an empty slot leaves
    // its binding null.
    this.mboundView01 = bindings[5] != null ? ViewDividingLineBinding.bind((View) bindings[5]) : null;
    this.mboundView02 = bindings[6] != null ? ViewDividingLineBinding.bind((View) bindings[6]) : null;
    this.mboundView03 = bindings[7] != null ? ViewDividingLineBinding.bind((View) bindings[7]) : null;
    this.mboundView1 = (RelativeLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView11 = bindings[4] != null ? ViewBackBinding.bind((View) bindings[4]) : null;
    this.reject.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new OnClickListener(this, 1);
    mCallback2 = new OnClickListener(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // A value of the wrong type throws ClassCastException here; any other id leaves the binding
    // untouched and returns false.
    if (BR.ContactVM == variableId) {
      setContactVM((ContactVM) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setContactVM(@Nullable ContactVM ContactVM) {
    // The field is written before the dirty bit and the notification, so a rebind or an observer
    // reading getContactVM sees the new model.
    this.mContactVM = ContactVM;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.ContactVM);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ContactVM ContactVM = mContactVM;
    // Only an invalidateAll pass reattaches the listeners. After construction the flags are 0x2,
    // so they are attached; a later pass triggered only by setContactVM has flags 0x1 and skips
    // this block.
    if ((dirtyFlags & 0x2L) != 0) {
      this.accept.setOnClickListener(mCallback1);
      this.reject.setOnClickListener(mCallback2);
    }
  }

  // 1: accept, 2: reject
  @Override
  public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
    // Source id 1 calls friendPass and 2 calls friendRefuse; other ids and a null model are
    // ignored, so a tap before setContactVM does nothing.
    if (sourceId != 1) {
      if (sourceId == 2) {
        ContactVM ContactVM = mContactVM;
        if (ContactVM != null) {
          ContactVM.friendRefuse();
        }
      }
    }
    else {
      ContactVM ContactVM = mContactVM;
      if (ContactVM != null) {
        ContactVM.friendPass();
      }
    }
  }
}
