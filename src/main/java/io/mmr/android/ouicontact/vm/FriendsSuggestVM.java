package io.mmr.android.ouicontact.vm;

/**
 * The friend-suggestion screen's VM (the variable of activity_friends_suggest): the suggestion
 * logic of SendMsgBatchPanelVM under the name the binding gives it.
 */
public class FriendsSuggestVM extends SendMsgBatchPanelVM {
}
