package io.mmr.android.ouicore.entity;

/**
 * The call record a message's MsgExpand can carry. Calls are not made in this app (see the
 * calling module), so no record is ever filled in; the type stands for MsgExpand's field.
 */
public class CallHistory {
}
