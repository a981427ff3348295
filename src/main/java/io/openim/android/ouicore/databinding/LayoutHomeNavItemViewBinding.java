/*
 * Binds a home navigation item, a RelativeLayout root whose item container, icon, text, count text
 * and count container are each held in a final field. bind looks the five children up in a fixed
 * order and builds the binding only if all are found. The inflate overloads inflate the layout and
 * delegate to bind, so both routes apply the same checks. All fields are final and set once in the
 * constructor, so a binding keeps pointing at the same views for its whole life.
 */
package io.openim.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.openim.android.ouicore.R;

public final class LayoutHomeNavItemViewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout itemContainer;

    @NonNull
    public final TextView itemCount;

    @NonNull
    public final LinearLayout itemCountContainer;

    @NonNull
    public final ImageView itemIcon;

    @NonNull
    public final TextView itemText;

    private LayoutHomeNavItemViewBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout itemContainer, @NonNull TextView itemCount,
            @NonNull LinearLayout itemCountContainer, @NonNull ImageView itemIcon,
            @NonNull TextView itemText) {
        this.rootView = rootView;
        this.itemContainer = itemContainer;
        this.itemCount = itemCount;
        this.itemCountContainer = itemCountContainer;
        this.itemIcon = itemIcon;
        this.itemText = itemText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutHomeNavItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutHomeNavItemViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent here only supplies layout params. The view joins parent only through the addView
        // below, which needs parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_home_nav_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutHomeNavItemViewBinding bind(@NonNull View rootView) {
        // Each failed lookup leaves the block with the id of the missing view.
        int id;
        missingId: {
            // Lookups run in field order and the first absent id stops the chain. If item_count
            // and item_icon are both missing, id still holds R.id.item_count, and only that name
            // appears in the exception.
            id = R.id.item_container;
            LinearLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
            if (itemContainer == null) {
                break missingId;
            }

            id = R.id.item_count;
            TextView itemCount = ViewBindings.findChildViewById(rootView, id);
            if (itemCount == null) {
                break missingId;
            }

            id = R.id.item_count_container;
            LinearLayout itemCountContainer = ViewBindings.findChildViewById(rootView, id);
            if (itemCountContainer == null) {
                break missingId;
            }

            id = R.id.item_icon;
            ImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
            if (itemIcon == null) {
                break missingId;
            }

            id = R.id.item_text;
            TextView itemText = ViewBindings.findChildViewById(rootView, id);
            if (itemText == null) {
                break missingId;
            }

            // The root is cast rather than looked up. A layout whose root isn't a RelativeLayout
            // fails here with ClassCastException, even after all five children were found.
            return new LayoutHomeNavItemViewBinding((RelativeLayout) rootView, itemContainer,
                    itemCount, itemCountContainer, itemIcon, itemText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
