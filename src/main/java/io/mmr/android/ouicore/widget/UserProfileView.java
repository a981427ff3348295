/*
 * Shows one user's profile: a header with avatar, details, badges and stats, and a ViewPager2 of
 * three base pages linked to a TabLayout, plus extra tabs appended after them that only run
 * actions. The host must supply a UserProfileVM (setViewModel) and a FragmentActivity (as the
 * inflating context or through setFragmentActivity), then call setUserId, which loads the user
 * info and the lists. Observed UserInfo fills the header and may swap userId for a canonical id,
 * which recomputes whether the profile is the viewer's own and reloads the current page. Ownership
 * controls which buttons show and which extra tabs are rebuilt; the rebuild is posted to the
 * TabLayout's message queue. Page changes, the debounced search and the on/offline switch all call
 * the view model's list loaders, and onDestroy cancels pending posts and drops references.
 */
package io.mmr.android.ouicore.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import io.mmr.android.ouicore.adapter.ProfileTabAdapter;
import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.databinding.ViewUserProfileBinding;
import io.mmr.android.ouicore.entity.UserInfo;
import io.mmr.android.ouicore.ui.LookBuyingActivity;
import io.mmr.android.ouicore.ui.MomentsCircleActivity;
import io.mmr.android.ouicore.ui.MyOfferActivity;
import io.mmr.android.ouicore.ui.TaskCenterActivity;
import io.mmr.android.ouicore.utils.CallNoticeUtils;
import io.mmr.android.ouicore.utils.ShareType;
import io.mmr.android.ouicore.vm.UserProfileIdentityResolver;
import io.mmr.android.ouicore.vm.UserProfileVM;

import java.util.ArrayList;

/**
 * 用户信息视图（包含头像、基本信息、认证状态、供求列表等）
 */
public class UserProfileView extends ConstraintLayout {
    /**
     * Used as the base tab count only while the ViewPager has no adapter; onDestroy also trims the
     * TabLayout down to this many tabs.
     */
    private static final int BASE_TAB_COUNT = 3;
    /**
     * handleExtraTabSelection matches a tab's displayed text against these titles, so a tab's
     * action depends on its text; an extra title from UserProfileTabPolicy that matches none of
     * them is handled as an ordinary tab.
     */
    private static final String TAB_TITLE_HIS_BUY = "他的求购";
    private static final String TAB_TITLE_MOMENT = "苗友圈";
    private static final String TAB_TITLE_MY_OFFER = "我的报价";
    private static final String TAB_TITLE_MY_BUY = "我的求购";

    // 视图绑定

    private ViewUserProfileBinding binding;

    // ViewModel

    private UserProfileVM vm;

    // Fragment 适配器
    private ProfileTabAdapter tabAdapter;

    // 当前选中的标签位置（供求/视频/喜欢）
    private int currentTabPosition = 0;

    // 搜索防抖 Handler
    private Handler searchHandler = new Handler(Looper.getMainLooper());
    /**
     * Quiet period after the last keystroke before a search runs; each new keystroke restarts it.
     */
    private static final long SEARCH_DELAY = 300; // 搜索延迟时间（毫秒）
    /**
     * Holds the one pending search so the next keystroke, clearPreviousState or onDestroy can
     * cancel it.
     */
    private Runnable searchRunnable;

    // TabLayout 动态标签刷新任务
    private Runnable extraTabsRefreshRunnable;

    // 当前主页所属用户
    private String userId;
    /**
     * Stays null until applyProfileOwnership runs; while null, the posted rebuild adds no extra
     * tabs and the self-only tab actions count the profile as someone else's.
     */
    private Boolean profileIsSelf;

    // 生命周期持有者
    private LifecycleOwner lifecycleOwner;

    // FragmentActivity（用于 Fragment 适配器）
    private FragmentActivity fragmentActivity;

    // 自定义点击监听器
    private OnItemClickListener onItemClickListener;


    // 构造函数、初始化与 ViewModel 注入

    public UserProfileView(Context context) {
        super(context);
        init(context, null);
    }

