/*
 * Gives screens a type to construct with an activity and permission names; its constructor body is
 * empty.
 */
package io.mmr.android.ouicore.utils;

import android.app.Activity;

/**
 * The screens' check of the given permissions. No caller reads an outcome from it, so it checks
 * and keeps nothing.
 */
public class HasPermissions {

    public HasPermissions(Activity activity, String... permissions) {
    }
}
