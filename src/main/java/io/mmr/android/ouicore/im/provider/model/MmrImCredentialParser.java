/*
 * Builds an MmrImCredential from a login or token JSON response that may take several shapes. It
 * first finds the object that holds the fields, then takes each value from the first non-empty of
 * its alternative keys or the caller's fallback.
 */
package io.mmr.android.ouicore.im.provider.model;

import com.alibaba.fastjson2.JSONObject;

public final class MmrImCredentialParser {
    private MmrImCredentialParser() {
    }

    /**
     * A null root gives a credential made only from the fallbacks, with an empty token. The token
     * has no fallback parameter, so a missing token ends up as "".
     */
    public static MmrImCredential parse(JSONObject root, String fallbackUid,
            String fallbackHost, int fallbackPort) {
        JSONObject data = findDataObject(root);
        MmrImCredential credential = new MmrImCredential();
        credential.uid = firstNonEmpty(data.getString("uid"), data.getString("userId"), fallbackUid);
        credential.token = firstNonEmpty(data.getString("token"), data.getString("imToken"));
        credential.host = firstNonEmpty(data.getString("host"), data.getString("ip"), fallbackHost);
        // A missing port reads as 0. That value and any negative port both fall through to
        // fallbackPort.
        credential.port = data.getIntValue("port");
        if (credential.port <= 0) {
            credential.port = fallbackPort;
        }
        return credential;
    }

    /**
     * Looks for the fields in this order: response.data, then a top-level data object, then root
     * itself. For example, {"data":{"uid":"u"}} resolves to the inner object.
     */
    private static JSONObject findDataObject(JSONObject root) {
        if (root == null) {
            return new JSONObject();
        }
        JSONObject response = root.getJSONObject("response");
        if (response != null && response.getJSONObject("data") != null) {
            return response.getJSONObject("data");
        }
        return root.getJSONObject("data") != null ? root.getJSONObject("data") : root;
    }

    private static String firstNonEmpty(String first, String second) {
        return firstNonEmpty(first, second, "");
    }

    /**
     * Returns "" rather than null when all three values are empty or null.
     */
    private static String firstNonEmpty(String first, String second, String fallback) {
        if (!isEmpty(first)) return first;
        if (!isEmpty(second)) return second;
        return isEmpty(fallback) ? "" : fallback;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
