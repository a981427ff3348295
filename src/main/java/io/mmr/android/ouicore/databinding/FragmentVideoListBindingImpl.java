/*
 * Concrete binding for fragment_video_list. A static table maps each view id to a slot number, and
 * the public constructor has the library fill a 30-slot array from the view tree using that table.
 * The private constructor hands those slots to the parent's fields and schedules a first pass.
 * mDirtyFlags then tracks whether a pass is pending, and executeBindings only clears it.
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
 * The layout has no variables, so this class only resolves the views of fragment_video_list.
 */
public class FragmentVideoListBindingImpl extends FragmentVideoListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // No included layouts are declared, so mapBindings gets null for them.
    sIncludes = null;
    // Slot numbers start at 1 because slot 0 holds the root, and each number is the index the
    // private constructor reads. For example, recycler_view is put at 1, so bindings[1] becomes
    // the recyclerView argument.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.recycler_view, 1);
    sViewsWithIds.put(R.id.header, 2);
    sViewsWithIds.put(R.id.follow_tab, 3);
    sViewsWithIds.put(R.id.latest_tab, 4);
    sViewsWithIds.put(R.id.city_selector, 5);
    sViewsWithIds.put(R.id.city_text, 6);
    sViewsWithIds.put(R.id.search_button, 7);
    sViewsWithIds.put(R.id.ranking_btn, 8);
    sViewsWithIds.put(R.id.right_container, 9);
    sViewsWithIds.put(R.id.iv_avatar, 10);
    sViewsWithIds.put(R.id.iv_focus_icon, 11);
    sViewsWithIds.put(R.id.iv_like, 12);
    sViewsWithIds.put(R.id.iv_like_num, 13);
    sViewsWithIds.put(R.id.iv_comment, 14);
    sViewsWithIds.put(R.id.iv_comment_num, 15);
    sViewsWithIds.put(R.id.iv_favorite, 16);
    sViewsWithIds.put(R.id.iv_share, 17);
    sViewsWithIds.put(R.id.bottom_container, 18);
    sViewsWithIds.put(R.id.publish_address_container, 19);
    sViewsWithIds.put(R.id.publish_address, 20);
    sViewsWithIds.put(R.id.tv_author, 21);
    sViewsWithIds.put(R.id.tv_description, 22);
    sViewsWithIds.put(R.id.btn_expand_collapse, 23);
    sViewsWithIds.put(R.id.video_progress_container, 24);
    sViewsWithIds.put(R.id.video_seekbar, 25);
    sViewsWithIds.put(R.id.tv_current_time, 26);
    sViewsWithIds.put(R.id.tv_total_time, 27);
    sViewsWithIds.put(R.id.videoSearchPanelView, 28);
    sViewsWithIds.put(R.id.video_comment_panel, 29);
  }
  // views
  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public FragmentVideoListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 30 covers slot 0 for the root plus the 29 ids mapped above, numbered 1 to 29.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
  }
  private FragmentVideoListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 0 observable fields, then the slots in the parent's parameter order. That order is
    // alphabetical rather than by slot, so bottom_container's slot 18 comes first and
    // video_seekbar's slot 25 comes last.
    super(bindingComponent, root, 0
        , (android.view.View) bindings[18]
        , (android.widget.TextView) bindings[23]
        , (android.view.View) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[3]
        , (android.view.View) bindings[2]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.ImageView) bindings[14]
        , (android.widget.TextView) bindings[15]
        , (android.widget.ImageView) bindings[16]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.ImageView) bindings[12]
        , (android.widget.TextView) bindings[13]
        , (android.widget.ImageView) bindings[17]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[20]
        , (android.view.View) bindings[19]
        , (android.widget.TextView) bindings[8]
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        , (android.view.View) bindings[9]
        , (android.view.View) bindings[7]
        , (android.widget.TextView) bindings[21]
        , (android.widget.TextView) bindings[26]
        , (android.widget.TextView) bindings[22]
        , (android.widget.TextView) bindings[27]
        , (io.mmr.android.ouicore.widget.VideoCommentPanelView) bindings[29]
        , (android.view.View) bindings[24]
        , (io.mmr.android.ouicore.widget.VideoSearchPanelView) bindings[28]
        , (android.widget.SeekBar) bindings[25]
        );
    // Slot 0 is the root FrameLayout. Its layout tag is cleared once mapping has used it, and
    // setRootTag then records this binding on the root.
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replacing the flags with 0x1 marks a pass as needed; requestRebind then schedules it
        // outside this lock.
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
        // Nothing is bound here; clearing the flags is what makes hasPendingBindings return false
        // afterwards.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
