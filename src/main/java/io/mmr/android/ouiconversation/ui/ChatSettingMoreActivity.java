/*
 * Settings screen for one chat conversation, covering pinning, do-not-disturb, star friend, chat
 * background, clearing history and a read-only burn-after-read duration label. The ChatVM is bound
 * from the cache, and the ContactListVM is pulled from the application cache when the activity is
 * constructed. Toggles write through the VMs. LiveData observers in initView push the resulting
 * states back into the slide buttons. The page subscribes to Obs broadcasts in onCreate,
 * unsubscribes in fasterDestroy, and finishes itself when a tag-10005 message arrives.
 */
package io.mmr.android.ouiconversation.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import io.mmr.android.ouiconversation.databinding.ActivityChatSettingMoreBinding;
import io.mmr.android.ouiconversation.vm.ChatVM;
import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.utils.Obs;
import io.mmr.android.ouicore.vm.ContactListVM;
import io.mmr.android.ouicore.widget.CommonDialog;

import java.util.Observable;
import java.util.Observer;

public class ChatSettingMoreActivity  extends BaseActivity<ChatVM, ActivityChatSettingMoreBinding> implements ChatVM.ViewAction , Observer {
    ContactListVM contactListVM;

    public ChatSettingMoreActivity() {
        // Fetched once at construction from the application's VM cache rather than bound to this
        // activity's lifecycle.
        this.contactListVM = BaseApp.inst().getVMByCache(ContactListVM.class);
    }
    /**
     * Registered as a field initializer so registration happens before the activity is started, as
     * the Activity Result API requires. An OK result from the launched screen is passed up as this
     * page's own OK result, and this page then closes.
     */
    private ActivityResultLauncher<Intent> personDetailLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            (ActivityResult result) -> {
                if (result.getResultCode() == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
            });
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        bindVMByCache(ChatVM.class);
        super.onCreate(savedInstanceState);

        bindViewDataBinding(ActivityChatSettingMoreBinding.inflate(getLayoutInflater()));

        sink();
        initView();
        click();
        // Paired with deleteObserver in fasterDestroy, so the Obs singleton stops referencing this
        // activity once it is torn down.
        Obs.inst().addObserver(this);
    }

    private void click() {
        view.topSlideButton.setOnSlideButtonClickListener(isOpen -> {
            contactListVM.pinConversation(vm.conversationInfo.getValue(),isOpen);
        });

        view.chatbg.setOnClickListener(v -> {
            startActivity(new Intent(this, SetChatBgActivity.class));
        });
        view.noDisturb.setOnSlideButtonClickListener(isChecked -> {
            // On maps to option 1 and off maps to 0, matching the notDisturbStatus observer, which
            // treats 1 as checked.
            vm.setConversationRecvMessageOpt(isChecked?1:0, vm.conversationInfo.getValue().getConversationID());

        });



        view.starFriend.setOnSlideButtonClickListener(isChecked -> {
            vm.setStarFriend();
        });

        view.clearRecord.setOnClickListener(v -> {
            var commonDialog = new CommonDialog(this);
            commonDialog.show();
            commonDialog.getMainView().tips.setText(R.string.clear_chat_tips);
            commonDialog.getMainView().cancel.setOnClickListener(vx -> commonDialog.dismiss());
            commonDialog.getMainView().confirm.setOnClickListener(vx -> {
                commonDialog.dismiss();
                vm.clearCHistory(vm.userID);
            });
        });

    }

    /**
     * Integer division truncates at each step. For example, 604800 s is 7 days, which gives 1 week
     * and, since 7 % 7 == 0, the week label. 50 days gives 7 weeks and 1 month, which falls to the
     * month label. Up to 6 days always gives the day label.
     */
    public  String convertToDaysWeeksMonths(long seconds) {// 计算天数
        long days = seconds / (24 * 60 * 60);
        // 计算周数
        long weeks = days / 7;
        // 计算月数
        long months = weeks / 4;
        if (days<=6){
            return days + getString(R.string.day);
        } else if (weeks<=6&&days%7==0){
            return weeks + getString(R.string.week);
        }else {
            return months + getString(R.string.month);
        }
    }


    private void initView() {
        vm.notDisturbStatus.observe(this, integer -> {
            // Posting defers the animated check to the view's message queue instead of running it
            // inside the LiveData callback.
            view.noDisturb.post(() -> view.noDisturb.setCheckedWithAnimation(integer == 1));
        });
        vm.conversationInfo.observe(this, conversationInfo -> {
            // The burn-after-read row is visible only for private chats.
            int state = conversationInfo.isPrivateChat()? View.VISIBLE : View.GONE;
            view.readVanishTime.setVisibility(state);
             int duration= conversationInfo.getBurnDuration();
            // The label defaults to 30 seconds. Exactly 300 shows 5 minutes, and 3600 or more
            // shows 1 hour. Every other duration keeps the 30-second label.
            String time= "30"+getString(R.string.seconds);
            if (duration == 300) {
                time= "5"+getString(R.string.minute);
            }
            if (duration >= 3600) {
                time= "1"+getString(R.string.hour);
            }
            view.readVanishNum.setText(time);
            // These reloads rerun on every conversationInfo emission, not just the first one.
            vm.loadChatSetting();
            vm.getConversationRecvMessageOpt(conversationInfo.getConversationID());
        });
        // Issued once at creation, independent of any observer firing.
        vm.loadSettingFromServer();
        vm.isPined.observe(this, aBoolean -> {
            view.topSlideButton.post(() -> view.topSlideButton.setCheckedWithAnimation(aBoolean));
        });
        vm.isStarFriend.observe(this, aBoolean -> {
            view.starFriend.post(() -> view.starFriend.setCheckedWithAnimation(aBoolean));
        });
    }

    @Override
    protected void fasterDestroy() {
        super.fasterDestroy();
        Obs.inst().deleteObserver(this);
    }

    @Override
    public void closePage() {

    }

    @Override
    public void scrollToPosition(int positon) {

    }

    @Override
    public void update(Observable o, Object arg) {
        // The cast relies on every Obs notification carrying an Obs.Message.
        Obs.Message msg = (Obs.Message) arg;
        // tag broadcast to close this settings page
        if (msg.tag == 10005) {
            finish();
        }
    }


}
