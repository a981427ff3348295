/*
 * Shows a points-gift dialog with the item's message, sender and amount, and lets the current user
 * claim it once. A local receipt record is checked first so that an item already claimed on this
 * device is shown as claimed and cannot be opened again. Opening sends a JSON request to the
 * one-to-one or the group receive endpoint, chosen by isGroup. Depending on the response code, the
 * flow either finishes at once or first credits points through addPointsToUser. Every successful
 * path ends with the same steps: mark the item received, record the receipt, post a claim message
 * to the chat, dismiss, then call onRedPacketOpened.
 */
package io.mmr.android.ouicore.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.entity.RedPacketItem;
import io.mmr.android.ouicore.im.model.MessageFactory;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.services.MmrService;
import io.mmr.android.ouicore.utils.CurrentUser;
import io.mmr.android.ouicore.utils.MessageUtils;
import io.mmr.android.ouicore.utils.RedPacketReceiptUtil;
import io.mmr.android.ouicore.utils.SharedPreferencesUtil;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

public class RedPacketDialog extends Dialog {

    /**
     * Shared by every step of the flow; its received flag and, for groups, its amount are changed
     * in place, so the caller's item object shows the new state after the dialog closes.
     */
    private RedPacketItem redPacketItem;
    /**
     * Read only when isGroup is true, both as the group_id request field and as the target of the
     * claim message.
     */
    private String groupId;
    private boolean isGroup;
    /**
     * Optional; every call is null-checked, so with no listener the user sees only the toasts and
     * the dialog closing.
     */
    private OnRedPacketListener listener;

    /**
     * onRedPacketOpened fires only after a full success path; onRedPacketError gets the server
     * msg, a throwable's message (which can be null) or fixed text, and the dialog stays open in
     * that case except for the already-claimed case.
     */
    public interface OnRedPacketListener {
        void onRedPacketOpened();
        void onRedPacketError(String error);
    }

