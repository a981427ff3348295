/*
 * Creates the send-verify binding. mapBindings finds the included back layout, the hail input and
 * the send button, and the constructor passes them up. SearchVM is the one variable setVariable
 * takes, and it is stored only for reading back.
 */
package io.mmr.android.demo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import io.mmr.android.demo.BR;
import io.mmr.android.demo.R;
import io.mmr.android.ouicore.databinding.ViewBackBinding;
import io.mmr.android.ouicore.vm.SearchVM;

/**
 * Binding for activity_send_verify. The layout has no expressions, so this only maps its views by
 * id and keeps its SearchVM variable.
 */
public class ActivitySendVerifyBindingImpl extends ActivitySendVerifyBinding {

    /**
     * Three ids fill slots 1 to 3 and the root is slot 0, so mapBindings is asked for 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.hail, 2);
        sViewsWithIds.put(R.id.send, 3);
    }

    private long mDirtyFlags = -1L;

    public ActivitySendVerifyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ActivitySendVerifyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing here is observed, so onFieldChange always
        // answers false.
        super(bindingComponent, root, 0
            , bindings[1] != null ? ViewBackBinding.bind((View) bindings[1]) : null
            , (EditText) bindings[2]
            , (Button) bindings[3]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets flag 0x1 and asks for a rebind; executeBindings then only clears it.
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
        // True from construction until the first executeBindings pass clears the flag.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // BR.searchVM is a separate id; it is not matched and returns false.
        if (BR.SearchVM == variableId) {
            setSearchVM((SearchVM) variable);
            return true;
        }
        return false;
    }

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
        // Clearing under the lock pairs with hasPendingBindings, which reads the flag under the
        // same lock.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
