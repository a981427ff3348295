/*
 * Concrete binding for the merchant map upload layout. It locates the named views through an
 * id-to-slot table, casts them into the parent's fields and keeps a single dirty flag.
 * Construction fills a 26-slot array with mapBindings, then marks the binding dirty;
 * executeBindings writes nothing to the views and only clears that flag.
 */
package io.mmr.android.ouicore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.mmr.android.ouicore.R;

public class ActivityMerchantMapUploadBindingImpl extends ActivityMerchantMapUploadBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 1 through 25, with slot 0 left for the root, hence the 26 passed
        // to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.headerView, 1);
        sViewsWithIds.put(R.id.formScrollView, 2);
        sViewsWithIds.put(R.id.etMerchantName, 3);
        sViewsWithIds.put(R.id.imageContainer, 4);
        sViewsWithIds.put(R.id.videoContainer, 5);
        sViewsWithIds.put(R.id.phoneInputContainer, 6);
        sViewsWithIds.put(R.id.btnAddPhone, 7);
        sViewsWithIds.put(R.id.addressLayout, 8);
        sViewsWithIds.put(R.id.tvAddress, 9);
        sViewsWithIds.put(R.id.locationPreviewLayout, 10);
        sViewsWithIds.put(R.id.ivLocationPreview, 11);
        sViewsWithIds.put(R.id.industryTagLayout, 12);
        sViewsWithIds.put(R.id.tagNursery, 13);
        sViewsWithIds.put(R.id.tagEngineering, 14);
        sViewsWithIds.put(R.id.tagDesign, 15);
        sViewsWithIds.put(R.id.tagYard, 16);
        sViewsWithIds.put(R.id.tagOffice, 17);
        sViewsWithIds.put(R.id.tagMarket, 18);
        sViewsWithIds.put(R.id.tagBillboard, 19);
        sViewsWithIds.put(R.id.etMainProducts, 20);
        sViewsWithIds.put(R.id.tvSubmitStatus, 21);
        sViewsWithIds.put(R.id.bottomActionRow, 22);
        sViewsWithIds.put(R.id.cbInfoConsent, 23);
        sViewsWithIds.put(R.id.btnDeleteMerchant, 24);
        // Example: btnSubmit takes slot 25 here, and the private constructor reads bindings[25] as
        // a SendActionButton for its btnSubmit argument. Renumbering one side without the other
        // breaks the cast.
        sViewsWithIds.put(R.id.btnSubmit, 25);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * mapBindings walks the root's tree, with no included-layout table, and returns the filled
     * array that the private constructor unpacks.
     */
    public ActivityMerchantMapUploadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    /**
     * The arguments follow the parent's alphabetical order rather than slot order. The 0 means no
     * observable fields are tracked.
     */
    private ActivityMerchantMapUploadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[24]
            , (io.mmr.android.ouicore.widget.SendActionButton) bindings[25]
            , (android.widget.CheckBox) bindings[23]
            , (io.mmr.android.ouicore.widget.CommentInputEditText) bindings[20]
            , (io.mmr.android.ouicore.widget.WhiteRoundedInputEditText) bindings[3]
            , (android.widget.ScrollView) bindings[2]
            , (io.mmr.android.ouicore.widget.HeaderView) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (com.google.android.flexbox.FlexboxLayout) bindings[12]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (io.mmr.android.ouicore.widget.CommentInputEditText) bindings[9]
            , (android.widget.TextView) bindings[21]
            , (android.widget.LinearLayout) bindings[5]
            );
        // Slot 0 is the root, cast here to LinearLayout; a root of another type would fail this
        // cast.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // After the root's plain tag is cleared, setRootTag links this binding to the root so a
        // later bind on it can find the binding.
        setRootTag(root);
        // This runs after every field is set, and it turns the all-ones initial flag value into
        // 0x1 while requesting the first rebind.
        invalidateAll();
    }

    /**
     * Sets bit 0 under the lock that the other flag methods share, then asks ViewDataBinding to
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
        // True from construction and after each invalidateAll, until executeBindings clears the
        // flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores nothing and reports true for any variable id, because this binding has no variable
     * fields.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Returns false for every change; with 0 local fields, no observed field ever marks the
     * binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clearing the flags under the lock is the whole binding step, since no view is written here.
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
