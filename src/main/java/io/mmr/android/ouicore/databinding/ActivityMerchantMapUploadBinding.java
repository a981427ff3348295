/*
 * Holds typed references to the views of the activity_merchant_map_upload layout and provides
 * static inflate and bind entry points for it. Each of the six overloads ends in a ViewDataBinding
 * helper called with R.layout.activity_merchant_map_upload; the shorter ones fill in
 * DataBindingUtil's default component. A concrete subclass such as
 * ActivityMerchantMapUploadBindingImpl supplies the views to the constructor, the only place the
 * final view fields are assigned.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.widget.CommentInputEditText;
import io.mmr.android.ouicore.widget.HeaderView;
import io.mmr.android.ouicore.widget.SendActionButton;
import io.mmr.android.ouicore.widget.WhiteRoundedInputEditText;

public abstract class ActivityMerchantMapUploadBinding extends ViewDataBinding {
    /**
     * Every view field is final and annotated as never null, so each is set once in the
     * constructor and can be used without a null check.
     */
    @NonNull
    public final LinearLayout addressLayout;

    @NonNull
    public final LinearLayout bottomActionRow;

    @NonNull
    public final TextView btnAddPhone;

    @NonNull
    public final TextView btnDeleteMerchant;

    @NonNull
    public final SendActionButton btnSubmit;

    @NonNull
    public final CheckBox cbInfoConsent;

    @NonNull
    public final CommentInputEditText etMainProducts;

    @NonNull
    public final WhiteRoundedInputEditText etMerchantName;

    @NonNull
    public final ScrollView formScrollView;

    @NonNull
    public final HeaderView headerView;

    @NonNull
    public final LinearLayout imageContainer;

    @NonNull
    public final FlexboxLayout industryTagLayout;

    @NonNull
    public final ImageView ivLocationPreview;

    @NonNull
    public final FrameLayout locationPreviewLayout;

    @NonNull
    public final LinearLayout phoneInputContainer;

    @NonNull
    public final TextView tagBillboard;

    @NonNull
    public final TextView tagDesign;

    @NonNull
    public final TextView tagEngineering;

    @NonNull
    public final TextView tagMarket;

    @NonNull
    public final TextView tagNursery;

    @NonNull
    public final TextView tagOffice;

    @NonNull
    public final TextView tagYard;

    /**
     * Typed as CommentInputEditText, the same type as etMainProducts, not as TextView like the
     * other tv-prefixed field. Code that reads it must go by that type.
     */
    @NonNull
    public final CommentInputEditText tvAddress;

    @NonNull
    public final TextView tvSubmitStatus;

    @NonNull
    public final LinearLayout videoContainer;

    /**
     * The parameters are in the same alphabetical order as the fields, and the subclass casts its
     * bindings array in exactly this order. _localFieldCount tells ViewDataBinding how many
     * observable fields may be watched; the upload subclass passes 0.
     */
    protected ActivityMerchantMapUploadBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout addressLayout, LinearLayout bottomActionRow, TextView btnAddPhone, TextView btnDeleteMerchant,
        SendActionButton btnSubmit, CheckBox cbInfoConsent, CommentInputEditText etMainProducts,
        WhiteRoundedInputEditText etMerchantName, ScrollView formScrollView, HeaderView headerView,
        LinearLayout imageContainer, FlexboxLayout industryTagLayout, ImageView ivLocationPreview,
        FrameLayout locationPreviewLayout, LinearLayout phoneInputContainer, TextView tagBillboard, TextView tagDesign,
        TextView tagEngineering, TextView tagMarket, TextView tagNursery, TextView tagOffice, TextView tagYard,
        CommentInputEditText tvAddress, TextView tvSubmitStatus, LinearLayout videoContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        // These are plain stores in parameter order. The seven tag TextViews are adjacent and
        // share one type, so swapping two of them would compile silently.
        this.addressLayout = addressLayout;
        this.bottomActionRow = bottomActionRow;
        this.btnAddPhone = btnAddPhone;
        this.btnDeleteMerchant = btnDeleteMerchant;
        this.btnSubmit = btnSubmit;
        this.cbInfoConsent = cbInfoConsent;
        this.etMainProducts = etMainProducts;
        this.etMerchantName = etMerchantName;
        this.formScrollView = formScrollView;
        this.headerView = headerView;
        this.imageContainer = imageContainer;
        this.industryTagLayout = industryTagLayout;
        this.ivLocationPreview = ivLocationPreview;
        this.locationPreviewLayout = locationPreviewLayout;
        this.phoneInputContainer = phoneInputContainer;
        this.tagBillboard = tagBillboard;
        this.tagDesign = tagDesign;
        this.tagEngineering = tagEngineering;
        this.tagMarket = tagMarket;
        this.tagNursery = tagNursery;
        this.tagOffice = tagOffice;
        this.tagYard = tagYard;
        this.tvAddress = tvAddress;
        this.tvSubmitStatus = tvSubmitStatus;
        this.videoContainer = videoContainer;
    }

    /**
     * Inflates under root and attaches only when attachToRoot is true, with the default component.
     * A null root inflates without parent layout parameters.
     */
    @NonNull
    public static ActivityMerchantMapUploadBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMerchantMapUploadBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the upload layout and returns its binding, typed through the
        // explicit type argument.
        return ViewDataBinding.<ActivityMerchantMapUploadBinding>inflateInternal(inflater, R.layout.activity_merchant_map_upload, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so the caller must place getRoot() into a
     * hierarchy itself.
     */
    @NonNull
    public static ActivityMerchantMapUploadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMerchantMapUploadBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ActivityMerchantMapUploadBinding>inflateInternal(inflater, R.layout.activity_merchant_map_upload, null, false, component);
    }

    /**
     * Wraps an already inflated tree instead of inflating one; the view is expected to be the root
     * of a tree inflated from the upload layout.
     */
    public static ActivityMerchantMapUploadBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMerchantMapUploadBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast succeeds only when ViewDataBinding.bind produces a binding of this type for the
        // upload layout id.
        return (ActivityMerchantMapUploadBinding)bind(component, view, R.layout.activity_merchant_map_upload);
    }
}
