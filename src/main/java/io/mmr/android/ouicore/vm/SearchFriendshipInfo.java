/*
 * Immutable holder of a single relation code, set once in the constructor.
 */
package io.mmr.android.ouicore.vm;

/**
 * The relation between the signed-in user and a searched user (0: none).
 */
public class SearchFriendshipInfo {
    private final int relation;

    public SearchFriendshipInfo(int relation) {
        this.relation = relation;
    }
}
