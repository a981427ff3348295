/*
 * Drives the chat screen through ChatVM. onCreate stores the intent extras in the view model
 * before any view is built, then initView and initInput wire the header, the message list and the
 * input panel. The result launchers turn what the picker, camera, location and red packet screens
 * return into messages for vm.sendMsg. The view model calls back through closePage and
 * scrollToPosition. In batch mode everything tied to one conversation is skipped: the chat target,
 * draft, history, read marks and the more button. The draft is saved under vm.conversationID in
 * fasterDestroy and restored in onCreate.
 */
package io.mmr.android.ouiconversation.ui;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.vanniktech.emoji.EmojiPopup;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import io.mmr.android.ouiconversation.adapter.MessageAdapter;
import io.mmr.android.ouiconversation.databinding.ActivityChatBinding;
import io.mmr.android.ouiconversation.vm.ChatVM;
import io.mmr.android.ouiconversation.widget.CustomAudioRecordManager;
import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.vm.injection.Easy;
import io.mmr.android.ouicore.entity.MapAddressItem;
import io.mmr.android.ouicore.entity.OfferMessage;
import io.mmr.android.ouicore.entity.SupplyItem;
import io.mmr.android.ouicore.entity.UserItem;
import io.mmr.android.ouicore.ex.MultipleChoice;
import io.mmr.android.ouicore.im.IMUtil;
import io.mmr.android.ouicore.im.model.AtUserInfo;
import io.mmr.android.ouicore.im.model.CardElem;
import io.mmr.android.ouicore.im.model.FileElem;
import io.mmr.android.ouicore.im.model.Message;
import io.mmr.android.ouicore.im.model.MessageFactory;
import io.mmr.android.ouicore.im.model.SoundElem;
import io.mmr.android.ouicore.net.bage.GsonHel;
import io.mmr.android.ouicore.ui.LocationChooseActivity;
import io.mmr.android.ouicore.ui.ShootActivity;
import io.mmr.android.ouicore.utils.GetFilePathFromUri;
import io.mmr.android.ouicore.utils.MediaFileUtil;
import io.mmr.android.ouicore.utils.contact_list.ContactListRepository;
import io.mmr.android.ouicore.utils.group_member_list.GroupMemberListRepository;
import io.mmr.android.ouicore.vm.GroupMemberVM;
import io.mmr.android.ouicore.vm.SelectTargetVM;
import io.mmr.android.ouicore.widget.CommonDialog;
import io.mmr.android.ouigroup.ui.GroupMaterialActivity;
import io.mmr.android.ouigroup.ui.SuperGroupMemberActivity;
import io.mmr.android.ouigroup.ui.v3.SelectTargetActivityV3;

import java.util.HashMap;
import java.util.Map;

/**
 * The chat screen: a user (extra "Id", with or without "mmr_"), a group ("group_id"), or a batch
 * send to the users ("send_msg_batch_size", their ids cached by SendMsgCacheData) or groups
 * ("group_ids") the pickers chose. "offerMessage" and "supplyItem" (Gson JSON) come from the trade
 * screens: the offer is put into the input, the supply can be sent as a card.
 * "back_when_finish" closes the chat once a batch is sent.
 */
@Route(path = "/conversation/ChatActivity")
public class ChatActivity extends BaseActivity<ChatVM, ActivityChatBinding> implements ChatVM.ViewAction {
    /**
     * Request code that ties startActivityForResult in pickCard to finishActivity in that picker's
     * finish listener.
     */
    private static final int CARD_PICKER = 1;
    private MessageAdapter messageAdapter;
    private boolean backWhenFinish;
    private EmojiPopup emojiPopup;

