/*
 * Creates the about-us binding from a root view. mapBindings collects the views named in
 * sViewsWithIds into an array, and the private constructor hands them to the base class.
 * invalidateAll then schedules a first pass of executeBindings, which only clears the dirty flag.
 */
package io.mmr.android.demo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import io.mmr.android.demo.R;
import io.mmr.android.ouicore.databinding.ViewBackBinding;

/**
 * Binding for activity_about_us. The layout has no expressions, so this only maps its views by id.
 */
public class ActivityAboutUsBindingImpl extends ActivityAboutUsBinding {

    /**
     * Each id maps to its slot in the array from mapBindings. Slot 0 is the root, so the count
     * passed is 6.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.tips, 2);
        sViewsWithIds.put(R.id.update, 3);
        sViewsWithIds.put(R.id.uploadLog, 4);
        sViewsWithIds.put(R.id.version, 5);
    }

    /**
     * Replaced by invalidateAll before the constructor returns.
     */
    private long mDirtyFlags = -1L;

    public ActivityAboutUsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ActivityAboutUsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed fields. Slot 1 is an included layout, bound through ViewBackBinding only
        // when it is found.
        super(bindingComponent, root, 0
            , bindings[1] != null ? ViewBackBinding.bind((View) bindings[1]) : null
            , (TextView) bindings[2]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[5]
            );
        ((View) bindings[0]).setTag(null);
        // setRootTag stores this binding on the root so DataBindingUtil can find it from the view.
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
        // There are no variables, so every id is refused.
        return false;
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