    public UserProfileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public UserProfileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * The binding is inflated straight into this layout. A FragmentActivity context supplies both
     * the lifecycle owner and the adapter host, but the ViewPager adapter is not created here;
     * setFragmentActivity or setUserId creates it later.
     */
    private void init(Context context, AttributeSet attrs) {
        // 初始化视图绑定
        binding = ViewUserProfileBinding.inflate(LayoutInflater.from(context), this, true);
        if (context instanceof FragmentActivity) {
            lifecycleOwner = (FragmentActivity) context;
            fragmentActivity = (FragmentActivity) context;
        }
        initView();
        initListener();
    }

    /**
     * 设置 ViewModel
     */
    public void setViewModel(UserProfileVM vm) {
        this.vm = vm;
        // Observation needs both a view model and a lifecycle owner, so whichever of this method
        // and setFragmentActivity supplies the second one starts it.
        if (lifecycleOwner != null) {
            observeViewModel();
        }
    }

    /**
     * 设置 lifecycleOwner 和 FragmentActivity（用于 Fragment 场景）
     */
    public void setFragmentActivity(FragmentActivity activity) {
        this.fragmentActivity = activity;
        this.lifecycleOwner = activity;
        if (vm != null) {
            observeViewModel();
        }
        // setupViewPager returns without doing anything unless fragmentActivity is set, so this is
        // the earliest point the adapter can exist when the context is not a FragmentActivity.
        setupViewPager();
        scheduleExtraTabsRefresh();
    }

    /**
     * 初始化 ViewPager（标签页适配器）
     */
    private void setupViewPager() {
        // The adapter-null guard makes this run once, so later calls neither replace the adapter
        // nor attach a second TabLayoutMediator. The same titles array feeds both the adapter and
        // the tab texts.
        if (fragmentActivity != null && binding.viewPager.getAdapter() == null) {
            // 创建标签页适配器
            String[] tabTitles = {"店铺", "作品", "喜欢"};
            tabAdapter = new ProfileTabAdapter(fragmentActivity, tabTitles);
            binding.viewPager.setAdapter(tabAdapter);
            // 关联 ViewPager 和 TabLayout
            new TabLayoutMediator(binding.tabLayout, binding.viewPager,
                    (tab, position) -> tab.setText(tabTitles[position])).attach();
            // The mediator fills the TabLayout with one tab per page, so the extra tabs are
            // re-added after it, through the posted rebuild.
            scheduleExtraTabsRefresh();
        }
    }

    /**
     * 设置用户 ID（由 Activity/Fragment 调用）
     */
    public void setUserId(String userId) {
        // The argument must not be null because equals is called on it. On the first call the
        // stored userId is null, so the user counts as changed and the earlier state is cleared.
        boolean userChanged = !userId.equals(this.userId);
        if (userChanged) {
            // 清空之前的状态
            clearPreviousState();
        }
        // The id is stored even when vm is null, but nothing is loaded then, and setViewModel does
        // not load it later. Set the view model before this call.
        this.userId = userId;
        if (vm != null) {
            // Creates the pages here if setFragmentActivity has not already done so; without a
            // FragmentActivity there are still no pages.
            if (binding.viewPager.getAdapter() == null) {
                setupViewPager();
            }
            vm.userId = userId;
            // Ownership is decided from the requested id first; the userInfo observer may decide
            // it again with a canonical id.
            applyProfileOwnership(userId);

            vm.loadUserInfo(userId);

            // A new user starts on the supply list. The same id again keeps the selected page and
            // reloads that page's data through restoreTabState.
            if (userChanged) {
                vm.loadSupplyList(true);
            } else {
                // 同一用户时，恢复之前选中的标签
                restoreTabState();
            }

            // The listener is replaced on each call; the button is visible only on the viewer's
            // own profile.
            binding.checkInBtn.setOnClickListener(v -> {
                Intent intent = new Intent(getContext(), TaskCenterActivity.class);
                getContext().startActivity(intent);
            });
        }
    }

