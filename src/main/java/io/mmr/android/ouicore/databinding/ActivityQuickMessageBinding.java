/*
 * Gives typed access to the quick message screen's views: a header, a search input and its layout,
 * buy and supply tabs, a message list inside a NestedScrollView, a message input with a send
 * button, and the chanDi and keyword views. The static factories either inflate
 * R.layout.activity_quick_message through inflateInternal or wrap an existing tree through the
 * base bind. The subclass picked for that layout fills the fifteen final fields once. Overloads
 * without a component pass DataBindingUtil.getDefaultComponent() to the overload that takes one.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.widget.HeaderView;

/**
 * Holds the views of R.layout.activity_quick_message; it declares no variables.
 */
public abstract class ActivityQuickMessageBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomInputLayout;

  /**
   * A LinearLayout has no setText, so text goes through chanDiLabel, which is a separate TextView
   * field.
   */
  @NonNull
  public final LinearLayout chanDi;

  @NonNull
  public final TextView chanDiLabel;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final LinearLayout keywordBtn;

  @NonNull
  public final TextView keywordLabelBottom;

  @NonNull
  public final TextView keywordLabelTop;

  /**
   * messageInput and searchInput are both EditText, so only the field name tells them apart.
   */
  @NonNull
  public final EditText messageInput;

  @NonNull
  public final RecyclerView messageRecyclerView;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final LinearLayout searchLayout;

  /**
   * Typed as Button, a TextView subclass, so text and click methods work without a cast.
   */
  @NonNull
  public final Button sendButton;

  @NonNull
  public final TextView tabBuy;

  @NonNull
  public final TextView tabSupply;

  /**
   * Fifteen views arrive in field-name order. Several share the type LinearLayout, TextView or
   * EditText, so swapped arguments would still compile yet bind the wrong view.
   */
  protected ActivityQuickMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomInputLayout, LinearLayout chanDi, TextView chanDiLabel, HeaderView headerView, LinearLayout keywordBtn, TextView keywordLabelBottom, TextView keywordLabelTop, EditText messageInput, RecyclerView messageRecyclerView, NestedScrollView nestedScrollView, EditText searchInput, LinearLayout searchLayout, Button sendButton, TextView tabBuy, TextView tabSupply) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomInputLayout = bottomInputLayout;
    this.chanDi = chanDi;
    this.chanDiLabel = chanDiLabel;
    this.headerView = headerView;
    this.keywordBtn = keywordBtn;
    this.keywordLabelBottom = keywordLabelBottom;
    this.keywordLabelTop = keywordLabelTop;
    this.messageInput = messageInput;
    this.messageRecyclerView = messageRecyclerView;
    this.nestedScrollView = nestedScrollView;
    this.searchInput = searchInput;
    this.searchLayout = searchLayout;
    this.sendButton = sendButton;
    this.tabBuy = tabBuy;
    this.tabSupply = tabSupply;
  }

  @NonNull
  public static ActivityQuickMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityQuickMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root; with false, root only lends its layout
    // params.
    return ViewDataBinding.<ActivityQuickMessageBinding>inflateInternal(inflater, R.layout.activity_quick_message, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityQuickMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityQuickMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the caller must attach the returned view.
    return ViewDataBinding.<ActivityQuickMessageBinding>inflateInternal(inflater, R.layout.activity_quick_message, null, false, component);
  }

  public static ActivityQuickMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityQuickMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id given here makes the base bind build this layout's binding for view.
    return (ActivityQuickMessageBinding)bind(component, view, R.layout.activity_quick_message);
  }
}
