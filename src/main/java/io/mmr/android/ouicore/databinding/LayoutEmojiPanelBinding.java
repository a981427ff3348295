/*
 * Gives typed access to the emoji panel layout: a LinearLayout root with a TabLayout indicator and
 * a ViewPager2 pager. inflate builds R.layout.layout_emoji_panel and passes its root to bind,
 * which looks up both children by id. If either is missing, bind throws a NullPointerException
 * carrying that view's resource name.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import io.mmr.android.ouicore.R;

public final class LayoutEmojiPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout emojiIndicator;

  @NonNull
  public final ViewPager2 emojiPager;

  private LayoutEmojiPanelBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout emojiIndicator, @NonNull ViewPager2 emojiPager) {
    this.rootView = rootView;
    this.emojiIndicator = emojiIndicator;
    this.emojiPager = emojiPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmojiPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmojiPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate gets the parent only so layout params resolve against it; attach stays false so the
    // returned view is this layout's root, and addView attaches it afterwards when attachToParent
    // is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_emoji_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmojiPanelBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    // emoji_indicator is checked first, so when both children are absent the error names
    // emoji_indicator.
    missingId: {
      id = R.id.emoji_indicator;
      TabLayout emojiIndicator = ViewBindings.findChildViewById(rootView, id);
      if (emojiIndicator == null) {
        break missingId;
      }

      id = R.id.emoji_pager;
      ViewPager2 emojiPager = ViewBindings.findChildViewById(rootView, id);
      if (emojiPager == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new LayoutEmojiPanelBinding((LinearLayout) rootView, emojiIndicator, emojiPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
