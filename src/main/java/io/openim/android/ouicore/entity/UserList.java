/*
 * Public holder pairing a total with a list of SDK-model users, not the entity UserInfo.
 */
package io.openim.android.ouicore.entity;

import java.util.List;

public class UserList {
    public int total;
    public List<io.openim.android.sdk.models.UserInfo> users;
}
