/*
 * Binds the video search panel layout under a LinearLayout root: a header title, back and search
 * text views, a search input, a no-results message and a RecyclerView for results. Both inflate
 * overloads wrap LayoutInflater and pass the new tree to bind. bind resolves the six children in a
 * fixed order and throws NullPointerException naming the first id that is absent. Otherwise it
 * builds a holder whose public final fields point at those views. Nothing is cached between calls,
 * so each bind call does fresh lookups on the tree it is given.
 */
package io.mmr.android.ouicore.databinding;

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

import io.mmr.android.ouicore.R;

/**
 * Instances come only from bind, since the constructor is private, and every field is set once and
 * never reassigned.
 */
public final class LayoutVideoSearchPanelViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final TextView noResultsMessage;

  /**
   * Only the view is bound here, so the adapter and layout manager are left to the caller.
   */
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
    // This form has no parent and does not attach, so the returned root carries no layout params
    // from a container until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoSearchPanelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that root is this layout's own LinearLayout, then adds
    // it by hand. A null parent with attachToParent true throws when addView is called.
    View root = inflater.inflate(R.layout.layout_video_search_panel_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoSearchPanelViewBinding bind(@NonNull View rootView) {
    // Every required child must be present; the id of the first missing one is reported.
    int id;
    // The lookups run in the order written, and the first null leaves the block with id still set
    // to that child. So a layout missing both header_title and the search input reports only
    // header_title.
    missingId: {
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
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // on a miss rather than throwing.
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

      // This line is reached only after all six lookups succeeded, and the cast requires the root
      // to be a LinearLayout.
      return new LayoutVideoSearchPanelViewBinding((LinearLayout) rootView, headerTitle,
          noResultsMessage, videoSearchDetailDataListRecyclerView, videoSearchPanelIcBack,
          videoSearchPanelSearchButton, videoSearchPanelSearchInput);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
