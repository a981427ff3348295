// Stand-in for Matisse's MimeType (com.zhihu.matisse), which Maven Central does not serve. A
// stand-in with only the members the project's code calls: the kinds of media the picker offers.
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

/**
 * Two kinds only, where Matisse's MimeType lists each file format.
 */
public enum MimeType {
    IMAGE,
    VIDEO;

    public static Set<MimeType> ofImage() {
        return EnumSet.of(IMAGE);
    }

    public static Set<MimeType> ofVideo() {
        return EnumSet.of(VIDEO);
    }
}
