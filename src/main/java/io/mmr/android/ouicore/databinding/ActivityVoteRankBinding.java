/*
 * Declares final references to the views of activity_vote_rank: a header, a floating join button,
 * a sort panel with ascending and descending controls for price and for votes, an info panel with
 * count, rules and cover, a search box and the vote list. Static factories return a binding by
 * inflating that layout or by attaching to a view already inflated from it. Overloads without a
 * component argument pass DataBindingUtil's default component to the component variants, which
 * call into ViewDataBinding with this layout id.
 */
package io.mmr.android.ouicore.databinding;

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

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.widget.HeaderView;

/**
 * Abstract: the layout-specific subclass locates the views and passes them in, and callers read
 * the public fields.
 */
public abstract class ActivityVoteRankBinding extends ViewDataBinding {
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

  /**
   * There are four sort controls, two per sort key. Each is a separate TextView, and nothing in
   * this class tracks which one is selected.
   */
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
   * Parameters follow alphabetical field order, so sortPriceAsc comes before sortPriceDesc.
   * Swapping two TextView arguments still compiles but binds the wrong control.
   */
  protected ActivityVoteRankBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton fabJoin, HeaderView headerView, LinearLayout layoutContainer,
      EditText searchInput, LinearLayout sortPanel, TextView sortPriceAsc, TextView sortPriceDesc,
      TextView sortVoteAsc, TextView sortVoteDesc, TextView voteCountInfo, ImageView voteCover,
      LinearLayout voteInfoPanel, RecyclerView voteRecyclerView, TextView voteRules) {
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

  /**
   * With attachToRoot false, root only supplies layout params and the returned root is not yet
   * attached.
   */
  @NonNull
  public static ActivityVoteRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate overload that takes a parent ends here, with component passed on for binding
   * adapters.
   */
  @Deprecated
  @NonNull
  public static ActivityVoteRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityVoteRankBinding>inflateInternal(inflater, R.layout.activity_vote_rank, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the XML root's layout_ attributes wait until the view is added
   * somewhere.
   */
  @NonNull
  public static ActivityVoteRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as inflate(inflater), but with an explicit component; it uses a null parent and false.
   */
  @Deprecated
  @NonNull
  public static ActivityVoteRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityVoteRankBinding>inflateInternal(inflater, R.layout.activity_vote_rank, null, false, component);
  }

  /**
   * For a view already inflated from activity_vote_rank; it must be that layout's root.
   */
  public static ActivityVoteRankBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVoteRankBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id selecting this class's implementation.
    return (ActivityVoteRankBinding)bind(component, view, R.layout.activity_vote_rank);
  }
}