    private void applyProfileOwnership(String targetUserId) {
        // Compares the logged-in id, as a string, with the profile id. For example, a login id of
        // 42 becomes "42" and matches only the target "42".
        boolean isSelf = String.valueOf(BaseApp.inst().loginMmrCertificate.id).equals(targetUserId);

        binding.moneyLayout.setVisibility(isSelf ? VISIBLE : GONE);
        binding.checkInBtn.setVisibility(isSelf ? VISIBLE : GONE);
        binding.showMenu.setVisibility(isSelf ? VISIBLE : GONE);
        binding.shareMenu.setVisibility(isSelf ? VISIBLE : GONE);
        // Sets the global flag as well as this instance's profileIsSelf, which
        // handleExtraTabSelection reads.
        BaseApp.inst().isSelf = isSelf;
        profileIsSelf = isSelf;
        // Posted so the extra tabs reflect this ownership even if the mediator fills the TabLayout
        // later in the same frame.
        scheduleExtraTabsRefresh();

        // 自己的主页不显示联系按钮
        binding.callBtn.setVisibility(isSelf ? GONE : VISIBLE);
        binding.chatBtn.setVisibility(isSelf ? GONE : VISIBLE);
    }

    /**
     * Cancels any earlier pending rebuild before posting a new one, so several calls in one frame
     * give one rebuild. The runnable reads profileIsSelf when it runs, not when it is posted, so
     * the latest ownership wins.
     */
    private void scheduleExtraTabsRefresh() {
        if (binding == null || binding.tabLayout == null) {
            return;
        }
        if (extraTabsRefreshRunnable != null) {
            binding.tabLayout.removeCallbacks(extraTabsRefreshRunnable);
        }
        extraTabsRefreshRunnable = () -> {
            if (profileIsSelf != null) {
                rebuildExtraTabs(profileIsSelf);
            }
        };
        binding.tabLayout.post(extraTabsRefreshRunnable);
    }

    /**
     * Removes every tab past the base pages, then appends the policy's titles, so running it again
     * gives the same result. For example, 3 base tabs plus 2 old extras: 2 are removed and the
     * current extras are added.
     */
    private void rebuildExtraTabs(boolean isSelf) {
        int baseCount = getBaseTabCount();
        // An adapter that reports zero pages leaves the tabs untouched.
        if (baseCount <= 0) {
            return;
        }

        while (binding.tabLayout.getTabCount() > baseCount) {
            binding.tabLayout.removeTabAt(binding.tabLayout.getTabCount() - 1);
        }

        for (String title : UserProfileTabPolicy.extraTabTitles(isSelf)) {
            addExtraTab(title);
        }
    }

    private void addExtraTab(String title) {
        // Empty titles from the policy are skipped instead of becoming blank tabs.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        TabLayout.Tab firstTab = binding.tabLayout.newTab().setText(title);
        binding.tabLayout.addTab(firstTab);
    }

    /**
     * The number of real pages: the adapter's item count once it exists, otherwise BASE_TAB_COUNT.
     */
    private int getBaseTabCount() {
        if (binding.viewPager.getAdapter() != null) {
            return binding.viewPager.getAdapter().getItemCount();
        }
        return BASE_TAB_COUNT;
    }


    // 基础初始化与页面回调

