/*
 * Supplies the concrete binding for activity_video_list. It assigns each id-bearing view a fixed
 * slot, lets mapBindings fill a 38-entry array from the inflated tree, and passes the typed views
 * to the parent constructor. executeBindings writes nothing to any view, so the rebind cycle only
 * moves a dirty flag. invalidateAll sets the flag and requests a rebind, executeBindings clears
 * it, and hasPendingBindings reports whether it is still set.
 */
package io.mmr.android.ouicore.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.mmr.android.ouicore.R;

public class ActivityVideoListBindingImpl extends ActivityVideoListBinding {

  /**
   * Null because the layout has no included layouts, so mapBindings has no include slots to
   * resolve.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its index in the bindings array. Index 0 is reserved for the root
    // FrameLayout, so ids take 1 through 37. For example, R.id.bottom_container is stored at 11,
    // and the constructor casts bindings[11] to LinearLayout for bottomContainer. Adding a view
    // means giving it a new index and raising the 38 passed to mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.recycler_view, 1);
    sViewsWithIds.put(R.id.right_container, 2);
    sViewsWithIds.put(R.id.iv_avatar, 3);
    sViewsWithIds.put(R.id.iv_focus_icon, 4);
    sViewsWithIds.put(R.id.iv_like, 5);
    sViewsWithIds.put(R.id.iv_like_num, 6);
    sViewsWithIds.put(R.id.iv_comment, 7);
    sViewsWithIds.put(R.id.iv_comment_num, 8);
    sViewsWithIds.put(R.id.iv_favorite, 9);
    sViewsWithIds.put(R.id.iv_share, 10);
    sViewsWithIds.put(R.id.bottom_container, 11);
    sViewsWithIds.put(R.id.publish_address_container, 12);
    sViewsWithIds.put(R.id.publish_address, 13);
    sViewsWithIds.put(R.id.tv_author, 14);
    sViewsWithIds.put(R.id.tv_description, 15);
    sViewsWithIds.put(R.id.browse_button_container, 16);
    sViewsWithIds.put(R.id.tv_browse_count, 17);
    sViewsWithIds.put(R.id.interaction_stats_panel, 18);
    sViewsWithIds.put(R.id.tab_browse, 19);
    sViewsWithIds.put(R.id.tab_like, 20);
    sViewsWithIds.put(R.id.tab_collect, 21);
    sViewsWithIds.put(R.id.tab_comment, 22);
    sViewsWithIds.put(R.id.btn_close_stats, 23);
    sViewsWithIds.put(R.id.tab_indicator, 24);
    sViewsWithIds.put(R.id.stats_user_list, 25);
    sViewsWithIds.put(R.id.comments_container, 26);
    sViewsWithIds.put(R.id.comments_recycler_view, 27);
    sViewsWithIds.put(R.id.et_comment, 28);
    sViewsWithIds.put(R.id.btn_send_comment_stats, 29);
    sViewsWithIds.put(R.id.comments_list_layout, 30);
    sViewsWithIds.put(R.id.comment_count, 31);
    sViewsWithIds.put(R.id.txt_close, 32);
    sViewsWithIds.put(R.id.scroll_view, 33);
    sViewsWithIds.put(R.id.comment_list_layout, 34);
    sViewsWithIds.put(R.id.comment_input, 35);
    sViewsWithIds.put(R.id.emoji, 36);
    sViewsWithIds.put(R.id.btn_send_comment, 37);
  }
  // views
  @NonNull
  private final FrameLayout mboundView0;

  public ActivityVideoListBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 38 is the array size: one root slot plus 37 id slots. mapBindings walks root and places each
    // listed view in its slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
  }
  private ActivityVideoListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each cast must match the view's type in the layout and the parent constructor's alphabetical
    // parameter order, so indexes jump around: bottomContainer is 11, browseButtonContainer 16,
    // btnCloseStats 23. The 0 means no local observable fields, which matches onFieldChange never
    // reacting.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.LinearLayout) bindings[16]
        , (android.widget.TextView) bindings[23]
        , (io.mmr.android.ouicore.widget.SendActionButton) bindings[37]
        , (android.widget.TextView) bindings[29]
        , (android.widget.TextView) bindings[31]
        , (android.widget.EditText) bindings[35]
        , (android.widget.LinearLayout) bindings[34]
        , (android.widget.LinearLayout) bindings[26]
        , (android.widget.LinearLayout) bindings[30]
        , (androidx.recyclerview.widget.RecyclerView) bindings[27]
        , (android.widget.ImageView) bindings[36]
        , (android.widget.EditText) bindings[28]
        , (android.widget.LinearLayout) bindings[18]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.TextView) bindings[13]
        , (android.widget.LinearLayout) bindings[12]
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.ScrollView) bindings[33]
        , (androidx.recyclerview.widget.RecyclerView) bindings[25]
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[21]
        , (android.widget.TextView) bindings[22]
        , (android.view.View) bindings[24]
        , (android.widget.TextView) bindings[20]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[32]
        );
    // The root has no id entry; it is always slot 0 in the mapped array.
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // Clears the tag left on the root view now that mapping is done with it.
    this.mboundView0.setTag(null);
    // Records this binding on the root view, so a later lookup of the binding from that view finds
    // this instance.
    setRootTag(root);
    // Marks the binding dirty and schedules the first binding pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the all-ones initial value with the single bit used here. The write is
        // synchronized with executeBindings, which may run later on the UI thread.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any non-zero value counts as pending, including the all-ones start value before
        // invalidateAll has run.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Stores nothing and returns true for any id.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returning false means no observed field change ever triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Only clears the flag, so hasPendingBindings reports false from here until invalidateAll runs
    // again; no view is updated.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
