/*
 * Binds region_grid_item, a layout whose root is itself a TextView with no children to look up, so
 * the binding only holds and returns that view.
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

public final class RegionGridItemBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private RegionGridItemBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static RegionGridItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RegionGridItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only supplies layout params. Attaching through addView needs a non-null parent.
        View root = inflater.inflate(R.layout.region_grid_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RegionGridItemBinding bind(@NonNull View rootView) {
        // This explicit check turns a null rootView into a NullPointerException with message
        // rootView. The cast below throws ClassCastException when the root is not a TextView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new RegionGridItemBinding((TextView) rootView);
    }
}
