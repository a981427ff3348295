/*
 * Binds a search filter panel whose LinearLayout root holds an EditText for input, a TextView
 * search button, three RecyclerViews and a LinearLayout container for history. inflate builds the
 * tree from R.layout.view_filter_panel and hands it to bind. bind finds all six children by ID and
 * returns a binding whose fields are never null, or throws NullPointerException naming the first
 * ID it could not find. Adapters, listeners and visibility are not set here.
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

public final class ViewFilterPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView commonList;

  @NonNull
  public final RecyclerView historyList;

  /**
   * This view is looked up by its own ID, separately from historyList, so bind does not check how
   * the two are nested.
   */
  @NonNull
  public final LinearLayout historyListContainer;

  @NonNull
  public final TextView searchButton;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final RecyclerView searchResultList;

  private ViewFilterPanelBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView commonList, @NonNull RecyclerView historyList,
      @NonNull LinearLayout historyListContainer, @NonNull TextView searchButton,
      @NonNull EditText searchInput, @NonNull RecyclerView searchResultList) {
    this.rootView = rootView;
    this.commonList = commonList;
    this.historyList = historyList;
    this.historyListContainer = historyListContainer;
    this.searchButton = searchButton;
    this.searchInput = searchInput;
    this.searchResultList = searchResultList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFilterPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout attributes on the root that need a parent are not turned into
    // LayoutParams, so the caller supplies them when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFilterPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attaching is done by hand below, which requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.view_filter_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFilterPanelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run from common_list to search_result_list. If several children are missing, only
    // the first one in that order ends up in id and in the message.
    missingId: {
      id = R.id.common_list;
      RecyclerView commonList = ViewBindings.findChildViewById(rootView, id);
      if (commonList == null) {
        break missingId;
      }

      id = R.id.history_list;
      RecyclerView historyList = ViewBindings.findChildViewById(rootView, id);
      if (historyList == null) {
        break missingId;
      }

      id = R.id.history_list_container;
      LinearLayout historyListContainer = ViewBindings.findChildViewById(rootView, id);
      if (historyListContainer == null) {
        break missingId;
      }

      id = R.id.search_button;
      TextView searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.search_input;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.search_result_list;
      RecyclerView searchResultList = ViewBindings.findChildViewById(rootView, id);
      if (searchResultList == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a LinearLayout throws
      // ClassCastException only after all six lookups succeed.
      return new ViewFilterPanelBinding((LinearLayout) rootView, commonList, historyList,
          historyListContainer, searchButton, searchInput, searchResultList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
