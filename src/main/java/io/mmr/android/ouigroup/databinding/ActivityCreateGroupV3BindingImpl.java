/*
 * Concrete binding for activity_create_group_v3 that has no expressions: it maps the inflated
 * views into an 11-slot array, hands them to the parent constructor, and performs no view updates.
 * Its dirty-flag cycle still runs. invalidateAll sets a bit and requestRebind schedules
 * executeBindings, which only clears that bit, after which hasPendingBindings reports false.
 */
package io.mmr.android.ouigroup.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.mmr.android.ouigroup.R;

public class ActivityCreateGroupV3BindingImpl extends ActivityCreateGroupV3Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 2 to 10 are found by id. Slot 0 is the root LinearLayout and slot 1 is a
        // dividing-line include that has no id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.divider2, 2);
        sViewsWithIds.put(R.id.bottom, 3);
        sViewsWithIds.put(R.id.show_area, 4);
        sViewsWithIds.put(R.id.selected_area, 5);
        sViewsWithIds.put(R.id.qrCode, 6);
        sViewsWithIds.put(R.id.searchView, 7);
        sViewsWithIds.put(R.id.group, 8);
        sViewsWithIds.put(R.id.recentContact, 9);
        sViewsWithIds.put(R.id.recyclerView, 10);
    }
    // views
    @Nullable
    private final io.mmr.android.ouicore.databinding.ViewDividingLineBinding mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView01;

    public ActivityCreateGroupV3BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityCreateGroupV3BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, because nothing in this layout watches a view model. Include slots
        // 2 and 3 become bindings only when a view is present there; otherwise they are null.
        super(bindingComponent, root, 0
            , (bindings[3] != null) ? io.mmr.android.ouicore.databinding.LayoutSelectedFriendsBinding.bind((android.view.View) bindings[3]) : null
            , (bindings[2] != null) ? io.mmr.android.ouicore.databinding.ViewDividingLineBinding.bind((android.view.View) bindings[2]) : null
            , (io.mmr.android.ouicore.widget.InterceptLinearLayout) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (io.mmr.android.ouicore.widget.SearchView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            );
        this.mboundView0 = (bindings[1] != null) ? io.mmr.android.ouicore.databinding.ViewDividingLineBinding.bind((android.view.View) bindings[1]) : null;
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        // Clears the marker tag on the root layout once it has been captured.
        this.mboundView01.setTag(null);
        setRootTag(root);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing, since this binding holds no variable fields.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is ever registered, so no change can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flags; with no expressions there is nothing to push into the views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
