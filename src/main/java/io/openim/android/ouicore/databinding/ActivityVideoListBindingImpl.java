/*
 * Concrete binding for activity_video_list that wires up views but binds no variables or
 * expressions. The public constructor scans the root tree once through mapBindings into a 24-slot
 * array. Slot 0 is the root FrameLayout, and slots 1 to 23 are the views whose ids are listed in
 * sViewsWithIds. The private constructor then hands them to the superclass in its parameter order.
 * A single dirty flag tracks pending rebinds: invalidateAll sets it to 1 and requests a rebind,
 * executeBindings only clears it, and hasPendingBindings reports whether it is nonzero.
 */
package io.openim.android.ouicore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.openim.android.ouicore.R;

public class ActivityVideoListBindingImpl extends ActivityVideoListBinding {

    /**
     * Null because the layout includes no other layouts needing their own bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is left for the root, so the
        // slots run from 1 to 23.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 1);
        sViewsWithIds.put(R.id.right_container, 2);
        sViewsWithIds.put(R.id.iv_avatar, 3);
        sViewsWithIds.put(R.id.iv_focus_icon, 4);
        sViewsWithIds.put(R.id.iv_like, 5);
        sViewsWithIds.put(R.id.iv_like_num, 6);
        sViewsWithIds.put(R.id.iv_comment, 7);
        sViewsWithIds.put(R.id.iv_comment_num, 8);
        sViewsWithIds.put(R.id.iv_favorite, 9);
        sViewsWithIds.put(R.id.iv_share, 10);
        sViewsWithIds.put(R.id.bottom_container, 11);
        sViewsWithIds.put(R.id.publish_address_container, 12);
        sViewsWithIds.put(R.id.publish_address, 13);
        sViewsWithIds.put(R.id.tv_author, 14);
        sViewsWithIds.put(R.id.tv_description, 15);
        sViewsWithIds.put(R.id.comments_list_layout, 16);
        sViewsWithIds.put(R.id.comment_count, 17);
        sViewsWithIds.put(R.id.txt_close, 18);
        sViewsWithIds.put(R.id.scroll_view, 19);
        sViewsWithIds.put(R.id.comment_list_layout, 20);
        sViewsWithIds.put(R.id.comment_input, 21);
        sViewsWithIds.put(R.id.emoji, 22);
        sViewsWithIds.put(R.id.btn_send_comment, 23);
    }
    /**
     * The root view of the layout, taken from slot 0 of the bindings array.
     */
    @NonNull
    private final android.widget.FrameLayout rootFrame;

    public ActivityVideoListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 slots cover the 23 mapped views plus the root at slot 0. Raising the id count without
        // raising this number would leave a slot outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private ActivityVideoListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. For example,
        // bottomContainer comes first but is bindings[11], because R.id.bottom_container maps to
        // 11. The local field count is 0 since nothing observable is tracked.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.TextView) bindings[17]
            , (android.widget.EditText) bindings[21]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ScrollView) bindings[19]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[18]
            );
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        // Clears any tag the root frame carried from the layout, then setRootTag records this
        // binding on root.
        this.rootFrame.setTag(null);
        setRootTag(root);
        // Called last, so the first rebind is only requested after every field above is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit suffices because there are no variables to track separately.
                // Setting it under the lock keeps it consistent with hasPendingBindings and
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock as every write. Any nonzero value, including the initial
            // all-ones, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports every variable id as accepted and stores nothing, since the layout declares no
        // variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so executing bindings only marks the binding as up to date.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
