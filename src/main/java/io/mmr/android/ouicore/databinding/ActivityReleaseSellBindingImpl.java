/*
 * Supplies the concrete view lookup for the release-sell binding. A static table gives each of 48
 * view ids a slot, mapBindings walks the inflated tree into a 49-slot array, and the constructor
 * casts each slot to the type the superclass expects. With no variables or observed fields, the
 * binding cycle is reduced to a dirty flag. invalidateAll sets it, hasPendingBindings reads it and
 * executeBindings clears it, each under the object's lock.
 */
package io.mmr.android.ouicore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.mmr.android.ouicore.R;

public class ActivityReleaseSellBindingImpl extends ActivityReleaseSellBinding  {

    /**
     * Null, so mapBindings gets no included-layout table for this layout.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each listed view id to its slot in the array that mapBindings fills.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 belongs to the root, so numbering starts at 1 and runs without gaps to 48.
        sViewsWithIds.put(R.id.header_view, 1);
        sViewsWithIds.put(R.id.formScrollView, 2);
        sViewsWithIds.put(R.id.release_specifi_title, 3);
        sViewsWithIds.put(R.id.specifi_container, 4);
        sViewsWithIds.put(R.id.add_specifi_button, 5);
        sViewsWithIds.put(R.id.buy_end_date_container, 6);
        sViewsWithIds.put(R.id.buy_end_date, 7);
        sViewsWithIds.put(R.id.address_layout, 8);
        sViewsWithIds.put(R.id.address_input_layout, 9);
        sViewsWithIds.put(R.id.address_text, 10);
        sViewsWithIds.put(R.id.locationPreviewLayout, 11);
        sViewsWithIds.put(R.id.ivLocationPreview, 12);
        sViewsWithIds.put(R.id.usual_address_container, 13);
        sViewsWithIds.put(R.id.expand_button, 14);
        sViewsWithIds.put(R.id.expand_icon, 15);
        sViewsWithIds.put(R.id.image_container, 16);
        sViewsWithIds.put(R.id.choose_image_button, 17);
        sViewsWithIds.put(R.id.video_container, 18);
        sViewsWithIds.put(R.id.video_view, 19);
        sViewsWithIds.put(R.id.choose_video_button, 20);
        sViewsWithIds.put(R.id.height_input, 21);
        sViewsWithIds.put(R.id.crown_input, 22);
        sViewsWithIds.put(R.id.bifurcation_input, 23);
        sViewsWithIds.put(R.id.space_one_input, 24);
        sViewsWithIds.put(R.id.space_two_input, 25);
        sViewsWithIds.put(R.id.trait_text, 26);
        sViewsWithIds.put(R.id.tree_text, 27);
        sViewsWithIds.put(R.id.seed_text, 28);
        sViewsWithIds.put(R.id.plant_text, 29);
        sViewsWithIds.put(R.id.diameter_input, 30);
        sViewsWithIds.put(R.id.thickness_input, 31);
        sViewsWithIds.put(R.id.push_status_line, 32);
        sViewsWithIds.put(R.id.push_status_container, 33);
        sViewsWithIds.put(R.id.push_status_text, 34);
        sViewsWithIds.put(R.id.for_sale_line, 35);
        sViewsWithIds.put(R.id.for_sale_container, 36);
        sViewsWithIds.put(R.id.for_sale_text, 37);
        sViewsWithIds.put(R.id.for_sale_end_date_line, 38);
        sViewsWithIds.put(R.id.for_sale_end_date_container, 39);
        sViewsWithIds.put(R.id.for_sale_end_date_text, 40);
        sViewsWithIds.put(R.id.remarks_input, 41);
        sViewsWithIds.put(R.id.publish_button, 42);
        sViewsWithIds.put(R.id.management_buttons_container, 43);
        sViewsWithIds.put(R.id.publish_edit_button, 44);
        sViewsWithIds.put(R.id.list_button, 45);
        sViewsWithIds.put(R.id.delist_button, 46);
        sViewsWithIds.put(R.id.delete_button, 47);
        // The highest slot, 48, is why the constructor asks for 49 entries; adding an id here
        // means raising that count and adding a matching cast to the super call.
        sViewsWithIds.put(R.id.filterPanel, 48);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityReleaseSellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Builds the array before delegating, because a call to this() must come before any other
        // statement and the private constructor needs the array for its super call.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 49, sIncludes, sViewsWithIds));
    }
    private ActivityReleaseSellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument picks a slot by number and casts it. For example, bifurcation_input is put
        // in slot 23 above, and bindings[23] is the fifth view argument, which the superclass
        // stores in bifurcationInput. A wrong index still compiles when the types agree, so the
        // numbers must match the table.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (io.mmr.android.ouicore.widget.CommentInputEditText) bindings[10]
            , (android.widget.EditText) bindings[23]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.EditText) bindings[22]
            , (android.widget.Button) bindings[47]
            , (android.widget.Button) bindings[46]
            , (android.widget.EditText) bindings[30]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (io.mmr.android.ouicore.widget.FilterPanelView) bindings[48]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[39]
            , (android.view.View) bindings[38]
            , (android.widget.TextView) bindings[40]
            , (android.view.View) bindings[35]
            , (android.widget.TextView) bindings[37]
            , (android.widget.ScrollView) bindings[2]
            , (io.mmr.android.ouicore.widget.HeaderView) bindings[1]
            , (android.widget.EditText) bindings[21]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.Button) bindings[45]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[43]
            , (android.widget.TextView) bindings[29]
            , (android.widget.Button) bindings[42]
            , (android.widget.Button) bindings[44]
            , (android.widget.LinearLayout) bindings[33]
            , (android.view.View) bindings[32]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[3]
            , (android.widget.EditText) bindings[41]
            , (android.widget.TextView) bindings[28]
            , (android.widget.EditText) bindings[24]
            , (android.widget.EditText) bindings[25]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.EditText) bindings[31]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.FrameLayout) bindings[18]
            , (android.widget.VideoView) bindings[19]
            );
        // The root LinearLayout sits in slot 0 without an entry in the id table and gets no public
        // field, so it is kept here privately.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag mapBindings used on the root before setRootTag stores this binding there.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializer has already set every dirty bit; this call narrows the flag to bit
        // 0 and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because nothing else feeds the flag.
                mDirtyFlags = 0x1L;
        }
        // requestRebind leaves the timing of executeBindings to the base class instead of running
        // it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reading under the same lock as the writers keeps this check consistent with a concurrent
        // invalidateAll or executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every variableId without storing the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 local fields passed to the superclass, nothing is observed, so no field change
        // ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flag, so hasPendingBindings turns false here and no view is touched.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
