/*
 * Concrete binding for activity_vote_rank that maps views and binds no variables. The public
 * constructor collects the root and the 14 id-mapped views into a 15-slot array with mapBindings.
 * The private constructor passes the views to the superclass in its parameter order and keeps the
 * root FrameLayout. Rebinding is tracked by one dirty flag: invalidateAll sets it and requests a
 * rebind, executeBindings clears it without touching views, and hasPendingBindings tests it.
 */
package io.openim.android.ouicore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.openim.android.ouicore.R;

public class ActivityVoteRankBindingImpl extends ActivityVoteRankBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null because this layout has no included layouts.
        sIncludes = null;
        // Each id maps to a bindings slot from 1 to 14; slot 0 is kept for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_container, 1);
        sViewsWithIds.put(R.id.header_view, 2);
        sViewsWithIds.put(R.id.sort_panel, 3);
        sViewsWithIds.put(R.id.sort_price_desc, 4);
        sViewsWithIds.put(R.id.sort_price_asc, 5);
        sViewsWithIds.put(R.id.sort_vote_desc, 6);
        sViewsWithIds.put(R.id.sort_vote_asc, 7);
        sViewsWithIds.put(R.id.vote_info_panel, 8);
        sViewsWithIds.put(R.id.vote_count_info, 9);
        sViewsWithIds.put(R.id.vote_rules, 10);
        sViewsWithIds.put(R.id.vote_cover, 11);
        sViewsWithIds.put(R.id.search_input, 12);
        sViewsWithIds.put(R.id.vote_recycler_view, 13);
        sViewsWithIds.put(R.id.fab_join, 14);
    }
    /**
     * The root view, read from slot 0.
     */
    @NonNull
    private final android.widget.FrameLayout rootFrame;

    public ActivityVoteRankBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots are the 14 mapped views plus the root; this count must stay at one more than
        // the highest slot used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityVoteRankBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Follows the superclass parameter order, not slot order. fabJoin comes first from
        // bindings[14], and sortPriceAsc takes bindings[5] while sortPriceDesc takes bindings[4],
        // matching the map above.
        super(bindingComponent, root, 0
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[14]
            , (io.openim.android.ouicore.widget.HeaderView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.EditText) bindings[12]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.TextView) bindings[10]
            );
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        // Clears the root frame's layout tag before setRootTag records this binding on root.
        setRootTag(root);
        // Last step, so a rebind is requested only once every field is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit stands for all pending work, as there are no variables to distinguish.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checked under the lock that guards every write, so a concurrent clear or set is not
            // half seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id and keeps nothing, because the layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flag, because there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
