/*
 * Shows one switch that mutes all message notifications for the current user. It first shows the
 * locally stored value, then asks the server and, on an answer, stores and shows the server's
 * value. Each toggle by the user sends the new value; success updates the local store and failure
 * sets the switch back. show always detaches the listener while it sets the switch, so only the
 * user's toggles reach save.
 */
package io.mmr.android.demo.ui.user;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import io.mmr.android.demo.R;
import io.mmr.android.ouicore.entity.GlobalMessageMuteSetting;
import io.mmr.android.ouicore.im.GlobalMessageMuteStore;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.services.MmrService;
import io.mmr.android.ouicore.utils.CurrentUser;

/**
 * The "me" tab's message notification setting: one switch that mutes the notifications of all
 * messages for this account. The server keeps the setting; the local copy follows its answer.
 */
public class MessageNotificationSettingActivity extends AppCompatActivity {
    private SwitchCompat muteSwitch;

    /**
     * The listener is kept in a field so show can detach it and reattach the same one.
     */
    private final CompoundButton.OnCheckedChangeListener onToggle = (button, checked) -> save(checked);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_notification_setting);
        muteSwitch = findViewById(R.id.global_message_mute_switch);
        // Tapping anywhere on the row toggles the switch, which fires onToggle just like a direct
        // tap.
        findViewById(R.id.global_message_mute_row).setOnClickListener(v -> muteSwitch.toggle());
        show(GlobalMessageMuteStore.isCurrentUserMuted());
        N.API(MmrService.class)
                .getGlobalMessageMute(new Parameter().add("userId", CurrentUser.id()).buildJsonBody())
                .map(MmrService.turn(GlobalMessageMuteSetting.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<GlobalMessageMuteSetting>(this) {
                    @Override
                    public void onSuccess(GlobalMessageMuteSetting setting) {
                        GlobalMessageMuteStore.setCurrentUserMuted(setting.isMuted());
                        show(setting.isMuted());
                    }
                });
    }

    private void show(boolean muted) {
        // Without this detach, setting the switch in code would call save and send the value back
        // to the server.
        muteSwitch.setOnCheckedChangeListener(null);
        muteSwitch.setChecked(muted);
        muteSwitch.setOnCheckedChangeListener(onToggle);
    }

    private void save(boolean muted) {
        Parameter parameter = new Parameter()
                .add("userId", CurrentUser.id())
                .add("globalMessageMuted", muted ? 1 : 0);
        N.API(MmrService.class)
                .setGlobalMessageMute(parameter.buildJsonBody())
                .map(MmrService.turn(GlobalMessageMuteSetting.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<GlobalMessageMuteSetting>(this) {
                    @Override
                    public void onSuccess(GlobalMessageMuteSetting setting) {
                        // The local store takes the value that was sent, not the value in the
                        // answer.
                        GlobalMessageMuteStore.setCurrentUserMuted(muted);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // This restores the value from before the toggle, so a failed mute shows
                        // unmuted again, without triggering another save.
                        show(!muted);
                        Toast.makeText(MessageNotificationSettingActivity.this,
                                "设置失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
