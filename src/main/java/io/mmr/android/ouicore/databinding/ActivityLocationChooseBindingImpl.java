/*
 * Concrete binding for activity_location_choose. The root is a ConstraintLayout that it does not
 * keep as a field. The public constructor runs mapBindings to fill a five-slot array; the private
 * one casts slots 1 to 4 into the parent's fields and only clears the tag of slot 0. With nothing
 * observed, the lifecycle reduces to one dirty bit: invalidateAll sets it, executeBindings clears
 * it and hasPendingBindings reads it, always under the instance lock.
 */
package io.mmr.android.ouicore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.mmr.android.ouicore.R;

/**
 * Concrete binding for activity_location_choose. No variables or observed fields: a rebind pass only clears the
 * dirty flags.
 */
public class ActivityLocationChooseBindingImpl extends ActivityLocationChooseBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // addressList is slot 1, btn_confirm 2, keyWord 3 and map 4, matching the parent's field
        // order, so the constructor's indexes run in sequence.
        sViewsWithIds.put(R.id.addressList, 1);
        sViewsWithIds.put(R.id.btn_confirm, 2);
        sViewsWithIds.put(R.id.keyWord, 3);
        sViewsWithIds.put(R.id.map, 4);
    }

    public ActivityLocationChooseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the root slot plus four ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityLocationChooseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] is cast to ConstraintLayout only so its tag can be cleared; if the layout
        // root changes type, this cast throws.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.AutoCompleteTextView) bindings[3]
            , (com.amap.api.maps2d.MapView) bindings[4]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Leaves exactly one pending pass after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads and compares inside the lock, so it cannot observe a half-updated value while
            // another thread runs invalidateAll.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and keeps nothing, since the layout has no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is all a rebind does here.
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with all bits set; the constructor's invalidateAll then narrows it to bit 0, so it is
     * never 0 before the first executeBindings.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
