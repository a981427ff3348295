/*
 * Connects an inflated release-sell layout to its 39 view fields. mapBindings walks the tree and
 * fills a 40-slot array using the id-to-slot table. The private constructor then hands slots 1 to
 * 39 to the superclass in its parameter order and keeps slot 0 as the root LinearLayout. No
 * variables or observable fields are bound, so a bind pass only clears the dirty flag that
 * invalidateAll set.
 */
package io.openim.android.ouicore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.openim.android.ouicore.R;

public class ActivityReleaseSellBindingImpl extends ActivityReleaseSellBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives each view id a slot from 1 to 39, with slot 0 kept for the root. A new id-tagged
        // view needs the next free number here, a larger array size below, and a matching argument
        // in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header_view, 1);
        sViewsWithIds.put(R.id.release_specifi_title, 2);
        sViewsWithIds.put(R.id.specifi_container, 3);
        sViewsWithIds.put(R.id.add_specifi_button, 4);
        sViewsWithIds.put(R.id.buy_end_date_container, 5);
        sViewsWithIds.put(R.id.buy_end_date, 6);
        sViewsWithIds.put(R.id.address_layout, 7);
        sViewsWithIds.put(R.id.address_text, 8);
        sViewsWithIds.put(R.id.usual_address_container, 9);
        sViewsWithIds.put(R.id.expand_button, 10);
        sViewsWithIds.put(R.id.expand_icon, 11);
        sViewsWithIds.put(R.id.image_container, 12);
        sViewsWithIds.put(R.id.choose_image_button, 13);
        sViewsWithIds.put(R.id.video_container, 14);
        sViewsWithIds.put(R.id.video_view, 15);
        sViewsWithIds.put(R.id.choose_video_button, 16);
        sViewsWithIds.put(R.id.height_input, 17);
        sViewsWithIds.put(R.id.crown_input, 18);
        sViewsWithIds.put(R.id.bifurcation_input, 19);
        sViewsWithIds.put(R.id.space_one_input, 20);
        sViewsWithIds.put(R.id.space_two_input, 21);
        sViewsWithIds.put(R.id.trait_text, 22);
        sViewsWithIds.put(R.id.tree_text, 23);
        sViewsWithIds.put(R.id.seed_text, 24);
        sViewsWithIds.put(R.id.plant_text, 25);
        sViewsWithIds.put(R.id.diameter_input, 26);
        sViewsWithIds.put(R.id.thickness_input, 27);
        sViewsWithIds.put(R.id.push_status_line, 28);
        sViewsWithIds.put(R.id.push_status_container, 29);
        sViewsWithIds.put(R.id.push_status_text, 30);
        sViewsWithIds.put(R.id.for_sale_line, 31);
        sViewsWithIds.put(R.id.for_sale_container, 32);
        sViewsWithIds.put(R.id.for_sale_text, 33);
        sViewsWithIds.put(R.id.for_sale_end_date_line, 34);
        sViewsWithIds.put(R.id.for_sale_end_date_container, 35);
        sViewsWithIds.put(R.id.for_sale_end_date_text, 36);
        sViewsWithIds.put(R.id.remarks_input, 37);
        sViewsWithIds.put(R.id.publish_button, 38);
        sViewsWithIds.put(R.id.filterPanel, 39);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityReleaseSellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 40 here is one more than the highest slot (filterPanel at 39).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }
    private ActivityReleaseSellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast list follows the superclass's field-name order, not slot order. For example,
        // the first argument is bindings[4] because add_specifi_button maps to 4, and filterPanel
        // receives bindings[39]. The three divider lines at slots 28, 31 and 34 are cast only to
        // View.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.EditText) bindings[19]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.EditText) bindings[18]
            , (android.widget.EditText) bindings[26]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (io.openim.android.ouicore.widget.FilterPanelView) bindings[39]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[35]
            , (android.view.View) bindings[34]
            , (android.widget.TextView) bindings[36]
            , (android.view.View) bindings[31]
            , (android.widget.TextView) bindings[33]
            , (io.openim.android.ouicore.widget.HeaderView) bindings[1]
            , (android.widget.EditText) bindings[17]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[25]
            , (android.widget.Button) bindings[38]
            , (android.widget.LinearLayout) bindings[29]
            , (android.view.View) bindings[28]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[2]
            , (android.widget.EditText) bindings[37]
            , (android.widget.TextView) bindings[24]
            , (android.widget.EditText) bindings[20]
            , (android.widget.EditText) bindings[21]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.EditText) bindings[27]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.VideoView) bindings[15]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared after capture from slot 0, and setRootTag then attaches this
        // binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first pass, which only resets the dirty flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit marks a pending pass. The field starts as all ones, so
                // hasPendingBindings is already true before this call.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the same lock that invalidateAll and executeBindings use to
            // write them, so a check never sees a half-done update.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports any variable id as accepted and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is tracked (the local field count is 0), so no field change can trigger a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is all a pass does here. Afterwards hasPendingBindings returns
            // false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
