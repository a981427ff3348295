/*
 * Channel query contract: every method takes an MmrChannel to name the target channel and reports
 * its answer through an MmrCallback instead of returning it.
 */
package io.mmr.android.ouicore.im.provider;

import io.mmr.android.ouicore.im.provider.model.MmrChannel;
import io.mmr.android.ouicore.im.provider.model.MmrChannelMember;

import java.util.List;

public interface MmrChannelClient {
    void getChannel(MmrChannel channel, MmrCallback<MmrChannel> callback);

    /**
     * page and pageSize select one slice of the member list; this interface does not fix whether
     * pages count from zero or one.
     */
    void getMembers(MmrChannel channel, int page, int pageSize, MmrCallback<List<MmrChannelMember>> callback);

    void isJoined(MmrChannel channel, MmrCallback<Boolean> callback);
}
