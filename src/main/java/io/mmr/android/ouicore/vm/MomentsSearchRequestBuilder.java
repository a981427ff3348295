/*
 * Builds moment-search parameters. userId, keyword, type and page are always sent; m_id, city and
 * province are added only when they carry a usable value.
 */
package io.mmr.android.ouicore.vm;

import io.mmr.android.ouicore.net.RXRetrofit.Parameter;

public final class MomentsSearchRequestBuilder {
    private MomentsSearchRequestBuilder() {
    }

    public static Parameter build(
        String userId,
        String keyword,
        int type,
        int page,
        Integer broadcasterUserId,
        String city,
        String province
    ) {
        Parameter parameter = new Parameter()
            .add("userId", userId)
            .add("keyword", keyword)
            .add("type", type)
            .add("page", page);
        // A null, zero or negative broadcaster ID leaves m_id out entirely.
        if (broadcasterUserId != null && broadcasterUserId > 0) {
            parameter.add("m_id", broadcasterUserId);
        }
        // The blank check uses the trimmed value, but the untrimmed city and province are what get
        // sent.
        if (city != null && !city.trim().isEmpty()) {
            parameter.add("city", city);
        }
        if (province != null && !province.trim().isEmpty()) {
            parameter.add("province", province);
        }
        return parameter;
    }
}
