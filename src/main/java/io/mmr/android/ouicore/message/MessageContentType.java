/*
 * Maps each kind of message content to the integer code a message carries, and turns a code back
 * into its constant. Plain content kinds sit between 101 and 120. Paired Begin and End constants
 * mark numeric bands for notification kinds, such as 1200 to 1299 for friend events. Codes are not
 * contiguous, so a code is valid only if some constant carries exactly that number.
 */
package io.mmr.android.ouicore.message;

public enum MessageContentType {
    Text(101),
    Picture(102),
    Sound(103),
    Video(104),
    File(105),
    AtText(106),
    Merger(107),
    Card(108),
    Location(109),
    Custom(110),
    Typing(113),
    Quote(114),
    Face(115),
    AdvancedText(117),
    CustomMsgNotTriggerConversation(119),
    CustomMsgOnlineOnly(120),
    /**
     * Begin and End markers are ordinary constants, so fromValue returns them like any other. A
     * code that lies inside a band but has no constant of its own still throws.
     */
    NotificationBegin(1000),
    FriendNotificationBegin(1200),
    FriendApplicationApprovedNotification(1201),
    FriendApplicationRejectedNotification(1202),
    FriendApplicationNotification(1203),
    FriendAddedNotification(1204),
    FriendDeletedNotification(1205),
    FriendRemarkSetNotification(1206),
    BlackAddedNotification(1207),
    BlackDeletedNotification(1208),
    FriendInfoUpdatedNotification(1209),
    FriendsInfoUpdateNotification(1210),
    FriendNotificationEnd(1299),
    /**
     * 1300 comes after FriendNotificationEnd and before UserNotificationBegin, so it sits in
     * neither the friend band nor the user band.
     */
    ConversationChangeNotification(1300),
    UserNotificationBegin(1301),
    UserInfoUpdatedNotification(1303),
    UserStatusChangeNotification(1304),
    UserCommandAddNotification(1305),
    UserCommandDeleteNotification(1306),
    UserCommandUpdateNotification(1307),
    UserNotificationEnd(1399),
    GroupNotificationBegin(1500),
    GroupCreatedNotification(1501),
    GroupInfoSetNotification(1502),
    JoinGroupApplicationNotification(1503),
    MemberQuitNotification(1504),
    GroupApplicationAcceptedNotification(1505),
    GroupApplicationRejectedNotification(1506),
    GroupOwnerTransferredNotification(1507),
    MemberKickedNotification(1508),
    MemberInvitedNotification(1509),
    MemberEnterNotification(1510),
    GroupDismissedNotification(1511),
    GroupMemberMutedNotification(1512),
    GroupMemberCancelMutedNotification(1513),
    GroupMutedNotification(1514),
    GroupCancelMutedNotification(1515),
    GroupMemberInfoSetNotification(1516),
    GroupMemberSetToAdminNotification(1517),
    GroupMemberSetToOrdinaryUserNotification(1518),
    GroupInfoSetAnnouncementNotification(1519),
    GroupInfoSetNameNotification(1520),
    GroupNotificationEnd(1599),
    ConversationPrivateChatNotification(1701),
    ClearConversationNotification(1703),
    BusinessNotification(2001),
    RevokeNotification(2101),
    DeleteMsgsNotification(2102),
    HasReadReceipt(2200),
    NotificationEnd(5000);

    /**
     * Fixed for each constant when it is constructed. MessageManager compares message content
     * types against this number, for example with AtText and Quote.
     */
    private final int value;

    MessageContentType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static MessageContentType fromValue(int value) {
        // Scans the constants in declaration order and returns the one whose code equals the
        // argument. Codes are distinct, so at most one can match. For example, 1201 gives
        // FriendApplicationApprovedNotification and 1000 gives the NotificationBegin marker
        // itself.
        for (MessageContentType type : MessageContentType.values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        // Codes that fall in gaps, such as 111 or 1302, end here instead of returning null.
        throw new IllegalArgumentException("Invalid content type value: " + value);
    }
}
