/*
 * Builds the dialog_group_call binding. A static table gives each id-bearing view a slot number,
 * and mapBindings fills a 25-entry array in one walk of the inflated tree. The private constructor
 * casts each entry into the parent's matching field, and the root RelativeLayout from slot 0 is
 * kept in mboundView0. No variables or observables exist, so the dirty flag only marks that a
 * rebind was requested, and executeBindings clears it without touching views.
 */
package io.mmr.android.ouicalling.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.livekit.android.renderer.TextureViewRenderer;
import io.mmr.android.ouicalling.R;
import io.mmr.android.ouicore.widget.AvatarImage;
import io.mmr.android.ouicore.widget.UserAvatarWidget;

public class DialogGroupCallBindingImpl extends DialogGroupCallBinding  {

    /**
     * Null because the layout includes no sub-layouts that need their own bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to slot 1 through 24, leaving 0 for the root. The numbering differs
        // from the one-to-one call layout, so slots cannot be copied between the two classes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.home, 1);
        sViewsWithIds.put(R.id.zoomOut, 2);
        sViewsWithIds.put(R.id.cameraControl, 3);
        sViewsWithIds.put(R.id.closeCamera, 4);
        sViewsWithIds.put(R.id.switchCamera, 5);
        sViewsWithIds.put(R.id.localSpeakerVideoView, 6);
        sViewsWithIds.put(R.id.viewRenderers, 7);
        sViewsWithIds.put(R.id.headTips, 8);
        sViewsWithIds.put(R.id.avatar, 9);
        sViewsWithIds.put(R.id.tips1, 10);
        sViewsWithIds.put(R.id.tips2, 11);
        sViewsWithIds.put(R.id.memberRecyclerView, 12);
        sViewsWithIds.put(R.id.ask, 13);
        sViewsWithIds.put(R.id.reject, 14);
        sViewsWithIds.put(R.id.answer, 15);
        sViewsWithIds.put(R.id.timeTv, 16);
        sViewsWithIds.put(R.id.callingMenu, 17);
        sViewsWithIds.put(R.id.micIsOn, 18);
        sViewsWithIds.put(R.id.hangUp, 19);
        sViewsWithIds.put(R.id.speakerIsOn, 20);
        sViewsWithIds.put(R.id.shrink, 21);
        sViewsWithIds.put(R.id.waiting, 22);
        sViewsWithIds.put(R.id.sAvatar, 23);
        sViewsWithIds.put(R.id.sTips, 24);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public DialogGroupCallBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 entries hold the root plus 24 views. The size must exceed the highest slot in the
        // table, which is 24 for sTips.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private DialogGroupCallBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments pick slots by the table. For example, memberRecyclerView is id-mapped to 12
        // and so receives bindings[12], while zoomOut, the last parameter, takes slot 2. The 0
        // means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[13]
            , (io.mmr.android.ouicore.widget.UserAvatarWidget) bindings[9]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[1]
            , (io.livekit.android.renderer.TextureViewRenderer) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.CheckBox) bindings[18]
            , (android.widget.LinearLayout) bindings[14]
            , (io.mmr.android.ouicore.widget.AvatarImage) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.CheckBox) bindings[20]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.ImageView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root's tag is cleared once mapBindings has read the tree and filled the slots.
        this.mboundView0.setTag(null);
        // Stores this binding on the root, so DataBindingUtil.getBinding(root) returns it later.
        setRootTag(root);
        // Flags everything dirty so a first pass is scheduled as soon as construction ends.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used, since the layout declares no variables needing separate
                // bits.
                mDirtyFlags = 0x1L;
        }
        // Defers the work to the base class, which later calls executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock used by the writers, so a concurrent update of the flag is
            // seen consistently.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared. Nothing is stored, and every id gets true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered with zero local fields, so a change callback never requires
        // rebinding.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to apply. Resetting the flags lets hasPendingBindings report false
            // until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
