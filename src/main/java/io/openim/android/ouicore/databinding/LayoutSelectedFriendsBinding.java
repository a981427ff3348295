/*
 * Binds a layout with a LinearLayout root that holds two Buttons, selectAll and submit, and a
 * LinearLayout named selectLy. Either inflate overload produces the view and then runs bind. bind
 * succeeds only when all three ids resolve below the root; otherwise it throws a
 * NullPointerException naming the first id that failed.
 */
package io.openim.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.openim.android.ouicore.R;

public final class LayoutSelectedFriendsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button selectAll;

    @NonNull
    public final LinearLayout selectLy;

    @NonNull
    public final Button submit;

    private LayoutSelectedFriendsBinding(@NonNull LinearLayout rootView, @NonNull Button selectAll,
            @NonNull LinearLayout selectLy, @NonNull Button submit) {
        this.rootView = rootView;
        this.selectAll = selectAll;
        this.selectLy = selectLy;
        this.submit = submit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSelectedFriendsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSelectedFriendsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Because attaching happens through addView rather than the inflater, parent may be null
        // only when attachToParent is false.
        View root = inflater.inflate(R.layout.layout_selected_friends, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSelectedFriendsBinding bind(@NonNull View rootView) {
        // Each failed lookup leaves the block with the id of the missing view.
        int id;
        missingId: {
            id = R.id.select_all;
            Button selectAll = ViewBindings.findChildViewById(rootView, id);
            if (selectAll == null) {
                break missingId;
            }

            // This id keeps the camel-case resource name selectLy, unlike the snake-case
            // select_all and submit, so the layout's id must match that spelling exactly or bind
            // stops here.
            id = R.id.selectLy;
            LinearLayout selectLy = ViewBindings.findChildViewById(rootView, id);
            if (selectLy == null) {
                break missingId;
            }

            id = R.id.submit;
            Button submit = ViewBindings.findChildViewById(rootView, id);
            if (submit == null) {
                break missingId;
            }

            // The cast root and the three children go to the private constructor, the only place
            // the final fields are set.
            return new LayoutSelectedFriendsBinding((LinearLayout) rootView, selectAll, selectLy,
                    submit);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
