/*
 * Concrete binding for view_user_profile. It maps each view ID in the layout to a slot in an
 * Object array, casts the slots into the fields declared by ViewUserProfileBinding, and runs the
 * data binding dirty-flag cycle. No variables or observable fields are handled, so setVariable,
 * onFieldChange and executeBindings update no views, and executeBindings only clears the flags.
 * The constructor schedules a single rebind through invalidateAll.
 */
package io.mmr.android.ouicore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.mmr.android.ouicore.R;

public class ViewUserProfileBindingImpl extends ViewUserProfileBinding  {

    /**
     * Null, so mapBindings expands no included layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps a view ID to its slot in the bindings array. Slot 0 is reserved for the root, which
        // is why numbering starts at 1 and mapBindings is asked for 43 slots, the root plus 42
        // views. A new view ID needs a new slot here and a matching cast in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.collapsing_toolbar, 2);
        sViewsWithIds.put(R.id.profile_header_container, 3);
        sViewsWithIds.put(R.id.avatar, 4);
        sViewsWithIds.put(R.id.name, 5);
        sViewsWithIds.put(R.id.phone, 6);
        sViewsWithIds.put(R.id.company, 7);
        sViewsWithIds.put(R.id.address, 8);
        sViewsWithIds.put(R.id.share_menu, 9);
        sViewsWithIds.put(R.id.show_menu, 10);
        sViewsWithIds.put(R.id.money_layout, 11);
        sViewsWithIds.put(R.id.tv_money, 12);
        sViewsWithIds.put(R.id.check_in_btn, 13);
        sViewsWithIds.put(R.id.tv_check_in, 14);
        sViewsWithIds.put(R.id.call_btn, 15);
        sViewsWithIds.put(R.id.chat_btn, 16);
        sViewsWithIds.put(R.id.auth_mentou, 17);
        sViewsWithIds.put(R.id.auth_look, 18);
        sViewsWithIds.put(R.id.auth_real_name, 19);
        sViewsWithIds.put(R.id.auth_president, 20);
        sViewsWithIds.put(R.id.auth_site, 21);
        sViewsWithIds.put(R.id.auth_supply, 22);
        sViewsWithIds.put(R.id.tv_breed, 23);
        sViewsWithIds.put(R.id.tab_layout, 24);
        sViewsWithIds.put(R.id.stats_layout, 25);
        sViewsWithIds.put(R.id.tv_like_count, 26);
        sViewsWithIds.put(R.id.tv_browse_count, 27);
        sViewsWithIds.put(R.id.contact_history_layout, 28);
        sViewsWithIds.put(R.id.tv_contact_count, 29);
        sViewsWithIds.put(R.id.tv_duration, 30);
        sViewsWithIds.put(R.id.works_stats_layout, 31);
        sViewsWithIds.put(R.id.tv_view_like_count, 32);
        sViewsWithIds.put(R.id.tv_focus_count, 33);
        sViewsWithIds.put(R.id.tv_fans_count, 34);
        sViewsWithIds.put(R.id.tv_review_count, 35);
        sViewsWithIds.put(R.id.search_layout, 36);
        sViewsWithIds.put(R.id.tab_on_line, 37);
        sViewsWithIds.put(R.id.indicator_on_line, 38);
        sViewsWithIds.put(R.id.tab_off_line, 39);
        sViewsWithIds.put(R.id.indicator_off_line, 40);
        sViewsWithIds.put(R.id.search_edit, 41);
        sViewsWithIds.put(R.id.view_pager, 42);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout boundRootView;

    public ViewUserProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills an Object[43], placing each view whose ID
        // is in sViewsWithIds at its mapped slot; the private constructor then unpacks that array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
    }
    private ViewUserProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in superclass parameter order, not slot order. address comes first and
        // is read from slot 8 because R.id.address maps to 8, and appBar comes next from slot 1.
        // The 0 means no observable local fields. A mismatch between slot and cast throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (io.mmr.android.ouicore.widget.RoundedAvatarView) bindings[4]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[13]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[28]
            , (android.view.View) bindings[40]
            , (android.view.View) bindings[38]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (io.mmr.android.ouicore.widget.CommentInputEditText) bindings[41]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[25]
            , (com.google.android.material.tabs.TabLayout) bindings[24]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[32]
            , (androidx.viewpager2.widget.ViewPager2) bindings[42]
            , (android.widget.LinearLayout) bindings[31]
            );
        this.boundRootView = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clears the tag on the root CoordinatorLayout; setRootTag then attaches this binding to
        // root.
        this.boundRootView.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so executeBindings runs once after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only defined flag (see the flag mapping). Setting it under the lock
                // replaces the all-ones starting value.
                mDirtyFlags = 0x1L;
        }
        // Called outside the synchronized block, so the binding's lock is not held while the
        // rebind is scheduled.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones value the field starts with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variableId and stores nothing, so no call changes what
        // executeBindings does.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // _localFieldCount is 0, so no observable field is registered and there is never a change
        // to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no binding expressions to evaluate; clearing the flags under the lock makes
        // hasPendingBindings report false until invalidateAll runs again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
