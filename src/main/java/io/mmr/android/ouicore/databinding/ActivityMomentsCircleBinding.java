/*
 * Exposes seventeen views of the activity_moments_circle layout as typed final fields, and
 * provides static factories that inflate that layout or bind to an existing view built from it.
 * The field types include Material app-bar and collapsing-toolbar views, a RecyclerView, text and
 * image views, a progress bar, a button, and several of the app's own widgets. Overloads without a
 * component argument fetch DataBindingUtil's default component and forward to the ones that take
 * it. No bindable variables are declared, so each instance is only a set of view references fixed
 * at construction.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.widget.CommentInputEditText;
import io.mmr.android.ouicore.widget.HeaderView;
import io.mmr.android.ouicore.widget.RoundedAvatarView;
import io.mmr.android.ouicore.widget.VideoCommentPanelView;

public abstract class ActivityMomentsCircleBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout btnPublish;

  @NonNull
  public final TextView chanDi;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final TextView detailMessage;

  @NonNull
  public final ProgressBar detailProgress;

  @NonNull
  public final Button detailRetry;

  @NonNull
  public final LinearLayout detailStatus;

  @NonNull
  public final LinearLayout filterBar;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final RecyclerView momentRecyclerView;

  @NonNull
  public final LinearLayout momentsHeaderContainer;

  @NonNull
  public final RoundedAvatarView momentsUserAvatar;

  @NonNull
  public final TextView momentsUserName;

  @NonNull
  public final CommentInputEditText searchInput;

  @NonNull
  public final VideoCommentPanelView videoCommentPanel;

  /**
   * The subclass passes all seventeen views already cast, in this parameter order, which is
   * alphabetical by field name; a new view must be inserted at its alphabetical position in both
   * the signature and the subclass's call.
   */
  protected ActivityMomentsCircleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, LinearLayout btnPublish, TextView chanDi, ImageView clearButton,
      CollapsingToolbarLayout collapsingToolbar, TextView detailMessage, ProgressBar detailProgress,
      Button detailRetry, LinearLayout detailStatus, LinearLayout filterBar, HeaderView headerView,
      RecyclerView momentRecyclerView, LinearLayout momentsHeaderContainer,
      RoundedAvatarView momentsUserAvatar, TextView momentsUserName,
      CommentInputEditText searchInput, VideoCommentPanelView videoCommentPanel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.btnPublish = btnPublish;
    this.chanDi = chanDi;
    this.clearButton = clearButton;
    this.collapsingToolbar = collapsingToolbar;
    this.detailMessage = detailMessage;
    this.detailProgress = detailProgress;
    this.detailRetry = detailRetry;
    this.detailStatus = detailStatus;
    this.filterBar = filterBar;
    this.headerView = headerView;
    this.momentRecyclerView = momentRecyclerView;
    this.momentsHeaderContainer = momentsHeaderContainer;
    this.momentsUserAvatar = momentsUserAvatar;
    this.momentsUserName = momentsUserName;
    this.searchInput = searchInput;
    this.videoCommentPanel = videoCommentPanel;
  }

  @NonNull
  public static ActivityMomentsCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, so this overload behaves like the four-argument one called
    // with DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMomentsCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params; the inflated tree is added to it only when attachToRoot is
    // true.
    return ViewDataBinding.<ActivityMomentsCircleBinding>inflateInternal(inflater, R.layout.activity_moments_circle, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMomentsCircleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMomentsCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root is detached and must be
    // attached by the caller, for example through setContentView(getRoot()).
    return ViewDataBinding.<ActivityMomentsCircleBinding>inflateInternal(inflater, R.layout.activity_moments_circle, null, false, component);
  }

  public static ActivityMomentsCircleBinding bind(@NonNull View view) {
    // Use this when the layout was inflated elsewhere; the default component is looked up just as
    // in the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMomentsCircleBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from activity_moments_circle; the cast relies on that layout id mapping
    // to this binding type.
    return (ActivityMomentsCircleBinding)bind(component, view, R.layout.activity_moments_circle);
  }
}
