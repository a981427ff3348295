/*
 * Shows a user's shop profile. It installs a UserProfileVM, resets its userInfo and lists, and
 * hands the view model, the activity and the user_id extra to a profile view that displays the
 * data. When userInfo becomes non-null, the header receives a share item and a shop title.
 * onResume re-posts the stored user id to the profile view, and onDestroy forwards destruction to
 * it.
 */
package io.mmr.android.ouicore.ui;

import android.os.Bundle;
import android.view.WindowManager;

import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.base.vm.injection.Easy;
import io.mmr.android.ouicore.databinding.ActivityUserProfileBinding;
import io.mmr.android.ouicore.utils.ShareType;
import io.mmr.android.ouicore.vm.UserProfileVM;
import io.mmr.android.ouicore.widget.SharePopupView;

import java.util.ArrayList;

public class UserProfileActivity extends BaseActivity<UserProfileVM, ActivityUserProfileBinding> {

    /**
     * This extra carries the index of the profile tab to open first; it defaults to 0 when absent,
     * and TAB_WORKS is index 1.
     */
    public static final String EXTRA_INITIAL_TAB = "initial_tab";
    
    public static final int TAB_WORKS = 1;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Resizes the window when the soft keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onCreate(savedInstanceState);
        
        // Use Easy.installVM instead of bindVM
        vm = Easy.installVM(UserProfileVM.class);
        
        // Set context and view
        try {
            // Context and view are set only when none is present yet, or when getContext throws;
            // an existing context is left in place.
            if (vm.getContext() == null) {
                vm.setContext(this);
                vm.setIView(this);
            }
        } catch (Exception e) {
            // If getContext() throws an exception, initialize
            vm.setContext(this);
            vm.setIView(this);
        }
        
        ActivityUserProfileBinding binding = ActivityUserProfileBinding.inflate(getLayoutInflater());
        bindViewDataBinding(binding);

        String userId = getIntent().getStringExtra("user_id");
        
        // Clear old data
        vm.userInfo.setValue(null);
        // These are reset before the profile view receives the new user id, so userInfo and every
        // list start empty for this user.
        vm.supplyList.setValue(new ArrayList<>());
        vm.videoList.setValue(new ArrayList<>());
        vm.likeList.setValue(new ArrayList<>());
        vm.buyList.setValue(new ArrayList<>());

        view.userProfileView.setViewModel(vm);
        view.userProfileView.setFragmentActivity(this);
        view.userProfileView.setUserId(userId);
        
        // 处理初始标签选择
        int initialTab = getIntent().getIntExtra(EXTRA_INITIAL_TAB, 0);
        view.userProfileView.selectTab(initialTab);

        view.headerView.hiddenSearch();

        vm.userInfo.observe(this, userInfo -> {
            if (userInfo != null) {
                SharePopupView.ShareItem shareItem = getShareItem();
                view.headerView.setShareItem(shareItem);
                view.headerView.setTitle(userInfo.getName() + "的店铺");
            }
        });
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
        // 界面恢复时重新设置用户ID
        if (view != null && view.userProfileView != null && vm != null && vm.userId != null) {
            // The update is posted to run after the view's pending work. The conditions are
            // checked again inside because view, vm or userId may have changed by the time it
            // runs.
            view.getRoot().post(() -> {
                if (view != null && view.userProfileView != null && vm != null && vm.userId != null) {
                    view.userProfileView.setUserId(vm.userId);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        view.userProfileView.onDestroy();
    }

    /**
     * When userInfo is null, this falls back to an empty image, a generic title and a none-given
     * breed. Both links and ext use vm.userId, not the intent extra directly.
     */
    private SharePopupView.ShareItem getShareItem() {
        SharePopupView.ShareItem shareData = new SharePopupView.ShareItem();
        if (vm.userInfo.getValue() != null) {
            shareData.imageUrl = vm.userInfo.getValue().getAvatar();
            shareData.title = vm.userInfo.getValue().getName() + "的店铺";
            shareData.summary = "主营品种：" + vm.userInfo.getValue().getBreed();
        } else {
            shareData.imageUrl = "";
            shareData.title = "用户店铺";
            shareData.summary = "主营品种：暂无";
        }
        shareData.href = "https://www.nursery-shop.example/wechatofficeacount/h5/index.html#/pages/user/gzxq?id=" + vm.userId;
        shareData.mpHref = "/packageA/pages/user/gzxq" + "?id=" + vm.userId;
        shareData.shareType = ShareType.UserProfile;
        shareData.ext = vm.userId;
        return shareData;
    }

}
