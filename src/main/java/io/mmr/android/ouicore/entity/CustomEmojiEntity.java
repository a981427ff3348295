/*
 * Custom emoji image URL with its width and height.
 */
package io.mmr.android.ouicore.entity;

public  class CustomEmojiEntity {
        public String url;
        public int width;
        public int height;
}
