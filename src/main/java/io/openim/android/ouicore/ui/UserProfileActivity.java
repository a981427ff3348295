/*
 * Shows the store profile of the user given by the user_id extra, through userProfileView and a
 * UserProfileVM from Easy.installVM. The context and view are attached to the VM only when it has
 * none, so a VM that already holds a context keeps it. Each userInfo emission sets the header
 * title and a fresh share item. Destruction is forwarded to the profile view after the activity's
 * own teardown.
 */
package io.openim.android.ouicore.ui;

import android.os.Bundle;
import android.view.WindowManager;

import io.openim.android.ouicore.base.BaseActivity;
import io.openim.android.ouicore.base.vm.injection.Easy;
import io.openim.android.ouicore.databinding.ActivityUserProfileBinding;
import io.openim.android.ouicore.utils.ShareType;
import io.openim.android.ouicore.vm.UserProfileVM;
import io.openim.android.ouicore.widget.SharePopupView;

public class UserProfileActivity extends BaseActivity<UserProfileVM, ActivityUserProfileBinding> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the window resizes when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onCreate(savedInstanceState);
        vm = Easy.installVM(UserProfileVM.class);
        // If getContext itself throws, the catch attaches this activity just as the null branch
        // does.
        try {
            if (null == vm.getContext()) {
                vm.setContext(this);
                vm.setIView(this);
            }
        } catch (Exception e) {
            vm.setContext(this);
            vm.setIView(this);
        }

        bindViewDataBinding(ActivityUserProfileBinding.inflate(getLayoutInflater()));
        String id = getIntent().getStringExtra("user_id");
        // The view receives the VM and host activity before the user id is set.
        view.userProfileView.setViewModel(vm);
        view.userProfileView.setFragmentActivity(this);
        view.userProfileView.setUserId(id);
        view.headerView.hiddenSearch();
        // Each emission rebuilds the share item; the title joins the user's name with a fixed
        // suffix.
        vm.userInfo.observe(this, u -> {
            SharePopupView.ShareItem item=getShareItem();
            view.headerView.setShareItem(item);
            view.headerView.setTitle(u.getName() + "的店铺");
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy, so the profile view is released once the activity's own
        // teardown is done.
        view.userProfileView.onDestroy();
    }
    /**
     * Reads userInfo.getValue() three times, so it must run only once userInfo holds a value; here
     * it is called only from that observer. The links and ext use vm.userId, not the intent's id.
     */
    private SharePopupView.ShareItem getShareItem() {
        SharePopupView.ShareItem item = new SharePopupView.ShareItem();
        item.imageUrl = vm.userInfo.getValue().getAvatar();
        item.title = vm.userInfo.getValue().getName()  + "的店铺";
        item.summary = "主营品种："+vm.userInfo.getValue().getBreed();
        item.href = "https://www.seedling-shop.example/wechatofficeacount/h5/index.html#/pages/user/gzxq?id=" + vm.userId;
        item.mpHref = "/packageA/pages/user/gzxq?id=" + vm.userId;
        item.shareType = ShareType.UserProfile;
        item.ext = vm.userId;
        return item;
    }
}
