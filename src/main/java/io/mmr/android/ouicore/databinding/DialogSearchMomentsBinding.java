/*
 * Wraps the dialog_search_moments layout, exposing its root LinearLayout and six child views as
 * final fields: an ImageView, two TextViews, an EditText, a ProgressBar and a Button. Both inflate
 * overloads end in bind. bind searches for each id in a fixed order, throws on the first absent
 * view, and otherwise passes all six to the private constructor, so every field of an instance is
 * non-null.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mmr.android.ouicore.R;

public final class DialogSearchMomentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView searchClear;

  @NonNull
  public final TextView searchEmpty;

  @NonNull
  public final TextView searchError;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ProgressBar searchLoading;

  @NonNull
  public final Button searchReset;

  private DialogSearchMomentsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView searchClear, @NonNull TextView searchEmpty, @NonNull TextView searchError,
      @NonNull EditText searchInput, @NonNull ProgressBar searchLoading,
      @NonNull Button searchReset) {
    this.rootView = rootView;
    this.searchClear = searchClear;
    this.searchEmpty = searchEmpty;
    this.searchError = searchError;
    this.searchInput = searchInput;
    this.searchLoading = searchLoading;
    this.searchReset = searchReset;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSearchMomentsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is attached nowhere and takes no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSearchMomentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and parent is used only for layout params. Attachment
    // happens in the next step.
    View root = inflater.inflate(R.layout.dialog_search_moments, parent, false);
    // addView is called on parent directly, so parent must be non-null when attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSearchMomentsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so a break leaves id naming the first view that
    // failed. For example, with search_clear, search_empty and search_error found but search_input
    // absent, the exception names search_input and search_loading and search_reset are never
    // checked.
    missingId: {
      id = R.id.search_clear;
      ImageView searchClear = ViewBindings.findChildViewById(rootView, id);
      if (searchClear == null) {
        break missingId;
      }

      id = R.id.search_empty;
      TextView searchEmpty = ViewBindings.findChildViewById(rootView, id);
      if (searchEmpty == null) {
        break missingId;
      }

      id = R.id.search_error;
      TextView searchError = ViewBindings.findChildViewById(rootView, id);
      if (searchError == null) {
        break missingId;
      }

      id = R.id.search_input;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.search_loading;
      ProgressBar searchLoading = ViewBindings.findChildViewById(rootView, id);
      if (searchLoading == null) {
        break missingId;
      }

      id = R.id.search_reset;
      Button searchReset = ViewBindings.findChildViewById(rootView, id);
      if (searchReset == null) {
        break missingId;
      }

      // This is reached only after all six lookups succeed. The cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new DialogSearchMomentsBinding((LinearLayout) rootView, searchClear, searchEmpty,
          searchError, searchInput, searchLoading, searchReset);
    }
    // The failed id is resolved to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
