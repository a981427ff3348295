package io.mmr.android.ouicore.entity;

import io.mmr.android.ouicore.vm.SearchUserInfo;

import java.util.List;

/**
 * 用户列表 DTO。{@code users} 使用 {@link SearchUserInfo}。
 */
public class UserList {
    /**
     * Kept apart from users; nothing here ties it to users.size().
     */
    public int total;
    public List<SearchUserInfo> users;
}
