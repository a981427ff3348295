/*
 * View-binding holder that looks up ten child views of a LinearLayout root by id and keeps them in
 * public final fields. inflate creates the view tree and hands its root to bind. bind resolves
 * each id, throws on the first one that is absent, and casts the results to their declared types
 * for the private constructor. Unlike the data-binding classes in this package, it has no dirty
 * state or rebind step.
 */
package io.mmr.android.ouicontact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mmr.android.ouicontact.R;

/**
 * The video-publishing form: title, media picker with its preview, location row, submit and
 * share.
 */
public final class FragmentContactMainBinding implements ViewBinding {
  /**
   * Returned by getRoot; kept private so the root is reached only through that method.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout addMedia;

  @NonNull
  public final TextView addMediaText;

  @NonNull
  public final Button btnShare;

  @NonNull
  public final ScrollView formScrollView;

  @NonNull
  public final ImageView locationClearButton;

  @NonNull
  public final LinearLayout locationPreviewLayout;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final ImageView videoPreview;

  @NonNull
  public final EditText videoTitle;

  private FragmentContactMainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout addMedia,
      @NonNull TextView addMediaText, @NonNull Button btnShare, @NonNull ScrollView formScrollView,
      @NonNull ImageView locationClearButton, @NonNull LinearLayout locationPreviewLayout,
      @NonNull TextView locationText, @NonNull Button submitButton, @NonNull ImageView videoPreview,
      @NonNull EditText videoTitle) {
    this.rootView = rootView;
    this.addMedia = addMedia;
    this.addMediaText = addMediaText;
    this.btnShare = btnShare;
    this.formScrollView = formScrollView;
    this.locationClearButton = locationClearButton;
    this.locationPreviewLayout = locationPreviewLayout;
    this.locationText = locationText;
    this.submitButton = submitButton;
    this.videoPreview = videoPreview;
    this.videoTitle = videoTitle;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching; parent still supplies layout params, and the
    // explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_contact_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactMainBinding bind(@NonNull View rootView) {
    // The order of ids fixes the index of each view: btn_share is at 2, so views[2] is cast to
    // Button below.
    int[] ids = {R.id.addMedia, R.id.addMediaText, R.id.btn_share, R.id.formScrollView,
        R.id.location_clear_button, R.id.location_preview_layout, R.id.location_text,
        R.id.submit_button, R.id.videoPreview, R.id.video_title};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // Searches within rootView for the id; a null result means the layout lacks that view.
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        // Reports the id by resource name, so the first missing view, say submit_button, is named
        // in the message.
        throw new NullPointerException("Missing required view with ID: "
            + rootView.getResources().getResourceName(ids[i]));
      }
    }
    // A view of another type at one of these ids, or a root that is not a LinearLayout, fails here
    // with ClassCastException.
    return new FragmentContactMainBinding((LinearLayout) rootView, (FrameLayout) views[0],
        (TextView) views[1], (Button) views[2], (ScrollView) views[3], (ImageView) views[4],
        (LinearLayout) views[5], (TextView) views[6], (Button) views[7], (ImageView) views[8],
        (EditText) views[9]);
  }
}
