/*
 * Renders a user profile screen: a header filled from the view model's user info, store
 * statistics, and a tabbed ViewPager2 whose three pages each trigger their own load on
 * UserProfileVM. The constructors inflate the binding and attach all listeners, and most of those
 * listeners read the view model. setViewModel and setFragmentActivity each start observing user
 * info once both the view model and a lifecycle owner are known. setUserId then switches between
 * own-profile and other-profile controls, appends action tabs and starts loading. onDestroy
 * cancels pending searches, drops observers and clears the references.
 */
package io.openim.android.ouicore.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import io.openim.android.ouicore.R;
import io.openim.android.ouicore.adapter.ProfileTabAdapter;
import io.openim.android.ouicore.base.BaseApp;
import io.openim.android.ouicore.databinding.ViewUserProfileBinding;
import io.openim.android.ouicore.entity.UserInfo;
import io.openim.android.ouicore.ui.LookBuyingActivity;
import io.openim.android.ouicore.ui.MyOfferActivity;
import io.openim.android.ouicore.ui.TaskCenterActivity;
import io.openim.android.ouicore.utils.ShareType;
import io.openim.android.ouicore.vm.UserProfileVM;

/**
 * @功能描述：用户详情View
 */
public class UserProfileView extends ConstraintLayout {
    private ViewUserProfileBinding binding;
    private UserProfileVM vm;
    private OnItemClickListener onItemClickListener;
    private String userId;
    /**
     * Main-looper handler that debounces search input, so the delayed search runs on the UI
     * thread.
     */
    private Handler searchHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the latest pending search so the next keystroke can cancel it before it fires.
     */
    private Runnable searchRunnable;
    /**
     * Debounce delay in milliseconds: keystrokes less than 300 ms apart collapse into a single
     * load that uses the final text.
     */
    private static final long SEARCH_DELAY = 300;
    /**
     * Set from the constructor context when it is a FragmentActivity, or later by
     * setFragmentActivity; it hosts the pager adapter.
     */
    private FragmentActivity fragmentActivity;
    private ProfileTabAdapter tabAdapter;
    /**
     * Always the same object as fragmentActivity when set; used to observe the view model's
     * LiveData.
     */
    private LifecycleOwner lifecycleOwner;

    public UserProfileView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public UserProfileView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public UserProfileView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = ViewUserProfileBinding.inflate(inflater, this, true);

        // 获取lifecycleOwner
        if (context instanceof FragmentActivity) {
            // When the view is inflated inside a FragmentActivity, both fields are ready at once,
            // so setViewModel can start observing without a later setFragmentActivity call.
            this.lifecycleOwner = fragmentActivity = (FragmentActivity) context;
        }

