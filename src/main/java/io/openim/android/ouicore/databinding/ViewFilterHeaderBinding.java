/*
 * Holds typed references to a filter header layout with a LinearLayout root, five LinearLayout
 * sections (chanDi, guiGe, paiXu, pingZhong, shuLiang) and five TextView fields. inflate creates
 * the tree from R.layout.view_filter_header and passes it to bind. bind looks up ten children by
 * ID in a fixed order and stops at the first one missing, throwing NullPointerException with that
 * ID's resource name. The result holds only references and sets no text or listeners.
 */
package io.openim.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.openim.android.ouicore.R;

public final class ViewFilterHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout chanDi;

  @NonNull
  public final TextView chanDiLabel;

  /**
   * This is the same object as rootView. bind takes it from the root instead of looking it up, so
   * it has no missing-ID case.
   */
  @NonNull
  public final LinearLayout filterHeaderViewContainer;

  @NonNull
  public final LinearLayout guiGe;

  @NonNull
  public final TextView guiGeLabel;

  @NonNull
  public final LinearLayout paiXu;

  @NonNull
  public final TextView paiXuLabel;

  @NonNull
  public final TextView pinZhongLabel;

  @NonNull
  public final LinearLayout pingZhong;

  @NonNull
  public final LinearLayout shuLiang;

  @NonNull
  public final TextView shuLiangLabel;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * looked-up argument for null.
   */
  private ViewFilterHeaderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout chanDi,
      @NonNull TextView chanDiLabel, @NonNull LinearLayout filterHeaderViewContainer,
      @NonNull LinearLayout guiGe, @NonNull TextView guiGeLabel, @NonNull LinearLayout paiXu,
      @NonNull TextView paiXuLabel, @NonNull TextView pinZhongLabel,
      @NonNull LinearLayout pingZhong, @NonNull LinearLayout shuLiang,
      @NonNull TextView shuLiangLabel) {
    this.rootView = rootView;
    this.chanDi = chanDi;
    this.chanDiLabel = chanDiLabel;
    this.filterHeaderViewContainer = filterHeaderViewContainer;
    this.guiGe = guiGe;
    this.guiGeLabel = guiGeLabel;
    this.paiXu = paiXu;
    this.paiXuLabel = paiXuLabel;
    this.pinZhongLabel = pinZhongLabel;
    this.pingZhong = pingZhong;
    this.shuLiang = shuLiang;
    this.shuLiangLabel = shuLiangLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFilterHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFilterHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the root is added to parent afterwards. With
    // attachToParent true, a null parent therefore throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_filter_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFilterHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so after any break it holds the ID that was not found.
    // For example, if chan_di exists but chan_di_label does not, the second break leaves id at
    // R.id.chan_di_label, and that name goes into the message.
    missingId: {
      id = R.id.chan_di;
      LinearLayout chanDi = ViewBindings.findChildViewById(rootView, id);
      if (chanDi == null) {
        break missingId;
      }

      id = R.id.chan_di_label;
      TextView chanDiLabel = ViewBindings.findChildViewById(rootView, id);
      if (chanDiLabel == null) {
        break missingId;
      }

      // This cast has no check. A root that is not a LinearLayout throws ClassCastException here,
      // after chan_di and chan_di_label were found but before gui_ge is looked up.
      LinearLayout filterHeaderViewContainer = (LinearLayout) rootView;

      id = R.id.gui_ge;
      LinearLayout guiGe = ViewBindings.findChildViewById(rootView, id);
      if (guiGe == null) {
        break missingId;
      }

      id = R.id.gui_ge_label;
      TextView guiGeLabel = ViewBindings.findChildViewById(rootView, id);
      if (guiGeLabel == null) {
        break missingId;
      }

      id = R.id.pai_xu;
      LinearLayout paiXu = ViewBindings.findChildViewById(rootView, id);
      if (paiXu == null) {
        break missingId;
      }

      id = R.id.pai_xu_label;
      TextView paiXuLabel = ViewBindings.findChildViewById(rootView, id);
      if (paiXuLabel == null) {
        break missingId;
      }

      id = R.id.pin_zhong_label;
      TextView pinZhongLabel = ViewBindings.findChildViewById(rootView, id);
      if (pinZhongLabel == null) {
        break missingId;
      }

      id = R.id.ping_zhong;
      LinearLayout pingZhong = ViewBindings.findChildViewById(rootView, id);
      if (pingZhong == null) {
        break missingId;
      }

      id = R.id.shu_liang;
      LinearLayout shuLiang = ViewBindings.findChildViewById(rootView, id);
      if (shuLiang == null) {
        break missingId;
      }

      id = R.id.shu_liang_label;
      TextView shuLiangLabel = ViewBindings.findChildViewById(rootView, id);
      if (shuLiangLabel == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as filterHeaderViewContainer.
      return new ViewFilterHeaderBinding((LinearLayout) rootView, chanDi, chanDiLabel,
          filterHeaderViewContainer, guiGe, guiGeLabel, paiXu, paiXuLabel, pinZhongLabel, pingZhong,
          shuLiang, shuLiangLabel);
    }
    // getResourceName returns a name of the form package:type/entry. If only the last child is
    // missing, the message ends in id/shu_liang_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
