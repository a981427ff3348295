/*
 * Sends one message to many users or groups through batch server endpoints, with the message's
 * type-specific element serialized to JSON as the request content. sendMsg takes the user path
 * when userIDs is non-empty, else the group path. The user path can hand the message to
 * SendMsgBatchTask for local saving and report success before the server replies. The group path
 * stores a per-group copy locally only after the server accepts. Each send shows a WaitDialog
 * through showWait that the network callbacks dismiss, and a static helper turns batch responses
 * into a comma-joined list of successful target IDs.
 */
package io.mmr.android.ouicore.utils;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson2.JSONException;
import com.google.gson.Gson;

import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.im.IMEvent;
import io.mmr.android.ouicore.im.model.Message;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.net.bage.GsonHel;
import io.mmr.android.ouicore.services.MmrService;
import io.mmr.android.ouicore.task.DbUtils;
import io.mmr.android.ouicore.task.SendMsgBatchTask;
import io.mmr.android.ouicore.widget.WaitDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MessageUtils {

    /**
     * Created lazily on the first getInstance call and shared by all callers, so it also carries
     * the group retry counter below.
     */
    private static MessageUtils instance;

    public static MessageUtils getInstance() {
        if (null == instance) {
            instance = new MessageUtils();
        }
        return instance;
    }

    /**
     * Defaults saveLocalAfterSuccess to true.
     */
    public void sendMsg(Message msg, String userIDs, String groupIDs, OnSendSuccessListener onSendSuccessListener) {
        sendMsg(msg, userIDs, groupIDs, onSendSuccessListener, true);
    }

    /**
     * If both lists are given, only userIDs is used; if neither is, nothing is sent and no
     * callback fires.
     */
    public void sendMsg(Message msg, String userIDs, String groupIDs, OnSendSuccessListener onSendSuccessListener, boolean saveLocalAfterSuccess) {
        if (userIDs != null && !userIDs.isEmpty()) {
            sendMsgBatch(msg, userIDs, onSendSuccessListener, saveLocalAfterSuccess);
        } else if (groupIDs != null && !groupIDs.isEmpty()) {
            sendGroupMsgBatch(msg, groupIDs, onSendSuccessListener, saveLocalAfterSuccess);
        }
    }

    private void sendMsgBatch(Message msg, String userIDs, OnSendSuccessListener onSendSuccessListener, boolean saveLocalAfterSuccess) {
        Gson gson = new Gson();
        // The chain selects one element by content type: each step serializes its own element when
        // the type matches, otherwise passes the previous result along. customElem thus ends up as
        // the JSON of the single matching element, or an empty string when no listed type matches.
        String pictureElem = msg.getContentType() == 102 || msg.getContentType() == 115 ? gson.toJson(msg.getPictureElem()) : "";
        String soundElem = msg.getContentType() == 103 ? gson.toJson(msg.getSoundElem()) : pictureElem;
        String videoElem = msg.getContentType() == 104 ? gson.toJson(msg.getVideoElem()) : soundElem;
        String fileElem = msg.getContentType() == 105 ? gson.toJson(msg.getFileElem()) : videoElem;
        String atElem = msg.getContentType() == 106 ? gson.toJson(msg.getAtTextElem()) : fileElem;
        String locationElem = msg.getContentType() == 109 ? gson.toJson(msg.getLocationElem()) : atElem;
        String textElem = msg.getContentType() == 101 ? gson.toJson(msg.getTextElem()) : locationElem;
        String cardElem = msg.getContentType() == 108 ? gson.toJson(msg.getCardElem()) : textElem;
        String customElem = msg.getContentType() == 110 ? gson.toJson(msg.getCustomElem()) : cardElem;

        // showWait already shows the dialog. It is dismissed in onComplete or onFailure.
        WaitDialog waitDialog = showWait();

        Parameter parameter = new Parameter();
        parameter.add("sendID", CurrentUser.id());
        parameter.add("toUserIDs", userIDs);
        parameter.add("text", "Nihao");
        parameter.add("content", customElem);
        parameter.add("contentType", msg.getContentType() + "");
        parameter.add("sessionType", 1 + "");

        // Trimmed and de-duplicated in first-seen order, so " a, b,a,," becomes "a,b".
        final String localReceiverIDs = normalizeBatchTargetIds(userIDs);
        // When saving locally, the caller hears success at once, before the server replies.
        if (saveLocalAfterSuccess && !localReceiverIDs.isEmpty()) {
            SendMsgBatchTask.getInstance().startSendMsgBatch(localReceiverIDs, msg);
            if (onSendSuccessListener != null) {
                onSendSuccessListener.onSuccess();
            }
        }

        N.API(MmrService.class).sendMsgBatch(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(BaseApp.inst()) {
                    @Override
                    public void onSuccess(Object object) {
                        Log.d("MessageUtils", "sendMsgBatch server accepted");
                        // Only when local saving was skipped is success tied to the server
                        // accepting the batch.
                        if (!saveLocalAfterSuccess && onSendSuccessListener != null) {
                            onSendSuccessListener.onSuccess();
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The success path closes the dialog here; the failure path closes it in
                        // onFailure.
                        waitDialog.dismiss();
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        waitDialog.dismiss();
                        // With local saving and at least one usable ID, the caller already got
                        // onSuccess, so a server failure is not reported a second time.
                        if (!saveLocalAfterSuccess || localReceiverIDs.isEmpty()) {
                            // 如果失败，调用回调接口
                            if (onSendSuccessListener != null) {
                                onSendSuccessListener.onFail(); // 调用回调方法
                            }
                        }
                    }
                });
    }

    /**
     * Splits on commas, trims each part and drops empty parts and repeats; null or empty input
     * yields "".
     */
    private String normalizeBatchTargetIds(String targetIds) {
        if (TextUtils.isEmpty(targetIds)) {
            return "";
        }
        List<String> ids = new ArrayList<>();
        String[] values = targetIds.split(",");
        for (String value : values) {
            String id = value == null ? "" : value.trim();
            if (!id.isEmpty() && !ids.contains(id)) {
                ids.add(id);
            }
        }
        return joinComma(ids);
    }

    /**
     * Accepts a map or a list. A map whose accepted flag is truthy returns its target_ids directly
     * when any are present; otherwise its results list, if it has one, is scanned. Each scanned
     * entry must be a map with a truthy success, and its target_id, or source_target_id when that
     * is blank, is collected without de-duplication. Example: results
     * [{success:true,target_id:"7"},{success:0,target_id:"8"}] yields "7". Any other shape yields
     * "".
     */
    public static String collectSuccessfulBatchTargetIds(Object response) {
        Object source = response;
        if (source instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) source;
            if (isTruthy(map.get("accepted"))) {
                String targetIds = collectTargetIds(map.get("target_ids"));
                if (!targetIds.isEmpty()) {
                    return targetIds;
                }
            }
            Object results = map.get("results");
            if (results instanceof Iterable) {
                source = results;
            }
        }
        if (!(source instanceof Iterable)) {
            return "";
        }

        List<String> ids = new ArrayList<>();
        for (Object item : (Iterable<?>) source) {
            if (!(item instanceof Map)) {
                continue;
            }
            Map<?, ?> result = (Map<?, ?>) item;
            if (!isTruthy(result.get("success"))) {
                continue;
            }
            String targetId = valueToString(result.get("target_id"));
            if (targetId.isEmpty()) {
                targetId = valueToString(result.get("source_target_id"));
            }
            if (!targetId.isEmpty()) {
                ids.add(targetId);
            }
        }
        return joinComma(ids);
    }

    /**
     * A single non-list value is treated as a one-element list; blank values are skipped in both
     * cases.
     */
    private static String collectTargetIds(Object value) {
        List<String> ids = new ArrayList<>();
        if (value instanceof Iterable) {
            for (Object item : (Iterable<?>) value) {
                String targetId = valueToString(item);
                if (!targetId.isEmpty()) {
                    ids.add(targetId);
                }
            }
        } else {
            String targetId = valueToString(value);
            if (!targetId.isEmpty()) {
                ids.add(targetId);
            }
        }
        return joinComma(ids);
    }

    /**
     * Booleans are used as they are, and numbers by their int value, so 0.5 truncates to 0 and
     * counts as false. Strings count only as "true" in any case or "1", after trimming; null is
     * false.
     */
    private static boolean isTruthy(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        return "true".equalsIgnoreCase(valueToString(value)) || "1".equals(valueToString(value));
    }

    /**
     * null becomes "", and anything else becomes its trimmed String.valueOf, so a Double 7.0
     * becomes "7.0".
     */
    private static String valueToString(Object value) {
        return value == null ? "" : String.valueOf(value).trim();
    }

    /**
     * A separator goes only before the second and later items; an empty list gives "".
     */
    private static String joinComma(List<String> values) {
        StringBuilder result = new StringBuilder();
        for (String value : values) {
            if (result.length() > 0) {
                result.append(',');
            }
            result.append(value);
        }
        return result.toString();
    }

    /**
     * Shared by every group send through the singleton and only ever incremented, up to 3.
     */
    private Integer sendGroupMsgBatchTryCount = 0;
    private void sendGroupMsgBatch(Message msg, String groupIDs, OnSendSuccessListener onSendSuccessListener, boolean saveLocalAfterSuccess) {
        Gson gson = new Gson();
        // Same element selection as in sendMsgBatch.
        String pictureElem = msg.getContentType() == 102 || msg.getContentType() == 115 ? gson.toJson(msg.getPictureElem()) : "";
        String soundElem = msg.getContentType() == 103 ? gson.toJson(msg.getSoundElem()) : pictureElem;
        String videoElem = msg.getContentType() == 104 ? gson.toJson(msg.getVideoElem()) : soundElem;
        String fileElem = msg.getContentType() == 105 ? gson.toJson(msg.getFileElem()) : videoElem;
        String atElem = msg.getContentType() == 106 ? gson.toJson(msg.getAtTextElem()) : fileElem;
        String locationElem = msg.getContentType() == 109 ? gson.toJson(msg.getLocationElem()) : atElem;
        String textElem = msg.getContentType() == 101 ? gson.toJson(msg.getTextElem()) : locationElem;
        String cardElem = msg.getContentType() == 108 ? gson.toJson(msg.getCardElem()) : textElem;
        String customElem = msg.getContentType() == 110 ? gson.toJson(msg.getCustomElem()) : cardElem;

        WaitDialog waitDialog = showWait();
        waitDialog.show();

        Parameter parameter = new Parameter();
        parameter.add("sendID", CurrentUser.id());
        // Group IDs go in the same toUserIDs field that the user path uses.
        parameter.add("toUserIDs", groupIDs);
        parameter.add("content", customElem);
        parameter.add("contentType", msg.getContentType() + "");
        // Reads the logged-in certificate's name and avatar, so loginMmrCertificate must be set
        // before a group send.
        parameter.add("senderNickname", BaseApp.inst().loginMmrCertificate.name);
        parameter.add("senderFaceURL", BaseApp.inst().loginMmrCertificate.avatar);

        N.API(MmrService.class).sendGroupMsgBatch(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(BaseApp.inst()) {
                    @Override
                    public void onSuccess(Object object) {
                        // Without local saving, success means only that the server accepted the
                        // batch.
                        if (!saveLocalAfterSuccess) {
                            waitDialog.dismiss();
                            if (onSendSuccessListener != null) {
                                onSendSuccessListener.onSuccess();
                            }
                            return;
                        }
                        try {
                            waitDialog.dismiss();

                            // The local copies are written on a new single-thread executor, which
                            // keeps the database work and the 200 ms pauses off the callback
                            // thread; the finally block shuts it down once the loop ends.
                            ExecutorService executorService = Executors.newSingleThreadExecutor();
                            executorService.execute(() -> {
                                try {
                                    // Split exactly as given, with no trimming or de-duplication,
                                    // so "g1,g1" stores two copies.
                                    String[] userIDsArray = groupIDs.split(",");
                                    for (int i = 0; i < userIDsArray.length; i++) {
                                        // Round-tripping through JSON gives each group its own
                                        // Message, so setGroupID changes neither msg nor earlier
                                        // copies.
                                        String json = GsonHel.toJson(msg);
                                        Message message = GsonHel.fromJson(json, Message.class);
                                        message.setGroupID(userIDsArray[i]);
                                        DbUtils.getInstance().sendOneMessage(message, false);
                                        // Progress reports the zero-based index against the total,
                                        // so with 3 groups the last report is 2 of 3.
                                        IMEvent.getInstance().setSendMsgBatchProcess(i, userIDsArray.length);
                                        // The caller hears success once, right after the first
                                        // copy is stored.
                                        if (i == 0 && onSendSuccessListener != null) {
                                            onSendSuccessListener.onSuccess(); // 调用回调方法
                                        }
                                        try {
                                            Thread.sleep(200);
                                        } catch (InterruptedException e) {
                                            // An interrupt stops the remaining copies by throwing,
                                            // and the finally block still shuts the executor down.
                                            throw new RuntimeException(e);
                                        }
                                    }
                                } finally {
                                    executorService.shutdownNow(); // 关闭线程池
                                }
                            });
                            Log.d("syncMmrUserToOpenI","");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();

                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        waitDialog.dismiss();
                        // At most three retries over the singleton's life. Each retry opens a new
                        // dialog, and onFail below still fires for every failed attempt, including
                        // those being retried.
                        if (sendGroupMsgBatchTryCount < 3) {
                            sendGroupMsgBatchTryCount += 1;
                            sendGroupMsgBatch(msg, groupIDs, onSendSuccessListener, saveLocalAfterSuccess);
                        }

                        // 如果失败，调用回调接口
                        if (onSendSuccessListener != null) {
                            onSendSuccessListener.onFail(); // 调用回调方法
                        }
                    }
                });
    }

    // 成功回调接口
    public interface OnSendSuccessListener {
        void onSuccess();
        void onFail();
    }

    /**
     * Builds the dialog on the application context, marks it with setNotDismiss and shows it;
     * whoever receives the returned dialog must dismiss it.
     */
    public WaitDialog showWait() {
        WaitDialog waitDialog = new WaitDialog(BaseApp.inst());
        waitDialog.setNotDismiss();
        waitDialog.show();
        return waitDialog;
    }
}
