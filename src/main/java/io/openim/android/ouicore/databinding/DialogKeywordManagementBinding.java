/*
 * Binds the dialog_keyword_management layout: add and close buttons, a keyword input, a keyword
 * list, and a region selector with its text. inflate inflates detached, adds the view to parent
 * when requested, and hands it to bind. bind looks up the six required children in a fixed order
 * and returns a binding with the root cast to LinearLayout. On the first missing child, it throws
 * a NullPointerException naming that id.
 */
package io.openim.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.openim.android.ouicore.R;

public final class DialogKeywordManagementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addKeywordBtn;

  @NonNull
  public final Button closeDialogBtn;

  @NonNull
  public final EditText keywordInput;

  @NonNull
  public final RecyclerView keywordRecyclerView;

  @NonNull
  public final LinearLayout regionSelector;

  @NonNull
  public final TextView regionText;

  /**
   * Only reachable from bind, so every instance holds views that were all found under one root.
   */
  private DialogKeywordManagementBinding(@NonNull LinearLayout rootView,
      @NonNull Button addKeywordBtn, @NonNull Button closeDialogBtn,
      @NonNull EditText keywordInput, @NonNull RecyclerView keywordRecyclerView,
      @NonNull LinearLayout regionSelector, @NonNull TextView regionText) {
    this.rootView = rootView;
    this.addKeywordBtn = addKeywordBtn;
    this.closeDialogBtn = closeDialogBtn;
    this.keywordInput = keywordInput;
    this.keywordRecyclerView = keywordRecyclerView;
    this.regionSelector = regionSelector;
    this.regionText = regionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKeywordManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKeywordManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. With attachToParent true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_keyword_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKeywordManagementBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    // Lookups run in order: add_keyword_btn, close_dialog_btn, keyword_input,
    // keyword_recycler_view, region_selector, region_text. If both buttons exist but keyword_input
    // does not, the break leaves id at R.id.keyword_input. The last three are then never searched.
    missingId: {
      id = R.id.add_keyword_btn;
      Button addKeywordBtn = ViewBindings.findChildViewById(rootView, id);
      if (addKeywordBtn == null) {
        break missingId;
      }

      id = R.id.close_dialog_btn;
      Button closeDialogBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeDialogBtn == null) {
        break missingId;
      }

      id = R.id.keyword_input;
      EditText keywordInput = ViewBindings.findChildViewById(rootView, id);
      if (keywordInput == null) {
        break missingId;
      }

      id = R.id.keyword_recycler_view;
      RecyclerView keywordRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (keywordRecyclerView == null) {
        break missingId;
      }

      id = R.id.region_selector;
      LinearLayout regionSelector = ViewBindings.findChildViewById(rootView, id);
      if (regionSelector == null) {
        break missingId;
      }

      id = R.id.region_text;
      TextView regionText = ViewBindings.findChildViewById(rootView, id);
      if (regionText == null) {
        break missingId;
      }

      // All six views were found; the root cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new DialogKeywordManagementBinding((LinearLayout) rootView, addKeywordBtn,
          closeDialogBtn, keywordInput, keywordRecyclerView, regionSelector, regionText);
    }
    // Names only the first missing view. A layout lacking several views will report them one at a
    // time as each is restored.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
