/*
 * Decides whether the map screen searches at once: only when autoSearch is on, the type is
 * seedling and the keyword has text beyond whitespace, so a keyword of spaces gives NONE.
 */
package io.mmr.android.ouicore.ui;

public final class MapSeedlingInitialSearchPolicy {
    private MapSeedlingInitialSearchPolicy() {
    }

    public static Action resolve(String type, String keyword, boolean autoSearch) {
        if (autoSearch && "seedling".equals(type) && keyword != null && !keyword.trim().isEmpty()) {
            return Action.SEARCH;
        }
        return Action.NONE;
    }

    public enum Action {
        NONE,
        SEARCH
    }
}
