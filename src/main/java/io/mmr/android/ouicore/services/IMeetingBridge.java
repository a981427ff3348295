/*
 * ARouter provider contract that other modules use to join a meeting by its id.
 */
package io.mmr.android.ouicore.services;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IMeetingBridge extends IProvider {
    void joinMeeting(String meetingId);
}
