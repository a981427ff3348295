/*
 * Holds typed references to the views of the activity_video_list layout, from the video list and
 * author panel to the comment input row. It also offers static factories that either inflate that
 * layout or attach to a view tree that is already inflated. The overloads without a component
 * argument pass DataBindingUtil's default component and end in ViewDataBinding.inflateInternal
 * with R.layout.activity_video_list. The bind overloads go through ViewDataBinding's bind with the
 * same layout id. Callers reach the view fields only through an instance returned by one of these
 * factories.
 */
package io.openim.android.ouicore.databinding;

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

import io.openim.android.ouicore.R;

/**
 * Abstract because the concrete ActivityVideoListBindingImpl supplies the views and the dirty-flag
 * handling.
 */
public abstract class ActivityVideoListBinding extends ViewDataBinding {
  /**
   * Each view field is final and set exactly once by the constructor from its arguments. The
   * annotation states the view is expected to be non-null for the life of the binding.
   */
  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final LinearLayout btnSendComment;

  @NonNull
  public final TextView commentCount;

  @NonNull
  public final EditText commentInput;

  @NonNull
  public final LinearLayout commentListLayout;

  @NonNull
  public final LinearLayout commentsListLayout;

  @NonNull
  public final ImageView emoji;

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

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout rightContainer;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView txtClose;

  /**
   * Takes the views as ready-made arguments, so the subclass must find and cast them before
   * calling. The argument order here, not the order of ids in the layout, fixes which view lands
   * in which field.
   */
  protected ActivityVideoListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomContainer, LinearLayout btnSendComment, TextView commentCount,
      EditText commentInput, LinearLayout commentListLayout, LinearLayout commentsListLayout,
      ImageView emoji, ImageView ivAvatar, ImageView ivComment, TextView ivCommentNum,
      ImageView ivFavorite, ImageView ivFocusIcon, ImageView ivLike, TextView ivLikeNum,
      ImageView ivShare, TextView publishAddress, LinearLayout publishAddressContainer,
      RecyclerView recyclerView, LinearLayout rightContainer, ScrollView scrollView,
      TextView tvAuthor, TextView tvDescription, TextView txtClose) {
    // Must run first, as Java requires, so the base class holds the component, root and local
    // field count before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomContainer = bottomContainer;
    this.btnSendComment = btnSendComment;
    this.commentCount = commentCount;
    this.commentInput = commentInput;
    this.commentListLayout = commentListLayout;
    this.commentsListLayout = commentsListLayout;
    this.emoji = emoji;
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
    this.tvAuthor = tvAuthor;
    this.tvDescription = tvDescription;
    this.txtClose = txtClose;
  }

  @NonNull
  public static ActivityVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, so callers without a custom component
    // share one path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root. With false, root only supplies
    // layout parameters and the caller must add the view itself.
    return ViewDataBinding.<ActivityVideoListBinding>inflateInternal(inflater, R.layout.activity_video_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and inflates with no parent, so nothing is attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root view is detached and carries no
    // parent-derived layout parameters.
    return ViewDataBinding.<ActivityVideoListBinding>inflateInternal(inflater, R.layout.activity_video_list, null, false, component);
  }

  public static ActivityVideoListBinding bind(@NonNull View view) {
    // For a view tree that is already inflated from activity_video_list; this overload supplies
    // the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVideoListBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general ViewDataBinding for the given layout id, so the result is
    // cast to this type.
    return (ActivityVideoListBinding)bind(component, view, R.layout.activity_video_list);
  }
}
