/*
 * Declares the typed handle for the release-sell form layout. It holds one final field per view
 * that the layout gives an id, each filled once through the protected constructor, and static
 * factories that inflate or bind R.layout.activity_release_sell. The class is abstract:
 * ActivityReleaseSellBindingImpl supplies the slot lookup and the binding cycle. The factories
 * return whatever ViewDataBinding builds for the layout, cast to this type, and callers then reach
 * the form's inputs, buttons and containers through the fields.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.widget.CommentInputEditText;
import io.mmr.android.ouicore.widget.FilterPanelView;
import io.mmr.android.ouicore.widget.HeaderView;

public abstract class ActivityReleaseSellBinding extends ViewDataBinding {
  @NonNull
  public final TextView addSpecifiButton;

  @NonNull
  public final LinearLayout addressInputLayout;

  @NonNull
  public final LinearLayout addressLayout;

  /**
   * Typed as the project's CommentInputEditText rather than a plain EditText, so that widget's own
   * methods can be called without a cast.
   */
  @NonNull
  public final CommentInputEditText addressText;

  @NonNull
  public final EditText bifurcationInput;

  @NonNull
  public final TextView buyEndDate;

  @NonNull
  public final LinearLayout buyEndDateContainer;

  @NonNull
  public final TextView chooseImageButton;

  @NonNull
  public final ImageView chooseVideoButton;

  @NonNull
  public final EditText crownInput;

  @NonNull
  public final Button deleteButton;

  @NonNull
  public final Button delistButton;

  @NonNull
  public final EditText diameterInput;

  @NonNull
  public final LinearLayout expandButton;

  @NonNull
  public final ImageView expandIcon;

  /**
   * FilterPanelView and HeaderView are project widgets, and typing the fields with them spares
   * callers a cast.
   */
  @NonNull
  public final FilterPanelView filterPanel;

  @NonNull
  public final LinearLayout forSaleContainer;

  @NonNull
  public final LinearLayout forSaleEndDateContainer;

  /**
   * Typed as plain View, so only View methods are reachable without a cast; forSaleLine and
   * pushStatusLine are typed the same way.
   */
  @NonNull
  public final View forSaleEndDateLine;

  @NonNull
  public final TextView forSaleEndDateText;

  @NonNull
  public final View forSaleLine;

  @NonNull
  public final TextView forSaleText;

  @NonNull
  public final ScrollView formScrollView;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final EditText heightInput;

  @NonNull
  public final LinearLayout imageContainer;

  @NonNull
  public final ImageView ivLocationPreview;

  @NonNull
  public final Button listButton;

  @NonNull
  public final FrameLayout locationPreviewLayout;

  @NonNull
  public final LinearLayout managementButtonsContainer;

  @NonNull
  public final TextView plantText;

  @NonNull
  public final Button publishButton;

  @NonNull
  public final Button publishEditButton;

  @NonNull
  public final LinearLayout pushStatusContainer;

  @NonNull
  public final View pushStatusLine;

  @NonNull
  public final TextView pushStatusText;

  @NonNull
  public final TextView releaseSpecifiTitle;

  @NonNull
  public final EditText remarksInput;

  @NonNull
  public final TextView seedText;

  @NonNull
  public final EditText spaceOneInput;

  @NonNull
  public final EditText spaceTwoInput;

  @NonNull
  public final LinearLayout specifiContainer;

  @NonNull
  public final EditText thicknessInput;

  @NonNull
  public final TextView traitText;

  @NonNull
  public final TextView treeText;

  @NonNull
  public final LinearLayout usualAddressContainer;

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final VideoView videoView;

  /**
   * Arguments match by position, and eight of them are EditText. Swapping two of those, here or in
   * the implementation's super call, still compiles but wires the wrong view to a field, so the
   * two orders must stay in step.
   */
  protected ActivityReleaseSellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addSpecifiButton, LinearLayout addressInputLayout, LinearLayout addressLayout,
      CommentInputEditText addressText, EditText bifurcationInput, TextView buyEndDate,
      LinearLayout buyEndDateContainer, TextView chooseImageButton, ImageView chooseVideoButton,
      EditText crownInput, Button deleteButton, Button delistButton, EditText diameterInput,
      LinearLayout expandButton, ImageView expandIcon, FilterPanelView filterPanel,
      LinearLayout forSaleContainer, LinearLayout forSaleEndDateContainer,
      View forSaleEndDateLine, TextView forSaleEndDateText, View forSaleLine, TextView forSaleText,
      ScrollView formScrollView, HeaderView headerView, EditText heightInput,
      LinearLayout imageContainer, ImageView ivLocationPreview, Button listButton,
      FrameLayout locationPreviewLayout, LinearLayout managementButtonsContainer,
      TextView plantText, Button publishButton, Button publishEditButton,
      LinearLayout pushStatusContainer, View pushStatusLine, TextView pushStatusText,
      TextView releaseSpecifiTitle, EditText remarksInput, TextView seedText, EditText spaceOneInput,
      EditText spaceTwoInput, LinearLayout specifiContainer, EditText thicknessInput,
      TextView traitText, TextView treeText, LinearLayout usualAddressContainer,
      FrameLayout videoContainer, VideoView videoView) {
    // _localFieldCount tells the base class how many observable fields to track; the
    // implementation passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    // These are plain reference copies with no listeners attached, so each field simply points at
    // the view the implementation cast from its slot.
    this.addSpecifiButton = addSpecifiButton;
    this.addressInputLayout = addressInputLayout;
    this.addressLayout = addressLayout;
    this.addressText = addressText;
    this.bifurcationInput = bifurcationInput;
    this.buyEndDate = buyEndDate;
    this.buyEndDateContainer = buyEndDateContainer;
    this.chooseImageButton = chooseImageButton;
    this.chooseVideoButton = chooseVideoButton;
    this.crownInput = crownInput;
    this.deleteButton = deleteButton;
    this.delistButton = delistButton;
    this.diameterInput = diameterInput;
    this.expandButton = expandButton;
    this.expandIcon = expandIcon;
    this.filterPanel = filterPanel;
    this.forSaleContainer = forSaleContainer;
    this.forSaleEndDateContainer = forSaleEndDateContainer;
    this.forSaleEndDateLine = forSaleEndDateLine;
    this.forSaleEndDateText = forSaleEndDateText;
    this.forSaleLine = forSaleLine;
    this.forSaleText = forSaleText;
    this.formScrollView = formScrollView;
    this.headerView = headerView;
    this.heightInput = heightInput;
    this.imageContainer = imageContainer;
    this.ivLocationPreview = ivLocationPreview;
    this.listButton = listButton;
    this.locationPreviewLayout = locationPreviewLayout;
    this.managementButtonsContainer = managementButtonsContainer;
    this.plantText = plantText;
    this.publishButton = publishButton;
    this.publishEditButton = publishEditButton;
    this.pushStatusContainer = pushStatusContainer;
    this.pushStatusLine = pushStatusLine;
    this.pushStatusText = pushStatusText;
    this.releaseSpecifiTitle = releaseSpecifiTitle;
    this.remarksInput = remarksInput;
    this.seedText = seedText;
    this.spaceOneInput = spaceOneInput;
    this.spaceTwoInput = spaceTwoInput;
    this.specifiContainer = specifiContainer;
    this.thicknessInput = thicknessInput;
    this.traitText = traitText;
    this.treeText = treeText;
    this.usualAddressContainer = usualAddressContainer;
    this.videoContainer = videoContainer;
    this.videoView = videoView;
  }

  /**
   * Uses the default binding component; root and attachToRoot have their usual LayoutInflater
   * meaning.
   */
  @NonNull
  public static ActivityReleaseSellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This deprecated overload lets the caller choose the binding component, and the non-deprecated
   * inflate methods delegate to it or to its sibling below.
   */
  @NonNull
  @Deprecated
  public static ActivityReleaseSellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the fixed layout id and returns the binding for it, typed by the
    // explicit generic argument.
    return ViewDataBinding.<ActivityReleaseSellBinding>inflateInternal(inflater, R.layout.activity_release_sell, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container until it is added
   * to one.
   */
  @NonNull
  public static ActivityReleaseSellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReleaseSellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false leaves the new view detached; the caller adds getRoot() to a parent
    // where needed.
    return ViewDataBinding.<ActivityReleaseSellBinding>inflateInternal(inflater, R.layout.activity_release_sell, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from activity_release_sell, using the default component.
   */
  public static ActivityReleaseSellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityReleaseSellBinding bind(@NonNull View view, @Nullable Object component) {
    // Hands the layout id to the base bind so the binding is built for this layout, then narrows
    // the result to this type.
    return (ActivityReleaseSellBinding)bind(component, view, R.layout.activity_release_sell);
  }
}
