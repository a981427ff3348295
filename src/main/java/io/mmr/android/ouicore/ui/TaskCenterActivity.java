/*
 * Runs a points task center with a seven-day check-in strip, a task list and a two-page pager
 * (tasks, then points history). onCreate binds a TaskCenterVM and registers it with BaseApp and
 * Easy, so the pager's fragments look up this same instance. initView then wires the clicks and
 * the pager, and initData attaches the LiveData observers before starting the first loads. The
 * view model's LiveData drives the screen: tasks fill the adapter and stop the refresh spinner,
 * check-in history fills the day strip, and today's check-in flag switches the button. Task taps
 * from this activity's list or from TaskListFragment all end in handleTaskAction, which dispatches
 * on the task's name string.
 */
package io.mmr.android.ouicore.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.launcher.ARouter;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.adapter.TaskCenterAdapter;
import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.vm.injection.Easy;
import io.mmr.android.ouicore.databinding.ActivityTaskCenterBinding;
import io.mmr.android.ouicore.entity.TaskInfo;
import io.mmr.android.ouicore.utils.PointUtils;
import io.mmr.android.ouicore.vm.TaskCenterVM;
import io.mmr.android.ouicore.widget.MmrWebViewActivity;
import io.mmr.android.ouicore.widget.SharePopupView;

import java.util.ArrayList;
import java.util.List;

public class TaskCenterActivity extends BaseActivity<TaskCenterVM, ActivityTaskCenterBinding> {

    private TaskCenterAdapter taskAdapter;

    private ViewPagerAdapter pagerAdapter;

    /**
     * The order matters here. vm must be bound and registered before initView and initData,
     * because the listeners and observers they install dereference vm. The binding must also be
     * set before initView reads children from view.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindVM(TaskCenterVM.class);
        BaseApp.inst().putVM(vm);
        // The pages (TaskListFragment, PointsHistoryFragment) find it through Easy.
        Easy.put(vm);
        ActivityTaskCenterBinding binding = ActivityTaskCenterBinding.inflate(getLayoutInflater());
        bindViewDataBinding(binding);
        initView();
        initData();
    }

    private void initView() {
        view.back.setOnClickListener(v -> finish());
        view.help.setOnClickListener(v -> showTaskHelp());

        // 初始化签到日历
        dayIcons = new ImageView[7];
        dayTexts = new TextView[7];
        // This assumes signDayLayout has at least seven children, each containing day_icon and
        // day_text. The labels start as ordinal day numbers from 1 to 7, and the checkInHistory
        // observer overwrites them with weekday names.
        for (int i = 0; i < 7; i++) {
            View dayView = view.signDayLayout.getChildAt(i);
            dayIcons[i] = dayView.findViewById(R.id.day_icon);
            dayTexts[i] = dayView.findViewById(R.id.day_text);

            dayTexts[i].setText("第" + (i + 1) + "天");
        }
        // The check-in button and the check-in task in handleTaskAction both end in vm.checkIn, so
        // either one updates isCheckedInToday.
        view.checkInBtn.setOnClickListener(v -> vm.checkIn());

        // 初始化任务列表
        taskAdapter = new TaskCenterAdapter();
        taskAdapter.setOnTaskActionListener(this::handleTaskAction);
        view.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        view.recyclerView.setAdapter(taskAdapter);
        // A pull reloads the task config. The spinner is only cleared when the tasks observer in
        // initData receives a new list.
        view.swipeRefresh.setOnRefreshListener(() -> vm.loadPointConfig(true));

        // 初始化ViewPager
        setupViewPager();
        
        // 初始化Tab
        setupTabs();
    }

    /**
     * Builds and shows a share popup for the given item with hideMmrShare applied. It returns
     * right after show(), so the callers in handleTaskAction record their points when the popup
     * opens.
     */
    private void toShare(SharePopupView.ShareItem shareItem) {
        SharePopupView shareView = new SharePopupView(TaskCenterActivity.this);
        shareView.hideMmrShare();
        shareView.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        shareView.setShareItem(shareItem);
        shareView.show();
    }

