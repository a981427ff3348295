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

    public static final String EXTRA_INITIAL_TAB = "initial_tab";
    
    public static final int TAB_WORKS = 1;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This is set before super.onCreate so the window resizes for the keyboard from the start.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onCreate(savedInstanceState);
        
        // Use Easy.installVM instead of bindVM
        vm = Easy.installVM(UserProfileVM.class);
        
        // Set context and view
        try {
            // Context and view are assigned only when the VM has none yet. If getContext throws,
            // they are assigned anyway.
            if (((UserProfileVM)vm).getContext() == null) {
                ((UserProfileVM)vm).setContext(this);
                ((UserProfileVM)vm).setIView(this);
            }
        } catch (Exception e) {
            // If getContext() throws an exception, initialize
            ((UserProfileVM)vm).setContext(this);
            ((UserProfileVM)vm).setIView(this);
        }
        
        ActivityUserProfileBinding binding = ActivityUserProfileBinding.inflate(getLayoutInflater());
        bindViewDataBinding(binding);

        // This may be null when the extra is missing.
        String userId = getIntent().getStringExtra("user_id");
        
        // Clear old data
        ((UserProfileVM)vm).userInfo.setValue(null);
        ((UserProfileVM)vm).supplyList.setValue(new ArrayList<>());
        ((UserProfileVM)vm).videoList.setValue(new ArrayList<>());
        ((UserProfileVM)vm).likeList.setValue(new ArrayList<>());
        ((UserProfileVM)vm).buyList.setValue(new ArrayList<>());

        // The VM's data was reset just above so this view starts empty instead of showing a
        // previous profile.
        view.userProfileView.setViewModel((UserProfileVM)vm);
        view.userProfileView.setFragmentActivity(this);
        view.userProfileView.setUserId(userId);
        
        // 处理初始标签选择
        int initialTab = getIntent().getIntExtra(EXTRA_INITIAL_TAB, 0);
        // The default is 0 when the extra is absent; TAB_WORKS selects tab 1.
        view.userProfileView.selectTab(initialTab);

        view.headerView.hiddenSearch();

        ((UserProfileVM)vm).userInfo.observe(this, userInfo -> {
            // Null is skipped, including the null set during the reset above.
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
        if (view != null && view.userProfileView != null && vm != null && ((UserProfileVM)vm).userId != null) {
            // Posted to run after the current frame. The same checks are repeated inside because
            // state can change before the runnable runs.
            view.getRoot().post(() -> {
                if (view != null && view.userProfileView != null && vm != null && ((UserProfileVM)vm).userId != null) {
                    view.userProfileView.setUserId(((UserProfileVM)vm).userId);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so view must still be non-null at this point.
        view.userProfileView.onDestroy();
    }

    private SharePopupView.ShareItem getShareItem() {
        SharePopupView.ShareItem shareData = new SharePopupView.ShareItem();
        // Fallback text is used while there is no user info. The link still uses userId: id "42"
        // gives "...?id=42", and a null id gives "id=null".
        if (((UserProfileVM)vm).userInfo.getValue() != null) {
            shareData.imageUrl = ((UserProfileVM)vm).userInfo.getValue().getAvatar();
            shareData.title = ((UserProfileVM)vm).userInfo.getValue().getName() + "的店铺";
            shareData.summary = "主营品种：" + ((UserProfileVM)vm).userInfo.getValue().getBreed();
        } else {
            shareData.imageUrl = "";
            shareData.title = "用户店铺";
            shareData.summary = "主营品种：暂无";
        }
        shareData.href = "https://www.nursery-shop.example/wechatofficeacount/h5/index.html#/pages/user/gzxq?id=" + ((UserProfileVM)vm).userId;
        shareData.mpHref = "/packageA/pages/user/gzxq" + "?id=" + ((UserProfileVM)vm).userId;
        shareData.shareType = ShareType.UserProfile;
        shareData.ext = ((UserProfileVM)vm).userId;
        return shareData;
    }

}