    /**
     * The launchers are registered as field initializers, so they exist before the activity
     * starts. Every path Matisse returns is sorted by extension: videos go through video(), all
     * others are sent as image messages.
     */
    private final ActivityResultLauncher<Intent> pictureLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                    for (String path : Matisse.obtainPathResult(result.getData())) {
                        vm.sendMsg(isVideo(path) ? video(path) : MessageFactory.createImageMessageFromFullPath(path));
                    }
                }
            });
    private final ActivityResultLauncher<Intent> shootLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                // The camera screen returns its file in "fileUrl"; a cancelled shot or an empty
                // path sends nothing.
                String path = result.getData() == null ? null : result.getData().getStringExtra("fileUrl");
                if (result.getResultCode() == RESULT_OK && !TextUtils.isEmpty(path)) {
                    vm.sendMsg(isVideo(path) ? video(path) : MessageFactory.createImageMessageFromFullPath(path));
                }
            });
    private final ActivityResultLauncher<String> fileLauncher = registerForActivityResult(
            new ActivityResultContracts.GetContent(), uri -> {
                if (uri != null) {
                    sendFile(uri);
                }
            });
    private final ActivityResultLauncher<Intent> locationLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                String json = result.getData() == null ? null : result.getData().getStringExtra("resultKey");
                // "NOT_SELECTED" means the location picker closed without a choice. The sent text
                // joins name and detail with a space, so name "A" and detail "B" give "A B".
                if (result.getResultCode() == RESULT_OK && json != null && !"NOT_SELECTED".equals(json)) {
                    MapAddressItem item = new Gson().fromJson(json, MapAddressItem.class);
                    vm.sendMsg(MessageFactory.createLocationMessage(item.getLat(), item.getLon(),
                            item.getAddressName() + " " + item.getAddressDetail()));
                }
            });
    private final ActivityResultLauncher<Intent> redPacketLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                String data = result.getData() == null ? null : result.getData().getStringExtra("messageData");
                // The red packet screen returns ready message data, which is sent unchanged as a
                // custom message's data.
                if (result.getResultCode() == RESULT_OK && !TextUtils.isEmpty(data)) {
                    vm.sendMsg(MessageFactory.createCustomMessage(data, "", ""));
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // bindVM comes first so vm exists when the extras below are written into it.
        bindVM(ChatVM.class);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The batch extras are stored before setChat, so a batch screen never gets a single chat
        // target.
        vm.sendMsgBatchSize = intent.getStringExtra("send_msg_batch_size");
        vm.groupIds = intent.getStringExtra("group_ids");
        backWhenFinish = intent.getBooleanExtra("back_when_finish", false);
        if (!vm.isBatch()) {
            vm.setChat(intent.getStringExtra("Id"), intent.getStringExtra("group_id"), intent.getStringExtra("name"));
        }
        BaseApp.inst().putVM(vm);
        bindViewDataBinding(ActivityChatBinding.inflate(getLayoutInflater()));
        view.setChatVM(vm);
        view.layoutInputCote.setChatVM(vm);
        setLightStatus();
        initView(intent.getStringExtra("name"));
        initInput();
        if (!vm.isBatch()) {
            // Restores the first element of the draft saved under this conversationID, the same
            // key fasterDestroy writes to.
            vm.inputMsg.setValue((CharSequence) IMUtil.getDraft(vm.conversationID)[0]);
            vm.loadHistoryMessage();
            vm.markRead();
        }
        // Runs after the draft is restored, so an offer's text replaces any draft in the input.
        fromTradeScreens(intent);
    }

    private void initView(String name) {
        view.nickName.setText(name);
        view.back.setOnClickListener(v -> finish());
        if (!vm.isSingleChat && !vm.isBatch()) {
            // Member count comes from the local member repository; an empty result shows no count
            // rather than "(0)".
            int members = GroupMemberListRepository.getInstance(this).getGroupMembers(vm.groupID).size();
            view.groupMenberNum.setText(members > 0 ? "(" + members + ")" : "");
        }
        view.more.setVisibility(vm.isBatch() ? View.GONE : View.VISIBLE);
        view.more.setOnClickListener(v -> startActivity(vm.isSingleChat
                ? new Intent(this, ChatSettingMoreActivity.class)
                : new Intent(this, GroupMaterialActivity.class).putExtra("groupId", vm.groupID)));
        view.sendMsgTipsPanel.setVisibility(vm.isBatch() ? View.VISIBLE : View.GONE);
        if (vm.isBatch()) {
            // Without a batch size this is a group batch, and the count is the number of
            // comma-separated ids: "g1,g2,g3" shows 3. The label below is chosen by the same empty
            // check.
            view.sendMsgTipsPanelUserNum.setText(TextUtils.isEmpty(vm.sendMsgBatchSize)
                    ? String.valueOf(vm.groupIds.split(",").length) : vm.sendMsgBatchSize);
            view.sendMsgTipsPanelDetail.setText(TextUtils.isEmpty(vm.sendMsgBatchSize) ? " 个群聊" : " 位好友");
        }
        messageAdapter = new MessageAdapter();
        messageAdapter.bindRecyclerView(view.recyclerView);
        // The custom manager stacks from the end, so a short list sits at the bottom like the
        // newest messages.
        view.recyclerView.setLayoutManager(new LinearLayoutMg(this));
        view.recyclerView.setAdapter(messageAdapter);
        vm.setMessageAdapter(messageAdapter);
        view.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // History loads only once scrolling has stopped at the very top and the view model
                // reports more history, so a fling past the top triggers a single load.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(-1) && vm.hasMoreHistory) {
                    vm.loadHistoryMessage();
                }
            }
        });
        // A purchase conversation (keyword push messages) has nobody to answer.
        if (PurchaseConversationModeResolver.shouldHideComposer(vm.userID, BaseApp.inst().quickMsgSenderId)) {
            view.layoutInputCote.getRoot().setVisibility(View.GONE);
        }
        // The background path is stored per conversation under SetChatBgActivity.PREFS; with no
        // entry the layout's default background stays.
        String background = getSharedPreferences(SetChatBgActivity.PREFS, MODE_PRIVATE).getString(vm.conversationID, null);
        if (!TextUtils.isEmpty(background)) {
            view.chatBg.setImageBitmap(BitmapFactory.decodeFile(background));
        }
    }

    private void initInput() {
        view.layoutInputCote.btnSendComment.setText("发送");
        view.layoutInputCote.btnSendComment.setOnClickListener(v -> {
            CharSequence text = vm.inputMsg.getValue();
            // Empty or whitespace-only input sends nothing and stays in the box; after a send the
            // input is cleared.
            if (TextUtils.isEmpty(text) || text.toString().trim().isEmpty()) {
                return;
            }
            vm.sendTextMsg(text.toString());
            vm.inputMsg.setValue("");
        });
        view.layoutInputCote.chatMoreOrSend.setOnClickListener(v -> showMoreMenu());
        view.layoutInputCote.emoji.setOnClickListener(v -> {
            if (emojiPopup == null) {
                // The popup is created on first tap and reused, so toggle shows and hides the same
                // popup.
                emojiPopup = new EmojiPopup(view.getRoot(), view.layoutInputCote.chatInput);
            }
            emojiPopup.toggle();
        });
        view.layoutInputCote.chatInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires only when exactly one character was inserted and it is '@', so pasting
                // longer text that contains '@' does not open the picker; single chats never do.
                if (!vm.isSingleChat && count == 1 && s.charAt(start) == '@') {
                    pickMention();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        view.layoutInputCote.cancelReply.setOnClickListener(v -> vm.replyMessage.setValue(null));
        // The reply bar follows vm.replyMessage; the cancel button sets it to null, which hides
        // the bar.
        vm.replyMessage.observe(this, message -> {
            view.layoutInputCote.replyLy.setVisibility(message == null ? View.GONE : View.VISIBLE);
            if (message != null) {
                view.layoutInputCote.replyContent.setText("回复 " + message.getSenderNickname() + ": " + IMUtil.getMsgParse(message, false));
            }
        });
        view.layoutInputCote.voice.setOnCheckedChangeListener((button, checked) -> {
            view.layoutInputCote.chatInput.setVisibility(checked ? View.GONE : View.VISIBLE);
            view.layoutInputCote.touchSay.setVisibility(checked ? View.VISIBLE : View.GONE);
            // Switching to voice shows the hold button whatever the permission state and asks for
            // RECORD_AUDIO only if it is missing.
            if (checked && ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
            }
        });
        // The recorder is a shared instance; its listener, which holds this screen's views, is
        // cleared again in fasterDestroy.
        CustomAudioRecordManager recorder = CustomAudioRecordManager.getInstance(this);
        recorder.setAudioSavePath(getCacheDir().getAbsolutePath());
        recorder.setAudioRecordListener(new com.lqr.audio.IAudioRecordListener() {
            @Override
            public void onStartRecord() {
                view.layoutInputCote.touchSay.setText("松开 发送");
            }

            @Override
            public void onAudioDBChanged(int db) {
            }

            @Override
            public void onFinish(Uri audioPath, int duration) {
                view.layoutInputCote.touchSay.setText("按住 说话");
                // A recording with no file or a zero duration sends nothing; the button text is
                // reset either way.
                if (audioPath != null && duration > 0) {
                    vm.sendMsg(sound(audioPath.getPath(), duration));
                }
            }
        });
        // Returning true keeps the whole gesture here so UP arrives; CANCEL also stops, so an
        // interrupted touch ends the recording too.
        view.layoutInputCote.touchSay.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                recorder.startRecord();
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                recorder.stopRecord();
            }
            return true;
        });
    }

    /** The input panel's extras: pictures, videos, camera, file, location, red packet, card, favourites. */
    private void showMoreMenu() {
        // The switch below maps by index into this array: inserting an item shifts every later
        // case, and any index past 6 opens the favourites.
        String[] items = {"图片", "视频", "拍摄", "文件", "位置", "红包", "名片", "收藏"};
        new AlertDialog.Builder(this).setItems(items, (dialog, which) -> {
            switch (which) {
                case 0:
                case 1:
                    // Images and videos share one launcher and a limit of 9 picks; the result
                    // handler sorts them again by extension.
                    Matisse.from(this).choose(which == 0 ? MimeType.ofImage() : MimeType.ofVideo()).countable(true)
                            .maxSelectable(9).imageEngine(new GlideEngine()).forResult(pictureLauncher);
                    break;
                case 2:
                    shootLauncher.launch(new Intent(this, ShootActivity.class));
                    break;
                case 3:
                    fileLauncher.launch("*/*");
                    break;
                case 4:
                    locationLauncher.launch(new Intent(this, LocationChooseActivity.class));
                    break;
                case 5:
                    redPacketLauncher.launch(new Intent(this, RedPacketActivity.class)
                            .putExtra("toId", vm.isSingleChat ? vm.userID : vm.groupID)
                            .putExtra("type", vm.isSingleChat ? "friend" : "group"));
                    break;
                case 6:
                    pickCard();
                    break;
                default:
                    startActivity(new Intent(this, FavoriteListActivity.class));
            }
        }).show();
    }

    /** 名片: each friend chosen in the contact picker is sent as a card, then the picker closes. */
    private void pickCard() {
        // A fresh SelectTargetVM replaces any earlier one before the picker starts, so choices
        // from a previous pick don't carry over.
        SelectTargetVM selectTargetVM = Easy.replace(new SelectTargetVM());
        selectTargetVM.setOnFinishListener(() -> {
            for (MultipleChoice choice : selectTargetVM.metaData.val()) {
                // Group choices are skipped; each friend's name and avatar are read from the local
                // contact repository.
                if (!choice.isGroup) {
                    UserItem friend = ContactListRepository.getInstance(this).getContactByUserId(choice.key);
                    CardElem card = new CardElem();
                    card.setUserID(choice.key);
                    card.setNickname(friend.getName());
                    card.setFaceURL(friend.getAvatar());
                    vm.sendMsg(MessageFactory.createCardMessage(card));
                }
            }
            // Closes the picker started under CARD_PICKER once all cards are handed to vm.sendMsg.
            finishActivity(CARD_PICKER);
        });
        startActivityForResult(new Intent(this, SelectTargetActivityV3.class), CARD_PICKER);
    }

    /** An @ typed in a group chat: the member (or all) picked from the group's members follows it. */
    private void pickMention() {
        GroupMemberVM memberVM = Easy.installVM(GroupMemberVM.class);
        memberVM.groupId = vm.groupID;
        // The member view model is set up with this group and the AT intention before the member
        // screen starts, and only the first choice is used.
        memberVM.setIntention(GroupMemberVM.Intention.AT);
        memberVM.setOnFinishListener(activity -> {
            MultipleChoice choice = memberVM.choiceList.val().get(0);
            vm.atUserIDs.add(choice.key);
            vm.atUsersInfo.add(new AtUserInfo(choice.key, choice.name));
            // The name goes in at the cursor, right after the typed '@', followed by a space; the
            // id and name are also kept in vm.atUserIDs and vm.atUsersInfo.
            view.layoutInputCote.chatInput.getText().insert(view.layoutInputCote.chatInput.getSelectionStart(), choice.name + " ");
            activity.finish();
        });
        startActivity(new Intent(this, SuperGroupMemberActivity.class));
    }

    /** What a long press on a message offers. */
    public void showMessageMenu(Message message) {
        // Index order matters as in showMoreMenu; any index past 2 deletes the message.
        String[] items = {"回复", "复制", "收藏", "删除"};
        new AlertDialog.Builder(this).setItems(items, (dialog, which) -> {
            switch (which) {
                case 0:
                    vm.replyMessage.setValue(message);
                    break;
                case 1:
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the same parsed text that the reply bar shows for a message.
                    clipboard.setPrimaryClip(ClipData.newPlainText("message", IMUtil.getMsgParse(message, false)));
                    toast("已复制");
                    break;
                case 2:
                    vm.addFavorite(message);
                    break;
                default:
                    vm.deleteMessage(message);
            }
        }).show();
    }

    /** An offer opens with a reply about it in the input; a supply can be sent as its card. */
    private void fromTradeScreens(Intent intent) {
        String offer = intent.getStringExtra("offerMessage");
        if (!TextUtils.isEmpty(offer)) {
            OfferMessage item = GsonHel.fromJson(offer, OfferMessage.class);
            // The price text wins over the raw price, and the unit is added only when present: no
            // price text, price 12 and unit "kg" end the line with "12kg".
            vm.inputMsg.setValue("您好，关于您的报价：" + (item.getPriceText() == null ? item.getPrice() : item.getPriceText())
                    + (item.getQuoteUnit() == null ? "" : item.getQuoteUnit()));
        }
        String supply = intent.getStringExtra("supplyItem");
        if (!TextUtils.isEmpty(supply)) {
            SupplyItem item = GsonHel.fromJson(supply, SupplyItem.class);
            CommonDialog dialog = new CommonDialog(this);
            dialog.getMainView().tips.setText("发送这条供应信息给对方？\n" + item.getBreed());
            dialog.getMainView().cancel.setOnClickListener(v -> dialog.dismiss());
            dialog.getMainView().confirm.setOnClickListener(v -> {
                dialog.dismiss();
                Map<String, Object> data = new HashMap<>();
                Map<String, Object> body = new HashMap<>();
                // The sent data nests the supply as {"data":{"type":900,"data":item}}, serialized
                // with GsonHel.
                body.put("type", 900);
                body.put("data", item);
                data.put("data", body);
                vm.sendMsg(MessageFactory.createCustomMessage(GsonHel.toJson(data), "", ""));
            });
            dialog.show();
        }
    }

    private void sendFile(Uri uri) {
        // Maps the content Uri to a file path; a Uri that gives no path shows a toast and sends
        // nothing.
        String path = GetFilePathFromUri.getFileAbsolutePath(this, uri);
        if (TextUtils.isEmpty(path)) {
            toast("无法读取该文件");
            return;
        }
        java.io.File file = new java.io.File(path);
        // Starts from an empty custom message and turns it into a file message by content type and
        // FileElem, with the custom element cleared; name and size are read from the local file at
        // send time.
        Message message = MessageFactory.createCustomMessage("", "", "");
        message.setContentType(105);
        message.setCustomElem(null);
        FileElem elem = new FileElem();
        elem.setFilePath(path);
        elem.setFileName(file.getName());
        elem.setFileSize(file.length());
        message.setFileElem(elem);
        vm.sendMsg(message);
    }

    private static Message sound(String path, int duration) {
        // Built the same way as sendFile's message, with a SoundElem carrying the recorder's
        // duration and the file's current length.
        Message message = MessageFactory.createCustomMessage("", "", "");
        message.setContentType(103);
        message.setCustomElem(null);
        SoundElem elem = new SoundElem();
        elem.setSoundPath(path);
        elem.setDuration(duration);
        elem.setDataSize(new java.io.File(path).length());
        message.setSoundElem(elem);
        return message;
    }

    private static Message video(String path) {
        // An unknown length is sent as 0 s.
        return MessageFactory.createVideoMessageFromFullPath(path, "video/mp4", MediaFileUtil.getDuration(path) / 1000, "");
    }

    private static boolean isVideo(String path) {
        // The extension check ignores case, so "clip.MP4" counts; any other extension is sent as
        // an image.
        String lower = path.toLowerCase();
        return lower.endsWith(".mp4") || lower.endsWith(".3gp") || lower.endsWith(".mov") || lower.endsWith(".mkv");
    }

    @Override
    public void closePage() {
        // Without "back_when_finish" the screen stays open when the view model asks to close.
        if (backWhenFinish) {
            finish();
        }
    }

    @Override
    public void scrollToPosition(int position) {
        // Negative positions are ignored, so the view model may pass one when there is nothing to
        // scroll to.
        if (position >= 0) {
            view.recyclerView.scrollToPosition(position);
        }
    }

    @Override
    protected void fasterDestroy() {
        if (vm != null && !vm.isBatch()) {
            // A batch screen has no conversation, so no draft is saved for it.
            IMUtil.setDraft(vm.conversationID, vm.inputMsg.getValue());
        }
        // Detaches this screen from the shared recorder, which outlives the activity.
        CustomAudioRecordManager.getInstance(this).setAudioRecordListener(null);
        super.fasterDestroy();
    }

    /** The message list's layout manager: newest at the bottom; a stale layout pass is not fatal. */
    public static class LinearLayoutMg extends LinearLayoutManager {
        public LinearLayoutMg(Context context) {
            super(context);
            // Makes the list fill from the bottom, matching history that loads upward at the top.
            setStackFromEnd(true);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                // Only IndexOutOfBoundsException is swallowed; any other failure in the layout
                // pass still propagates.
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException ignored) {
                // The list changed between the notification and the layout pass.
            }
        }
    }
}