        // Runs after inflation because both initView and initListener register callbacks on views
        // in the binding.
        initView();
        initListener();
    }

    /**
     * Observation starts here only if a lifecycle owner exists; otherwise setFragmentActivity
     * starts it once it supplies one.
     */
    public void setViewModel(UserProfileVM vm) {
        this.vm = vm;
        if (lifecycleOwner != null) {
            observeViewModel();
        }
    }

    /**
     * The activity serves both as the adapter host and the lifecycle owner, so this call can
     * enable observing and build the pager.
     */
    public void setFragmentActivity(FragmentActivity activity) {
        this.fragmentActivity = activity;
        this.lifecycleOwner = activity;
        if (vm != null) {
            observeViewModel();
        }
        setupViewPager();
    }

    private void setupViewPager() {
        // Returns early when there is no activity yet or an adapter is already attached, so
        // repeated calls never rebuild the adapter or the mediator.
        if (fragmentActivity == null || binding.viewPager.getAdapter() != null) {
            return;
        }

        // Title order must match the page positions 0, 1 and 2 handled in the page-change
        // callback.
        String[] titles = {"店铺", "作品", "喜欢"};
        tabAdapter = new ProfileTabAdapter(fragmentActivity, titles);
        binding.viewPager.setAdapter(tabAdapter);

        // The mediator links the TabLayout to the pager and labels each tab by its position in
        // titles, so the page tabs sit ahead of any tab added later.
        new TabLayoutMediator(binding.tabLayout, binding.viewPager,
                (tab, position) -> tab.setText(titles[position])
        ).attach();

    }

    /**
     * Only the id is stored unless a view model is already set, so setViewModel must come first
     * for the layout to switch and data to load.
     */
    public void setUserId(String userId) {
        this.userId = userId;
        if (vm != null) {
            vm.userId = userId;
            // The logged-in id is turned into a string before comparing, so a userId equal to that
            // id marks the profile as the user's own.
            boolean isSelf = String.valueOf(BaseApp.inst().loginMmrCertificate.id).equals(userId);
            binding.moneyLayout.setVisibility(isSelf ? View.VISIBLE : View.GONE);
            binding.checkInBtn.setVisibility(isSelf ? View.VISIBLE : View.GONE);
            binding.showMenu.setVisibility(isSelf ? View.VISIBLE : View.GONE);
            binding.shareMenu.setVisibility(isSelf ? View.VISIBLE : View.GONE);

            // Kept on the application object; the tab labels below read it back.
            BaseApp.inst().isSelf = isSelf;
            // 添加Tab到TabLayout
            TabLayout.Tab tab = binding.tabLayout.newTab()
                    .setText(BaseApp.inst().isSelf ? "我的求购" : "他的求购");
            // Added after the three page tabs, so it takes position 3, and the own-profile offer
            // tab takes 4; onTabSelected treats these positions as launch actions, not pages.
            binding.tabLayout.addTab(tab);
            if (BaseApp.inst().isSelf) {
                // 添加我的报价tab
                TabLayout.Tab myDemand = binding.tabLayout.newTab().setText("我的报价");
                binding.tabLayout.addTab(myDemand);
            }
            // 加载数据
            vm.loadUserInfo(userId);
            // loadUserInfo feeds the userInfo observer; the supply list loads with true, the same
            // argument every reload in this view passes.
            vm.loadSupplyList(true);

            if (isSelf) {
                binding.callBtn.setVisibility(View.GONE);
                binding.chatBtn.setVisibility(View.GONE);
                // The check-in button gets its click action only on the user's own profile.
                binding.checkInBtn.setOnClickListener(v -> {
                    Intent intent = new Intent(getContext(), TaskCenterActivity.class);
                    getContext().startActivity(intent);
                });
            } else {
                binding.callBtn.setVisibility(View.VISIBLE);
                binding.chatBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initView() {
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Each page starts its own load and toggles the search bar and stats panels: only
                // the store page (0) shows search and store stats, the works page (1) shows video
                // stats, and the likes page (2) shows neither.
                switch (position) {
                    case 0: // 店铺
                        // Reloads with whatever category and search keyword are currently set on
                        // the view model.
                        vm.loadSupplyList(true);
                        binding.searchLayout.setVisibility(View.VISIBLE);
                        binding.statsLayout.setVisibility(View.VISIBLE);
                        binding.worksStatsLayout.setVisibility(View.GONE);
                        break;
                    case 1: // 作品
                        vm.loadVideoList();
                        binding.searchLayout.setVisibility(View.GONE);
                        binding.statsLayout.setVisibility(View.GONE);
                        binding.worksStatsLayout.setVisibility(View.VISIBLE);
                        break;
                    case 2: // 喜欢
                        vm.loadLikeList();
                        binding.searchLayout.setVisibility(View.GONE);
                        binding.statsLayout.setVisibility(View.GONE);
                        binding.worksStatsLayout.setVisibility(View.GONE);
                        break;
                }
            }
        });
    }

    private void initListener() {
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Position 3 is the appended buying tab; it opens LookBuyingActivity with the user
                // id, the loaded name or "" if user info is not loaded yet, and tabCur 0.
                if (position == 3) {
                    // 跳转到求购页面
                    Intent intent = new Intent(getContext(), LookBuyingActivity.class);
                    intent.putExtra("id", userId);
                    UserInfo info = vm.userInfo.getValue();
                    intent.putExtra("name", info != null ? info.getName() : "");
                    intent.putExtra("tabCur", 0);
                    // After launching, selection returns to tab 2 so the action tab does not stay
                    // selected.
                    getContext().startActivity(intent);
                    // 重置选中状态
                    binding.tabLayout.selectTab(binding.tabLayout.getTabAt(2));
                } else if (position == 4) {
                    // 跳转到我的报价页面
                    Intent intent = new Intent(getContext(), MyOfferActivity.class);
                    intent.putExtra("id", userId);
                    UserInfo info = vm.userInfo.getValue();
                    intent.putExtra("name", info != null ? info.getName() : "");
                    intent.putExtra("tabCur", 0);
                    // Same extras as the buying tab, but for the offer tab at position 4, which
                    // exists only on the user's own profile; selection again returns to tab 2.
                    getContext().startActivity(intent);
                    // 重置选中状态
                    binding.tabLayout.selectTab(binding.tabLayout.getTabAt(2));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // A second tap on an already selected action tab fires the same launch again.
                onTabSelected(tab);
            }
        });

        // 在线/离线tab切换
        binding.tabOnLine.setOnClickListener(v -> {
            // Category 1 is the online list and 2 the offline one; the category is set before the
            // reload so the request uses it.
            vm.currentCategory = 1;
            binding.indicatorOnLine.setVisibility(View.VISIBLE);
            binding.indicatorOffLine.setVisibility(View.GONE);
            vm.loadSupplyList(true);
        });

        binding.tabOffLine.setOnClickListener(v -> {
            vm.currentCategory = 2;
            binding.indicatorOnLine.setVisibility(View.GONE);
            binding.indicatorOffLine.setVisibility(View.VISIBLE);
            vm.loadSupplyList(true);
        });

        // 搜索功能
        setupSearchListener();

        // 拨打电话
        binding.callBtn.setOnClickListener(v -> {
            // Reads the latest loaded user info; before the first load completes it is null, and
            // only a toast is shown.
            UserInfo info = vm.userInfo.getValue();
            if (info == null) {
                Toast.makeText(getContext(), "暂时无法联系", Toast.LENGTH_SHORT).show();
                return;
            }
            String phone = info.getPhone();
            // ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phone));
            getContext().startActivity(intent);
        });

        // 发起聊天
        binding.chatBtn.setOnClickListener(v -> {
            UserInfo userInfo = vm.userInfo.getValue();
            // Chat opens only when an IM id exists; it is passed with the name through the ARouter
            // route.
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getIm_id())) {
                ARouter.getInstance().build("/conversation/ChatActivity")
                        .withString("Id", String.valueOf(userInfo.getIm_id()))
                        .withString("name", userInfo.getName())
                        .navigation();
            } else {
                Toast.makeText(getContext(), "暂时无法联系", Toast.LENGTH_SHORT).show();
            }
        });

        binding.showMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu button only forwards to the listener set through
                // setOnClickListener(OnItemClickListener), and does nothing if none is set.
                if (onItemClickListener != null) {
                    onItemClickListener.OnClick();
                }
            }
        });

        binding.shareMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                SharePopupView sharePopupView = new SharePopupView(getContext());
                sharePopupView.hideMmrShare();
                sharePopupView.setOnItemClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                // The share card is built from the currently loaded avatar, name and breed, and
                // both the web link and the in-app path carry vm.userId as the id parameter.
                SharePopupView.ShareItem shareItem = new SharePopupView.ShareItem();
                shareItem.imageUrl = vm.userInfo.getValue().getAvatar();
                shareItem.title =  vm.userInfo.getValue().getName() + "的店铺";
                shareItem.summary = "主营品种：" + vm.userInfo.getValue().getBreed();
                shareItem.href = "https://www.shop.example/wechatofficeacount/h5/index.html#/pages/user/gzxq?id=" + vm.userId;
                shareItem.mpHref = "/packageA/pages/user/gzxq?id=" + vm.userId;
                shareItem.shareType = ShareType.UserProfile;
                shareItem.ext = vm.userId;
                sharePopupView.setShareItem(shareItem);
                sharePopupView.show();
            }
        });
    }

    /**
     * Debounced search: each change cancels the queued search and queues a new one, so only the
     * last change inside the delay reaches the view model.
     */
    private void setupSearchListener() {
        binding.searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 移除之前的延迟任务
                if (searchRunnable != null) {
                    searchHandler.removeCallbacks(searchRunnable);
                }

                // 创建新的延迟任务
                searchRunnable = () -> {
                    vm.searchKeyword = s.toString();
                    vm.loadSupplyList(true);
                };

                // 延迟执行搜索
                searchHandler.postDelayed(searchRunnable, SEARCH_DELAY);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Each LiveData emission rewrites the whole header and both statistics panels from the same
     * userInfo object.
     */
    private void observeViewModel() {
        vm.userInfo.observe(lifecycleOwner, userInfo -> {
            // 更新UI
            binding.name.setText("昵称:" + userInfo.getName());
            binding.phone.setText("苗木号:" + userInfo.getPhone());
            binding.company.setText("公司:" + userInfo.getFirm());
            binding.address.setText("地址:" + userInfo.getAddress());

            // The money value is printed as text and a trailing ".0" is removed, so a value
            // printing as 12.0 shows as 12 while 12.5 stays 12.5.
            binding.tvMoney.setText("苗币:" + String.valueOf(userInfo.getMoney()).replaceAll("\\.0$", ""));
            Glide.with(getContext())
                    .load(userInfo.getAvatar())
                    .placeholder(R.mipmap.default_avatar)
                    .into(binding.avatar);

            // 设置认证标签显示
            binding.authMentou.setVisibility(userInfo.getFirm_status() == 2 ? View.VISIBLE : View.GONE);
            // The certification badges use different visible values: firm, look and real-name
            // status show at 2, while president, site and supply flags show at 1.
            binding.authLook.setVisibility(userInfo.getLook_status() == 2 ? View.VISIBLE : View.GONE);
            binding.authRealName.setVisibility(userInfo.getReal_status() == 2 ? View.VISIBLE : View.GONE);
            binding.authPresident.setVisibility(userInfo.getPresident_status() == 1 ? View.VISIBLE : View.GONE);
            binding.authSite.setVisibility(userInfo.getSite_status() == 1 ? View.VISIBLE : View.GONE);
            binding.authSupply.setVisibility(userInfo.getSupply_goods() == 1 ? View.VISIBLE : View.GONE);

            // 主营品种
            binding.tvBreed.setText(userInfo.getBreed() != null && !userInfo.getBreed().equals("暂无") ? userInfo.getBreed() : "暂无");

            // 需求统计数据
            binding.tvLikeCount.setText(userInfo.getDemand_like_num() + "次");      // 需求点赞
            // Store statistics use 次 for counts of events and 人 for counts of people, joined
            // directly to the number.
            binding.tvBrowseCount.setText(userInfo.getBrowse_num() + "次");        // 浏览
            binding.tvContactCount.setText(userInfo.getContact() + "人");         // 联系
            binding.tvDuration.setText(userInfo.getDay() + "天");

            // 视频统计数据
            binding.tvViewLikeCount.setText(String.valueOf(userInfo.getView_like_num()) + "次");      // 视频点赞
            // Video statistics are turned into strings explicitly before the unit suffix is
            // appended.
            binding.tvFocusCount.setText(String.valueOf(userInfo.getFocus_num()) + "次");              // 关注
            binding.tvFansCount.setText(String.valueOf(userInfo.getFans_num()) + "人");          // 粉丝
            binding.tvReviewCount.setText(String.valueOf(userInfo.getReview_num()) + "条");        // 评论
        });
    }

    public void onDestroy() {
        if (searchHandler != null) {
            // Removes the queued debounced search so no load runs after teardown.
            searchHandler.removeCallbacksAndMessages(null);
        }

        // 清理ViewModel观察者
        if (vm != null) {
            // Observers are removed before lifecycleOwner is cleared below, because
            // removeObservers needs that owner.
            vm.userInfo.removeObservers(lifecycleOwner);
            vm = null;
        }

        // 清理引用
        lifecycleOwner = null;
        fragmentActivity = null;
    }

    /**
     * An overload with a different parameter type, so View's own click listener is untouched; this
     * callback only serves the menu button.
     */
    public void setOnClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Single-method callback fired when the menu button is tapped.
     */
    public interface OnItemClickListener {
        void OnClick();
    }
}
