/*
 * Extends the core debug activity: after the parent's onCreate, inflates ActivityDebugBinding and
 * shows that binding's root, replacing any content the parent set.
 */
package io.mmr.android.ouiconversation;

import android.os.Bundle;

import io.mmr.android.ouiconversation.databinding.ActivityDebugBinding;

public class DebugActivity extends io.mmr.android.ouicore.widget.DebugActivity {

  ActivityDebugBinding view;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    view = ActivityDebugBinding.inflate(getLayoutInflater());
    setContentView(view.getRoot());
  }
}
