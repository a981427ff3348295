/*
 * Acts as the entry panel for batch messaging and friend-adding channels. Two buttons route to the
 * single-friend and group batch-send screens. Four channel buttons all open the new-friend
 * suggestion screen with a suggestion count of 0. On resume it consumes the
 * fromSendMsgBatchNeedBack flag left by a batch screen, sets fromSendMsgBatchPanelNeedRefresh in
 * its place and closes. This passes the back-navigation chain one level further up.
 */
package io.mmr.android.ouicontact.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;

import io.mmr.android.ouicontact.databinding.ActivitySendMsgBatchPanelBinding;
import io.mmr.android.ouicontact.vm.SendMsgBatchPanelVM;
import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.base.BaseApp;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressLint("CheckResult")
public class SendMsgBatchPanelActivity extends BaseActivity<SendMsgBatchPanelVM, ActivitySendMsgBatchPanelBinding > {
    private ActivitySendMsgBatchPanelBinding activitySendMsgBatchPanelBinding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        bindVM(SendMsgBatchPanelVM.class);
        super.onCreate(savedInstanceState);
        bindViewDataBinding(ActivitySendMsgBatchPanelBinding.inflate(getLayoutInflater()));

        // Both batch screens are reached only through their router paths, and each of them sets
        // the flag that this panel checks when it returns.
        view.btnSendMsgBatch.setOnClickListener(v -> ARouter.getInstance().build("/contact/SendMsgBatchActivity").navigation());

        view.btnSendMsgGroupBatch.setOnClickListener(v -> ARouter.getInstance().build("/contact/SendGroupMsgBatchActivity").navigation());

        //添加好友渠道
        view.btnAddFriendFromArea.setOnClickListener(v -> ARouter.getInstance().build("/contact/NewFriendsSuggestActivity").withInt("suggestFriendsCount", 0).navigation());

        view.btnNewFriendSuggest.setOnClickListener(v -> ARouter.getInstance().build("/contact/NewFriendsSuggestActivity").withInt("suggestFriendsCount", 0).navigation());

        view.btnAddFriendFromGroup.setOnClickListener(v -> ARouter.getInstance().build("/contact/NewFriendsSuggestActivity").withInt("suggestFriendsCount", 0).navigation());

        view.btnAddFriendFromNearBy.setOnClickListener(v -> ARouter.getInstance().build("/contact/NewFriendsSuggestActivity").withInt("suggestFriendsCount", 0).navigation());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh single-thread executor reads the preferences off the main thread on each resume.
        // shutdown() still lets the submitted task finish.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(() -> {
            SharedPreferences sharedPreferences = BaseApp.inst().getSharedPreferences("send_msg_back_flag", Context.MODE_PRIVATE);
            boolean isFromSubActivity = sharedPreferences.getBoolean("fromSendMsgBatchNeedBack", false);
            // Removing the flag before finishing stops the panel from closing again on a later
            // resume. The refresh flag is left for whichever screen shows next.
            if (isFromSubActivity) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.remove("fromSendMsgBatchNeedBack");
                editor.putBoolean("fromSendMsgBatchPanelNeedRefresh", true);
                editor.apply();
                finish(); // 手动finish当前Activity
            }
        });
        // 关闭ExecutorService
        executorService.shutdown();
    }
}
