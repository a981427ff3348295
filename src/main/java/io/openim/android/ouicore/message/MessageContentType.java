package io.openim.android.ouicore.message;

/**
 * Each constant carries its own code, and getValue returns that code, not ordinal(). Reordering
 * constants does not change the codes. Codes must stay unique because fromValue returns the first
 * match.
 */
public enum MessageContentType {
    /**
     * Text message
     */
    Text(101),

    /**
     * Picture message
     */
    Picture(102),

    /**
     * Audio message
     */
    Sound(103),

    /**
     * Video message
     */
    Video(104),

    /**
     * File message
     */
    File(105),

    /**
     * Mention message
     */
    AtText(106),

    /**
     * Combine message
     */
    Merger(107),

    /**
     * Card message
     */
    Card(108),

    /**
     * Location message
     */
    Location(109),

    /**
     * Custom message
     */
    Custom(110),

    /**
     * Input status message
     */
    Typing(113),

    /**
     * Quote message
     */
    Quote(114),

    /**
     * Face message
     */
    Face(115),

    /**
     * Advanced text message
     */
    AdvancedText(117),

    /**
     * Custom message that does not trigger session update
     */
    CustomMsgNotTriggerConversation(119),

    /**
     * Custom message for online users only
     */
    CustomMsgOnlineOnly(120),

    /**
     * Notification start
     */
    NotificationBegin(1000),

    /**
     * Friend notification start
     */
    FriendNotificationBegin(1200),

    /**
     * Friend application approved
     */
    FriendApplicationApprovedNotification(1201),

    /**
     * Friend application rejected
     */
    FriendApplicationRejectedNotification(1202),

    /**
     * Friend application notification
     */
    FriendApplicationNotification(1203),

    /**
     * Friend added notification
     */
    FriendAddedNotification(1204),

    /**
     * Friend deleted notification
     */
    FriendDeletedNotification(1205),

    /**
     * Friend remark settings
     */
    FriendRemarkSetNotification(1206),

    /**
     * Blacklist added
     */
    BlackAddedNotification(1207),

    /**
     * Blacklist deleted
     */
    BlackDeletedNotification(1208),

    /**
     * Friend information update
     */
    FriendInfoUpdatedNotification(1209),

    /**
     * Friends information update
     */
    FriendsInfoUpdateNotification(1210),

    /**
     * FriendNotificationBegin and this marker bracket the friend codes: every one from 1201 to
     * 1210 lies between 1200 and 1299.
     */
    FriendNotificationEnd(1299),

    /**
     * Conversation change
     */
    ConversationChangeNotification(1300),

    /**
     * User notification start
     */
    UserNotificationBegin(1301),

    /**
     * User information update
     */
    UserInfoUpdatedNotification(1303),

    /**
     * User status change
     */
    UserStatusChangeNotification(1304),

    /**
     * User command add
     */
    UserCommandAddNotification(1305),

    /**
     * User command delete
     */
    UserCommandDeleteNotification(1306),

    /**
     * User command update
     */
    UserCommandUpdateNotification(1307),

    /**
     * UserNotificationBegin (1301) and this marker bracket the user codes 1303 to 1307.
     * ConversationChangeNotification at 1300 falls outside.
     */
    UserNotificationEnd(1399),

    /**
     * Opens the group block: codes 1501 to 1520 sit between this marker and GroupNotificationEnd.
     */
    GroupNotificationBegin(1500),

    /**
     * Group created
     */
    GroupCreatedNotification(1501),

    /**
     * Group information settings
     */
    GroupInfoSetNotification(1502),

    /**
     * Join group application
     */
    JoinGroupApplicationNotification(1503),

    /**
     * Member quit
     */
    MemberQuitNotification(1504),

    /**
     * Group application approved
     */
    GroupApplicationAcceptedNotification(1505),

    /**
     * Group application rejected
     */
    GroupApplicationRejectedNotification(1506),

    /**
     * Change group leader
     */
    GroupOwnerTransferredNotification(1507),

    /**
     * Member kicked
     */
    MemberKickedNotification(1508),

    /**
     * Member invited
     */
    MemberInvitedNotification(1509),

    /**
     * Member entered
     */
    MemberEnterNotification(1510),

    /**
     * Group dissolved
     */
    GroupDismissedNotification(1511),

    /**
     * Member muted
     */
    GroupMemberMutedNotification(1512),

    /**
     * Member mute cancelled
     */
    GroupMemberCancelMutedNotification(1513),

    /**
     * Group muted
     */
    GroupMutedNotification(1514),

    /**
     * Group mute cancelled
     */
    GroupCancelMutedNotification(1515),

    /**
     * Group member information settings
     */
    GroupMemberInfoSetNotification(1516),

    /**
     * Set to group administrator
     */
    GroupMemberSetToAdminNotification(1517),

    /**
     * Set to group ordinary user
     */
    GroupMemberSetToOrdinaryUserNotification(1518),

    /**
     * Group announcement settings notification
     */
    GroupInfoSetAnnouncementNotification(1519),

    /**
     * Group name settings notification
     */
    GroupInfoSetNameNotification(1520),

    GroupNotificationEnd(1599),

    /**
     * Conversation private chat change
     */
    ConversationPrivateChatNotification(1701),

    /**
     * Clear conversation
     */
    ClearConversationNotification(1703),

    /**
     * Business notification
     */
    BusinessNotification(2001),

    /**
     * Revoke message notification
     */
    RevokeNotification(2101),

    /**
     * Delete message notification
     */
    DeleteMsgsNotification(2102),

    /**
     * Has read receipt
     */
    HasReadReceipt(2200),

    /**
     * NotificationBegin (1000) and this marker bracket every notification code, from 1201 up to
     * 2200.
     */
    NotificationEnd(5000);

    private final int value;

    MessageContentType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Linear scan over all constants. Codes with no constant, such as 111 or 116, throw
     * IllegalArgumentException rather than returning null.
     */
    public static MessageContentType fromValue(int value) {
        for (MessageContentType type : MessageContentType.values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        throw new IllegalArgumentException("Invalid content type value: " + value);
    }

}
