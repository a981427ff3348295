/*
 * Binds the dialog_invite_code layout, whose only required child is the invite code input. inflate
 * inflates the layout detached, adds it to parent when asked, and passes it to bind. bind looks up
 * the input and returns a binding with the root cast to LinearLayout. If the input is missing, it
 * throws a NullPointerException naming the id.
 */
package io.openim.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.openim.android.ouicore.R;

public final class DialogInviteCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText inviteCodeInput;

  private DialogInviteCodeBinding(@NonNull LinearLayout rootView,
      @NonNull EditText inviteCodeInput) {
    this.rootView = rootView;
    this.inviteCodeInput = inviteCodeInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInviteCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInviteCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the addView below rather than by the inflater. A true value
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_invite_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInviteCodeBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    // The only lookup; when it fails, id holds R.id.invite_code_input for the message below.
    missingId: {
      id = R.id.invite_code_input;
      EditText inviteCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (inviteCodeInput == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new DialogInviteCodeBinding((LinearLayout) rootView, inviteCodeInput);
    }
    // Reached only when the input was not found; the id is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
