/*
 * Searches for buy requests that match a supplied product and records the result. matchDemand
 * waits MATCH_DELAY milliseconds on the main thread, queries the demand search with the breed as
 * keyword, and passes the parsed list to the success or failure handler. On a match it builds
 * display rows, appends a tip to a per-user JSON list in MMKV, overwrites a fixed chat-list entry
 * and broadcasts it, optionally shows a dialog, and then posts the matched ids to the server. The
 * context passed in must be an Activity, because it is cast without a check.
 */
package io.mmr.android.ouicore.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.entity.DemandMatchResult;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.services.MmrService;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DemandUtils {

    public static class DemandMatchData {
        public int id;
        public String lastMsg;
        public String type;

        public DemandMatchData(int id, String lastMsg, String type) {
            this.id = id;
            this.lastMsg = lastMsg;
            this.type = type;
        }
    }

    private static final String TAG = "DemandUtils";
    /**
     * Results carrying this exact image value never replace the image chosen for display.
     */
    private static final String DEFAULT_IMAGE = "https://www.supply-host.example/supply.png";
    private static final long MATCH_DELAY = 1500;

    /**
     * The cast comes first, so a context that is not an Activity throws before any toast or
     * request; supplyId is passed on as demandId.
     */
    public static void matchDemand(Context context, String breed, int breedId, int supplyId, boolean showToast) {
        Activity activity = (Activity) context;

        if (showToast) {
            Toast.makeText(context, "正在为您匹配相关信息...", Toast.LENGTH_SHORT).show();
        }

        // The delay always runs on the main looper, whatever thread the caller is on, and the
        // lambda keeps context referenced until it runs.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            Parameter params = new Parameter();
            params.add("keyword", breed);
            // Only the first page is requested, so the number of matches is capped at whatever
            // that page returns.
            params.add("page", 1);

            N.API(MmrService.class).demandDemand(params.buildJsonBody())
                .map(MmrService.turn(Object.class)).compose(N.IOMain())
                .subscribe(new NetObserver<Object>(activity) {
                    @Override
                    public void onSuccess(Object resp) {
                        List<DemandMatchResult> list = DemandMatchResponseParser.parse(resp);
                        if (!list.isEmpty()) {
                            handleMatchSuccess(context, breed, breedId, supplyId, list, showToast);
                        } else {
                            handleMatchFailure(context, showToast);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleMatchFailure(context, showToast);
                    }
                });
        }, MATCH_DELAY);
    }

    /**
     * Builds one text row per result, using the same breed name for every row, and collects every
     * result id. It saves and broadcasts before the showToast check, so storage and notification
     * happen even when no UI is shown.
     */
    private static void handleMatchSuccess(Context context, String breed, int breedId, int demandId,
            List<DemandMatchResult> list, boolean showToast) {
        Activity activity = (Activity) context;

        List<Integer> matchBreedIds = new ArrayList<>();
        List<String> matchArr = new ArrayList<>();
        String showImg = DEFAULT_IMAGE;

        for (int i = 0; i < list.size(); i++) {
            DemandMatchResult item = list.get(i);
            matchBreedIds.add(item.getId());

            // The last result whose image differs from the placeholder wins; for example, images
            // [A, placeholder, B] give B. A null image also differs, so it can become showImg.
            if (!DEFAULT_IMAGE.equals(item.getImage())) {
                showImg = item.getImage();
            }

            String rowText = String.format("%s,%s:%s厘米,数量:%s%s",
                breed, item.getSpecifi(), item.getSpecifiNum(), item.getNum(), item.getUnit());
            // Only rows after the first get a leading newline, so the contains check compares
            // prefixed text; a later row identical to the first is still kept, while repeated
            // later rows collapse.
            if (i != 0) {
                rowText = "\n" + rowText;
            }
            if (!matchArr.contains(rowText)) {
                matchArr.add(rowText);
            }
        }

        // The count uses list.size(), not matchArr, so collapsed rows still count; for example,
        // three results whose last two rows are identical give "3" but only two stored rows.
        String msg = String.format("匹配到%d条求购信息", list.size());
        String keyword = String.format("您供应的产品 %s ", breed);

        saveMatchingInfo(breed, keyword, msg, matchArr, showImg);
        updateChatListNotification(keyword, msg);

        if (showToast) {
            // A real_status of 2 counts as verified; the certificate is read directly here, so it
            // must be non-null.
            boolean isRealNameVerified = BaseApp.inst().loginMmrCertificate.real_status == 2;
            if (!isRealNameVerified) {
                msg += ",实名认证后可点击查看";
            }

            String positiveText = "点击查看";
            String negativeText = isRealNameVerified ? "关闭" : "实名认证";

            showMatchDialog(activity, keyword, msg, positiveText, negativeText,
                breedId, demandId, isRealNameVerified, breed);
        }

        // Runs right after the dialog is shown, not after it is closed, and runs whether or not
        // showToast is set.
        recordDemandMatch(matchBreedIds, breedId, demandId);
    }

    private static void handleMatchFailure(Context context, boolean showToast) {
        if (showToast) {
            Toast.makeText(context, "未匹配到数据", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * When the user is unverified, both buttons open the real-name page. When verified, the
     * positive button opens the list and the negative button only dismisses.
     */
    private static void showMatchDialog(Activity activity, String keyword, String msg,
            String positiveText, String negativeText, int breedId, int demandId,
            boolean isRealNameVerified, String breed) {
        new AlertDialog.Builder(activity)
            .setTitle(keyword)
            .setMessage(msg)
            .setPositiveButton(positiveText, (dialog, which) -> {
                if (isRealNameVerified) {
                    navigateToMatchingList(activity, breedId, breed);
                } else {
                    navigateToRealnameAuth(activity);
                }
                dialog.dismiss();
            })
            .setNegativeButton(negativeText, (dialog, which) -> {
                if (!isRealNameVerified) {
                    navigateToRealnameAuth(activity);
                }
                dialog.dismiss();
            })
            .show();
    }

    private static void navigateToMatchingList(Activity activity, int breedId, String breed) {
        try {
            Intent intent = new Intent();
            // The target is named by a class-name string, so renaming that Activity fails only at
            // run time, where the catch shows a toast.
            intent.setClassName(activity.getPackageName(),
                "io.mmr.android.ouicore.ui.MatchingInfoActivity");
            intent.putExtra("breedId", breedId);
            intent.putExtra("breed", breed);
            activity.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(activity, "页面加载中...", Toast.LENGTH_SHORT).show();
        }
    }

    private static void navigateToRealnameAuth(Activity activity) {
        try {
            Intent intent = new Intent();
            intent.setClassName(activity.getPackageName(),
                "io.mmr.android.ouicore.widget.MmrWebViewActivity");
            // The query string after "?" comes entirely from the account certificate's
            // getUrlExtension.
            intent.putExtra("mmr_web_view_url", "https://h5.demo-shop.example/wechatofficeacount_v2/h5/index.html#/pages/user/name?"
                + io.mmr.android.ouicore.entity.MmrAccountCertificate.getInstance().getUrlExtension(activity));
            activity.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(activity, "实名认证页面加载失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fire-and-forget: both callbacks are empty, so failures go unreported. The ids are
     * comma-joined, so [5, 8, 13] gives "5,8,13" and an empty list gives "".
     */
    private static void recordDemandMatch(List<Integer> matchBreedIds, int breedId, int demandId) {
        Parameter params = new Parameter();
        params.add("userId", BaseApp.inst().loginMmrCertificate.id);
        params.add("breed_id", breedId);
        params.add("demand_id", demandId);

        StringBuilder breedIds = new StringBuilder();
        for (int i = 0; i < matchBreedIds.size(); i++) {
            if (i > 0) {
                breedIds.append(",");
            }
            breedIds.append(matchBreedIds.get(i));
        }
        params.add("match_breed_ids", breedIds.toString());

        N.API(MmrService.class).addDemandMatch(params.buildJsonBody())
            .map(MmrService.turn(Object.class)).compose(N.IOMain())
            .subscribe(new NetObserver<Object>((String) null) {
                @Override
                public void onSuccess(Object resp) {
                }

                @Override
                public void onError(Throwable e) {
                }
            });
    }

    private static void saveMatchingInfo(String breed, String keyword, String msg,
            List<String> matchArr, String showImg) {
        try {
            MMKV kv = BaseApp.inst().mmkv;
            if (kv == null) {
                return;
            }

            // The key includes the user id, so each user's tips are kept apart; the certificate
            // must be non-null, or the catch logs the failure and nothing is saved.
            String storageKey = "newUserTips_" + BaseApp.inst().loginMmrCertificate.id;

            Gson gson = new Gson();
            // Reads, appends to and rewrites the whole list on each match, so it grows by one
            // entry every time with no limit.
            String tipsJson = kv.decodeString(storageKey, "[]");
            Type listType = new TypeToken<List<Map<String, Object>>>(){}.getType();
            List<Map<String, Object>> tipsList = gson.fromJson(tipsJson, listType);
            if (tipsList == null) {
                tipsList = new ArrayList<>();
            }

            Map<String, Object> tipItem = new HashMap<>();
            tipItem.put("type", "matchingSell");
            tipItem.put("msg", "为" + keyword + msg);
            tipItem.put("keyword", breed);
            tipItem.put("content", String.join(",", matchArr));
            // The rows are stored twice: joined with commas under "content" and as a list under
            // "matchArr".
            tipItem.put("matchArr", matchArr);
            tipItem.put("showImg", showImg);

            tipsList.add(tipItem);

            kv.encode(storageKey, gson.toJson(tipsList));
        } catch (Exception e) {
            L.e(TAG, "保存匹配信息失败: " + e.getMessage());
        }
    }

    private static void updateChatListNotification(String keyword, String msg) {
        try {
            MMKV kv = BaseApp.inst().mmkv;
            if (kv == null) {
                return;
            }

            Map<String, Object> item = new HashMap<>();
            // The fixed id 10000006 means each match overwrites the previous chat entry, unlike
            // the tip list, which appends.
            item.put("id", 10000006);
            item.put("last_msg", keyword + " 的匹配信息");
            item.put("counterType", "+");
            item.put("type", "SELL_MATCH");
            item.put("timestamp", System.currentTimeMillis());

            Gson gson = new Gson();
            kv.encode("chatListItem_10000006", gson.toJson(item));

            // Receivers must register this exact action string; the extras repeat the fixed id and
            // type.
            Intent intent = new Intent("action_chat_list_updated");
            intent.putExtra("itemId", 10000006);
            intent.putExtra("type", "SELL_MATCH");
            BaseApp.inst().sendBroadcast(intent);
        } catch (Exception e) {
            L.e(TAG, "更新聊天列表失败: " + e.getMessage());
        }
    }

}
