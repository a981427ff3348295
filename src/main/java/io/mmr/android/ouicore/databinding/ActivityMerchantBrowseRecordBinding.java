/*
 * Gives typed handles to the four id'd views of activity_merchant_browse_record. The concrete
 * subclass sets them once through the protected constructor. Unlike sibling bindings, only
 * non-deprecated factories exist, and each one passes DataBindingUtil's default component itself.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import io.mmr.android.ouicore.widget.HeaderView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.mmr.android.ouicore.R;

/**
 * The merchant browse-record page: header, summary line, empty hint and the list.
 */
public abstract class ActivityMerchantBrowseRecordBinding extends ViewDataBinding {
    /**
     * All four fields are assigned once in the constructor and never change.
     */
    @NonNull
    public final HeaderView headerView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView tvEmpty;

    @NonNull
    public final TextView tvSummary;

    /**
     * Parameter order is headerView, recyclerView, tvEmpty, tvSummary, which here also matches
     * slots 1 to 4 in the subclass.
     */
    protected ActivityMerchantBrowseRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
        HeaderView headerView, RecyclerView recyclerView, TextView tvEmpty, TextView tvSummary) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerView = headerView;
        this.recyclerView = recyclerView;
        this.tvEmpty = tvEmpty;
        this.tvSummary = tvSummary;
    }

    @NonNull
    public static ActivityMerchantBrowseRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // inflateInternal inflates the layout into root, attaching only if attachToRoot is true,
        // with the default component fixed here.
        return ViewDataBinding.<ActivityMerchantBrowseRecordBinding>inflateInternal(inflater, R.layout.activity_merchant_browse_record, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMerchantBrowseRecordBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach, leaving the caller to place getRoot().
        return inflate(inflater, null, false);
    }

    public static ActivityMerchantBrowseRecordBinding bind(@NonNull View view) {
        // Casts the result of the base bind, which is valid only for a view inflated from this
        // layout.
        return (ActivityMerchantBrowseRecordBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_merchant_browse_record);
    }
}
