/*
 * Declares final references to every id-bearing view of activity_video_list, plus static factories
 * that return a binding for that layout. The views cover a main RecyclerView, a right-side column
 * of avatar, like, comment, favorite and share controls, a bottom author and description area, a
 * tabbed stats panel with its own user list, and two comment panels. A binding is obtained either
 * by inflating the layout or by attaching to a view already inflated from it. The concrete
 * subclass locates the views and passes them to the constructor, which stores each one exactly
 * once. Overloads without a component argument forward to the component variants using
 * DataBindingUtil's default component.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.widget.SendActionButton;

/**
 * Abstract so the layout-specific subclass can supply the located views; code that uses the layout
 * holds this type and reads the public fields directly.
 */
public abstract class ActivityVideoListBinding extends ViewDataBinding {
  /**
   * Every view field is final and marked non-null: the constructor assigns each exactly once, and
   * the annotation states that the layout always provides the view.
   */
  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final LinearLayout browseButtonContainer;

  @NonNull
  public final TextView btnCloseStats;

  @NonNull
  public final SendActionButton btnSendComment;

  @NonNull
  public final TextView btnSendCommentStats;

  @NonNull
  public final TextView commentCount;

  /**
   * commentInput and etComment are two separate EditText views from different ids, so text typed
   * into one is never visible through the other.
   */
  @NonNull
  public final EditText commentInput;

  @NonNull
  public final LinearLayout commentListLayout;

  @NonNull
  public final LinearLayout commentsContainer;

  @NonNull
  public final LinearLayout commentsListLayout;

  @NonNull
  public final RecyclerView commentsRecyclerView;

  @NonNull
  public final ImageView emoji;

  @NonNull
  public final EditText etComment;

  @NonNull
  public final LinearLayout interactionStatsPanel;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivComment;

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
  public final TextView publishAddress;

  @NonNull
  public final LinearLayout publishAddressContainer;

  /**
   * recyclerView, commentsRecyclerView and statsUserList are three distinct RecyclerView instances
   * bound from three different ids.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout rightContainer;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RecyclerView statsUserList;

  @NonNull
  public final TextView tabBrowse;

  @NonNull
  public final TextView tabCollect;

  @NonNull
  public final TextView tabComment;

  @NonNull
  public final View tabIndicator;

  @NonNull
  public final TextView tabLike;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvBrowseCount;

  @NonNull
  public final TextView tvDescription;


  @NonNull
  public final TextView txtClose;

  /**
   * Parameters follow alphabetical field order, not their order in the layout. Many of them share
   * a type, such as TextView or LinearLayout, so a swapped argument still compiles but wires the
   * wrong view to a field. _localFieldCount is passed unchanged to ViewDataBinding.
   */
  protected ActivityVideoListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomContainer, LinearLayout browseButtonContainer, TextView btnCloseStats,
      SendActionButton btnSendComment, TextView btnSendCommentStats, TextView commentCount,
      EditText commentInput, LinearLayout commentListLayout, LinearLayout commentsContainer,
      LinearLayout commentsListLayout, RecyclerView commentsRecyclerView, ImageView emoji,
      EditText etComment, LinearLayout interactionStatsPanel, ImageView ivAvatar,
      ImageView ivComment, TextView ivCommentNum, ImageView ivFavorite, ImageView ivFocusIcon,
      ImageView ivLike, TextView ivLikeNum, ImageView ivShare, TextView publishAddress,
      LinearLayout publishAddressContainer, RecyclerView recyclerView, LinearLayout rightContainer,
      ScrollView scrollView, RecyclerView statsUserList, TextView tabBrowse,
      TextView tabCollect, TextView tabComment, View tabIndicator, TextView tabLike,
      TextView tvAuthor, TextView tvBrowseCount, TextView tvDescription, TextView txtClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomContainer = bottomContainer;
    this.browseButtonContainer = browseButtonContainer;
    this.btnCloseStats = btnCloseStats;
    this.btnSendComment = btnSendComment;
    this.btnSendCommentStats = btnSendCommentStats;
    this.commentCount = commentCount;
    this.commentInput = commentInput;
    this.commentListLayout = commentListLayout;
    this.commentsContainer = commentsContainer;
    this.commentsListLayout = commentsListLayout;
    this.commentsRecyclerView = commentsRecyclerView;
    this.emoji = emoji;
    this.etComment = etComment;
    this.interactionStatsPanel = interactionStatsPanel;
    this.ivAvatar = ivAvatar;
    this.ivComment = ivComment;
    this.ivCommentNum = ivCommentNum;
    this.ivFavorite = ivFavorite;
    this.ivFocusIcon = ivFocusIcon;
    this.ivLike = ivLike;
    this.ivLikeNum = ivLikeNum;
    this.ivShare = ivShare;
    this.publishAddress = publishAddress;
    this.publishAddressContainer = publishAddressContainer;
    this.recyclerView = recyclerView;
    this.rightContainer = rightContainer;
    this.scrollView = scrollView;
    this.statsUserList = statsUserList;
    this.tabBrowse = tabBrowse;
    this.tabCollect = tabCollect;
    this.tabComment = tabComment;
    this.tabIndicator = tabIndicator;
    this.tabLike = tabLike;
    this.tvAuthor = tvAuthor;
    this.tvBrowseCount = tvBrowseCount;
    this.tvDescription = tvDescription;
    this.txtClose = txtClose;
  }

  /**
   * When attachToRoot is false, root only supplies layout params and the returned binding's root
   * view is not yet added to it.
   */
  @NonNull
  public static ActivityVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate overload that takes a parent ends here. inflateInternal inflates the given
   * layout id and returns the binding registered for it, and component supplies any binding
   * adapters.
   */
  @Deprecated
  @NonNull
  public static ActivityVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityVideoListBinding>inflateInternal(inflater, R.layout.activity_video_list, root, attachToRoot, component);
  }

  /**
   * With no parent, the layout_ attributes on the XML root are not applied until the view is added
   * to some parent.
   */
  @NonNull
  public static ActivityVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as inflate(inflater), but with an explicit component; it passes a null parent and false.
   */
  @Deprecated
  @NonNull
  public static ActivityVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityVideoListBinding>inflateInternal(inflater, R.layout.activity_video_list, null, false, component);
  }

  /**
   * Use this for a view already inflated from activity_video_list, such as the content view set on
   * an activity; the view passed must be that layout's root.
   */
  public static ActivityVideoListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast relies on the layout id picking this class's implementation in ViewDataBinding.bind.
   */
  @Deprecated
  public static ActivityVideoListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityVideoListBinding)bind(component, view, R.layout.activity_video_list);
  }
}
