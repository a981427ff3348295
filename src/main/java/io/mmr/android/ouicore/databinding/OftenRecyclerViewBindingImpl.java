/*
 * Concrete binding for the often_recycler_view layout, which has no variables or expressions. It
 * maps the root, the RecyclerView and the included title view into slots, wraps the include in its
 * own binding, and tags the root with this binding. The dirty-flag methods give the library's
 * rebind cycle a flag to set and clear; executeBindings only resets it, because there is nothing
 * to apply.
 */
package io.mmr.android.ouicore.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.mmr.android.ouicore.R;

public class OftenRecyclerViewBindingImpl extends OftenRecyclerViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These are the slot indices mapBindings fills: 0 is the root, 1 the top view and 2 the
        // RecyclerView, which is why 3 slots are requested below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
    }

    public OftenRecyclerViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private OftenRecyclerViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (RecyclerView) bindings[2]
            , (bindings[1] != null) ? ViewOftenTitleBinding.bind((View) bindings[1]) : null
            );
        // Clears the layout tag on the root view, then setRootTag stores this binding on the root
        // so it can be found from the view later.
        this.parent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, because invalidation and execution may run on different
        // threads.
        synchronized(this) {
                // A single set bit marks one pending rebind, which executeBindings later clears.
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
        // No variable is stored, whatever variableId is passed.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable field is registered and no change triggers
        // a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with all bits set, but the constructor's invalidateAll replaces this with 1 before
     * first use.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
