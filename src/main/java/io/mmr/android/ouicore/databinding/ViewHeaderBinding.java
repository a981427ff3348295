/*
 * Wraps the view_header layout: a RelativeLayout root with back, share and search ImageViews, a
 * title TextView, a LinearLayout title container, primary and secondary action TextViews, and a
 * FrameLayout for custom content. inflate creates the layout and hands the root to bind. bind
 * looks up eight children by id and takes the root itself as headerViewContainer. It either
 * returns a binding holding all of them or throws, naming the first id not found.
 */
package io.mmr.android.ouicore.databinding;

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

import io.mmr.android.ouicore.R;

public final class ViewHeaderBinding implements ViewBinding {
@NonNull
private final RelativeLayout rootView;

@NonNull
public final TextView headerActionButton;

@NonNull
public final FrameLayout headerCustomViewContainer;

@NonNull
public final ImageView headerSearchIcon;

@NonNull
public final TextView headerSecondaryActionButton;

@NonNull
public final LinearLayout headerTitleContainer;

@NonNull
public final ImageView headerViewBack;

/**
 * Same object as rootView; bind fills it from the root, not from an id lookup.
 */
@NonNull
public final RelativeLayout headerViewContainer;

@NonNull
public final ImageView headerViewShare;

@NonNull
public final TextView headerViewTitle;

private ViewHeaderBinding(@NonNull RelativeLayout rootView, @NonNull TextView headerActionButton,
    @NonNull FrameLayout headerCustomViewContainer, @NonNull ImageView headerSearchIcon,
    @NonNull TextView headerSecondaryActionButton, @NonNull LinearLayout headerTitleContainer,
    @NonNull ImageView headerViewBack, @NonNull RelativeLayout headerViewContainer,
    @NonNull ImageView headerViewShare, @NonNull TextView headerViewTitle) {
  this.rootView = rootView;
  this.headerActionButton = headerActionButton;
  this.headerCustomViewContainer = headerCustomViewContainer;
  this.headerSearchIcon = headerSearchIcon;
  this.headerSecondaryActionButton = headerSecondaryActionButton;
  this.headerTitleContainer = headerTitleContainer;
  this.headerViewBack = headerViewBack;
  this.headerViewContainer = headerViewContainer;
  this.headerViewShare = headerViewShare;
  this.headerViewTitle = headerViewTitle;
}

@NonNull
@Override
public RelativeLayout getRoot() {
  return rootView;
}

/**
 * With a null parent, the root gets no layout params from a container and is not attached; use the
 * three-argument form to size it against a container.
 */
@NonNull
public static ViewHeaderBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static ViewHeaderBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  View root = inflater.inflate(R.layout.view_header, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static ViewHeaderBinding bind(@NonNull View rootView) {
  int id;
  // Each null lookup breaks out of this block, leaving id equal to the id just tried for the error
  // path below; a successful run returns from inside the block.
  missingId: {
    id = R.id.header_action_button;
    TextView headerActionButton = ViewBindings.findChildViewById(rootView, id);
    if (headerActionButton == null) {
      break missingId;
    }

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

    id = R.id.header_secondary_action_button;
    TextView headerSecondaryActionButton = ViewBindings.findChildViewById(rootView, id);
    if (headerSecondaryActionButton == null) {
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

    // Unlike the other fields, this is a cast of the root, so it never triggers the missing-view
    // error. A root that is not a RelativeLayout throws ClassCastException here, after the first
    // six lookups have already succeeded.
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

    // rootView and headerViewContainer receive the same RelativeLayout, so getRoot and that field
    // always agree.
    return new ViewHeaderBinding((RelativeLayout) rootView, headerActionButton,
        headerCustomViewContainer, headerSearchIcon, headerSecondaryActionButton, headerTitleContainer,
        headerViewBack, headerViewContainer, headerViewShare, headerViewTitle);
  }
  // getResourceName turns the id into a package:type/entry string, such as one ending in
  // id/header_view_title, which becomes part of the exception message.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
