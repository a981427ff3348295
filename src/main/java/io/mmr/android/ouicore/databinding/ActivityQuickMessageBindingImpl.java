/*
 * Fills the quick message binding's fifteen view fields and tracks one dirty flag. mapBindings
 * walks root into sixteen slots: slot 0 is the RelativeLayout root and slots 1 to 15 are the ids
 * listed in sViewsWithIds. The private constructor casts each slot into the base field its
 * parameter order demands, clears the root tag, stores the binding on root and calls
 * invalidateAll. There are no variables or observed fields, so invalidateAll, executeBindings and
 * hasPendingBindings only set, clear and read mDirtyFlags under the instance lock.
 */
package io.mmr.android.ouicore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.mmr.android.ouicore.R;

/**
 * Binds the views of activity_quick_message; there are no variables or expressions, so a rebind only clears
 * the pending flag.
 */
public class ActivityQuickMessageBindingImpl extends ActivityQuickMessageBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers follow this list: headerView is 1, send_button is 8 and
        // keyword_label_bottom is 15.
        sViewsWithIds.put(R.id.headerView, 1);
        sViewsWithIds.put(R.id.search_layout, 2);
        sViewsWithIds.put(R.id.tab_buy, 3);
        sViewsWithIds.put(R.id.tab_supply, 4);
        sViewsWithIds.put(R.id.search_input, 5);
        sViewsWithIds.put(R.id.bottom_input_layout, 6);
        sViewsWithIds.put(R.id.message_input, 7);
        sViewsWithIds.put(R.id.send_button, 8);
        sViewsWithIds.put(R.id.nested_scroll_view, 9);
        sViewsWithIds.put(R.id.message_recycler_view, 10);
        sViewsWithIds.put(R.id.chan_di, 11);
        sViewsWithIds.put(R.id.chan_di_label, 12);
        sViewsWithIds.put(R.id.keyword_btn, 13);
        sViewsWithIds.put(R.id.keyword_label_top, 14);
        sViewsWithIds.put(R.id.keyword_label_bottom, 15);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityQuickMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the root plus fifteen ids, and it must stay above the highest slot in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityQuickMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to fit the base constructor: 6 goes to bottomInputLayout, 11 to
        // chanDi, 1 to headerView, and so on. Swapping two LinearLayout slots would compile but
        // bind the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (io.mmr.android.ouicore.widget.HeaderView) bindings[1]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.EditText) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.core.widget.NestedScrollView) bindings[9]
            , (android.widget.EditText) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.Button) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // After this step, DataBindingUtil can find the binding from the root view.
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
        // Every id is accepted and the value dropped, so the result is always true.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Back to 0: hasPendingBindings returns false until invalidateAll sets 1 again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
