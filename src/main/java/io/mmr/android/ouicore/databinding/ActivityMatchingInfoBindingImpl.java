/*
 * Builds the concrete binding for activity_matching_info by walking the inflated tree once. Each
 * id'd view goes into an array slot given by sViewsWithIds, and the typed views are handed to the
 * parent constructor. The layout has no variables, so the rebind cycle is pure bookkeeping:
 * invalidateAll sets a dirty bit and asks for a rebind, hasPendingBindings reports the bit, and
 * executeBindings clears it. Every read and write of the bit happens under the instance lock.
 */
package io.mmr.android.ouicore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.mmr.android.ouicore.R;

/**
 * Binds the views of activity_matching_info; there are no variables or expressions, so a rebind only clears
 * the pending flag.
 */
public class ActivityMatchingInfoBindingImpl extends ActivityMatchingInfoBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the
     * mapped slots run from 1 to 6.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.empty_state_view, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
        sViewsWithIds.put(R.id.btn_publish_supply, 3);
        sViewsWithIds.put(R.id.btn_publish_demand, 4);
        sViewsWithIds.put(R.id.btn_contact_service, 5);
        sViewsWithIds.put(R.id.btn_back_to_top, 6);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityMatchingInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 7 covers the six mapped views plus the root; any index above 6 in
        // sViewsWithIds would fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityMatchingInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are picked by slot, not by position. btn_back_to_top was put at 6 above, so
        // bindings[6] becomes btnBackToTop, the first view argument, and bindings[1]
        // (empty_state_view) becomes emptyStateView.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        // The root sits in slot 0 and must be a FrameLayout, or this cast throws. Its tag is
        // cleared before setRootTag attaches this binding to the root, which is how a later bind
        // on the same view finds it.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first rebind pass runs executeBindings at least once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags rather than OR-ing into them, because with no variables a
                // single bit is all that is tracked.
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
        // There are no variables, so every id is accepted, nothing is stored and no rebind is
        // requested.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so a change notification never marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the bit is the whole rebind. After this, hasPendingBindings returns false
            // until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
