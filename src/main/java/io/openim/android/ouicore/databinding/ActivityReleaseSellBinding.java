/*
 * Holds typed handles to every id-tagged view of the activity_release_sell layout. These include
 * the text and number inputs, the image and video pickers, the expandable address list, the status
 * rows, the publish button and a FilterPanelView. The protected constructor receives all 39 views
 * positionally, and the static inflate and bind factories produce an instance. The non-deprecated
 * factories fill in DataBindingUtil's default component and delegate to the deprecated overloads,
 * which pass R.layout.activity_release_sell to ViewDataBinding. ActivityReleaseSellBindingImpl
 * fills the fields.
 */
package io.openim.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.openim.android.ouicore.R;
import io.openim.android.ouicore.widget.FilterPanelView;
import io.openim.android.ouicore.widget.HeaderView;

public abstract class ActivityReleaseSellBinding extends ViewDataBinding {
  @NonNull
  public final TextView addSpecifiButton;

  @NonNull
  public final LinearLayout addressLayout;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final EditText bifurcationInput;

  @NonNull
  public final TextView buyEndDate;

  @NonNull
  public final LinearLayout buyEndDateContainer;

  @NonNull
  public final TextView chooseImageButton;

  @NonNull
  public final TextView chooseVideoButton;

  @NonNull
  public final EditText crownInput;

  @NonNull
  public final EditText diameterInput;

  @NonNull
  public final LinearLayout expandButton;

  @NonNull
  public final ImageView expandIcon;

  /**
   * Typed as the custom FilterPanelView from io.openim.android.ouicore.widget, so its own methods
   * are reachable without a cast.
   */
  @NonNull
  public final FilterPanelView filterPanel;

  @NonNull
  public final LinearLayout forSaleContainer;

  @NonNull
  public final LinearLayout forSaleEndDateContainer;

  /**
   * Declared as a plain View, so only View methods such as visibility changes are available
   * without a cast; the same holds for forSaleLine and pushStatusLine.
   */
  @NonNull
  public final View forSaleEndDateLine;

  @NonNull
  public final TextView forSaleEndDateText;

  @NonNull
  public final View forSaleLine;

  @NonNull
  public final TextView forSaleText;

  /**
   * Typed as the custom HeaderView from io.openim.android.ouicore.widget.
   */
  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final EditText heightInput;

  @NonNull
  public final LinearLayout imageContainer;

  @NonNull
  public final TextView plantText;

  @NonNull
  public final Button publishButton;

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

  /**
   * The only VideoView handle; it sits inside videoContainer in the mapping done by
   * ActivityReleaseSellBindingImpl.
   */
  @NonNull
  public final VideoView videoView;

  /**
   * Parameters come in field-name order. Callers must match positions exactly, because neighbours
   * of the same type, such as spaceOneInput and spaceTwoInput or diameterInput and other
   * EditTexts, would still compile if swapped.
   */
  protected ActivityReleaseSellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addSpecifiButton, LinearLayout addressLayout, TextView addressText,
      EditText bifurcationInput, TextView buyEndDate, LinearLayout buyEndDateContainer,
      TextView chooseImageButton, TextView chooseVideoButton, EditText crownInput,
      EditText diameterInput, LinearLayout expandButton, ImageView expandIcon,
      FilterPanelView filterPanel, LinearLayout forSaleContainer,
      LinearLayout forSaleEndDateContainer, View forSaleEndDateLine, TextView forSaleEndDateText,
      View forSaleLine, TextView forSaleText, HeaderView headerView, EditText heightInput,
      LinearLayout imageContainer, TextView plantText, Button publishButton,
      LinearLayout pushStatusContainer, View pushStatusLine, TextView pushStatusText,
      TextView releaseSpecifiTitle, EditText remarksInput, TextView seedText,
      EditText spaceOneInput, EditText spaceTwoInput, LinearLayout specifiContainer,
      EditText thicknessInput, TextView traitText, TextView treeText,
      LinearLayout usualAddressContainer, FrameLayout videoContainer, VideoView videoView) {
    // _localFieldCount goes to ViewDataBinding unchanged; ActivityReleaseSellBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    // Every view is assigned exactly once to a final field, so the handles cannot change after
    // construction.
    this.addSpecifiButton = addSpecifiButton;
    this.addressLayout = addressLayout;
    this.addressText = addressText;
    this.bifurcationInput = bifurcationInput;
    this.buyEndDate = buyEndDate;
    this.buyEndDateContainer = buyEndDateContainer;
    this.chooseImageButton = chooseImageButton;
    this.chooseVideoButton = chooseVideoButton;
    this.crownInput = crownInput;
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
    this.headerView = headerView;
    this.heightInput = heightInput;
    this.imageContainer = imageContainer;
    this.plantText = plantText;
    this.publishButton = publishButton;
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

  @NonNull
  public static ActivityReleaseSellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree joins root; with false, root only lends layout
    // parameters and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityReleaseSellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate paths end here or in the parentless overload below, each naming
    // R.layout.activity_release_sell.
    return ViewDataBinding.<ActivityReleaseSellBinding>inflateInternal(inflater, R.layout.activity_release_sell, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityReleaseSellBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent, through the two-argument deprecated overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityReleaseSellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the caller receives a detached tree and attaches it
    // itself.
    return ViewDataBinding.<ActivityReleaseSellBinding>inflateInternal(inflater, R.layout.activity_release_sell, null, false, component);
  }

  @NonNull
  public static ActivityReleaseSellBinding bind(@NonNull View view) {
    // Binds a view that is already inflated instead of creating a new one, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityReleaseSellBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for view against R.layout.activity_release_sell and casts it to this
    // type.
    return (ActivityReleaseSellBinding)bind(component, view, R.layout.activity_release_sell);
  }
}
