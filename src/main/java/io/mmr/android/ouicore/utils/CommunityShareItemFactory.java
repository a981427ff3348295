/*
 * Builds share payloads for the community pages: the association and market lists, and the member
 * page of a single association or market. Each public method passes its values to one of two
 * private builders. listItem joins entity names into a summary. detailItem writes a location and
 * member-count summary and adds an info map. Both builders point href at an H5 page with
 * URL-encoded query values, and mpHref at the mini-program home. The helpers replace null or blank
 * strings with defaults and trim the rest, so callers may pass null lists, elements, entities or
 * keywords.
 */
package io.mmr.android.ouicore.utils;

import io.mmr.android.ouicore.entity.AssociationInfo;
import io.mmr.android.ouicore.entity.MarketInfo;
import io.mmr.android.ouicore.widget.SharePopupView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 社群链接分享参数工厂。
 */
public final class CommunityShareItemFactory {

    /**
     * The base ends in a hash route, so the list and members paths and their query strings are
     * appended after the fragment marker.
     */
    private static final String H5_BASE = "https://www.seedling-share.example/wechatofficeacount/h5/index.html#/pages/community/";
    private static final String MINI_PROGRAM_HOME = "/pages/index/index";
    private static final String DEFAULT_IMAGE = "https://img.seedling-share.example/default/20241128/c00ea4e7b9a8e990d499eb4d4b288b19.jpg";
    /**
     * Caps the summary length and is also the point at which name joining stops early.
     */
    private static final int MAX_SUMMARY_LENGTH = 80;

    private CommunityShareItemFactory() {
    }

    public static SharePopupView.ShareItem associationList(List<AssociationInfo> associations, String keyword) {
        return listItem(
                "association",
                "苗木人-苗木协会",
                associationNames(associations),
                keyword,
                ShareType.AssociationList
        );
    }

    public static SharePopupView.ShareItem marketList(List<MarketInfo> markets, String keyword) {
        return listItem(
                "market",
                "苗木人-苗木市场",
                marketNames(markets),
                keyword,
                ShareType.MarketList
        );
    }

    public static SharePopupView.ShareItem associationMembers(AssociationInfo association) {
        return associationMembers(association, "");
    }

    public static SharePopupView.ShareItem associationMembers(AssociationInfo association, String searchKeyword) {
        if (association == null) {
            // A null association still yields an item: empty id, default image and summary
            // "成员：0人".
            return detailItem("association", "苗木协会", "", "", "", 0, ShareType.AssociationMembers, "成员", searchKeyword);
        }
        return detailItem(
                "association",
                nullToDefault(association.getName(), "苗木协会"),
                association.getId(),
                association.getLogo(),
                association.getLocation(),
                association.getMemberCount(),
                ShareType.AssociationMembers,
                "成员",
                searchKeyword
        );
    }

    public static SharePopupView.ShareItem marketMembers(MarketInfo market) {
        return marketMembers(market, "");
    }

    public static SharePopupView.ShareItem marketMembers(MarketInfo market, String searchKeyword) {
        if (market == null) {
            return detailItem("market", "苗木市场", "", "", "", 0, ShareType.MarketMembers, "人员", searchKeyword);
        }
        return detailItem(
                "market",
                nullToDefault(market.getName(), "苗木市场"),
                market.getId(),
                market.getLogo(),
                market.getLocation(),
                market.getMemberCount(),
                ShareType.MarketMembers,
                "人员",
                searchKeyword
        );
    }

    /**
     * Shared by both list shares; only the type segment, title, joined names and share type
     * differ.
     */
    private static SharePopupView.ShareItem listItem(String type, String title, String namesText,
                                                     String keyword, ShareType shareType) {
        SharePopupView.ShareItem shareItem = new SharePopupView.ShareItem();
        shareItem.imageUrl = DEFAULT_IMAGE;
        shareItem.title = title;
        shareItem.summary = bound(namesText);
        // Keyword is encoded for the URL, while ext keeps the trimmed plain keyword, or "" when it
        // is null or blank.
        shareItem.href = H5_BASE + "list?type=" + type + "&keyword=" + encode(keyword);
        shareItem.mpHref = MINI_PROGRAM_HOME;
        shareItem.shareType = shareType;
        shareItem.ext = nullToDefault(keyword, "");
        return shareItem;
    }

