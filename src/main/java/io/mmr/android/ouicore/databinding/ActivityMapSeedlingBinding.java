/*
 * Exposes the thirteen views of activity_map_seedling that carry ids as final fields: eight
 * TextView buttons, the HeaderView, the history container and its title, the keyword EditText and
 * the map WebView. Inflation and bind use only DataBindingUtil.getDefaultComponent(), and there
 * are no overloads that take a component. inflate(inflater) delegates to the three-argument form
 * with a null parent, which calls ViewDataBinding.inflateInternal with
 * R.layout.activity_map_seedling. The concrete subclass registered for that layout id is what
 * callers receive.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import io.mmr.android.ouicore.widget.HeaderView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.mmr.android.ouicore.R;

/**
 * The seedling map screen: search box, mode buttons, search history, action buttons and the map WebView.
 */
public abstract class ActivityMapSeedlingBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnAddLocation;

    @NonNull
    public final TextView btnConfirmLocation;

    @NonNull
    public final TextView btnModeSeedling;

    @NonNull
    public final TextView btnModeShop;

    @NonNull
    public final TextView btnMyUploadedMerchants;

    @NonNull
    public final TextView btnSearch;

    @NonNull
    public final TextView btnTestBeijing;

    @NonNull
    public final TextView btnUploadMerchant;

    @NonNull
    public final HeaderView headerView;

    @NonNull
    public final LinearLayout historyContainer;

    @NonNull
    public final TextView historyTitle;

    @NonNull
    public final EditText keyWord;

    @NonNull
    public final WebView mapWebView;

    /**
     * The subclass must pass the views in exactly this order. Nine parameters share the TextView
     * type, so a wrong order still compiles and runs but wires the buttons to the wrong fields.
     * The same holds for the TextView historyTitle, which sits between the LinearLayout and the
     * EditText.
     */
    protected ActivityMapSeedlingBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView btnAddLocation, TextView btnConfirmLocation, TextView btnModeSeedling, TextView btnModeShop, TextView btnMyUploadedMerchants, TextView btnSearch, TextView btnTestBeijing, TextView btnUploadMerchant, HeaderView headerView, LinearLayout historyContainer, TextView historyTitle, EditText keyWord, WebView mapWebView) {
        // Only the component, root and local field count reach the base class; the views are kept
        // in this class's own final fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAddLocation = btnAddLocation;
        this.btnConfirmLocation = btnConfirmLocation;
        this.btnModeSeedling = btnModeSeedling;
        this.btnModeShop = btnModeShop;
        this.btnMyUploadedMerchants = btnMyUploadedMerchants;
        this.btnSearch = btnSearch;
        this.btnTestBeijing = btnTestBeijing;
        this.btnUploadMerchant = btnUploadMerchant;
        this.headerView = headerView;
        this.historyContainer = historyContainer;
        this.historyTitle = historyTitle;
        this.keyWord = keyWord;
        // All thirteen fields are final, so a reference read from the binding stays the same view
        // for its lifetime.
        this.mapWebView = mapWebView;
    }

    @NonNull
    public static ActivityMapSeedlingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // A non-null root with attachToRoot true also adds the inflated view to that parent. The
        // default component is fetched again on each call.
        return ViewDataBinding.<ActivityMapSeedlingBinding>inflateInternal(inflater, R.layout.activity_map_seedling, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMapSeedlingBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToRoot false returns a detached root whose layout_ attributes
        // take effect only once it is added.
        return inflate(inflater, null, false);
    }

    public static ActivityMapSeedlingBinding bind(@NonNull View view) {
        // The base bind is typed as ViewDataBinding, so the result is cast to this layout's
        // binding type.
        return (ActivityMapSeedlingBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_map_seedling);
    }
}
