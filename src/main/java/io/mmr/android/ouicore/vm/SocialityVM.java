/*
 * Orders contacts by their sortLetter. PinyinComparator hands the two letters to
 * LettersPinyinComparator, which first compares the group each letter falls in and then the
 * letters themselves within the letter group.
 */
package io.mmr.android.ouicore.vm;

import java.util.Comparator;

import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.entity.ExUserInfo;

/**
 * Contact list ordering: by index letter, "↑" (the header) first and "#" last.
 */
public class SocialityVM extends BaseViewModel {

    public static class PinyinComparator implements Comparator<ExUserInfo> {
        private final LettersPinyinComparator letters = new LettersPinyinComparator();

        @Override
        public int compare(ExUserInfo o1, ExUserInfo o2) {
            return letters.compare(o1.sortLetter, o2.sortLetter);
        }
    }

    public static class LettersPinyinComparator implements Comparator<String> {

        @Override
        public int compare(String o1, String o2) {
            int r1 = rank(o1);
            int r2 = rank(o2);
            if (r1 != r2) {
                return Integer.compare(r1, r2);
            }
            // Two letters compare as strings, while two values from the same other group tie at 0.
            // Example: "B" against "#" gives ranks 1 and 2, so "B" sorts first. "B" against "A"
            // compares the text, so "A" sorts first.
            return r1 == 1 ? o1.compareTo(o2) : 0;
        }

        // 0: "↑", 1: a letter, 2: "#", empty or anything else.
        private static int rank(String letter) {
            if ("↑".equals(letter)) {
                return 0;
            }
            // Null reaches this test safely because the "↑" check above is called on the constant,
            // not on letter.
            if (letter == null || letter.isEmpty() || "#".equals(letter)) {
                return 2;
            }
            return 1;
        }
    }
}
