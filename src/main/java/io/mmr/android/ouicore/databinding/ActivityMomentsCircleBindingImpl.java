/*
 * Concrete binding for the moments layout. Seventeen ids map to bindings-array slots 1 to 17, the
 * constructor hands those slots to the parent's alphabetically ordered fields, and slot 0 becomes
 * the private root FrameLayout. A dirty-flag word guarded by this object's lock records pending
 * work: invalidateAll sets it and requests a rebind, and executeBindings clears it. There are no
 * variables or observable fields, so setVariable and onFieldChange do no binding work.
 */
package io.mmr.android.ouicore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.mmr.android.ouicore.R;

public class ActivityMomentsCircleBindingImpl extends ActivityMomentsCircleBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers run from 1 to 17 in table order, with 0 kept for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.collapsing_toolbar, 2);
        sViewsWithIds.put(R.id.moments_header_container, 3);
        sViewsWithIds.put(R.id.moments_user_name, 4);
        sViewsWithIds.put(R.id.moments_user_avatar, 5);
        sViewsWithIds.put(R.id.header_view, 6);
        sViewsWithIds.put(R.id.filterBar, 7);
        sViewsWithIds.put(R.id.search_input, 8);
        sViewsWithIds.put(R.id.clear_button, 9);
        sViewsWithIds.put(R.id.chan_di, 10);
        sViewsWithIds.put(R.id.moment_recycler_view, 11);
        sViewsWithIds.put(R.id.detail_status, 12);
        sViewsWithIds.put(R.id.detail_progress, 13);
        sViewsWithIds.put(R.id.detail_message, 14);
        sViewsWithIds.put(R.id.detail_retry, 15);
        sViewsWithIds.put(R.id.btn_publish, 16);
        sViewsWithIds.put(R.id.video_comment_panel, 17);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    public ActivityMomentsCircleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the array length: root slot 0 plus the seventeen ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityMomentsCircleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments pick slots by id, not by position: appBar takes slot 1, btnPublish slot 16 and
        // chanDi slot 10, because the parameter list is alphabetical while slots follow the table
        // above.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[2]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ProgressBar) bindings[13]
            , (android.widget.Button) bindings[15]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[7]
            , (io.mmr.android.ouicore.widget.HeaderView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.LinearLayout) bindings[3]
            , (io.mmr.android.ouicore.widget.RoundedAvatarView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (io.mmr.android.ouicore.widget.CommentInputEditText) bindings[8]
            , (io.mmr.android.ouicore.widget.VideoCommentPanelView) bindings[17]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Runs after mapBindings has filled every slot, so clearing the root's tag cannot affect
        // the mapping.
        this.rootLayout.setTag(null);
        // Stores this binding on the root, so later lookups for that view return this instance.
        setRootTag(root);
        // Replaces the all-ones field initializer with 0x1L and queues the first rebind.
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
            // True from construction until executeBindings has run.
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
            // Only resets the flags; no view values are computed, because the layout binds no
            // expressions.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
