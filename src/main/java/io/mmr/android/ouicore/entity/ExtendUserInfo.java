/*
 * Holds only a SearchUserInfo reference.
 */
package io.mmr.android.ouicore.entity;

import io.mmr.android.ouicore.vm.SearchUserInfo;

public class ExtendUserInfo {
    public SearchUserInfo userInfo;
}
