/*
 * Computes where up to six avatars go inside a square group avatar. One large tile sits in the
 * top-left corner, with small tiles along the right column and the bottom row. Positions are
 * defined on a 210-pixel grid and scaled to the requested size.
 */
package io.mmr.android.ouicore.utils;

import java.util.ArrayList;
import java.util.List;

public final class GroupAvatarLayout {
    private GroupAvatarLayout() {
    }

    public static List<Tile> tiles(int avatarCount, int size) {
        // Counts above six are capped, and zero or negative counts return an empty list.
        int drawCount = Math.min(avatarCount, 6);
        List<Tile> tiles = new ArrayList<>(drawCount);
        if (drawCount <= 0) {
            return tiles;
        }

        // For example, size 105 gives scale 0.5. The second tile {141,0,69,69} becomes
        // x=round(70.5)=71, y=0, width=height=round(34.5)=35.
        float scale = size / 210f;
        // Rows are {x, y, width, height} in tile order. A 139×139 tile at the top-left is followed
        // by 69×69 tiles going down the right side, then leftward along the bottom, with 2-pixel
        // gaps between tiles.
        int[][] geometry = new int[][]{
                {0, 0, 139, 139},
                {141, 0, 69, 69},
                {141, 71, 69, 69},
                {141, 142, 69, 69},
                {71, 142, 69, 69},
                {0, 142, 69, 69}
        };
        for (int i = 0; i < drawCount; i++) {
            tiles.add(new Tile(
                    Math.round(geometry[i][0] * scale),
                    Math.round(geometry[i][1] * scale),
                    Math.round(geometry[i][2] * scale),
                    Math.round(geometry[i][3] * scale)
            ));
        }
        return tiles;
    }

    public static final class Tile {
        public final int x;
        public final int y;
        public final int width;
        public final int height;

        public Tile(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }
    }
}
