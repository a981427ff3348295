/*
 * The five association roles, each pairing a stored code with a display label. labels lists the
 * labels in declaration order, labelOf maps a code to its label, and fromLabel maps a label back
 * to its constant.
 */
package io.mmr.android.ouicore.entity;

public enum AssociationRole {
    PRESIDENT("president", "会长"),
    VICE_PRESIDENT("vice_president", "副会长"),
    DIRECTOR("director", "理事"),
    SECRETARY_GENERAL("secretary_general", "秘书长"),
    MEMBER("member", "会员");

    public final String code;
    public final String label;

    AssociationRole(String code, String label) {
        this.code = code;
        this.label = label;
    }

    public static String[] labels() {
        AssociationRole[] roles = values();
        String[] labels = new String[roles.length];
        for (int i = 0; i < roles.length; i++) {
            labels[i] = roles[i].label;
        }
        return labels;
    }

    /**
     * Returns empty for null or unknown codes; isValid relies on that empty result as its invalid
     * signal.
     */
    public static String labelOf(String code) {
        if (code == null) {
            return "";
        }
        for (AssociationRole role : values()) {
            if (role.code.equals(code)) {
                return role.label;
            }
        }
        return "";
    }

    /**
     * Uses exact label matching and returns null for a null or unknown label.
     */
    public static AssociationRole fromLabel(String label) {
        if (label == null) {
            return null;
        }
        for (AssociationRole role : values()) {
            if (role.label.equals(label)) {
                return role;
            }
        }
        return null;
    }

    /**
     * Accepts codes only, e.g. "member" is valid while a label string is not.
     */
    public static boolean isValid(String role) {
        return !labelOf(role).isEmpty();
    }
}
