/*
 * Fills the fourteen-slot view array for the publish layout and tracks one dirty flag. mapBindings
 * walks root, storing the LinearLayout root in slot 0 and each id'd view at the slot sViewsWithIds
 * gives it, 1 through 13. The private constructor casts those slots into the base fields, clears
 * the root tag, registers the binding on root and calls invalidateAll. No variables exist, so a
 * rebind only lowers the flag.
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
 * The layout has no variables, so this class only resolves the views of activity_publish_moment.
 */
public class ActivityPublishMomentBindingImpl extends ActivityPublishMomentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots follow the ids listed here: header_view is 1 and btn_publish is 13, so bindings[13]
    // becomes btnPublish.
    sViewsWithIds.put(R.id.header_view, 1);
    sViewsWithIds.put(R.id.content_input, 2);
    sViewsWithIds.put(R.id.btn_select_image, 3);
    sViewsWithIds.put(R.id.btn_select_video, 4);
    sViewsWithIds.put(R.id.image_container, 5);
    sViewsWithIds.put(R.id.image_grid_recycler_view, 6);
    sViewsWithIds.put(R.id.video_container, 7);
    sViewsWithIds.put(R.id.video_preview, 8);
    sViewsWithIds.put(R.id.btn_remove_video, 9);
    sViewsWithIds.put(R.id.location_preview_layout, 10);
    sViewsWithIds.put(R.id.location_text, 11);
    sViewsWithIds.put(R.id.location_clear_button, 12);
    sViewsWithIds.put(R.id.btn_publish, 13);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityPublishMomentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 14 is the root slot plus thirteen ids. Adding an id at slot 14 would require raising this to
    // 15.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private ActivityPublishMomentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base constructor's parameter order, so the slots jump around: 13, 9, 3,
    // 4, 2, 1 and so on. A misplaced slot of type View would still compile but bind the wrong
    // view.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[13]
        , (android.view.View) bindings[9]
        , (android.view.View) bindings[3]
        , (android.view.View) bindings[4]
        , (android.widget.EditText) bindings[2]
        , (io.mmr.android.ouicore.widget.HeaderView) bindings[1]
        , (android.view.View) bindings[5]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (android.view.View) bindings[12]
        , (android.view.View) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.view.View) bindings[7]
        , (android.widget.VideoView) bindings[8]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any non-zero value reads as pending, and 1 is the single bit this binding uses.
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
