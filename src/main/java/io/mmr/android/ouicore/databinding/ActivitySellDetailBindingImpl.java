/*
 * Builds the concrete binding for activity_sell_detail. A static table gives each view that has an
 * id a slot in a 63-entry array, mapBindings walks the inflated hierarchy once to fill that array,
 * and the private constructor casts each slot into the parent's fields. Slots 0 and 1 hold a
 * FrameLayout root and a LinearLayout that have no entry in the table; they are kept in private
 * fields. A long of dirty flags, read and written under the object's lock, records whether a
 * rebind is pending: invalidateAll sets it and requests a rebind, and executeBindings clears it.
 */
package io.mmr.android.ouicore.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.mmr.android.ouicore.BR;
import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.vm.SellDetailVM;

public class ActivitySellDetailBindingImpl extends ActivitySellDetailBinding  {

    /**
     * Null, so no separate IncludedLayouts table is used; the included offer details layout is
     * found by its id in sViewsWithIds instead.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each R.id value to its slot in the bindings array; slots run from 2 to 62 with no
        // gaps, one per view with an id.
        sViewsWithIds = new SparseIntArray();
        // Slot 2 holds the root view of the included layout; the constructor wraps it with
        // LayoutOfferDetailsBinding.bind instead of casting it, and passes null if the slot is
        // empty.
        sViewsWithIds.put(R.id.offer_details_layout, 2);
        sViewsWithIds.put(R.id.view_pager, 3);
        sViewsWithIds.put(R.id.title_tv, 4);
        sViewsWithIds.put(R.id.price_container, 5);
        sViewsWithIds.put(R.id.price_tv, 6);
        sViewsWithIds.put(R.id.price_unit, 7);
        sViewsWithIds.put(R.id.quote_unit, 8);
        sViewsWithIds.put(R.id.to_set_supply_price_container, 9);
        sViewsWithIds.put(R.id.spec_tv, 10);
        sViewsWithIds.put(R.id.num_tv, 11);
        sViewsWithIds.put(R.id.action_container, 12);
        sViewsWithIds.put(R.id.like_btn, 13);
        sViewsWithIds.put(R.id.like_icon, 14);
        sViewsWithIds.put(R.id.like_num_tv, 15);
        sViewsWithIds.put(R.id.comment_btn, 16);
        sViewsWithIds.put(R.id.comment_icon, 17);
        sViewsWithIds.put(R.id.comment_num_tv, 18);
        sViewsWithIds.put(R.id.collect_btn, 19);
        sViewsWithIds.put(R.id.collect_icon, 20);
        sViewsWithIds.put(R.id.collect_num_tv, 21);
        sViewsWithIds.put(R.id.item_address, 22);
        sViewsWithIds.put(R.id.item_distance, 23);
        sViewsWithIds.put(R.id.browse_count, 24);
        sViewsWithIds.put(R.id.item_update_time, 25);
        sViewsWithIds.put(R.id.user_profile_container, 26);
        sViewsWithIds.put(R.id.avatar_iv, 27);
        sViewsWithIds.put(R.id.user_name_tv, 28);
        sViewsWithIds.put(R.id.user_phone_tv, 29);
        sViewsWithIds.put(R.id.user_firm_tv, 30);
        sViewsWithIds.put(R.id.user_day_tv, 31);
        sViewsWithIds.put(R.id.real_auth_iv, 32);
        sViewsWithIds.put(R.id.president_auth_iv, 33);
        sViewsWithIds.put(R.id.site_auth_iv, 34);
        sViewsWithIds.put(R.id.look_auth_iv, 35);
        sViewsWithIds.put(R.id.user_member_tips, 36);
        sViewsWithIds.put(R.id.detail_container, 37);
        sViewsWithIds.put(R.id.detail_header, 38);
        sViewsWithIds.put(R.id.detail_arrow, 39);
        sViewsWithIds.put(R.id.breed_tv, 40);
        sViewsWithIds.put(R.id.specifi_label, 41);
        sViewsWithIds.put(R.id.specifi_num_tv, 42);
        sViewsWithIds.put(R.id.height_tv, 43);
        sViewsWithIds.put(R.id.crown_tv, 44);
        sViewsWithIds.put(R.id.bifurcation_tv, 45);
        sViewsWithIds.put(R.id.space_tv, 46);
        sViewsWithIds.put(R.id.detail_content, 47);
        sViewsWithIds.put(R.id.trait_tv, 48);
        sViewsWithIds.put(R.id.tree_tv, 49);
        sViewsWithIds.put(R.id.seed_tv, 50);
        sViewsWithIds.put(R.id.vegetation_tv, 51);
        sViewsWithIds.put(R.id.diameter_tv, 52);
        sViewsWithIds.put(R.id.thickness_tv, 53);
        sViewsWithIds.put(R.id.remarks_tv, 54);
        sViewsWithIds.put(R.id.recommend_list, 55);
        sViewsWithIds.put(R.id.title_bar, 56);
        sViewsWithIds.put(R.id.back_btn, 57);
        sViewsWithIds.put(R.id.share_btn, 58);
        sViewsWithIds.put(R.id.nav_btn, 59);
        sViewsWithIds.put(R.id.chat_btn, 60);
        sViewsWithIds.put(R.id.call_btn, 61);
        sViewsWithIds.put(R.id.video_comment_panel, 62);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * A LinearLayout with no id of its own, reached through slot 1; the shown code uses it only to
     * clear its tag.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    /**
     * 63 is the array size: slots 0 and 1, plus the 61 ids numbered 2 to 62 in sViewsWithIds.
     */
    public ActivitySellDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 63, sIncludes, sViewsWithIds));
    }
    /**
     * Each argument is cast from the slot that sViewsWithIds gave its id, in the parent's
     * parameter order. For example, actionContainer comes first and reads bindings[12] because
     * R.id.action_container maps to 12.
     */
    private ActivitySellDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are registered for change tracking.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[12]
            , (io.mmr.android.ouicore.widget.RoundedAvatarView) bindings[27]
            , (android.widget.LinearLayout) bindings[57]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[24]
            , (android.widget.Button) bindings[61]
            , (android.widget.Button) bindings[60]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[44]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.LinearLayout) bindings[47]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[25]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[35]
            , (android.widget.LinearLayout) bindings[59]
            , (android.widget.TextView) bindings[11]
            , (bindings[2] != null) ? io.mmr.android.ouicore.databinding.LayoutOfferDetailsBinding.bind((android.view.View) bindings[2]) : null
            , (android.widget.TextView) bindings[33]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[32]
            , (androidx.recyclerview.widget.RecyclerView) bindings[55]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[50]
            , (android.widget.LinearLayout) bindings[58]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[53]
            , (android.widget.RelativeLayout) bindings[56]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.TextView) bindings[51]
            , (io.mmr.android.ouicore.widget.VideoCommentPanelView) bindings[62]
            , (androidx.viewpager2.widget.ViewPager2) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the view's tag, which mapBindings read to place this view in its slot, so the
        // view no longer carries it.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view so that a later lookup of the binding for that view
        // returns this object rather than creating another.
        setRootTag(root);
        // Marks the binding dirty and requests the first rebind once every field is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The shared lock keeps this write consistent with the reads and the clear done in
        // hasPendingBindings and executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        if (BR.SellDetailVM == variableId) {
            setSellDetailVM((io.mmr.android.ouicore.vm.SellDetailVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSellDetailVM(@Nullable SellDetailVM SellDetailVM) {
        this.mSellDetailVM = SellDetailVM;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
