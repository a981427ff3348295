/*
 * Holds typed references to the views of the activity_vote_rank layout. These include a header,
 * sort buttons, vote info panel, search input, result list and a floating join button. Static
 * factories either inflate that layout or bind an existing view tree. The overloads without a
 * component argument fill in DataBindingUtil's default component, and all of them pass
 * R.layout.activity_vote_rank to ViewDataBinding's internal inflate or bind. The concrete view
 * objects arrive through the protected constructor from ActivityVoteRankBindingImpl.
 */
package io.openim.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.openim.android.ouicore.R;
import io.openim.android.ouicore.widget.HeaderView;

/**
 * Abstract base; ActivityVoteRankBindingImpl locates the views and manages rebinding.
 */
public abstract class ActivityVoteRankBinding extends ViewDataBinding {
  /**
   * Like every view field here, final and assigned once in the constructor. headerView is the
   * module's own HeaderView widget.
   */
  @NonNull
  public final FloatingActionButton fabJoin;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final LinearLayout layoutContainer;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final LinearLayout sortPanel;

  @NonNull
  public final TextView sortPriceAsc;

  @NonNull
  public final TextView sortPriceDesc;

  @NonNull
  public final TextView sortVoteAsc;

  @NonNull
  public final TextView sortVoteDesc;

  @NonNull
  public final TextView voteCountInfo;

  @NonNull
  public final ImageView voteCover;

  @NonNull
  public final LinearLayout voteInfoPanel;

  @NonNull
  public final RecyclerView voteRecyclerView;

  @NonNull
  public final TextView voteRules;

  /**
   * Receives already-cast views in this fixed parameter order. The subclass must pass them in the
   * same order, or views would land in the wrong fields.
   */
  protected ActivityVoteRankBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton fabJoin, HeaderView headerView, LinearLayout layoutContainer,
      EditText searchInput, LinearLayout sortPanel, TextView sortPriceAsc, TextView sortPriceDesc,
      TextView sortVoteAsc, TextView sortVoteDesc, TextView voteCountInfo, ImageView voteCover,
      LinearLayout voteInfoPanel, RecyclerView voteRecyclerView, TextView voteRules) {
    // Runs before the field assignments, so the base class is set up with component, root and
    // local field count first.
    super(_bindingComponent, _root, _localFieldCount);
    this.fabJoin = fabJoin;
    this.headerView = headerView;
    this.layoutContainer = layoutContainer;
    this.searchInput = searchInput;
    this.sortPanel = sortPanel;
    this.sortPriceAsc = sortPriceAsc;
    this.sortPriceDesc = sortPriceDesc;
    this.sortVoteAsc = sortVoteAsc;
    this.sortVoteDesc = sortVoteDesc;
    this.voteCountInfo = voteCountInfo;
    this.voteCover = voteCover;
    this.voteInfoPanel = voteInfoPanel;
    this.voteRecyclerView = voteRecyclerView;
    this.voteRules = voteRules;
  }

  @NonNull
  public static ActivityVoteRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component and otherwise keeps the caller's root and
    // attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVoteRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated view to root. False leaves it detached, with root used
    // only for layout parameters.
    return ViewDataBinding.<ActivityVoteRankBinding>inflateInternal(inflater, R.layout.activity_vote_rank, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVoteRankBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVoteRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false, so the caller receives a detached root view.
    return ViewDataBinding.<ActivityVoteRankBinding>inflateInternal(inflater, R.layout.activity_vote_rank, null, false, component);
  }

  public static ActivityVoteRankBinding bind(@NonNull View view) {
    // Binds a tree already inflated from activity_vote_rank, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVoteRankBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind yields a general ViewDataBinding for the layout id, so it is cast here.
    return (ActivityVoteRankBinding)bind(component, view, R.layout.activity_vote_rank);
  }
}
