/*
 * Holds final, non-null references to the 28 id-bearing views of the dialog_call layout, including
 * three TextureViewRenderer video surfaces, two avatar/name pairs, four CheckBox toggles and the
 * LinearLayout button groups. The class is abstract. Its static inflate and bind methods pass the
 * layout id to ViewDataBinding, which builds the concrete subclass for R.layout.dialog_call. That
 * subclass fills every field through the protected constructor in one step. The fields are final,
 * so a binding keeps the same view instances for its whole life.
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

import io.livekit.android.renderer.TextureViewRenderer;
import io.mmr.android.ouicalling.R;
import io.mmr.android.ouicore.widget.AvatarImage;
import io.mmr.android.ouicore.widget.UserAvatarWidget;

public abstract class DialogCallBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout answer;

  @NonNull
  public final LinearLayout ask;

  @NonNull
  public final LinearLayout audioCall;

  @NonNull
  public final UserAvatarWidget avatar;

  @NonNull
  public final UserAvatarWidget avatar2;

  @NonNull
  public final LinearLayout callingMenu;

  @NonNull
  public final TextView callingTips;

  @NonNull
  public final TextView callingTips2;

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
  public final CheckBox micIsOn;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView name2;

  @NonNull
  public final LinearLayout reject;

  @NonNull
  public final TextureViewRenderer remoteSpeakerVideoView;

  @NonNull
  public final TextureViewRenderer remoteSpeakerVideoView2;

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
  public final LinearLayout waiting;

  @NonNull
  public final ImageView zoomOut;

  /**
   * A subclass must pass views in exactly this parameter order. Many parameters share a type (nine
   * LinearLayout, six TextView, four CheckBox), so a swapped argument still compiles but puts the
   * wrong view in a field. _localFieldCount is the number of observable fields the base class
   * tracks.
   */
  protected DialogCallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout answer, LinearLayout ask, LinearLayout audioCall, UserAvatarWidget avatar,
      UserAvatarWidget avatar2, LinearLayout callingMenu, TextView callingTips,
      TextView callingTips2, LinearLayout cameraControl, CheckBox closeCamera, LinearLayout hangUp,
      LinearLayout headTips, RelativeLayout home, TextureViewRenderer localSpeakerVideoView,
      CheckBox micIsOn, TextView name, TextView name2, LinearLayout reject,
      TextureViewRenderer remoteSpeakerVideoView, TextureViewRenderer remoteSpeakerVideoView2,
      AvatarImage sAvatar, TextView sTips, RelativeLayout shrink, CheckBox speakerIsOn,
      CheckBox switchCamera, TextView timeTv, LinearLayout waiting, ImageView zoomOut) {
    // The base class must be set up with the component, root and tracked-field count before any
    // field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.answer = answer;
    this.ask = ask;
    this.audioCall = audioCall;
    this.avatar = avatar;
    this.avatar2 = avatar2;
    this.callingMenu = callingMenu;
    this.callingTips = callingTips;
    this.callingTips2 = callingTips2;
    this.cameraControl = cameraControl;
    this.closeCamera = closeCamera;
    this.hangUp = hangUp;
    this.headTips = headTips;
    this.home = home;
    this.localSpeakerVideoView = localSpeakerVideoView;
    this.micIsOn = micIsOn;
    this.name = name;
    this.name2 = name2;
    this.reject = reject;
    this.remoteSpeakerVideoView = remoteSpeakerVideoView;
    this.remoteSpeakerVideoView2 = remoteSpeakerVideoView2;
    this.sAvatar = sAvatar;
    this.sTips = sTips;
    this.shrink = shrink;
    this.speakerIsOn = speakerIsOn;
    this.switchCamera = switchCamera;
    this.timeTv = timeTv;
    this.waiting = waiting;
    this.zoomOut = zoomOut;
  }

  @NonNull
  public static DialogCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component set through DataBindingUtil.setDefaultComponent, which is null when none
    // was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.dialog_call into root, adding it only when attachToRoot is
    // true, and returns the matching binding.
    return ViewDataBinding.<DialogCallBinding>inflateInternal(inflater, R.layout.dialog_call, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the layout root's XML layout parameters have no parent to
    // resolve against.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the inflated tree detached; the caller adds
    // getRoot() wherever it is needed.
    return ViewDataBinding.<DialogCallBinding>inflateInternal(inflater, R.layout.dialog_call, null, false, component);
  }

  public static DialogCallBinding bind(@NonNull View view) {
    // Binds a view that is already inflated. The view is expected to be the root of a dialog_call
    // inflation, because its views are matched against this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCallBinding bind(@NonNull View view, @Nullable Object component) {
    // R.layout.dialog_call tells the base bind which binding class to build for the view; the
    // result is cast back to this type.
    return (DialogCallBinding)bind(component, view, R.layout.dialog_call);
  }
}
