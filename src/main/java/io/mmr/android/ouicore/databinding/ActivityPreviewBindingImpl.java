/*
 * Maps the preview layout's views into the base fields and keeps a dirty flag for pending
 * rebinding. mapBindings walks root into four slots: slot 0 is the FrameLayout root, and slots 1
 * to 3 follow the ids in sViewsWithIds. The private constructor casts those slots, clears the root
 * tag, records the binding on root and marks itself dirty. Nothing is bound, so executeBindings
 * only resets the flag.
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
 * The layout has no variables, so this class only resolves the views of activity_preview.
 */
public class ActivityPreviewBindingImpl extends ActivityPreviewBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // R.id.view_pager maps to slot 1 and R.id.back_btn to slot 3, so bindings[3] becomes backBtn.
    sViewsWithIds.put(R.id.view_pager, 1);
    sViewsWithIds.put(R.id.index_text, 2);
    sViewsWithIds.put(R.id.back_btn, 3);
  }
  // views
  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public ActivityPreviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ActivityPreviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots 3, 2 and 1 fill backBtn, indexText and viewPager in the base constructor's parameter
    // order; the 0 means no observed fields.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (androidx.viewpager2.widget.ViewPager2) bindings[1]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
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
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Ignores both the id and the value and always reports true.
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
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
