/*
 * Connects the activity_map_seedling view tree to its binding. The static table assigns thirteen
 * view ids to array slots, the public constructor has mapBindings fill a fourteen-slot array from
 * the root, and the private constructor passes the typed views to the superclass. Construction
 * ends in invalidateAll, which sets the single dirty bit and schedules a rebind. executeBindings
 * later only clears that bit, because the layout binds no expressions. Every read and write of
 * mDirtyFlags goes through this binding's own lock.
 */
package io.mmr.android.ouicore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.mmr.android.ouicore.R;

/**
 * Concrete binding for activity_map_seedling. No variables or observed fields: a rebind pass only clears the
 * dirty flags.
 */
public class ActivityMapSeedlingBindingImpl extends ActivityMapSeedlingBinding {

    /**
     * No included layouts are used, so mapBindings receives null for this parameter.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are slots in the bindings array. Slot 0 is left for the
        // root, so the mapped slots run from 1 to 13.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btnAddLocation, 1);
        sViewsWithIds.put(R.id.btnConfirmLocation, 2);
        sViewsWithIds.put(R.id.btnModeSeedling, 3);
        sViewsWithIds.put(R.id.btnModeShop, 4);
        sViewsWithIds.put(R.id.btnMyUploadedMerchants, 5);
        sViewsWithIds.put(R.id.btnSearch, 6);
        sViewsWithIds.put(R.id.btnTestBeijing, 7);
        sViewsWithIds.put(R.id.btnUploadMerchant, 8);
        sViewsWithIds.put(R.id.headerView, 9);
        sViewsWithIds.put(R.id.historyContainer, 10);
        sViewsWithIds.put(R.id.historyTitle, 11);
        sViewsWithIds.put(R.id.keyWord, 12);
        sViewsWithIds.put(R.id.mapWebView, 13);
    }

    public ActivityMapSeedlingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The length 14 covers the thirteen mapped slots plus slot 0 for the root. It must stay
        // larger than the highest slot in sViewsWithIds, or the cast of bindings[13] has no slot
        // to read.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private ActivityMapSeedlingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (io.mmr.android.ouicore.widget.HeaderView) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.EditText) bindings[12]
            , (android.webkit.WebView) bindings[13]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        // Stores this binding on the root view, so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Marks the binding dirty at once, so one executeBindings pass is scheduled after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because this layout has only one flag bit to track.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true from construction, when the field holds every bit set, until
        // executeBindings sets it to zero.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is accepted and the value is dropped.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given a local field count of 0, so nothing is observed and no change
        // ever marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flag; there are no expressions to evaluate, so a rebind pass leaves
        // every view untouched.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with all bits set, so hasPendingBindings is already true before the constructor's
     * invalidateAll narrows the value to one bit.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
