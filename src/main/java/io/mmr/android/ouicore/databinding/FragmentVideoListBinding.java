/*
 * Abstract data-binding type for fragment_video_list that exposes 29 views of the layout as final
 * @NonNull fields. Only the protected constructor fills these fields, and a concrete subclass
 * calls it with views it found by id. Every static entry point goes through the data-binding
 * library, with either the default component or one the caller gives. inflate builds a new tree
 * for the layout, while bind wraps a tree that has already been inflated.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.widget.VideoCommentPanelView;
import io.mmr.android.ouicore.widget.VideoSearchPanelView;

/**
 * Holds the views of fragment_video_list: the full-screen video pager, the tab bar, the action column, the caption and progress bar, and the search and comment panels.
 */
public abstract class FragmentVideoListBinding extends ViewDataBinding {
  /**
   * Typed only as View, like citySelector, header, rightContainer, searchButton,
   * publishAddressContainer and videoProgressContainer. Callers can change visibility or set
   * listeners, but must cast to reach methods of the concrete view class.
   */
  @NonNull
  public final View bottomContainer;

  @NonNull
  public final TextView btnExpandCollapse;

  @NonNull
  public final View citySelector;

  @NonNull
  public final TextView cityText;

  @NonNull
  public final TextView followTab;

  @NonNull
  public final View header;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivComment;

  /**
   * ivCommentNum and ivLikeNum are TextViews despite the iv prefix, so they take text, not image
   * calls.
   */
  @NonNull
  public final TextView ivCommentNum;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final ImageView ivFocusIcon;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final TextView ivLikeNum;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final TextView latestTab;

  @NonNull
  public final TextView publishAddress;

  @NonNull
  public final View publishAddressContainer;

  @NonNull
  public final TextView rankingBtn;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View rightContainer;

  @NonNull
  public final View searchButton;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTotalTime;

  /**
   * Typed as the project's own panel widgets, so the layout must declare these exact classes or
   * the subclass's casts fail.
   */
  @NonNull
  public final VideoCommentPanelView videoCommentPanel;

  @NonNull
  public final View videoProgressContainer;

  @NonNull
  public final VideoSearchPanelView videoSearchPanelView;

  @NonNull
  public final SeekBar videoSeekbar;

  /**
   * Parameters come in alphabetical order of field name, not layout order. The subclass must pass
   * each view in the matching position, because many share a type and a swap would still compile.
   * _localFieldCount is the number of observable fields the subclass tracks.
   */
  protected FragmentVideoListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottomContainer, TextView btnExpandCollapse, View citySelector, TextView cityText, TextView followTab, View header, ImageView ivAvatar, ImageView ivComment, TextView ivCommentNum, ImageView ivFavorite, ImageView ivFocusIcon, ImageView ivLike, TextView ivLikeNum, ImageView ivShare, TextView latestTab, TextView publishAddress, View publishAddressContainer, TextView rankingBtn, RecyclerView recyclerView, View rightContainer, View searchButton, TextView tvAuthor, TextView tvCurrentTime, TextView tvDescription, TextView tvTotalTime, VideoCommentPanelView videoCommentPanel, View videoProgressContainer, VideoSearchPanelView videoSearchPanelView, SeekBar videoSeekbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomContainer = bottomContainer;
    this.btnExpandCollapse = btnExpandCollapse;
    this.citySelector = citySelector;
    this.cityText = cityText;
    this.followTab = followTab;
    this.header = header;
    this.ivAvatar = ivAvatar;
    this.ivComment = ivComment;
    this.ivCommentNum = ivCommentNum;
    this.ivFavorite = ivFavorite;
    this.ivFocusIcon = ivFocusIcon;
    this.ivLike = ivLike;
    this.ivLikeNum = ivLikeNum;
    this.ivShare = ivShare;
    this.latestTab = latestTab;
    this.publishAddress = publishAddress;
    this.publishAddressContainer = publishAddressContainer;
    this.rankingBtn = rankingBtn;
    this.recyclerView = recyclerView;
    this.rightContainer = rightContainer;
    this.searchButton = searchButton;
    this.tvAuthor = tvAuthor;
    this.tvCurrentTime = tvCurrentTime;
    this.tvDescription = tvDescription;
    this.tvTotalTime = tvTotalTime;
    this.videoCommentPanel = videoCommentPanel;
    this.videoProgressContainer = videoProgressContainer;
    this.videoSearchPanelView = videoSearchPanelView;
    this.videoSeekbar = videoSeekbar;
  }

  @NonNull
  public static FragmentVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, using DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_video_list and returns the binding the library
    // creates for it, which is a concrete subclass instance.
    return ViewDataBinding.<FragmentVideoListBinding>inflateInternal(inflater, R.layout.fragment_video_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a parent.
    return ViewDataBinding.<FragmentVideoListBinding>inflateInternal(inflater, R.layout.fragment_video_list, null, false, component);
  }

  public static FragmentVideoListBinding bind(@NonNull View view) {
    // Wraps an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVideoListBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding's bind with this layout id and casts the result. The view must
    // have been inflated from fragment_video_list.
    return (FragmentVideoListBinding)bind(component, view, R.layout.fragment_video_list);
  }
}
