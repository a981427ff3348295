/*
 * Holds final, non-null references to the 24 id-bearing views of the dialog_group_call layout.
 * These include two RecyclerView lists (memberRecyclerView and viewRenderers) alongside a single
 * local TextureViewRenderer, the CheckBox toggles and the LinearLayout button groups. The class is
 * abstract: the static inflate and bind methods give R.layout.dialog_group_call to
 * ViewDataBinding, which builds the concrete subclass. That subclass assigns every field through
 * the protected constructor. The references are final and fixed once construction finishes.
 */
package io.mmr.android.ouicalling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.livekit.android.renderer.TextureViewRenderer;
import io.mmr.android.ouicalling.R;
import io.mmr.android.ouicore.widget.AvatarImage;
import io.mmr.android.ouicore.widget.UserAvatarWidget;

public abstract class DialogGroupCallBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout answer;

  @NonNull
  public final LinearLayout ask;

  @NonNull
  public final UserAvatarWidget avatar;

  @NonNull
  public final LinearLayout callingMenu;

  @NonNull
  public final LinearLayout cameraControl;

  @NonNull
  public final CheckBox closeCamera;

  @NonNull
  public final LinearLayout hangUp;

  @NonNull
  public final LinearLayout headTips;

  @NonNull
  public final RelativeLayout home;

  @NonNull
  public final TextureViewRenderer localSpeakerVideoView;

  @NonNull
  public final RecyclerView memberRecyclerView;

  @NonNull
  public final CheckBox micIsOn;

  @NonNull
  public final LinearLayout reject;

  @NonNull
  public final AvatarImage sAvatar;

  @NonNull
  public final TextView sTips;

  @NonNull
  public final RelativeLayout shrink;

  @NonNull
  public final CheckBox speakerIsOn;

  @NonNull
  public final CheckBox switchCamera;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final TextView tips1;

  @NonNull
  public final TextView tips2;

  @NonNull
  public final RecyclerView viewRenderers;

  @NonNull
  public final LinearLayout waiting;

  @NonNull
  public final ImageView zoomOut;

  /**
   * The concrete subclass must supply views in this exact parameter order. Eight parameters are
   * LinearLayout, four are TextView, four are CheckBox and two are RecyclerView, so a swapped pair
   * still compiles but binds the wrong view. _localFieldCount is the number of observable fields
   * the base class tracks.
   */
  protected DialogGroupCallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout answer, LinearLayout ask, UserAvatarWidget avatar, LinearLayout callingMenu,
      LinearLayout cameraControl, CheckBox closeCamera, LinearLayout hangUp, LinearLayout headTips,
      RelativeLayout home, TextureViewRenderer localSpeakerVideoView,
      RecyclerView memberRecyclerView, CheckBox micIsOn, LinearLayout reject, AvatarImage sAvatar,
      TextView sTips, RelativeLayout shrink, CheckBox speakerIsOn, CheckBox switchCamera,
      TextView timeTv, TextView tips1, TextView tips2, RecyclerView viewRenderers,
      LinearLayout waiting, ImageView zoomOut) {
    // The base class is set up with the component, root and tracked-field count before any view
    // field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.answer = answer;
    this.ask = ask;
    this.avatar = avatar;
    this.callingMenu = callingMenu;
    this.cameraControl = cameraControl;
    this.closeCamera = closeCamera;
    this.hangUp = hangUp;
    this.headTips = headTips;
    this.home = home;
    this.localSpeakerVideoView = localSpeakerVideoView;
    this.memberRecyclerView = memberRecyclerView;
    this.micIsOn = micIsOn;
    this.reject = reject;
    this.sAvatar = sAvatar;
    this.sTips = sTips;
    this.shrink = shrink;
    this.speakerIsOn = speakerIsOn;
    this.switchCamera = switchCamera;
    this.timeTv = timeTv;
    this.tips1 = tips1;
    this.tips2 = tips2;
    this.viewRenderers = viewRenderers;
    this.waiting = waiting;
    this.zoomOut = zoomOut;
  }

  @NonNull
  public static DialogGroupCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component set through DataBindingUtil.setDefaultComponent, which is null when none
    // was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogGroupCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.dialog_group_call into root, adding it there only when
    // attachToRoot is true, and returns the binding for that layout.
    return ViewDataBinding.<DialogGroupCallBinding>inflateInternal(inflater, R.layout.dialog_group_call, root, attachToRoot, component);
  }

  @NonNull
  public static DialogGroupCallBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root's XML layout parameters are not resolved against any
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogGroupCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is inflated detached, and the caller attaches getRoot() itself.
    return ViewDataBinding.<DialogGroupCallBinding>inflateInternal(inflater, R.layout.dialog_group_call, null, false, component);
  }

  public static DialogGroupCallBinding bind(@NonNull View view) {
    // Binds an already inflated view. It is expected to be the root of a dialog_group_call
    // inflation, because its views are matched to this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogGroupCallBinding bind(@NonNull View view, @Nullable Object component) {
    // R.layout.dialog_group_call selects which binding class the base bind builds; the result is
    // cast back to this type.
    return (DialogGroupCallBinding)bind(component, view, R.layout.dialog_group_call);
  }
}
