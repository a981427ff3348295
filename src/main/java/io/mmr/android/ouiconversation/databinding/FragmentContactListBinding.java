/*
 * Abstract binding for the contact list fragment's layout. It exposes eleven views as final
 * fields: buttons, counters, the new-friend panel, the list and the title. Its static inflate and
 * bind methods pass R.layout.fragment_contact_list to the data binding library, which builds
 * FragmentContactListBindingImpl and fills every field through the protected constructor.
 */
package io.mmr.android.ouiconversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import io.mmr.android.ouiconversation.R;

/**
 * Holds the views of R.layout.fragment_contact_list.
 */
public abstract class FragmentContactListBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnAddFriend;

  @NonNull
  public final TextView btnMmrMoment;

  @NonNull
  public final TextView btnSendMsgBatch;

  @NonNull
  public final TextView btnStarFriends;

  @NonNull
  public final TextView contactCount;

  @NonNull
  public final ImageView createGroup;

  /**
   * The only container among the fields; newFriendValue is a separate TextView field, not reached
   * through this layout.
   */
  @NonNull
  public final LinearLayout newFriendSuggest;

  @NonNull
  public final TextView newFriendValue;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView sendMsgProcessValue;

  @NonNull
  public final TextView title;

  /**
   * Parameters run in alphabetical order of the field names, not in layout slot order; the
   * concrete subclass maps each slot to its parameter position, so a renamed field can change that
   * order.
   */
  protected FragmentContactListBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnAddFriend, TextView btnMmrMoment, TextView btnSendMsgBatch, TextView btnStarFriends, TextView contactCount, ImageView createGroup, LinearLayout newFriendSuggest, TextView newFriendValue, RecyclerView recyclerView, TextView sendMsgProcessValue, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddFriend = btnAddFriend;
    this.btnMmrMoment = btnMmrMoment;
    this.btnSendMsgBatch = btnSendMsgBatch;
    this.btnStarFriends = btnStarFriends;
    this.contactCount = contactCount;
    this.createGroup = createGroup;
    this.newFriendSuggest = newFriendSuggest;
    this.newFriendValue = newFriendValue;
    this.recyclerView = recyclerView;
    this.sendMsgProcessValue = sendMsgProcessValue;
    this.title = title;
  }

  @NonNull
  public static FragmentContactListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentContactListBinding>inflateInternal(inflater, R.layout.fragment_contact_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentContactListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, as a fragment's onCreateView would need when the
    // container adds the view itself.
    return inflate(inflater, null, false);
  }

  public static FragmentContactListBinding bind(@NonNull View view) {
    // The view must be the root of an inflated fragment_contact_list layout; the library's result
    // is cast to this type.
    return (FragmentContactListBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_contact_list);
  }
}
