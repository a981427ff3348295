/*
 * Gives typed access to a title bar layout with a RelativeLayout root holding back, search and
 * share ImageViews, a title TextView, a LinearLayout title container and a FrameLayout for a
 * custom view. inflate builds the view tree from R.layout.view_header and passes it to bind. bind
 * finds six children by ID and either returns a binding or throws NullPointerException with the
 * resource name of the first ID not found.
 */
package io.openim.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.openim.android.ouicore.R;

public final class ViewHeaderBinding implements ViewBinding {
  /**
   * The root is a RelativeLayout, so getRoot and both casts in bind use that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout headerCustomViewContainer;

  @NonNull
  public final ImageView headerSearchIcon;

  @NonNull
  public final LinearLayout headerTitleContainer;

  @NonNull
  public final ImageView headerViewBack;

  /**
   * This refers to the root view itself, not a child; bind fills it without a lookup.
   */
  @NonNull
  public final RelativeLayout headerViewContainer;

  @NonNull
  public final ImageView headerViewShare;

  @NonNull
  public final TextView headerViewTitle;

  /**
   * The constructor is private, so it is reached only from bind, after each looked-up view has
   * been checked for null.
   */
  private ViewHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout headerCustomViewContainer, @NonNull ImageView headerSearchIcon,
      @NonNull LinearLayout headerTitleContainer, @NonNull ImageView headerViewBack,
      @NonNull RelativeLayout headerViewContainer, @NonNull ImageView headerViewShare,
      @NonNull TextView headerViewTitle) {
    this.rootView = rootView;
    this.headerCustomViewContainer = headerCustomViewContainer;
    this.headerSearchIcon = headerSearchIcon;
    this.headerTitleContainer = headerTitleContainer;
    this.headerViewBack = headerViewBack;
    this.headerViewContainer = headerViewContainer;
    this.headerViewShare = headerViewShare;
    this.headerViewTitle = headerViewTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. A true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so after a break it names the view that was missing. If only
    // header_view_title is absent, the last check breaks with id equal to R.id.header_view_title.
    missingId: {
      id = R.id.header_custom_view_container;
      FrameLayout headerCustomViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerCustomViewContainer == null) {
        break missingId;
      }

      id = R.id.header_search_icon;
      ImageView headerSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerSearchIcon == null) {
        break missingId;
      }

      id = R.id.header_title_container;
      LinearLayout headerTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleContainer == null) {
        break missingId;
      }

      id = R.id.header_view_back;
      ImageView headerViewBack = ViewBindings.findChildViewById(rootView, id);
      if (headerViewBack == null) {
        break missingId;
      }

      // The root itself serves as headerViewContainer. The cast runs between the header_view_back
      // and header_view_share lookups, so a root that is not a RelativeLayout throws
      // ClassCastException before header_view_share is checked.
      RelativeLayout headerViewContainer = (RelativeLayout) rootView;

      id = R.id.header_view_share;
      ImageView headerViewShare = ViewBindings.findChildViewById(rootView, id);
      if (headerViewShare == null) {
        break missingId;
      }

      id = R.id.header_view_title;
      TextView headerViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerViewTitle == null) {
        break missingId;
      }

      // The same root object fills both the rootView and headerViewContainer parameters.
      return new ViewHeaderBinding((RelativeLayout) rootView, headerCustomViewContainer,
          headerSearchIcon, headerTitleContainer, headerViewBack, headerViewContainer,
          headerViewShare, headerViewTitle);
    }
    // The message ends with a name of the form package:id/entry, taken from the ID that caused the
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
