/*
 * Assembles the parameter map for a video publish request from a title, a link and the location
 * state.
 */
package io.mmr.android.ouicontact.vm;

import io.mmr.android.ouicore.ui.PublishLocationRequestParameters;
import io.mmr.android.ouicore.ui.PublishLocationState;

import java.util.HashMap;
import java.util.Map;

/** Builds the request parameters for publishing a video, including location fields. */
public final class VideoPublishRequestBuilder {

    private VideoPublishRequestBuilder() {
    }

    /**
     * Location parameters are added last, so any key they share with title or link replaces that
     * value.
     */
    public static Map<String, Object> build(String title, String link, PublishLocationState state) {
        Map<String, Object> map = new HashMap<>();
        map.put("title", title);
        map.put("link", link);
        map.putAll(PublishLocationRequestParameters.build(state, true));
        return map;
    }
}