    private static SharePopupView.ShareItem detailItem(String type, String title, String id, String logo,
                                                       String location, int memberCount,
                                                       ShareType shareType, String memberLabel,
                                                       String searchKeyword) {
        String safeId = nullToDefault(id, "");
        String safeLogo = nullToDefault(logo, "");
        String safeLocation = nullToDefault(location, "");
        String safeKeyword = nullToDefault(searchKeyword, "");
        SharePopupView.ShareItem shareItem = new SharePopupView.ShareItem();
        // A blank logo falls back to DEFAULT_IMAGE for display, but the info map below keeps the
        // empty logo.
        shareItem.imageUrl = isEmpty(safeLogo) ? DEFAULT_IMAGE : safeLogo;
        shareItem.title = title;
        // Example: location "杭州" and count 12 give "位置：杭州，成员：12人"; a negative count is clamped to
        // 0, and a blank location drops the whole location prefix.
        shareItem.summary = bound((isEmpty(safeLocation) ? "" : "位置：" + safeLocation + "，")
                + memberLabel + "：" + Math.max(0, memberCount) + "人");
        shareItem.href = H5_BASE + "members?type=" + type + "&id=" + encode(safeId)
                + "&keyword=" + encode(safeKeyword);
        shareItem.mpHref = MINI_PROGRAM_HOME;
        shareItem.shareType = shareType;
        shareItem.ext = safeId;
        // LinkedHashMap keeps the keys in insertion order.
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", safeId);
        info.put("name", title);
        info.put("logo", safeLogo);
        info.put("location", safeLocation);
        info.put("keyword", safeKeyword);
        shareItem.info = info;
        return shareItem;
    }

    private static String associationNames(List<AssociationInfo> associations) {
        StringBuilder builder = new StringBuilder();
        if (associations == null) {
            return builder.toString();
        }
        // Null elements are skipped; blank names are dropped inside appendName.
        for (AssociationInfo association : associations) {
            if (association == null) {
                continue;
            }
            appendName(builder, association.getName());
            // The check runs after each append, so the text can go past the cap. For example, 78
            // chars plus "、" and a 5-char name gives 84, and the loop stops. bound later cuts the
            // excess.
            if (builder.length() >= MAX_SUMMARY_LENGTH) {
                break;
            }
        }
        return builder.toString();
    }

    private static String marketNames(List<MarketInfo> markets) {
        StringBuilder builder = new StringBuilder();
        if (markets == null) {
            return builder.toString();
        }
        for (MarketInfo market : markets) {
            if (market == null) {
                continue;
            }
            appendName(builder, market.getName());
            if (builder.length() >= MAX_SUMMARY_LENGTH) {
                break;
            }
        }
        return builder.toString();
    }

    private static void appendName(StringBuilder builder, String name) {
        if (isEmpty(name)) {
            return;
        }
        // The separator goes only between names that were actually added, so skipped blank names
        // never leave a doubled "、".
        if (builder.length() > 0) {
            builder.append("、");
        }
        builder.append(name.trim());
    }

    private static String bound(String text) {
        String value = nullToDefault(text, "");
        if (value.length() <= MAX_SUMMARY_LENGTH) {
            return value;
        }
        // The result is exactly MAX_SUMMARY_LENGTH chars: the first 79 chars plus the ellipsis.
        return value.substring(0, MAX_SUMMARY_LENGTH - 1) + "…";
    }

    private static String encode(String value) {
        try {
            // URLEncoder does form encoding and turns spaces into "+". Replacing "+" with "%20"
            // gives percent-encoded spaces. A literal plus was already encoded as "%2B", so the
            // replace does not touch it.
            return URLEncoder.encode(nullToDefault(value, ""), "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            // Returns the trimmed text unencoded, or "" for null or blank input.
            return nullToDefault(value, "");
        }
    }

    private static String nullToDefault(String value, String defaultValue) {
        // Values that are not blank come back trimmed, and whitespace-only input gets the default,
        // so every caller sees trimmed strings.
        return isEmpty(value) ? defaultValue : value.trim();
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