    /**
     * Only stores the arguments; views are not touched until onCreate, so the item must already
     * hold its display values.
     */
    public RedPacketDialog(Context context, RedPacketItem redPacketItem, String groupId, boolean isGroup) {
        super(context, R.style.DialogTheme);
        this.redPacketItem = redPacketItem;
        this.groupId = groupId;
        this.isGroup = isGroup;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_red_packet);
        initViews();
    }

    /**
     * For group items the amount shown here is the item's stored redNum, not the share the server
     * will later assign.
     */
    private void initViews() {
        TextView redPacketMessage = findViewById(R.id.red_packet_message);
        TextView redPacketSender = findViewById(R.id.red_packet_sender);
        TextView redPacketAmount = findViewById(R.id.red_packet_amount);
        ImageView closeButton = findViewById(R.id.close_button);
        TextView openButton = findViewById(R.id.open_button);

        redPacketMessage.setText(redPacketItem.getRedMsg());
        redPacketSender.setText(redPacketItem.getName());
        redPacketAmount.setText(redPacketItem.getRedNum() + "积分");

        // 检查是否已经领取过红包
        String currentUserId = CurrentUser.id();
        // Setting the flag here as well as disabling the button means openRedPacket rejects the
        // item even if it is reached some other way.
        if (RedPacketReceiptUtil.hasReceived(getContext(), currentUserId, redPacketItem.getRedId())) {
            redPacketItem.setReceived(true);
            openButton.setText("已领取");
            openButton.setEnabled(false);
        }

        closeButton.setOnClickListener(v -> dismiss());
        openButton.setOnClickListener(v -> openRedPacket());
    }

    /**
     * Guards run in order: no signed-in id, then already received; only then is a network request
     * made.
     */
    private void openRedPacket() {
        String currentUserId = CurrentUser.id();
        if (currentUserId.isEmpty()) {
            if (listener != null) {
                listener.onRedPacketError("用户未登录");
            }
            return;
        }

        // 检查是否已经领取过
        if (redPacketItem.isReceived()) {
            if (listener != null) {
                listener.onRedPacketError("你已经领取过这个红包了");
            }
            dismiss();
            return;
        }

        // The two branches use different endpoints and field names, so the response codes have
        // different meanings in each handler below.
        if (isGroup) {
            openGroupRedPacket(currentUserId);
        } else {
            openSingleRedPacket(currentUserId);
        }
    }

    /**
     * Posts sender, receiver and packet id as a JSON body to the one-to-one receive endpoint.
     */
    private void openSingleRedPacket(String currentUserId) {
        JSONObject para = new JSONObject();
        String sId = redPacketItem.getWhoS();
        para.put("sender_id", sId == null || sId.length() == 0 ? redPacketItem.getRedId():sId);
        para.put("receiver_id", currentUserId);
        para.put("id", redPacketItem.getRedId());

        okhttp3.RequestBody body = okhttp3.RequestBody.create(
                okhttp3.MediaType.parse("application/json; charset=utf-8"), para.toString());
        
        N.API(MmrService.class)
                .receiveSinglePoint(body)
                .compose(N.IOMain())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody resp) {
                        try {
                            // The body is read once with string(); a missing field, a non-JSON
                            // body or a read failure all end in the catch, which reports a fixed
                            // parse-error text.
                            JSONObject jsonObj = JSON.parseObject(resp.string());
                            int code = jsonObj.getIntValue("code");
                            String msg = jsonObj.getString("msg");
                            // Code 0 finishes directly with the item's own amount; code 1 hands
                            // off to addPointsToUser, which only finishes the flow if crediting
                            // succeeds; any other code reports msg and leaves nothing recorded, so
                            // the user can try again.
                            if (code == 0) {
                                // 红包已领取
                                Toast.makeText(getContext(), msg+",金额"+redPacketItem.getRedNum(), Toast.LENGTH_SHORT).show();
                                redPacketItem.setReceived(true);
                                // 记录已领取的红包
                                RedPacketReceiptUtil.recordReceipt(getContext(), currentUserId, redPacketItem.getRedId());
                                // 发送红包已领取的消息
                                sendReadMessage(currentUserId);
                                dismiss();
                                if (listener != null) {
                                    listener.onRedPacketOpened();
                                }
                            } else if (code == 1) {
                                // 余额更新
                                addPointsToUser(currentUserId, redPacketItem.getRedNum(), msg);
                            } else {
                                if (listener != null) {
                                    listener.onRedPacketError(msg);
                                }
                            }
                        } catch (Exception e) {
                            if (listener != null) {
                                listener.onRedPacketError("解析响应失败");
                            }
                        }
                    }

                    // Transport failures reach here instead of onNext; the receipt is not
                    // recorded.
                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onRedPacketError(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The group request names the packet transfer_id rather than id and adds group_id.
     */
    private void openGroupRedPacket(String currentUserId) {
        JSONObject params = new JSONObject();
        params.put("receiver_id", currentUserId);
        params.put("group_id", groupId);
        params.put("transfer_id", redPacketItem.getRedId());

        okhttp3.RequestBody body = okhttp3.RequestBody.create(
                okhttp3.MediaType.parse("application/json; charset=utf-8"), params.toString());

        N.API(MmrService.class)
                .receiveGroupPoint(body)
                .compose(N.IOMain())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody jsonArrayResponse) {
                        try {
                            JSONObject jsonObj = JSON.parseObject(jsonArrayResponse.string());
                            int code = jsonObj.getIntValue("code");
                            String msg = jsonObj.getString("msg");
                            // Code 1 carries the assigned share in data; for example data 5
                            // credits point "5" and the toast ends with ",金额5". redNum is updated
                            // after the credit request is made, so that request uses the parameter
                            // value.
                            if (code == 1) {
                                // 领取成功，正常增加积分
                                int data = jsonObj.getIntValue("data");
                                addPointsToUser(currentUserId, data, msg);
                                redPacketItem.setRedNum(data);
                            } else if (code == 0) {
                                // 检查是否是红包已领完
                                if ("红包已领完".equals(msg)) {
                                    // Within code 0, only this exact msg string is handled as a
                                    // finished claim: it is recorded and announced without
                                    // crediting any points.
                                    redPacketItem.setReceived(true);
                                    // 记录已领取的红包
                                    RedPacketReceiptUtil.recordReceipt(getContext(), currentUserId, redPacketItem.getRedId());
                                    // 发送红包已领取的消息
                                    sendReadMessage(currentUserId);
                                    Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                                    dismiss();
                                    if (listener != null) {
                                        listener.onRedPacketOpened();
                                    }
                                } else {
                                    // Any other code 0 message is passed through as an error and
                                    // the dialog stays open.
                                    if (listener != null) {
                                        listener.onRedPacketError(msg);
                                    }
                                }
                            } else {
                                if (listener != null) {
                                    listener.onRedPacketError(msg);
                                }
                            }
                        } catch (Exception e) {
                            if (listener != null) {
                                listener.onRedPacketError("解析响应失败");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onRedPacketError(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Credits points for the user; the amount is sent as a decimal string with a fixed comments
     * value. Both code 1 paths above meet here, and only this call's own code decides whether the
     * claim is recorded.
     */
    private void addPointsToUser(String userId, int points, String message) {
        JSONObject para = new JSONObject();
        para.put("m_id", userId);
        para.put("point", String.valueOf(points));
        para.put("comments", "收到红包");

        okhttp3.RequestBody body = okhttp3.RequestBody.create(
                okhttp3.MediaType.parse("application/json; charset=utf-8"), para.toString());
        
        N.API(MmrService.class)
                .addPoint(body)
                .compose(N.IOMain())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody resb) {
                        try {
                            JSONObject jObj = JSON.parseObject(resb.string());
                            int acode = jObj.getIntValue("code");
                            // On code 1 the same finish steps run as in the direct-success path,
                            // using the userId and points passed in.
                            if (acode == 1) {
                                Toast.makeText(getContext(), message+",金额"+points, Toast.LENGTH_SHORT).show();
                                redPacketItem.setReceived(true);
                                // 记录已领取的红包
                                RedPacketReceiptUtil.recordReceipt(getContext(), userId, redPacketItem.getRedId());
                                // 发送红包已领取的消息
                                sendReadMessage(userId);
                                dismiss();
                                if (listener != null) {
                                    listener.onRedPacketOpened();
                                }
                            } else {
                                // Any other code gives a fixed error text; nothing is recorded, so
                                // the packet can still be opened again.
                                if (listener != null) {
                                    listener.onRedPacketError("未知错误");
                                }
                            }
                        } catch (Exception e) {
                            if (listener != null) {
                                listener.onRedPacketError("解析响应失败");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (listener != null) {
                            listener.onRedPacketError(throwable.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Builds a new item carrying the claimer's name and avatar, the packet id, readType 0 and
     * newsType 16. It wraps that item as {"type":902,"data":item} in a custom message. Exceptions
     * are only printed, so a failed send never blocks the dismiss and listener call that follow.
     */
    private void sendReadMessage(String currentUserId) {
        try {
            RedPacketItem red = new RedPacketItem();
            red.setReadType(0);
            // The signed-in user's name and avatar live in the login certificate.
            red.setName(BaseApp.inst().loginMmrCertificate.name);
            red.setAvatar(BaseApp.inst().loginMmrCertificate.avatar);
            red.setRedId(redPacketItem.getRedId());
            red.setNewsType(16);

            JSONObject rObj = new JSONObject();
            rObj.put("type", 902);
            rObj.put("data", red);

            String content = rObj.toJSONString();
            // One-to-one claims go to the packet's getWhoS user with an empty group; group claims
            // use an empty receiver and the groupId.
            String redReceiver = isGroup ? "" : redPacketItem.getWhoS();
            MessageUtils.getInstance().sendMsg(MessageFactory.createCustomMessage(content, "", ""), redReceiver, isGroup ? groupId : "", null);
        } catch (Exception e) {
           e.printStackTrace();
        }
    }

    /**
     * Must be set before the user taps open, because responses report through whatever listener is
     * stored when they arrive.
     */
    public void setOnRedPacketListener(OnRedPacketListener listener) {
        this.listener = listener;
    }
}
