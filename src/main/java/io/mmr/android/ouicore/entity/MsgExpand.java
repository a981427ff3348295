/*
 * Holds the extra per-message data kept beside a chat message: one payload slot for each special
 * kind it can carry, plus view state such as the time flag, the merge-forward selection, send
 * progress, receipt tips and call duration. The sequence field is transient, so Gson and Java
 * serialization both leave it out.
 */
package io.mmr.android.ouicore.entity;

import android.text.SpannableStringBuilder;

public class MsgExpand {
    public MeetingInfo meetingInfo;
    // 阅后即焚已读红点
    public int readVanishNum;
    //显示时间
    public boolean isShowTime;
    //合并转发是否被选中
    public boolean isChoice;
    //合并转发被选中的数据
    public transient SpannableStringBuilder sequence;

    // 通知消息
    public NotificationMsg notificationMsg;
    public OANotification oaNotification;
    // 群聊@消息的列表
    public AtMsgInfo atMsgInfo;
    // 语音/视频通话历史
    public CallHistory callHistory;
    // 位置信息消息
    public LocationInfo locationInfo;
    // 群邀请通知
    public InviteGroupNotification inviteGroupNotification;
    // 自定义表情
    public CustomEmojiEntity customEmoji;


    // 消息发送进度值
    public long sendProgress = 0;
    // 消息回执提示
    public CharSequence tips;
    // 通话时长
    public String callDuration;
}
