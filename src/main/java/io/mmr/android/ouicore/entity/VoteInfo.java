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

    public void setId(int id) {
        this.id = id;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }
}
