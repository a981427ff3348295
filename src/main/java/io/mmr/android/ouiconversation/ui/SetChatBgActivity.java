/*
 * Lets the user choose a background picture for the chat that opened this page, or remove it. The
 * picker's first local path is written to the private "chat_bg" preferences under the cached
 * ChatVM's conversation id, or null when the remove entry is tapped, and is then loaded straight
 * into the preview with Glide. On open, the stored value is read back and shown the same way.
 */
package io.mmr.android.ouiconversation.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.bumptech.glide.Glide;

import io.mmr.android.ouiconversation.databinding.ActivitySetChatBgBinding;
import io.mmr.android.ouiconversation.vm.ChatVM;
import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.ui.mediapicker.MediaPickerConfig;
import io.mmr.android.ouicore.ui.mediapicker.MediaPickerLauncher;

import java.util.List;

/**
 * The background of the chat whose settings are open (the cached ChatVM): a picture from the
 * album, or none. It is kept in the preferences "chat_bg" under the conversation id, where the
 * chat screen reads it.
 */
public class SetChatBgActivity extends BaseActivity<ChatVM, ActivitySetChatBgBinding> {
    public static final String PREFS = "chat_bg";

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity is started. A result is ignored unless it is RESULT_OK with at least one path, and
     * only the first path is kept.
     */
    private final ActivityResultLauncher<Intent> picker = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                List<String> paths = MediaPickerLauncher.toLocalPaths(MediaPickerLauncher.extractResult(result.getData()));
                if (result.getResultCode() == RESULT_OK && !paths.isEmpty()) {
                    save(paths.get(0));
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view model is taken from the cache rather than created, so vm.conversationID names
        // the chat whose settings are open.
        bindVMByCache(ChatVM.class);
        super.onCreate(savedInstanceState);
        bindViewDataBinding(ActivitySetChatBgBinding.inflate(getLayoutInflater()));
        view.menu1.setOnClickListener(v -> MediaPickerLauncher.launch(this, picker, MediaPickerConfig.forImages(1)));
        view.menu2.setOnClickListener(v -> save(null));
        // A missing entry gives null, which goes through show just as it does after the remove
        // button.
        show(prefs().getString(vm.conversationID, null));
    }

    private SharedPreferences prefs() {
        return BaseApp.inst().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * A null path clears the background, because putString with a null value removes the key and
     * later reads get their default.
     */
    private void save(String path) {
        prefs().edit().putString(vm.conversationID, path).apply();
        show(path);
        toast("聊天背景已设置");
    }

    private void show(String path) {
        Glide.with(this).load(path).into(view.chatBg);
    }
}
