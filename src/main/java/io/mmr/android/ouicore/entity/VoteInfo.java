/*
 * Holds a ranking's vote activity with getters only; nothing in the class sets the id, cover or
 * expired flag.
 */
package io.mmr.android.ouicore.entity;

/**
 * The vote activity of a ranking (/vote/voteInfo): its id, cover image and whether it has ended.
 */
public class VoteInfo {
    private int id;
    private String cover;
    private boolean expired;

    public int getId() {
        return id;
    }

    public String getCover() {
        return cover;
    }

    public boolean isExpired() {
        return expired;
    }
}
