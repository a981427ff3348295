/*
 * Concrete binding for the merchant map profile layout: it finds the layout's views by id, hands
 * them to the abstract parent in field order and tracks whether a rebind is pending. Construction
 * runs mapBindings over the root with the id-to-slot table built in the static block, then casts
 * each array slot to its view type. The rebind cycle carries no data: invalidateAll marks the
 * binding dirty and requests a rebind, and executeBindings only clears the flag, so
 * hasPendingBindings turns false once it has run.
 */
package io.mmr.android.ouicore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.mmr.android.ouicore.R;

public class ActivityMerchantMapProfileBindingImpl extends ActivityMerchantMapProfileBinding  {

    /**
     * Null, so mapBindings receives no included-layout table and every named view has to be
     * located through sViewsWithIds.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots run from 1 to 37 and slot 0
        // is left for the root view, which is why the constructor asks mapBindings for 38 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.headerView, 1);
        sViewsWithIds.put(R.id.tvMerchantName, 2);
        sViewsWithIds.put(R.id.tvClaimStatus, 3);
        sViewsWithIds.put(R.id.imageContainer, 4);
        sViewsWithIds.put(R.id.tvEmptyImages, 5);
        sViewsWithIds.put(R.id.merchantVideoSection, 6);
        sViewsWithIds.put(R.id.merchantVideoContainer, 7);
        sViewsWithIds.put(R.id.tvAddress, 8);
        sViewsWithIds.put(R.id.tvContactName, 9);
        sViewsWithIds.put(R.id.tvContactPhone, 10);
        sViewsWithIds.put(R.id.tvIndustryType, 11);
        sViewsWithIds.put(R.id.tvMainProducts, 12);
        sViewsWithIds.put(R.id.tvIdentityType, 13);
        sViewsWithIds.put(R.id.tvUploadTime, 14);
        sViewsWithIds.put(R.id.browseRecordSection, 15);
        sViewsWithIds.put(R.id.tvBrowseCount, 16);
        sViewsWithIds.put(R.id.tvBrowseRecordAction, 17);
        sViewsWithIds.put(R.id.netizenSection, 18);
        sViewsWithIds.put(R.id.tvNetizenTitle, 19);
        sViewsWithIds.put(R.id.btnViewMoreNetizen, 20);
        sViewsWithIds.put(R.id.netizenMomentContainer, 21);
        sViewsWithIds.put(R.id.tvNetizenEmpty, 22);
        sViewsWithIds.put(R.id.btnPublishNetizen, 23);
        sViewsWithIds.put(R.id.merchantBusinessStatusRow, 24);
        sViewsWithIds.put(R.id.tvMerchantBusinessStatus, 25);
        sViewsWithIds.put(R.id.btnToggleCommentPanel, 26);
        sViewsWithIds.put(R.id.commentInputContainer, 27);
        sViewsWithIds.put(R.id.etCommentContent, 28);
        sViewsWithIds.put(R.id.commentImageContainer, 29);
        sViewsWithIds.put(R.id.tvCommentImageTips, 30);
        sViewsWithIds.put(R.id.btnSubmitComment, 31);
        sViewsWithIds.put(R.id.tvEmptyComments, 32);
        sViewsWithIds.put(R.id.commentContainer, 33);
        // Example: btnClaim takes slot 34 here, and the private constructor reads bindings[34] as
        // a TextView for its btnClaim argument. The two numbers must change together, or a cast
        // fails or a field gets another view.
        sViewsWithIds.put(R.id.btnClaim, 34);
        sViewsWithIds.put(R.id.btnEnterShop, 35);
        sViewsWithIds.put(R.id.btnNavigate, 36);
        sViewsWithIds.put(R.id.video_comment_panel, 37);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * mapBindings walks the root's tree and fills a 38-element array in which index i holds the
     * view whose id maps to i, with index 0 being the root. The private constructor then unpacks
     * that array.
     */
    public ActivityMerchantMapProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    /**
     * The arguments follow the parent's alphabetical parameter order, so the slot numbers jump
     * around. The 0 means no observable fields are tracked.
     */
    private ActivityMerchantMapProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[36]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[20]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.EditText) bindings[28]
            , (io.mmr.android.ouicore.widget.HeaderView) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[14]
            , (io.mmr.android.ouicore.widget.VideoCommentPanelView) bindings[37]
            );
        // Slot 0 is the layout's root view, cast here to FrameLayout; a root of any other type
        // would make this cast fail.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Resets the root's plain tag to null. setRootTag on the next line then links this binding
        // to the root, so a later bind on that view can return it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This runs last, after every field is set, so the rebind it requests sees a fully built
        // binding.
        invalidateAll();
    }

    /**
     * Sets only bit 0, the one flag this binding uses. It does so under the object's lock, the
     * same lock that hasPendingBindings and executeBindings take, and then asks ViewDataBinding to
     * schedule executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The dirty field starts with all 64 bits set, and the constructor's invalidateAll lowers
        // it to 0x1. A new binding therefore reports pending work until executeBindings first
        // runs, and again after each invalidateAll.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts any variable id and returns true without storing anything, because this binding has
     * no variable fields to assign.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Returns false for every change, so no observed field ever marks the binding dirty; with 0
     * local fields, none are observed anyway.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * No view is written, so the only work is to clear the dirty flags under the lock.
     * hasPendingBindings then returns false until invalidateAll sets bit 0 again.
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
