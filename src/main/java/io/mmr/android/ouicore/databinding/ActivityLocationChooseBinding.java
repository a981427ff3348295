/*
 * Exposes the four views of the activity_location_choose layout that carry ids: the place list,
 * the confirm button, the keyword box and the MapView. Unlike the other bindings here, it has no
 * deprecated component overloads. inflate(inflater) forwards to the three-argument inflate with a
 * null parent, and every path uses DataBindingUtil.getDefaultComponent(). Inflation and bind both
 * go through ViewDataBinding with R.layout.activity_location_choose.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.amap.api.maps2d.MapView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.mmr.android.ouicore.R;

/**
 * The location picker: the map, the keyword box, the list of places and the confirm button.
 */
public abstract class ActivityLocationChooseBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView addressList;

    @NonNull
    public final TextView btnConfirm;

    @NonNull
    public final AutoCompleteTextView keyWord;

    @NonNull
    public final MapView map;

    /**
     * The views arrive already cast by the subclass. The 0 local field count is passed on
     * unchanged.
     */
    protected ActivityLocationChooseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView addressList, TextView btnConfirm, AutoCompleteTextView keyWord, MapView map) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addressList = addressList;
        this.btnConfirm = btnConfirm;
        this.keyWord = keyWord;
        this.map = map;
    }

    @NonNull
    public static ActivityLocationChooseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is fetched on each call rather than cached.
        return ViewDataBinding.<ActivityLocationChooseBinding>inflateInternal(inflater, R.layout.activity_location_choose, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLocationChooseBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToRoot false leaves the root unattached and drops its layout_
        // attributes until it is added.
        return inflate(inflater, null, false);
    }

    public static ActivityLocationChooseBinding bind(@NonNull View view) {
        // Casts the untyped result of the base bind to this layout's binding.
        return (ActivityLocationChooseBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_location_choose);
    }
}
