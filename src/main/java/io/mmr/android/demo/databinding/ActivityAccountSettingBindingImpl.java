/*
 * Concrete binding for activity_account_setting. mapBindings walks the inflated tree into an array
 * of 11 slots: slots 0 and 1 hold the root LinearLayout and a RelativeLayout, and slots 2 to 10
 * hold the views listed in sViewsWithIds. The private constructor casts those slots into the
 * parent's fields. The layout has no variables or observed fields, so binding only tracks one
 * dirty flag, guarded by synchronized(this). invalidateAll sets the flag and requests a rebind,
 * and executeBindings clears it again.
 */
package io.mmr.android.demo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.mmr.android.demo.R;
import io.mmr.android.ouicore.databinding.ViewBackBinding;
import io.mmr.android.ouicore.widget.SlideButton;

public class ActivityAccountSettingBindingImpl extends ActivityAccountSettingBinding {

  // Included layouts
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  // Views
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Each id maps to its slot in the bindings array. Slots 0 and 1 are taken by the two container
    // views, so the ids start at 2.
    sViewsWithIds.put(R.id.back, 2);
    sViewsWithIds.put(R.id.slideButton, 3);
    sViewsWithIds.put(R.id.messageTone, 4);
    sViewsWithIds.put(R.id.vibration, 5);
    sViewsWithIds.put(R.id.notAdd, 6);
    sViewsWithIds.put(R.id.blackList, 7);
    sViewsWithIds.put(R.id.languageSetting, 8);
    sViewsWithIds.put(R.id.changePassword, 9);
    sViewsWithIds.put(R.id.clearRecord, 10);
  }

  private long mDirtyFlags = -1L;

  @NonNull
  private final LinearLayout mboundView0;

  @NonNull
  private final RelativeLayout mboundView1;

  public ActivityAccountSettingBindingImpl(@Nullable final DataBindingComponent bindingComponent,
      @NonNull final View root) {
    // 11 is the size of the array, for slots 0 through 10.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private ActivityAccountSettingBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 2 is an included layout, so its view is wrapped with ViewBackBinding.bind. null is
    // passed when that view is absent.
    super(bindingComponent, root, 0
        , bindings[2] != null ? ViewBackBinding.bind((android.view.View) bindings[2]) : null
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.LinearLayout) bindings[8]
        , (io.mmr.android.ouicore.widget.SlideButton) bindings[4]
        , (io.mmr.android.ouicore.widget.SlideButton) bindings[6]
        , (io.mmr.android.ouicore.widget.SlideButton) bindings[3]
        , (io.mmr.android.ouicore.widget.SlideButton) bindings[5]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
    this.mboundView1.setTag(null);
    // Links this binding to the root view so that a later lookup on the same root can find it.
    setRootTag(root);
    // Marks the binding dirty so that the first pass runs executeBindings.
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
      // Stays true from construction until executeBindings runs, since the flag starts at -1 and
      // invalidateAll sets it to 1.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable final Object variable)  {
    // No layout variables exist, and this returns true for any id.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // There are no values to push to views. Resetting the flag is what makes hasPendingBindings
      // return false afterwards.
      mDirtyFlags = 0;
    }
  }
}
