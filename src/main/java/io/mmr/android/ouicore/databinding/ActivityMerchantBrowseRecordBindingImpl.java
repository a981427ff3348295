/*
 * Builds the binding for activity_merchant_browse_record. One tree walk fills a five-slot array
 * from sViewsWithIds, and the parent constructor receives the four views by slot. The root is only
 * cast and untagged, not kept in a field. With no variables, a rebind only resets the dirty bits,
 * which are always read and written under the instance lock.
 */
package io.mmr.android.ouicore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.mmr.android.ouicore.R;

/**
 * Concrete binding for activity_merchant_browse_record. No variables or observed fields: a rebind pass only clears the
 * dirty flags.
 */
public class ActivityMerchantBrowseRecordBindingImpl extends ActivityMerchantBrowseRecordBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * These ids are camelCase, so the map keys are R.id.headerView and its siblings, at slots 1 to
     * 4.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.headerView, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.tvEmpty, 3);
        sViewsWithIds.put(R.id.tvSummary, 4);
    }

    public ActivityMerchantBrowseRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: four mapped views plus the root at 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityMerchantBrowseRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Here slot order and argument order agree, so bindings[1] is headerView and bindings[4]
        // is tvSummary. Slot 0, the root, must be a LinearLayout for the cast in the next
        // statement, which clears its tag without keeping the view.
        super(bindingComponent, root, 0
            , (io.mmr.android.ouicore.widget.HeaderView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        // Attaches this binding to the root so a later bind on that view returns it.
        setRootTag(root);
        // Leaves one rebind pending for the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces whatever bits were set with the single pending bit.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns the comparison directly while still holding the lock, so the read is guarded
            // like the writes.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id is accepted and nothing is stored, because the layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no change can dirty this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Zeroing the bits completes the rebind for this layout.
            mDirtyFlags = 0;
        }
    }

    /**
     * All ones means dirty from the start. The constructor's invalidateAll narrows this to bit 0,
     * and any nonzero value reads as pending.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
