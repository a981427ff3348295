/*
 * Decides the first screen at launch. A stored consent skips straight to routing; otherwise a
 * consent dialog either stores the consent and routes, or closes the activity.
 */
package io.mmr.android.demo.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import io.mmr.android.demo.ui.login.LoginActivity;
import io.mmr.android.demo.ui.main.MainActivity;
import io.mmr.android.demo.utils.PrivacyPolicyManager;
import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.widget.PrivacyPolicyDialog;

/**
 * The launcher, on the splash theme. The first time, it asks for consent to the service agreement
 * and the privacy policy; without consent the app closes. Then it opens the main screen when a
 * login is cached, else the login screen.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored flag is the only gate, so once it is true the dialog never appears again and
        // the return keeps it from being built.
        if (PrivacyPolicyManager.hasUserAgreedToPrivacyPolicy(this)) {
            openNext();
            return;
        }
        PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(this);
        dialog.setOnPrivacyResultListener(agreed -> {
            if (agreed) {
                PrivacyPolicyManager.setUserAgreedToPrivacyPolicy(this, true);
                openNext();
            } else {
                // Declining stores nothing, so the dialog is shown again on the next launch.
                finish();
            }
        });
        dialog.show();
    }

    private void openNext() {
        // The null check comes first because hasValidMmrLogin needs a cached certificate object.
        boolean loggedIn = BaseApp.inst().loginMmrCertificate != null
                && BaseApp.inst().loginMmrCertificate.hasValidMmrLogin();
        startActivity(new Intent(this, loggedIn ? MainActivity.class : LoginActivity.class));
        // Finishing removes the splash from the back stack, so Back on the next screen does not
        // return to it.
        finish();
    }
}
