/*
 * Holds typed references to the views of the activity_merchant_map_profile layout and offers
 * static entry points that either inflate that layout or attach to a view tree already inflated
 * from it. Every inflate and bind overload ends in a ViewDataBinding helper called with
 * R.layout.activity_merchant_map_profile. The shorter overloads fill in DataBindingUtil's default
 * component and delegate to the deprecated ones that take a component explicitly. The class is
 * abstract: a concrete subclass such as ActivityMerchantMapProfileBindingImpl finds the views and
 * passes them to the constructor, which is the only place the final view fields are set.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.widget.HeaderView;
import io.mmr.android.ouicore.widget.VideoCommentPanelView;

public abstract class ActivityMerchantMapProfileBinding extends ViewDataBinding {
    /**
     * Each view field is final and annotated as never null, so it is assigned exactly once, in the
     * constructor, and callers use it without a null check.
     */
    @NonNull
    public final LinearLayout browseRecordSection;

    @NonNull
    public final TextView btnClaim;

    @NonNull
    public final TextView btnEnterShop;

    @NonNull
    public final TextView btnNavigate;

    @NonNull
    public final LinearLayout btnPublishNetizen;

    @NonNull
    public final TextView btnSubmitComment;

    @NonNull
    public final TextView btnToggleCommentPanel;

    @NonNull
    public final TextView btnViewMoreNetizen;

    @NonNull
    public final LinearLayout commentContainer;

    @NonNull
    public final LinearLayout commentImageContainer;

    @NonNull
    public final LinearLayout commentInputContainer;

    @NonNull
    public final EditText etCommentContent;

    @NonNull
    public final HeaderView headerView;

    @NonNull
    public final LinearLayout imageContainer;

    @NonNull
    public final LinearLayout merchantBusinessStatusRow;

    @NonNull
    public final FrameLayout merchantVideoContainer;

    @NonNull
    public final LinearLayout merchantVideoSection;

    /**
     * A RecyclerView rather than a plain container, so nothing appears in it until a caller gives
     * it an adapter and a layout manager.
     */
    @NonNull
    public final RecyclerView netizenMomentContainer;

    @NonNull
    public final LinearLayout netizenSection;

    @NonNull
    public final TextView tvAddress;

    @NonNull
    public final TextView tvBrowseCount;

    @NonNull
    public final TextView tvBrowseRecordAction;

    @NonNull
    public final TextView tvClaimStatus;

    @NonNull
    public final TextView tvCommentImageTips;

    @NonNull
    public final TextView tvContactName;

    @NonNull
    public final TextView tvContactPhone;

    @NonNull
    public final TextView tvEmptyComments;

    @NonNull
    public final TextView tvEmptyImages;

    @NonNull
    public final TextView tvIdentityType;

    @NonNull
    public final TextView tvIndustryType;

    @NonNull
    public final TextView tvMainProducts;

    @NonNull
    public final TextView tvMerchantBusinessStatus;

    @NonNull
    public final TextView tvMerchantName;

    @NonNull
    public final TextView tvNetizenEmpty;

    @NonNull
    public final TextView tvNetizenTitle;

    @NonNull
    public final TextView tvUploadTime;

    @NonNull
    public final VideoCommentPanelView videoCommentPanel;

    /**
     * The view parameters follow the same alphabetical order as the fields, and the subclass must
     * cast its bindings array in exactly this order. _localFieldCount tells ViewDataBinding how
     * many observable fields this binding may watch; the profile subclass passes 0.
     */
    protected ActivityMerchantMapProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout browseRecordSection, TextView btnClaim, TextView btnEnterShop, TextView btnNavigate,
        LinearLayout btnPublishNetizen, TextView btnSubmitComment, TextView btnToggleCommentPanel,
        TextView btnViewMoreNetizen, LinearLayout commentContainer, LinearLayout commentImageContainer,
        LinearLayout commentInputContainer, EditText etCommentContent, HeaderView headerView,
        LinearLayout imageContainer, LinearLayout merchantBusinessStatusRow, FrameLayout merchantVideoContainer,
        LinearLayout merchantVideoSection, RecyclerView netizenMomentContainer, LinearLayout netizenSection,
        TextView tvAddress, TextView tvBrowseCount, TextView tvBrowseRecordAction, TextView tvClaimStatus,
        TextView tvCommentImageTips, TextView tvContactName, TextView tvContactPhone, TextView tvEmptyComments,
        TextView tvEmptyImages, TextView tvIdentityType, TextView tvIndustryType, TextView tvMainProducts,
        TextView tvMerchantBusinessStatus, TextView tvMerchantName, TextView tvNetizenEmpty, TextView tvNetizenTitle,
        TextView tvUploadTime, VideoCommentPanelView videoCommentPanel) {
        // Java requires the superclass to record the component and root first, so none of the view
        // fields are set yet while ViewDataBinding's constructor runs.
        super(_bindingComponent, _root, _localFieldCount);
        // These are plain stores in parameter order. Swapping two arguments of the same type, here
        // or in the subclass, would still compile but would leave fields pointing at the wrong
        // views.
        this.browseRecordSection = browseRecordSection;
        this.btnClaim = btnClaim;
        this.btnEnterShop = btnEnterShop;
        this.btnNavigate = btnNavigate;
        this.btnPublishNetizen = btnPublishNetizen;
        this.btnSubmitComment = btnSubmitComment;
        this.btnToggleCommentPanel = btnToggleCommentPanel;
        this.btnViewMoreNetizen = btnViewMoreNetizen;
        this.commentContainer = commentContainer;
        this.commentImageContainer = commentImageContainer;
        this.commentInputContainer = commentInputContainer;
        this.etCommentContent = etCommentContent;
        this.headerView = headerView;
        this.imageContainer = imageContainer;
        this.merchantBusinessStatusRow = merchantBusinessStatusRow;
        this.merchantVideoContainer = merchantVideoContainer;
        this.merchantVideoSection = merchantVideoSection;
        this.netizenMomentContainer = netizenMomentContainer;
        this.netizenSection = netizenSection;
        this.tvAddress = tvAddress;
        this.tvBrowseCount = tvBrowseCount;
        this.tvBrowseRecordAction = tvBrowseRecordAction;
        this.tvClaimStatus = tvClaimStatus;
        this.tvCommentImageTips = tvCommentImageTips;
        this.tvContactName = tvContactName;
        this.tvContactPhone = tvContactPhone;
        this.tvEmptyComments = tvEmptyComments;
        this.tvEmptyImages = tvEmptyImages;
        this.tvIdentityType = tvIdentityType;
        this.tvIndustryType = tvIndustryType;
        this.tvMainProducts = tvMainProducts;
        this.tvMerchantBusinessStatus = tvMerchantBusinessStatus;
        this.tvMerchantName = tvMerchantName;
        this.tvNetizenEmpty = tvNetizenEmpty;
        this.tvNetizenTitle = tvNetizenTitle;
        this.tvUploadTime = tvUploadTime;
        this.videoCommentPanel = videoCommentPanel;
    }

    /**
     * Inflates the layout under root and attaches it only when attachToRoot is true, using
     * DataBindingUtil's default component. A null root inflates without parent layout parameters,
     * as LayoutInflater does.
     */
    @NonNull
    public static ActivityMerchantMapProfileBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMerchantMapProfileBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the profile layout and returns the binding made for it, which
        // is cast to this type through the explicit type argument.
        return ViewDataBinding.<ActivityMerchantMapProfileBinding>inflateInternal(inflater, R.layout.activity_merchant_map_profile, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so the caller must itself place the returned
     * root view (getRoot()) into a hierarchy or set it as content.
     */
    @NonNull
    public static ActivityMerchantMapProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMerchantMapProfileBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // The null parent and false attach flag match the parentless overload above; only the
        // component is supplied by the caller.
        return ViewDataBinding.<ActivityMerchantMapProfileBinding>inflateInternal(inflater, R.layout.activity_merchant_map_profile, null, false, component);
    }

    /**
     * Binds to an existing view tree instead of inflating one, with the default component. The
     * view passed in is expected to be the root of a tree inflated from this layout.
     */
    public static ActivityMerchantMapProfileBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMerchantMapProfileBinding bind(@NonNull View view, @Nullable Object component) {
        // ViewDataBinding.bind looks up the binding for the profile layout id. The cast holds only
        // when the binding made for that id is this type.
        return (ActivityMerchantMapProfileBinding)bind(component, view, R.layout.activity_merchant_map_profile);
    }
}