    /**
     * 初始化基础视图
     */
    private void initView() {
        // 注册 ViewPager 页面变化回调
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Also records swipes, so currentTabPosition follows the pager as well as tab
                // taps.
                currentTabPosition = position;
                // 切换到供求标签时加载数据
                if (position == 0) {
                    // Page 0 shows the search box and supply stats. Page 1 shows the works stats.
                    // Page 2 hides all three panels. Each page reloads its own list every time it
                    // is selected.
                    vm.loadSupplyList(true);
                    // 显示搜索框和数据统计区域
                    binding.searchLayout.setVisibility(VISIBLE);
                    binding.statsLayout.setVisibility(VISIBLE);
                    binding.worksStatsLayout.setVisibility(GONE);
                } else if (position == 1) {
                    // 切换到视频标签时加载数据
                    vm.loadVideoList();
                    // 隐藏搜索框和统计区域，显示作品统计
                    binding.searchLayout.setVisibility(GONE);
                    binding.statsLayout.setVisibility(GONE);
                    binding.worksStatsLayout.setVisibility(VISIBLE);
                } else if (position == 2) {
                    // 切换到喜欢标签时加载数据
                    vm.loadLikeList();
                    // 隐藏搜索框和统计区域
                    binding.searchLayout.setVisibility(GONE);
                    binding.statsLayout.setVisibility(GONE);
                    binding.worksStatsLayout.setVisibility(GONE);
                }
            }
        });
    }

    /**
     * Returns true when the tab's text is one of the extra-tab titles, after running its action.
     * Base tabs, whose titles come from setupViewPager, match no case and return false, as do null
     * tabs and tabs with empty text.
     */
    private boolean handleExtraTabSelection(TabLayout.Tab tab) {
        if (tab == null) {
            return false;
        }
        CharSequence titleSequence = tab.getText();
        String title = titleSequence == null ? "" : titleSequence.toString();
        if (TextUtils.isEmpty(title)) {
            return false;
        }

        switch (title) {
            case TAB_TITLE_HIS_BUY:
                // The check reads this instance's profileIsSelf, not the global BaseApp flag.
                // applyProfileOwnership sets both at the same time.
                if (!Boolean.TRUE.equals(profileIsSelf)) {
                    openLookBuyingPage();
                }
                // Every extra tab ends by selecting a base tab again, so an extra tab never stays
                // selected and the pager stays on a real page.
                returnToCurrentBaseTab();
                return true;
            case TAB_TITLE_MY_OFFER:
                if (Boolean.TRUE.equals(profileIsSelf)) {
                    openMyOfferPage();
                }
                returnToCurrentBaseTab();
                return true;
            case TAB_TITLE_MY_BUY:
                if (Boolean.TRUE.equals(profileIsSelf)) {
                    openLookBuyingPage();
                }
                returnToCurrentBaseTab();
                return true;
            case TAB_TITLE_MOMENT:
                openUserMoments(getCurrentUserInfo());
                returnToCurrentBaseTab();
                return true;
            default:
                return false;
        }
    }

    /**
     * 打开我的报价页面（跳转到 MyOfferActivity）
     * 自己主页的"我的报价"标签点击时触发
     */
    private void openMyOfferPage() {
        // The user info must have loaded, since the page title takes its name. The id passed is
        // userId, which may already be the canonical id.
        UserInfo userInfo = getCurrentUserInfo();
        if (userInfo == null) {
            Toast.makeText(getContext(), "用户信息加载中，请稍后", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(getContext(), MyOfferActivity.class);
        intent.putExtra("id", userId);  // 用户ID
        intent.putExtra("name", userInfo.getName());  // 使用实际用户的名字
        intent.putExtra("tabCur", 0);
        getContext().startActivity(intent);
    }

    private void openLookBuyingPage() {
        UserInfo userInfo = getCurrentUserInfo();
        if (userInfo == null) {
            Toast.makeText(getContext(), "用户信息加载中，请稍后", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(getContext(), LookBuyingActivity.class);
        intent.putExtra("id", userId);
        intent.putExtra("name", userInfo.getName());
        intent.putExtra("tabCur", 0);
        getContext().startActivity(intent);
    }

    /**
     * Reselects the last base tab, clamped to the real pages. For example, position 2 with 3 pages
     * stays 2; a stored 5 would become 2. This selection goes back through onTabSelected, which
     * records it as a base tab.
     */
    private void returnToCurrentBaseTab() {
        int baseCount = getBaseTabCount();
        if (baseCount <= 0) {
            return;
        }
        int targetPosition = Math.min(currentTabPosition, baseCount - 1);
        TabLayout.Tab tab = binding.tabLayout.getTabAt(targetPosition);
        if (tab != null) {
            binding.tabLayout.selectTab(tab);
        }
    }

    /**
     * Null both before a view model is set and before user info arrives or after it has been
     * cleared.
     */
    private UserInfo getCurrentUserInfo() {
        return vm != null ? vm.userInfo.getValue() : null;
    }


    // 监听、搜索、联系人

    /**
     * 初始化监听器
     */
    private void initListener() {
        // 仅处理基础标签页的切换
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (handleExtraTabSelection(tab)) {
                    return;
                }
                int position = tab.getPosition();
                // Only base positions are recorded, so currentTabPosition never points at an extra
                // tab that has no page.
                if (position < getBaseTabCount()) {
                    currentTabPosition = position;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselection runs the selection logic again, so tapping a selected base tab
                // records its position again.
                onTabSelected(tab);
            }
        });

        // 在售/离线标签点击监听
        binding.tabOnLine.setOnClickListener(v -> {
            // Category 1 is the default that clearPreviousState and onDestroy restore; each switch
            // moves the indicator and reloads the supply list.
            vm.currentCategory = 1;
            binding.indicatorOnLine.setVisibility(VISIBLE);
            binding.indicatorOffLine.setVisibility(GONE);
            vm.loadSupplyList(true);
        });
        binding.tabOffLine.setOnClickListener(v -> {
            vm.currentCategory = 2;
            binding.indicatorOnLine.setVisibility(GONE);
            binding.indicatorOffLine.setVisibility(VISIBLE);
            vm.loadSupplyList(true);
        });

        setupSearchListener();

        // 打电话按钮
        binding.callBtn.setOnClickListener(v -> {
            // Dials only when the loaded user has a non-empty phone; otherwise the tap does
            // nothing.
            UserInfo userInfo = vm.userInfo.getValue();
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getPhone())) {
                CallNoticeUtils.sendSmsAndDial(getContext(), userInfo.getPhone());
            }
        });

        // 聊天按钮
        binding.chatBtn.setOnClickListener(v -> {
            UserInfo userInfo = vm.userInfo.getValue();
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getChatTargetId())) {
                // Opens the chat route with the target id and name; without a loaded user or chat
                // target id, a toast is shown.
                ARouter.getInstance().build("/conversation/ChatActivity")
                        .withString("Id", userInfo.getChatTargetId())
                        .withString("name", userInfo.getName())
                        .navigation();
            } else {
                Toast.makeText(getContext(), "暂时无法联系", Toast.LENGTH_SHORT).show();
            }
        });

        // 菜单按钮
        binding.showMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the tap to the listener set through the OnItemClickListener overload of
                // setOnClickListener; with none set, nothing happens.
                if (onItemClickListener != null) {
                    onItemClickListener.OnClick();
                }
            }
        });

        // 分享按钮
        binding.shareMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 创建分享弹窗
                SharePopupView shareView = new SharePopupView(getContext());
                // 设置点击监听
                shareView.setOnItemClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                // The popup is shown only once user info has loaded; before that the share button
                // does nothing.
                if (vm.userInfo.getValue() != null) {
                    SharePopupView.ShareItem shareItem = new SharePopupView.ShareItem();
                    UserInfo info = vm.userInfo.getValue();
                    shareItem.imageUrl = info.getAvatar();
                    shareItem.title = info.getName() + "的店铺";
                    shareItem.summary = "主营品种：" + info.getBreed();
                    shareItem.href = "https://www.app.example/wechatofficeacount/h5/index.html#/pages/user/gzxq?id=" + vm.userId;
                    shareItem.mpHref = "/packageA/pages/user/gzxq?id=" + vm.userId;
                    shareItem.shareType = ShareType.UserProfile;
                    // The share item carries the view model's current userId, which may be the
                    // canonical id set by the observer.
                    shareItem.ext = vm.userId;
                    shareItem.info = info;
                    shareView.setShareItem(shareItem);
                    shareView.show();
                }
            }
        });
    }

    /**
     * 设置搜索功能（带防抖）
     */
    private void setupSearchListener() {
        binding.searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // no-op
            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                // 防抖处理：连续输入时延迟搜索，避免频繁请求
                if (searchRunnable != null) {
                    searchHandler.removeCallbacks(searchRunnable);
                }
                // 延迟 300ms 后执行搜索
                searchRunnable = () -> {
                    vm.searchKeyword = s.toString();
                    vm.loadSupplyList(true);
                };
                searchHandler.postDelayed(searchRunnable, SEARCH_DELAY);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // no-op
            }
        });
    }


    // 用户信息绑定与事件处理

    /**
     * 观察 ViewModel 数据变化
     * 当用户信息变化时，更新视图
     */
    private void observeViewModel() {
        // Without a lifecycle owner nothing is observed; setViewModel and setFragmentActivity call
        // this again once both parts exist.
        if (lifecycleOwner == null) return;
        // 观察用户信息变化
        vm.userInfo.observe(lifecycleOwner, userInfo -> {
            // clearPreviousState posts null, which is ignored here, so the header keeps the old
            // user's text until new info arrives.
            if (userInfo == null) {
                return;
            }

            String canonicalUserId = UserProfileIdentityResolver.canonicalProfileId(userId, userInfo);

            // When the resolver gives a different, non-empty id, the view and view model adopt it,
            // ownership is decided again and the current page reloads for that id.
            if (!TextUtils.isEmpty(canonicalUserId) && !TextUtils.equals(canonicalUserId, userId)) {
                userId = canonicalUserId;
                vm.userId = canonicalUserId;
                applyProfileOwnership(canonicalUserId);
                refreshCurrentTabData();
            }

            // 设置昵称
            binding.name.setText("昵称:" + userInfo.getName());
            // 设置手机号（格式化显示：苗木号）
            binding.phone.setText("苗木号:" + userInfo.getPhone());
            // 设置公司
            binding.company.setText("公司:" + userInfo.getFirm());
            // 设置地址
            binding.address.setText("地址:" + userInfo.getAddress());
            // 设置苗币
            binding.tvMoney.setText("苗币:" + String.valueOf(userInfo.getMoney()).replaceAll("\\.0$", ""));

            // 加载头像
            Glide.with(getContext())
                    .load(userInfo.getAvatar())
                    .placeholder(io.mmr.android.ouicore.R.mipmap.default_avatar)
                    .into(binding.avatar);

            // 根据用户状态显示/隐藏不同的认证标签

            binding.authMentou.setVisibility(userInfo.getFirm_status() == 2 ? VISIBLE : GONE);
            // Firm, look and real-name badges show at status 2; president, site and supply badges
            // show at value 1.
            binding.authLook.setVisibility(userInfo.getLook_status() == 2 ? VISIBLE : GONE);
            binding.authRealName.setVisibility(userInfo.getReal_status() == 2 ? VISIBLE : GONE);
            binding.authPresident.setVisibility(userInfo.getPresident_status() == 1 ? VISIBLE : GONE);
            binding.authSite.setVisibility(userInfo.getSite_status() == 1 ? VISIBLE : GONE);
            binding.authSupply.setVisibility(userInfo.getSupply_goods() == 1 ? VISIBLE : GONE);

            // 设置品种、数据统计等
            // 如果 breed 为null或者暂无，显示"暂无"
            binding.tvBreed.setText((userInfo.getBreed() != null && !userInfo.getBreed().equals("暂无")) ? userInfo.getBreed() : "暂无");
            // Counts are shown as returned, with a unit suffix appended.
            binding.tvLikeCount.setText(userInfo.getDemand_like_num() + "次");
            binding.tvBrowseCount.setText(userInfo.getBrowse_num() + "次");
            binding.tvContactCount.setText(userInfo.getContact() + "人");
            binding.tvDuration.setText(userInfo.getDay() + "天");

            // 设置作品统计
            binding.tvViewLikeCount.setText(String.valueOf(userInfo.getView_like_num()) + "次");
            binding.tvFocusCount.setText(String.valueOf(userInfo.getFocus_num()) + "次");
            binding.tvFansCount.setText(String.valueOf(userInfo.getFans_num()) + "人");
            binding.tvReviewCount.setText(String.valueOf(userInfo.getReview_num()) + "条");


            // With no shop image, whatever background the container already had stays.
            if(!TextUtils.isEmpty(userInfo.getShop_image())){
                // 加载背景图片
                Glide.with(getContext())
                        .load(userInfo.getShop_image())
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                // Waits for a layout pass so the container has its size; the
                                // listener removes itself, so it runs only once per loaded image.
                                binding.profileHeaderContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        binding.profileHeaderContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                                        int width = binding.profileHeaderContainer.getWidth();
                                        int height = binding.profileHeaderContainer.getHeight();

                                        // A zero size falls back per side to the screen width or
                                        // to the profile_header_height dimension; for example,
                                        // width 0 and height 0 use both fallbacks.
                                        if (width > 0 && height > 0) {
                                            setScaledBackground(resource, width, height);
                                        } else {
                                            int screenWidth = getResources().getDisplayMetrics().widthPixels;
                                            int screenHeight = getResources().getDimensionPixelSize(io.mmr.android.ouicore.R.dimen.profile_header_height);
                                            setScaledBackground(resource, width > 0 ? width : screenWidth, height > 0 ? height : screenHeight);
                                        }
                                    }

                                    private void setScaledBackground(Drawable resource, int targetWidth, int targetHeight) {
                                        Bitmap originalBitmap;
                                        // A drawable that is not a bitmap is first drawn onto a
                                        // bitmap of the target size, at least 1×1 px, so it can be
                                        // scaled.
                                        if (resource instanceof BitmapDrawable) {
                                            originalBitmap = ((BitmapDrawable) resource).getBitmap();
                                        } else {
                                            originalBitmap = Bitmap.createBitmap(
                                                    Math.max(targetWidth, 1),
                                                    Math.max(targetHeight, 1),
                                                    Bitmap.Config.ARGB_8888
                                            );
                                            Canvas canvas = new Canvas(originalBitmap);
                                            resource.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                                            resource.draw(canvas);
                                        }

                                        // 拉伸适配
                                        Bitmap scaledBitmap = Bitmap.createScaledBitmap(originalBitmap, targetWidth, targetHeight, true);
                                        // The bitmap is stretched to exactly the container size,
                                        // so the aspect ratio is not kept.
                                        binding.profileHeaderContainer.setBackground(new BitmapDrawable(getResources(), scaledBitmap));
                                    }
                                });
                            }
                        });
            }
        });
    }


    // 动态与标签状态

    private void openUserMoments(UserInfo userInfo) {
        // The moments screen takes an int id, so the profile id must parse as an integer; an empty
        // or non-numeric id ends with a toast.
        if (userInfo == null || TextUtils.isEmpty(userInfo.getId())) {
            Toast.makeText(getContext(), "暂无动态", Toast.LENGTH_SHORT).show();
            return;
        }
        int targetUserId;
        try {
            targetUserId = Integer.parseInt(userInfo.getId());
        } catch (NumberFormatException e) {
            Toast.makeText(getContext(), "用户信息异常", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(getContext(), MomentsCircleActivity.class);
        intent.putExtra("extra_target_user_id", targetUserId);
        //重写标题，替换为 xxx的苗友圈
        intent.putExtra("extra_page_title",
                        TextUtils.isEmpty(userInfo.getName()) ? "苗友圈" : userInfo.getName() + "的苗友圈");
        // Personal publishing is allowed only when the logged-in id equals the profile's id.
        intent.putExtra(
                "extra_allow_personal_publish",
                String.valueOf(BaseApp.inst().loginMmrCertificate.id).equals(userInfo.getId())
        );
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(getContext() instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        getContext().startActivity(intent);
    }

    /**
     * 选择某个标签页（对外方法）
     *
     * @param position 标签页位置
     */
    public void selectTab(int position) {
        // Only real page positions are accepted. A change of page fires onPageSelected, which
        // loads that page's data.
        if (position >= 0 && position < getBaseTabCount()) {
            // 使用 post 确保 ViewPager 已经准备好
            binding.viewPager.post(() -> {
                currentTabPosition = position;
                binding.viewPager.setCurrentItem(position, false);
            });
        }
    }

    /**
     * 恢复用户之前选中的标签页
     */
    private void restoreTabState() {
        // setCurrentItem to the page already shown fires no onPageSelected in ViewPager2, so
        // refreshCurrentTabData reloads the data explicitly.
        if (binding.viewPager != null) {
            binding.viewPager.post(() -> {
                if (binding.viewPager != null && currentTabPosition < getBaseTabCount()) {
                    binding.viewPager.setCurrentItem(currentTabPosition, false);
                    refreshCurrentTabData();
                }
            });
        }
    }

    /**
     * Uses the same page-to-loader mapping as onPageSelected but leaves the panels' visibility
     * alone; with no view model it does nothing.
     */
    private void refreshCurrentTabData() {
        if (vm == null) {
            return;
        }
        if (currentTabPosition == 0) {
            vm.loadSupplyList(true);
        } else if (currentTabPosition == 1) {
            vm.loadVideoList();
        } else if (currentTabPosition == 2) {
            vm.loadLikeList();
        }
    }

    /**
     * 清空之前的状态（切换用户主页时调用）
     */
    private void clearPreviousState() {
        // 清除搜索防抖任务
        if (searchRunnable != null) {
            // Stops a search typed for the previous user from running against the new one.
            searchHandler.removeCallbacks(searchRunnable);
            searchRunnable = null;
        }
        // 清空搜索框内容
        if (binding.searchEdit != null) {
            // setText fires onTextChanged, which schedules a new debounced search with an empty
            // keyword.
            binding.searchEdit.setText("");
        }
        // 切回第一个标签页
        if (binding.viewPager != null) {
            // The switch to page 0 is posted, so code that runs right after this, such as the rest
            // of setUserId, still sees the old currentTabPosition.
            binding.viewPager.post(() -> {
                if (binding.viewPager != null) {
                    binding.viewPager.setCurrentItem(0, false);
                    currentTabPosition = 0;
                }
            });
        }
        binding.searchLayout.setVisibility(VISIBLE);
        binding.statsLayout.setVisibility(VISIBLE);
        binding.worksStatsLayout.setVisibility(GONE);
        // 重置 ViewModel 状态
        if (vm != null) {
            // Resets filter and paging, then empties every list; the null userInfo is skipped by
            // the observer.
            vm.searchKeyword = "";
            vm.currentCategory = 1;
            vm.currentPage = 1;
            // 清空之前的数据
            vm.userInfo.setValue(null);
            vm.supplyList.setValue(new ArrayList<>());
            vm.videoList.setValue(new ArrayList<>());
            vm.likeList.setValue(new ArrayList<>());
            vm.buyList.setValue(new ArrayList<>());
        }
        // 重置标签状态
        binding.indicatorOnLine.setVisibility(VISIBLE);
        // Puts the category indicator back on online to match the reset currentCategory of 1.
        binding.indicatorOffLine.setVisibility(GONE);
    }


    // 资源销毁与点击回调

    /**
     * 资源销毁（防止内存泄漏）
     */
    public void onDestroy() {
        // 清除 Handler 中的任务
        if (searchHandler != null) {
            // Drops every pending search on the handler before releasing it.
            searchHandler.removeCallbacksAndMessages(null);
            searchHandler = null;
        }
        if (extraTabsRefreshRunnable != null
                && binding != null
                && binding.tabLayout != null) {
            binding.tabLayout.removeCallbacks(extraTabsRefreshRunnable);
            extraTabsRefreshRunnable = null;
        }
        if (searchRunnable != null) {
            searchRunnable = null;
        }
        // 清除 ViewModel 观察者
        if (vm != null && lifecycleOwner != null) {
            // The observers are removed and the view model state reset only when both a view model
            // and a lifecycle owner are present.
            vm.userInfo.removeObservers(lifecycleOwner);
            // 清空搜索关键字和状态
            vm.searchKeyword = "";
            vm.currentCategory = 1;
            vm.userId = null;
            // 清空 ViewModel 引用
            vm = null;
        }
        // 移除额外标签
        if (binding != null && binding.tabLayout != null) {
            // Trims to BASE_TAB_COUNT rather than the adapter's page count.
            while (binding.tabLayout.getTabCount() > BASE_TAB_COUNT) {
                binding.tabLayout.removeTabAt(binding.tabLayout.getTabCount() - 1);
            }
        }
        lifecycleOwner = null;
        fragmentActivity = null;
        onItemClickListener = null;
        userId = null;
    }


    /**
     * 设置自定义点击监听器
     * @param listener 自定义点击监听器
     */
    public void setOnClickListener(OnItemClickListener listener) {
        // An overload of View.setOnClickListener that takes the custom interface; only the menu
        // button calls this listener.
        this.onItemClickListener = listener;
    }

    /**
     * 自定义点击监听器接口
     */
    public interface OnItemClickListener {
        /**
         * Called with no arguments when the menu button is tapped.
         */
        void OnClick();
    }
}
