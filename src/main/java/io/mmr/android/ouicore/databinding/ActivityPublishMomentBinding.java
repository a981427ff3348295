/*
 * Gives typed access to the views of the moment publishing screen: a text input, buttons for
 * images and video, an image grid, a video preview, a location row and the publish button. The
 * static factories either inflate R.layout.activity_publish_moment through inflateInternal or wrap
 * an existing tree through the base bind. The subclass chosen for that layout fills the thirteen
 * final fields once in its constructor. Overloads without a component pass DataBindingUtil's
 * default component on to the overload that takes one.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.widget.HeaderView;

/**
 * Holds the views of activity_publish_moment: text input, picked images or video, location and the publish button.
 */
public abstract class ActivityPublishMomentBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnPublish;

  /**
   * Typed only as View, so callers get click and visibility methods but must cast for anything
   * widget-specific.
   */
  @NonNull
  public final View btnRemoveVideo;

  @NonNull
  public final View btnSelectImage;

  @NonNull
  public final View btnSelectVideo;

  @NonNull
  public final EditText contentInput;

  @NonNull
  public final HeaderView headerView;

  /**
   * A plain View, like videoContainer. Its children are reached through their own fields, such as
   * imageGridRecyclerView, not through this reference.
   */
  @NonNull
  public final View imageContainer;

  @NonNull
  public final RecyclerView imageGridRecyclerView;

  @NonNull
  public final View locationClearButton;

  @NonNull
  public final View locationPreviewLayout;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final View videoContainer;

  @NonNull
  public final VideoView videoPreview;

  /**
   * Thirteen views arrive in field-name order, not layout order. A subclass must keep that order,
   * because several share the type View and a swapped pair would still compile.
   */
  protected ActivityPublishMomentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnPublish, View btnRemoveVideo, View btnSelectImage, View btnSelectVideo, EditText contentInput, HeaderView headerView, View imageContainer, RecyclerView imageGridRecyclerView, View locationClearButton, View locationPreviewLayout, TextView locationText, View videoContainer, VideoView videoPreview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPublish = btnPublish;
    this.btnRemoveVideo = btnRemoveVideo;
    this.btnSelectImage = btnSelectImage;
    this.btnSelectVideo = btnSelectVideo;
    this.contentInput = contentInput;
    this.headerView = headerView;
    this.imageContainer = imageContainer;
    this.imageGridRecyclerView = imageGridRecyclerView;
    this.locationClearButton = locationClearButton;
    this.locationPreviewLayout = locationPreviewLayout;
    this.locationText = locationText;
    this.videoContainer = videoContainer;
    this.videoPreview = videoPreview;
  }

  @NonNull
  public static ActivityPublishMomentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPublishMomentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root; with false, root only lends its layout
    // params.
    return ViewDataBinding.<ActivityPublishMomentBinding>inflateInternal(inflater, R.layout.activity_publish_moment, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPublishMomentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPublishMomentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPublishMomentBinding>inflateInternal(inflater, R.layout.activity_publish_moment, null, false, component);
  }

  public static ActivityPublishMomentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPublishMomentBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout's id, so the base bind maps view as an activity_publish_moment tree.
    return (ActivityPublishMomentBinding)bind(component, view, R.layout.activity_publish_moment);
  }
}
