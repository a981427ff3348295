/*
 * Builds the dialog_call binding. A static table gives each id-bearing view a slot number, and
 * mapBindings walks the inflated tree once to fill an array. The private constructor then casts
 * each slot into the matching parent field. Slot 0 is the root RelativeLayout, kept in
 * mboundView0. No variables or observables are declared, so the dirty flag only records that a
 * rebind was requested, and executeBindings clears it without changing any view.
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

import io.livekit.android.renderer.TextureViewRenderer;
import io.mmr.android.ouicalling.R;
import io.mmr.android.ouicore.widget.AvatarImage;
import io.mmr.android.ouicore.widget.UserAvatarWidget;

public class DialogCallBindingImpl extends DialogCallBinding  {

    /**
     * Null because the layout has no included sub-layouts whose bindings must be created.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are slot indices 1 to 28; index 0 is reserved for the root.
        // A new view with an id needs its own slot here and a matching rise in the array size
        // passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.home, 1);
        sViewsWithIds.put(R.id.remoteSpeakerVideoView, 2);
        sViewsWithIds.put(R.id.cameraControl, 3);
        sViewsWithIds.put(R.id.closeCamera, 4);
        sViewsWithIds.put(R.id.switchCamera, 5);
        sViewsWithIds.put(R.id.localSpeakerVideoView, 6);
        sViewsWithIds.put(R.id.zoomOut, 7);
        sViewsWithIds.put(R.id.timeTv, 8);
        sViewsWithIds.put(R.id.headTips, 9);
        sViewsWithIds.put(R.id.avatar, 10);
        sViewsWithIds.put(R.id.name, 11);
        sViewsWithIds.put(R.id.callingTips, 12);
        sViewsWithIds.put(R.id.audioCall, 13);
        sViewsWithIds.put(R.id.avatar2, 14);
        sViewsWithIds.put(R.id.name2, 15);
        sViewsWithIds.put(R.id.callingTips2, 16);
        sViewsWithIds.put(R.id.ask, 17);
        sViewsWithIds.put(R.id.reject, 18);
        sViewsWithIds.put(R.id.answer, 19);
        sViewsWithIds.put(R.id.callingMenu, 20);
        sViewsWithIds.put(R.id.micIsOn, 21);
        sViewsWithIds.put(R.id.hangUp, 22);
        sViewsWithIds.put(R.id.speakerIsOn, 23);
        sViewsWithIds.put(R.id.shrink, 24);
        sViewsWithIds.put(R.id.remoteSpeakerVideoView2, 25);
        sViewsWithIds.put(R.id.waiting, 26);
        sViewsWithIds.put(R.id.sAvatar, 27);
        sViewsWithIds.put(R.id.sTips, 28);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public DialogCallBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 29 slots cover the root at index 0 plus the 28 mapped views. The size must be at least
        // the highest slot plus one, or filling slot 28 would overrun the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private DialogCallBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument takes the slot the table gives its view's id. For example, R.id.answer
        // maps to 19, so the first view argument is bindings[19], and zoomOut's slot 7 supplies
        // the last. The 0 means no observable local fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[13]
            , (io.mmr.android.ouicore.widget.UserAvatarWidget) bindings[10]
            , (io.mmr.android.ouicore.widget.UserAvatarWidget) bindings[14]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[16]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[1]
            , (io.livekit.android.renderer.TextureViewRenderer) bindings[6]
            , (android.widget.CheckBox) bindings[21]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[18]
            , (io.livekit.android.renderer.TextureViewRenderer) bindings[2]
            , (io.livekit.android.renderer.TextureViewRenderer) bindings[25]
            , (io.mmr.android.ouicore.widget.AvatarImage) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.CheckBox) bindings[23]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.ImageView) bindings[7]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root's tag is cleared once mapBindings has used the tree to fill the slots.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so DataBindingUtil.getBinding(root) can find it
        // later.
        setRootTag(root);
        // Marks everything dirty so the first binding pass is scheduled right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag in use, because there are no variables that would need
                // bits of their own.
                mDirtyFlags = 0x1L;
        }
        // Asks the base class to run executeBindings later instead of applying anything inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flag is read under the same lock that invalidateAll and executeBindings use to
            // write it, so a concurrent clear is not missed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables. Nothing is stored, and true is returned for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero tracked local fields, no observable is ever registered, so no change can
        // require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate. Clearing the flags makes hasPendingBindings
            // return false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
