/*
 * Sends a friend request: the greeting typed is copied into vm.hail just before addFriend runs.
 */
package io.mmr.android.demo.ui.search;

import android.os.Bundle;

import io.mmr.android.demo.databinding.ActivitySendVerifyBinding;
import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.vm.SearchVM;

/**
 * Sends a friend request with a greeting to the user found on the add-friend screen.
 */
public class SendVerifyActivity extends BaseActivity<SearchVM, ActivitySendVerifyBinding> {
    /**
     * This is the intent key AddFriendActivity uses for the target user's ID.
     */
    public static final String EXTRA_USER_ID = "id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        bindVM(SearchVM.class);
        super.onCreate(savedInstanceState);
        bindViewDataBinding(ActivitySendVerifyBinding.inflate(getLayoutInflater()));
        view.setSearchVM(vm);
        view.back.back.setOnClickListener(v -> finish());
        view.send.setOnClickListener(v -> {
            // The greeting is copied on each tap, so addFriend sees the text as it stands at the
            // moment of sending.
            vm.hail.setValue(view.hail.getText().toString());
            vm.addFriend();
        });
    }
}