    private void setupViewPager() {
        // 创建适配器
        pagerAdapter = new ViewPagerAdapter();
        view.viewPager.setAdapter(pagerAdapter);
        
        // 设置页面变化监听
        view.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            // Position 0 shows the activity's own refresh layout and list and reloads tasks. Any
            // other position hides them and asks the view model for points history.
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // 切换标签时更新UI
                if (position == 0) {
                    // 任务页面
                    view.swipeRefresh.setVisibility(View.VISIBLE);
                    view.recyclerView.setVisibility(View.VISIBLE);
                    vm.loadPointConfig(true);
                } else {
                    // 明细页面
                    view.swipeRefresh.setVisibility(View.GONE);
                    view.recyclerView.setVisibility(View.GONE);
                    vm.loadPointsHistory();
                }
            }
        });
        
        // 关联Tab与ViewPager
        new com.google.android.material.tabs.TabLayoutMediator(
            view.tabLayout, 
            view.viewPager,
            (tab, position) -> tab.setText(position == 0 ? "赚苗币" : "苗币明细")
        ).attach();
    }

    /**
     * Titles are looked up by position. Only positions 0 and 1 occur, because the pager adapter
     * reports two pages.
     */
    private void setupTabs() {
        // 设置Tab标题
        List<String> tabTitles = new ArrayList<>();
        tabTitles.add("赚苗币");
        tabTitles.add("苗币明细");
        
        // 使用TabLayoutMediator将Tab与ViewPager关联
        new com.google.android.material.tabs.TabLayoutMediator(
            view.tabLayout, 
            view.viewPager,
            (tab, position) -> tab.setText(tabTitles.get(position))
        ).attach();
    }

    // ViewPager适配器
    private class ViewPagerAdapter extends androidx.viewpager2.adapter.FragmentStateAdapter {
        /**
         * Tying the adapter to the activity makes the pages' fragment state follow the activity's
         * lifecycle.
         */
        public ViewPagerAdapter() {
            super(TaskCenterActivity.this);
        }

        @Override
        public androidx.fragment.app.Fragment createFragment(int position) {
            // Position 0 gives the task list; every other position gives points history. With
            // getItemCount fixed at 2, that means only position 1.
            if (position == 0) {
                return new TaskListFragment();
            } else {
                return new PointsHistoryFragment();
            }
        }

        @Override
        public int getItemCount() {
            return 2; // 两个页面：任务列表和苗币明细
        }
    }

    private ImageView[] dayIcons;
    private TextView[] dayTexts;

    private void initData() {
        // 监听任务数据变化
        vm.tasks.observe(this, tasks -> {
            // A new task list replaces the adapter data and ends any pull-to-refresh in progress.
            taskAdapter.setData(tasks);
            view.swipeRefresh.setRefreshing(false);
        });

        // 监听苗币数据变化
        vm.points.observe(this, points -> {
        });

        // 监听签到记录变化
        vm.checkInHistory.observe(this, history -> {
            // At most seven entries are used, and entry i goes to slot 6 - i, so history index 0
            // lands in the rightmost slot. For example, three entries at indices 0, 1 and 2 fill
            // slots 6, 5 and 4. Slots 0 to 3 keep their earlier icon and text.
            for (int i = 0; i < Math.min(history.size(), dayIcons.length); i++) {
                // 反序显示
                dayIcons[dayIcons.length - 1 - i].setImageResource(
                    history.get(i).isChecked() ? R.drawable.award_gold : R.drawable.award_gray
                );
                
                // 获取日期信息并转换为星期
                String dateStr = history.get(i).getDate();
                // The date is parsed as yyyy-MM-dd. Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7
                // (Saturday), so subtracting 1 indexes the array, which starts at Sunday: a
                // Wednesday gives 4 and index 3. Any exception during parsing falls back to
                // showing the raw string.
                try {
                    // 将日期转换为星期（周日、周一等）
                    java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd");
                    java.util.Date date = sdf.parse(dateStr);
                    java.util.Calendar cal = java.util.Calendar.getInstance();
                    cal.setTime(date);
                    
                    String[] weekDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
                    String weekDay = weekDays[cal.get(java.util.Calendar.DAY_OF_WEEK) - 1];
                    
                    dayTexts[dayTexts.length - 1 - i].setText(weekDay);
                } catch (Exception e) {
                    // 如果日期解析失败，显示原始日期
                    dayTexts[dayTexts.length - 1 - i].setText(dateStr);
                }
            }
        });

        // 监听今日签到状态变化
        vm.isCheckedInToday.observe(this, isCheckedIn -> {
            // Once the user has checked in today, the button is disabled and shows the checked-in
            // label.
            view.checkInText.setText(isCheckedIn ? "已签到" : "签到");
            view.checkInBtn.setEnabled(!isCheckedIn);
        });

        // 初始化加载数据
        vm.loadPointConfig(true);
        vm.loadPoints();
        vm.loadCheckInHistory();
    }

    private void showInviteCodeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_invite_code, null);
        EditText inputCode = dialogView.findViewById(R.id.invite_code_input);

        builder.setView(dialogView)
                .setTitle("邀请码")
                .setPositiveButton("确定", (dialog, which) -> {
                    // A blank code is not sent for verification, and no point record is added
                    // for it.
                    String code = inputCode.getText().toString().trim();
                    if (!code.isEmpty()) {
                        vm.verifyInviteCode(code);
                        // The point record takes the logged-in certificate id through
                        // Integer.valueOf, which throws NumberFormatException if the id is not
                        // numeric. It is filed under the INVITE_FRIEND key, the same key the
                        // invite-friends share uses.
                        PointUtils.getInstance().addPoint(
                                new PointUtils.PointItem(Integer.valueOf(BaseApp.inst().loginMmrCertificate.id), 0, "填写邀请码"),
                                PointUtils.PointConfigKey.INVITE_FRIEND.getKey()
                        );
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * This is public because TaskListFragment forwards its taps here. Task names are matched
     * exactly against the case labels, and an unmatched name reaches default and does nothing.
     */
    public void handleTaskAction(TaskInfo task) {
        switch (task.getTaskName()) {
            case "设置身份标签":
                // 打开设置身份标签界面
                startActivity(new Intent(this, SetLabelActivity.class).putExtra("from", "setme"));
                break;

            case "服务站认证":
                // The web-page tasks all open MmrWebViewActivity with the page passed in the
                // mmr_web_view_url extra and FLAG_ACTIVITY_NEW_TASK added.
                Intent intent = new Intent(this, MmrWebViewActivity.class)
                        .putExtra("mmr_web_view_url", "https://www.nursery-shop.example/wechatofficeacount_v2/h5/index.html#/pages/shop/servicedetail?id=29");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;

            case "签到":
                // 点击签到
                vm.checkIn();
                break;

            case "填写邀请码":
                showInviteCodeDialog();
                break;

            case "企业认证":
                Intent intent1 = new Intent(this, MmrWebViewActivity.class)
                        .putExtra("mmr_web_view_url", "https://www.nursery-shop.example/wechatofficeacount_v2/h5/index.html#/pages/user/establishment");
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
                break;

            case "发布供应" :
                // Both publish tasks open ReleaseSellActivity: release_type 1 for the supply task
                // here and 2 for the purchase-request task below.
                startActivity(new Intent(this, ReleaseSellActivity.class).putExtra("release_type", 1));
                break;

            case "发布求购":
                startActivity(new Intent(this, ReleaseSellActivity.class).putExtra("release_type", 2));
                break;

            case "发布视频":
                    // Instead of opening a screen, this sets an app-wide flag on BaseApp and
                    // closes the activity.
                    BaseApp.inst().setNeedSwitchToPublishVideoList(true);
                    finish();
                break;

            case "实名认证":
                Intent intent2 = new Intent(this, MmrWebViewActivity.class)
                        .putExtra("mmr_web_view_url", "https://www.nursery-shop.example/wechatofficeacount_v2/h5/index.html#/pages/user/name");
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent2);
                break;

            case "添加好友":
                // Opens the friend-suggestion screen by its ARouter path, passing a suggested
                // count of 0.
                ARouter.getInstance()
                        .build("/contact/NewFriendsSuggestActivity")
                        .withInt("suggestFriendsCount", 0)
                        .navigation();
                break;

            case "站长认证":
                Intent intent3 = new Intent(this, MmrWebViewActivity.class)
                        .putExtra("mmr_web_view_url", "https://www.nursery-shop.example/wechatofficeacount_v2/h5/index.html#/pages/shop/servicedetail?id=32");
                intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent3);
                break;

            case "转发分享":
                // Shares the user's own shop, built from the logged-in certificate's avatar, name
                // and id. A point record under the SHARE key is added right after the popup is
                // shown.
                SharePopupView.ShareItem shareData2 = new SharePopupView.ShareItem();
                shareData2.imageUrl = BaseApp.inst().loginMmrCertificate.avatar;
                shareData2.title = BaseApp.inst().loginMmrCertificate.name + "的店铺";
                shareData2.summary = "主营:";
                shareData2.href = "https://www.nursery-shop.example/wechatofficeacount/h5/index.html#/pages/user/gzxq?id=" + BaseApp.inst().loginMmrCertificate.id;
                shareData2.mpHref = "/packageA/pages/user/gzxq" + "?id=" + BaseApp.inst().loginMmrCertificate.id;
                toShare(shareData2);
                PointUtils.getInstance().addPoint(
                        new PointUtils.PointItem(Integer.valueOf(BaseApp.inst().loginMmrCertificate.id), 0, "分享"),
                        PointUtils.PointConfigKey.SHARE.getKey()
                );
                break;
            case "邀请好友":
                // The invitation carries the user's id as the invite code, both in the summary
                // text and in both links. Points are recorded under the INVITE_FRIEND key.
                SharePopupView.ShareItem shareData = new SharePopupView.ShareItem();
                shareData.imageUrl = "https://www.nursery-shop.example/wechatofficeacount/imgs/mmrsy.jpg";
                shareData.title = BaseApp.inst().loginMmrCertificate.name + "邀请您加入苗木人app";
                shareData.summary = "输入邀请码" + BaseApp.inst().loginMmrCertificate.id + "，你我各领取1000苗币奖励哟";
                shareData.href = "https://www.nursery-shop.example/wechatofficeacount/h5/index.html#/pages/login/login?id=" + BaseApp.inst().loginMmrCertificate.id;
                shareData.mpHref = "/packageA/pages/login/login" + "?id=" + BaseApp.inst().loginMmrCertificate.id;
                toShare(shareData);
                PointUtils.getInstance().addPoint(
                        new PointUtils.PointItem(Integer.valueOf(BaseApp.inst().loginMmrCertificate.id), 0, "邀请好友"),
                        PointUtils.PointConfigKey.INVITE_FRIEND.getKey()
                );
                break;

            default:
                break;
        }
    }

    private void showTaskHelp() {
    }
}
