/*
 * Binds the video search panel layout, a LinearLayout root holding six children. Three TextViews
 * serve as the header title, back control and search button, an EditText takes the query, a
 * RecyclerView shows results and a TextView holds the no-results message. bind resolves the six
 * children in a fixed order and passes them, with the cast root, to the private constructor. Both
 * inflate overloads end in bind. A caller therefore gets either a binding with all six fields
 * non-null or a NullPointerException naming the first id that failed to resolve.
 */
package io.openim.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.openim.android.ouicore.R;

public final class LayoutVideoSearchPanelViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView headerTitle;

    @NonNull
    public final TextView noResultsMessage;

    @NonNull
    public final RecyclerView videoSearchDetailDataListRecyclerView;

    @NonNull
    public final TextView videoSearchPanelIcBack;

    @NonNull
    public final TextView videoSearchPanelSearchButton;

    @NonNull
    public final EditText videoSearchPanelSearchInput;

    private LayoutVideoSearchPanelViewBinding(@NonNull LinearLayout rootView,
            @NonNull TextView headerTitle, @NonNull TextView noResultsMessage,
            @NonNull RecyclerView videoSearchDetailDataListRecyclerView,
            @NonNull TextView videoSearchPanelIcBack, @NonNull TextView videoSearchPanelSearchButton,
            @NonNull EditText videoSearchPanelSearchInput) {
        this.rootView = rootView;
        this.headerTitle = headerTitle;
        this.noResultsMessage = noResultsMessage;
        this.videoSearchDetailDataListRecyclerView = videoSearchDetailDataListRecyclerView;
        this.videoSearchPanelIcBack = videoSearchPanelIcBack;
        this.videoSearchPanelSearchButton = videoSearchPanelSearchButton;
        this.videoSearchPanelSearchInput = videoSearchPanelSearchInput;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutVideoSearchPanelViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutVideoSearchPanelViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is passed only so the inflater can derive layout params for the root. Attaching
        // happens in the addView step below and needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_video_search_panel_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutVideoSearchPanelViewBinding bind(@NonNull View rootView) {
        // Each failed lookup leaves the block with the id of the missing view.
        int id;
        missingId: {
            // Order matters only for the error. With header_title present and no_results_message
            // missing, the chain breaks at the second check and the message names
            // no_results_message, even if later views are missing too.
            id = R.id.header_title;
            TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
            if (headerTitle == null) {
                break missingId;
            }

            id = R.id.no_results_message;
            TextView noResultsMessage = ViewBindings.findChildViewById(rootView, id);
            if (noResultsMessage == null) {
                break missingId;
            }

            id = R.id.video_search_detail_data_list_recycler_view;
            // findChildViewById is generic, so its result is cast to the assignment's type. A view
            // with this id that is not a RecyclerView fails with ClassCastException rather than
            // with the missing-view message.
            RecyclerView videoSearchDetailDataListRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (videoSearchDetailDataListRecyclerView == null) {
                break missingId;
            }

            id = R.id.video_search_panel_ic_back;
            TextView videoSearchPanelIcBack = ViewBindings.findChildViewById(rootView, id);
            if (videoSearchPanelIcBack == null) {
                break missingId;
            }

            id = R.id.video_search_panel_search_button;
            TextView videoSearchPanelSearchButton = ViewBindings.findChildViewById(rootView, id);
            if (videoSearchPanelSearchButton == null) {
                break missingId;
            }

            id = R.id.video_search_panel_search_input;
            EditText videoSearchPanelSearchInput = ViewBindings.findChildViewById(rootView, id);
            if (videoSearchPanelSearchInput == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order. Swapping two same-typed
            // TextViews here would still compile but would bind the wrong views to the fields.
            return new LayoutVideoSearchPanelViewBinding((LinearLayout) rootView, headerTitle,
                    noResultsMessage, videoSearchDetailDataListRecyclerView,
                    videoSearchPanelIcBack, videoSearchPanelSearchButton,
                    videoSearchPanelSearchInput);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
