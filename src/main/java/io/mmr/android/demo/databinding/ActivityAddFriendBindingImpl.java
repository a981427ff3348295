/*
 * Creates the add-friend binding. mapBindings gathers the four views with ids plus the root, and
 * the private constructor passes them up. setVariable accepts only the SearchVM variable, which
 * setSearchVM stores without scheduling any rebind.
 */
package io.mmr.android.demo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import io.mmr.android.demo.BR;
import io.mmr.android.demo.R;
import io.mmr.android.ouicore.databinding.ViewBackBinding;
import io.mmr.android.ouicore.vm.SearchVM;
import io.mmr.android.ouicore.widget.SearchView;

/**
 * Binding for activity_add_friend. The layout has no expressions, so this only maps its views by
 * id and keeps its SearchVM variable.
 */
public class ActivityAddFriendBindingImpl extends ActivityAddFriendBinding {

    /**
     * These are slots 1 to 4 of the mapBindings array. Slot 0 is the root, hence the count 5.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.input, 2);
        sViewsWithIds.put(R.id.myQr, 3);
        sViewsWithIds.put(R.id.scan, 4);
    }

    /**
     * Set to 0x1 by invalidateAll in the constructor and cleared by executeBindings.
     * hasPendingBindings reads it under the same lock.
     */
    private long mDirtyFlags = -1L;

    public ActivityAddFriendBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ActivityAddFriendBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is an included layout and may be null; slot 2 is the SearchView.
        super(bindingComponent, root, 0
            , bindings[1] != null ? ViewBackBinding.bind((View) bindings[1]) : null
            , (SearchView) bindings[2]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[4]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.SearchVM matches. The separate BR.searchVM id returns false, so a caller must
        // use the capitalized name.
        if (BR.SearchVM == variableId) {
            setSearchVM((SearchVM) variable);
            return true;
        }
        return false;
    }

    /**
     * Unlike a variable that the layout reads, this sets no dirty flag and calls no rebind.
     */
    @Override
    public void setSearchVM(@Nullable SearchVM searchVM) {
        // Stored for getSearchVM; no view of the layout reads it.
        this.mSearchVM = searchVM;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
