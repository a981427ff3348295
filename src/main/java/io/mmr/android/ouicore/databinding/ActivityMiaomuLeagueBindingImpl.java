/*
 * Concrete binding for the league layout. Six view ids are mapped to slots of a bindings array,
 * the slots are passed to the parent's typed fields, and a dirty-flag word under this object's
 * lock records whether a rebind is pending. Besides the views, it accepts a single variable, the
 * view model, either through its typed setter or through setVariable by BR id. The layout binds no
 * expressions, so executeBindings only clears the flags.
 */
package io.mmr.android.ouicore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.mmr.android.ouicore.BR;
import io.mmr.android.ouicore.R;

public class ActivityMiaomuLeagueBindingImpl extends ActivityMiaomuLeagueBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Values are bindings-array indexes; 0 is kept for the root FrameLayout, so the array
        // needs 7 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.headerView, 1);
        sViewsWithIds.put(R.id.search_input, 2);
        sViewsWithIds.put(R.id.swipe_refresh, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
        sViewsWithIds.put(R.id.btn_one_click_apply, 5);
        sViewsWithIds.put(R.id.btn_back_to_top, 6);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    public ActivityMiaomuLeagueBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityMiaomuLeagueBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes views in its alphabetical parameter order, so slots are picked by id:
        // btnBackToTop is slot 6, btnOneClickApply slot 5 and headerView slot 1.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (io.mmr.android.ouicore.widget.HeaderView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (io.mmr.android.ouicore.widget.CommentInputEditText) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones field initializer with 0x2L and requests the first rebind.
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
            // True from construction until executeBindings clears every bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the view-model id is accepted; any other BR id leaves the binding untouched and
        // returns false, so the caller can tell the variable was not handled.
        if (BR.MiaomuLeagueVM == variableId) {
            setMiaomuLeagueVM((io.mmr.android.ouicore.vm.MiaomuLeagueVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMiaomuLeagueVM(@Nullable io.mmr.android.ouicore.vm.MiaomuLeagueVM MiaomuLeagueVM) {
        // Stores the reference read by getMiaomuLeagueVM; it touches neither mDirtyFlags nor
        // requestRebind.
        this.mMiaomuLeagueVM = MiaomuLeagueVM;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the constructor passes 0), so a change report never
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing all bits ends the pending state reported by hasPendingBindings.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
        flag 1 (0x2L): MiaomuLeagueVM
    flag mapping end*/
}
