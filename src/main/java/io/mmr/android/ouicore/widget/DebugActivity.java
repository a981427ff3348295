/*
 * Activity that, when created, runs the standard FragmentActivity setup and then passes its
 * Application to IM.initSdk.
 */
package io.mmr.android.ouicore.widget;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import io.mmr.android.ouicore.im.IM;

public class DebugActivity extends FragmentActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IM.initSdk(this.getApplication());
    }
}
