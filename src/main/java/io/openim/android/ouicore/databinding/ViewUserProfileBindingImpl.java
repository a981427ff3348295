/*
 * Concrete binding for view_user_profile. The public constructor walks the inflated tree once
 * through mapBindings and fills 42 slots: slot 0 holds the CoordinatorLayout root, and slots 1 to
 * 41 hold the views keyed by id in sViewsWithIds. The private constructor then casts those slots
 * and passes them up to the parent. The layout declares no variables or observable fields, so a
 * rebind only clears the dirty flags: invalidateAll sets one bit and schedules a rebind, and
 * executeBindings resets the bits to zero. mDirtyFlags is always read and written while holding
 * the instance lock.
 */
package io.openim.android.ouicore.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.openim.android.ouicore.R;

public class ViewUserProfileBindingImpl extends ViewUserProfileBinding  {

    /**
     * Null because the layout has no included sub-layouts for mapBindings to track.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array that mapBindings fills. Slot 0 is
        // reserved for the root, which is why the numbering starts at 1.
        sViewsWithIds = new SparseIntArray();
        // Slot numbers must match the indices the private constructor reads. For example,
        // R.id.address goes to slot 7, and bindings[7] becomes the address field. A mismatch makes
        // a cast fail or puts the wrong view in a field.
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.collapsing_toolbar, 2);
        sViewsWithIds.put(R.id.avatar, 3);
        sViewsWithIds.put(R.id.name, 4);
        sViewsWithIds.put(R.id.phone, 5);
        sViewsWithIds.put(R.id.company, 6);
        sViewsWithIds.put(R.id.address, 7);
        sViewsWithIds.put(R.id.share_menu, 8);
        sViewsWithIds.put(R.id.show_menu, 9);
        sViewsWithIds.put(R.id.money_layout, 10);
        sViewsWithIds.put(R.id.tv_money, 11);
        sViewsWithIds.put(R.id.check_in_btn, 12);
        sViewsWithIds.put(R.id.tv_check_in, 13);
        sViewsWithIds.put(R.id.call_btn, 14);
        sViewsWithIds.put(R.id.chat_btn, 15);
        sViewsWithIds.put(R.id.auth_mentou, 16);
        sViewsWithIds.put(R.id.auth_look, 17);
        sViewsWithIds.put(R.id.auth_real_name, 18);
        sViewsWithIds.put(R.id.auth_president, 19);
        sViewsWithIds.put(R.id.auth_site, 20);
        sViewsWithIds.put(R.id.auth_supply, 21);
        sViewsWithIds.put(R.id.tv_breed, 22);
        sViewsWithIds.put(R.id.tab_layout, 23);
        sViewsWithIds.put(R.id.stats_layout, 24);
        sViewsWithIds.put(R.id.tv_like_count, 25);
        sViewsWithIds.put(R.id.tv_browse_count, 26);
        sViewsWithIds.put(R.id.contact_history_layout, 27);
        sViewsWithIds.put(R.id.tv_contact_count, 28);
        sViewsWithIds.put(R.id.tv_duration, 29);
        sViewsWithIds.put(R.id.works_stats_layout, 30);
        sViewsWithIds.put(R.id.tv_view_like_count, 31);
        sViewsWithIds.put(R.id.tv_focus_count, 32);
        sViewsWithIds.put(R.id.tv_fans_count, 33);
        sViewsWithIds.put(R.id.tv_review_count, 34);
        sViewsWithIds.put(R.id.search_layout, 35);
        sViewsWithIds.put(R.id.tab_on_line, 36);
        sViewsWithIds.put(R.id.indicator_on_line, 37);
        sViewsWithIds.put(R.id.tab_off_line, 38);
        sViewsWithIds.put(R.id.indicator_off_line, 39);
        sViewsWithIds.put(R.id.search_edit, 40);
        sViewsWithIds.put(R.id.view_pager, 41);
    }
    /**
     * The layout's root, taken from slot 0 and kept here because the parent class has no field for
     * it.
     */
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;

    public ViewUserProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 42 slots: one for the root plus the 41 ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }
    private ViewUserProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields because the layout has no observable values, which is also why
        // onFieldChange never reports a change.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (io.openim.android.ouicore.widget.RoundedAvatarView) bindings[3]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[12]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[27]
            , (android.view.View) bindings[39]
            , (android.view.View) bindings[37]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.EditText) bindings[40]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[24]
            , (com.google.android.material.tabs.TabLayout) bindings[23]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[31]
            , (androidx.viewpager2.widget.ViewPager2) bindings[41]
            , (android.widget.LinearLayout) bindings[30]
            );
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clears the root's tag once its slot is resolved; setRootTag then records this binding on
        // root so the view can later be mapped back to it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass, which, with no variables, only clears mDirtyFlags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because the layout has only one invalidation state.
                mDirtyFlags = 0x1L;
        }
        // Called after the lock is released, so scheduling the rebind does not hold this binding's
        // monitor.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings resets the flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so the pass only marks the binding clean.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set, so the binding reads as pending until the constructor's
     * invalidateAll narrows it to 0x1 and executeBindings clears it.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
