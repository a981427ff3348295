/*
 * Lists the market roles, each with a stored code and a display label, and every lookup scans
 * values() in declaration order. isValid counts a code as valid exactly when labelOf finds a label
 * for it, so null and unknown codes are invalid.
 */
package io.mmr.android.ouicore.entity;

/**
 * 市场身份代码与展示名称的映射。
 */
public enum MarketRole {
    MANAGER("manager", "市场负责人"),
    ADMINISTRATOR("administrator", "管理员"),
    MERCHANT("merchant", "商户");

    public final String code;
    public final String label;

    MarketRole(String code, String label) {
        this.code = code;
        this.label = label;
    }

    /**
     * Labels come out in declaration order, so an index picked from this array matches values() at
     * the same index.
     */
    public static String[] labels() {
        MarketRole[] roles = values();
        String[] result = new String[roles.length];
        for (int index = 0; index < roles.length; index++) {
            result[index] = roles[index].label;
        }
        return result;
    }

    public static String labelOf(String code) {
        if (code == null) return "";
        for (MarketRole role : values()) {
            if (role.code.equals(code)) return role.label;
        }
        return "";
    }

    public static MarketRole fromLabel(String label) {
        if (label == null) return null;
        for (MarketRole role : values()) {
            if (role.label.equals(label)) return role;
        }
        return null;
    }

    public static boolean isValid(String code) {
        return !labelOf(code).isEmpty();
    }
}
