/*
 * Declares final references to the views of activity_voice_playback_details: a header, a clear
 * button, a list with an empty-state view, and two icon buttons, one for locating the playing item
 * and one for voice broadcast. Static factories return a binding by inflating that layout or by
 * attaching to a view already inflated from it. Overloads without a component argument forward to
 * the component ones using DataBindingUtil's default component, and those call into
 * ViewDataBinding with this layout id.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.widget.HeaderView;

/**
 * Abstract: the layout-specific subclass finds the views and passes them in, and callers read the
 * public fields.
 */
public abstract class ActivityVoicePlaybackDetailsBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnClear;

  @NonNull
  public final LinearLayout btnLocatePlaying;

  @NonNull
  public final LinearLayout btnVoiceBroadcast;

  /**
   * A separate view from recyclerView; nothing in this class changes the visibility of either one.
   */
  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final LinearLayout layoutContainer;

  @NonNull
  public final ImageView locatePlayingIcon;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView voiceBroadcastIcon;

  /**
   * Parameters follow alphabetical field order. Several share LinearLayout or ImageView, so a
   * mis-ordered argument compiles but binds the wrong view.
   */
  protected ActivityVoicePlaybackDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnClear, LinearLayout btnLocatePlaying,
      LinearLayout btnVoiceBroadcast, LinearLayout emptyView, HeaderView headerView,
      LinearLayout layoutContainer, ImageView locatePlayingIcon, RecyclerView recyclerView,
      ImageView voiceBroadcastIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClear = btnClear;
    this.btnLocatePlaying = btnLocatePlaying;
    this.btnVoiceBroadcast = btnVoiceBroadcast;
    this.emptyView = emptyView;
    this.headerView = headerView;
    this.layoutContainer = layoutContainer;
    this.locatePlayingIcon = locatePlayingIcon;
    this.recyclerView = recyclerView;
    this.voiceBroadcastIcon = voiceBroadcastIcon;
  }

  /**
   * With attachToRoot false, root only provides layout params and the returned root is not yet
   * attached to it.
   */
  @NonNull
  public static ActivityVoicePlaybackDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate overload that takes a parent ends here, with component passed on for binding
   * adapters.
   */
  @Deprecated
  @NonNull
  public static ActivityVoicePlaybackDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityVoicePlaybackDetailsBinding>inflateInternal(inflater, R.layout.activity_voice_playback_details, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the XML root's layout_ attributes are not applied until the view is
   * added to a parent.
   */
  @NonNull
  public static ActivityVoicePlaybackDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVoicePlaybackDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityVoicePlaybackDetailsBinding>inflateInternal(inflater, R.layout.activity_voice_playback_details, null, false, component);
  }

  /**
   * For a view already inflated from activity_voice_playback_details; it must be that layout's
   * root.
   */
  public static ActivityVoicePlaybackDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVoicePlaybackDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the layout id selecting this class's implementation.
    return (ActivityVoicePlaybackDetailsBinding)bind(component, view, R.layout.activity_voice_playback_details);
  }
}
