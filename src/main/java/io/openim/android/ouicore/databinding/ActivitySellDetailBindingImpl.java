/*
 * Concrete binding for activity_sell_detail. A static table maps each view id to a slot in the
 * array that mapBindings fills from the inflated tree, and the constructor casts those slots into
 * the parent's fields. Slot 0 holds the root FrameLayout, which has no field in the parent and is
 * kept privately. A long of dirty flags, guarded by the instance lock, records a pending rebind:
 * invalidateAll sets it and requests a rebind, executeBindings clears it, and hasPendingBindings
 * reports it. The SellDetailVM variable arrives through setVariable or its typed setter and is
 * only stored, since executeBindings writes nothing into the views.
 */
package io.openim.android.ouicore.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.openim.android.ouicore.BR;
import io.openim.android.ouicore.R;

public class ActivitySellDetailBindingImpl extends ActivitySellDetailBinding {

    /**
     * Null because the layout has no included layouts carrying their own bindings, so mapBindings
     * creates no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        // Each entry maps an R.id to the array index where mapBindings places that view. Indices
        // run 1 to 67 without gaps or repeats, leaving 0 for the root. For example like_btn maps
        // to 11, so bindings[11] becomes likeBtn.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_pager, 1);
        sViewsWithIds.put(R.id.title_tv, 2);
        sViewsWithIds.put(R.id.price_container, 3);
        sViewsWithIds.put(R.id.price_tv, 4);
        sViewsWithIds.put(R.id.price_unit, 5);
        sViewsWithIds.put(R.id.quote_unit, 6);
        sViewsWithIds.put(R.id.to_set_supply_price_container, 7);
        sViewsWithIds.put(R.id.spec_tv, 8);
        sViewsWithIds.put(R.id.num_tv, 9);
        sViewsWithIds.put(R.id.action_container, 10);
        sViewsWithIds.put(R.id.like_btn, 11);
        sViewsWithIds.put(R.id.like_icon, 12);
        sViewsWithIds.put(R.id.like_num_tv, 13);
        sViewsWithIds.put(R.id.comment_btn, 14);
        sViewsWithIds.put(R.id.comment_icon, 15);
        sViewsWithIds.put(R.id.comment_num_tv, 16);
        sViewsWithIds.put(R.id.collect_btn, 17);
        sViewsWithIds.put(R.id.collect_icon, 18);
        sViewsWithIds.put(R.id.collect_num_tv, 19);
        sViewsWithIds.put(R.id.item_address, 20);
        sViewsWithIds.put(R.id.item_distance, 21);
        sViewsWithIds.put(R.id.browse_count, 22);
        sViewsWithIds.put(R.id.item_update_time, 23);
        sViewsWithIds.put(R.id.user_profile_container, 24);
        sViewsWithIds.put(R.id.avatar_iv, 25);
        sViewsWithIds.put(R.id.user_name_tv, 26);
        sViewsWithIds.put(R.id.user_phone_tv, 27);
        sViewsWithIds.put(R.id.user_firm_tv, 28);
        sViewsWithIds.put(R.id.user_day_tv, 29);
        sViewsWithIds.put(R.id.real_auth_iv, 30);
        sViewsWithIds.put(R.id.president_auth_iv, 31);
        sViewsWithIds.put(R.id.site_auth_iv, 32);
        sViewsWithIds.put(R.id.look_auth_iv, 33);
        sViewsWithIds.put(R.id.user_member_tips, 34);
        sViewsWithIds.put(R.id.detail_container, 35);
        sViewsWithIds.put(R.id.detail_header, 36);
        sViewsWithIds.put(R.id.detail_arrow, 37);
        sViewsWithIds.put(R.id.breed_tv, 38);
        sViewsWithIds.put(R.id.specifi_label, 39);
        sViewsWithIds.put(R.id.specifi_num_tv, 40);
        sViewsWithIds.put(R.id.height_tv, 41);
        sViewsWithIds.put(R.id.crown_tv, 42);
        sViewsWithIds.put(R.id.bifurcation_tv, 43);
        sViewsWithIds.put(R.id.space_tv, 44);
        sViewsWithIds.put(R.id.detail_content, 45);
        sViewsWithIds.put(R.id.trait_tv, 46);
        sViewsWithIds.put(R.id.tree_tv, 47);
        sViewsWithIds.put(R.id.seed_tv, 48);
        sViewsWithIds.put(R.id.vegetation_tv, 49);
        sViewsWithIds.put(R.id.diameter_tv, 50);
        sViewsWithIds.put(R.id.thickness_tv, 51);
        sViewsWithIds.put(R.id.remarks_tv, 52);
        sViewsWithIds.put(R.id.recommend_list, 53);
        sViewsWithIds.put(R.id.title_bar, 54);
        sViewsWithIds.put(R.id.back_btn, 55);
        sViewsWithIds.put(R.id.share_btn, 56);
        sViewsWithIds.put(R.id.nav_btn, 57);
        sViewsWithIds.put(R.id.chat_btn, 58);
        sViewsWithIds.put(R.id.call_btn, 59);
        sViewsWithIds.put(R.id.comments_list_layout, 60);
        sViewsWithIds.put(R.id.comment_count, 61);
        sViewsWithIds.put(R.id.txt_close, 62);
        sViewsWithIds.put(R.id.scroll_view, 63);
        sViewsWithIds.put(R.id.comment_list_layout, 64);
        sViewsWithIds.put(R.id.comment_input, 65);
        sViewsWithIds.put(R.id.emoji_btn, 66);
        sViewsWithIds.put(R.id.send_btn, 67);
    }
    /**
     * The root view from slot 0, reached by its position as the tree root rather than through the
     * id table.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * 68 is the array size, one more than the highest index 67, so slot 0 and every table entry
     * fit. A new table entry must raise this count to match.
     */
    public ActivitySellDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 68, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to the type that the parent's matching parameter expects, in the parent's
     * order. Slot numbers come from sViewsWithIds: slot 10 (action_container) comes first because
     * actionContainer sorts first. The 0 is the local field count: no observable fields are
     * tracked, which is why onFieldChange has nothing to handle.
     */
    private ActivitySellDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[10]
            , (io.openim.android.ouicore.widget.RoundedAvatarView) bindings[25]
            , (android.widget.LinearLayout) bindings[55]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[22]
            , (android.widget.Button) bindings[59]
            , (android.widget.Button) bindings[58]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[61]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.EditText) bindings[65]
            , (android.widget.LinearLayout) bindings[64]
            , (android.widget.TextView) bindings[16]
            , (android.widget.LinearLayout) bindings[60]
            , (android.widget.TextView) bindings[42]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[45]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.TextView) bindings[50]
            , (android.widget.ImageView) bindings[66]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[23]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[33]
            , (android.widget.ImageView) bindings[57]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[31]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[30]
            , (androidx.recyclerview.widget.RecyclerView) bindings[53]
            , (android.widget.TextView) bindings[52]
            , (android.widget.ScrollView) bindings[63]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[67]
            , (android.widget.LinearLayout) bindings[56]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[51]
            , (android.widget.RelativeLayout) bindings[54]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[62]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.TextView) bindings[49]
            , (androidx.viewpager2.widget.ViewPager2) bindings[1]
            );
        // Slot 0 must be a FrameLayout, otherwise this cast fails with a ClassCastException.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's view tag once mapBindings has finished walking the tree.
        this.mboundView0.setTag(null);

        // Records this binding on the root view so that later lookups for the same view return
        // this instance instead of creating a second one.
        setRootTag(root);
        // The dirty field starts at all ones when instance initializers run after super returns.
        // This call narrows it to 0x2 and schedules the first pass, so hasPendingBindings stays
        // true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this write, the read in hasPendingBindings and the reset in
        // executeBindings from interleaving.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Called after the lock is released, so scheduling the rebind never happens while holding
        // this binding's monitor.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero bit counts as pending, so both the initial all-ones value and 0x2 report
        // true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.SellDetailVM is recognised. Any other id returns false, and a value of the wrong
        // type throws ClassCastException at the cast below.
        if (BR.SellDetailVM == variableId) {
            setSellDetailVM((io.openim.android.ouicore.vm.SellDetailVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSellDetailVM(@Nullable io.openim.android.ouicore.vm.SellDetailVM SellDetailVM) {
        // Stores the reference only, leaving the dirty flags and listeners untouched.
        // getSellDetailVM sees the new value at once, but no rebind is queued.
        this.mSellDetailVM = SellDetailVM;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields no observable is registered, so there is never a change to
        // report.
        return false;
    }

    /**
     * Only resets the flags. No view is written from the model, so all view content comes from
     * code outside this binding.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
