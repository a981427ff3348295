/*
 * Binds region_list_item, whose whole layout is a single TextView root. With no children to find,
 * bind only checks the root and casts it.
 */
package io.openim.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.openim.android.ouicore.R;

public final class RegionListItemBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private RegionListItemBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static RegionListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument overload leaves the view detached, with no parent to supply layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RegionListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.region_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RegionListItemBinding bind(@NonNull View rootView) {
        // A null root gives a NullPointerException with message rootView before the cast. A root
        // that is not a TextView fails at the cast with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new RegionListItemBinding((TextView) rootView);
    }
}
