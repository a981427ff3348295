/*
 * Runs the task center screen: a seven-slot check-in strip, a task list with pull-to-refresh, and
 * a two-page pager with task and points-history pages, all fed by one TaskCenterVM. onCreate binds
 * the VM and registers it with BaseApp. It then inflates the binding, wires the widgets in
 * initView, and in initData subscribes to the VM's LiveData before starting the first loads.
 * Observers push tasks into the adapter, paint check-in icons and weekday labels, and enable or
 * disable the check-in button. Task taps, from this list or from TaskListFragment, reach
 * handleTaskAction, which dispatches on the task name to a dialog, web page, route, share popup or
 * point entry.
 */
package io.openim.android.ouicore.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayoutMediator;

import io.openim.android.ouicore.R;
import io.openim.android.ouicore.adapter.TaskCenterAdapter;
import io.openim.android.ouicore.base.BaseActivity;
import io.openim.android.ouicore.base.BaseApp;
import io.openim.android.ouicore.databinding.ActivityTaskCenterBinding;
import io.openim.android.ouicore.entity.TaskInfo;
import io.openim.android.ouicore.utils.PointUtils;
import io.openim.android.ouicore.vm.TaskCenterVM;
import io.openim.android.ouicore.widget.MmrWebViewActivity;
import io.openim.android.ouicore.widget.SharePopupView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TaskCenterActivity extends BaseActivity<TaskCenterVM, ActivityTaskCenterBinding> {
    /**
     * Backs the activity's own recyclerView; TaskListFragment builds its own separate adapter.
     */
    private TaskCenterAdapter taskAdapter;
    private ViewPagerAdapter pagerAdapter;
    /**
     * Filled by initCheckInView with slot 0 as the leftmost child of signDayLayout; the history
     * observer fills these slots from the right.
     */
    private ImageView[] dayIcons;
    private TextView[] dayTexts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: the VM must exist before putVM, and the binding must be set before
        // initView touches view fields. initView must also run before initData, which uses
        // taskAdapter and dayIcons.
        bindVM(TaskCenterVM.class);
        BaseApp.inst().putVM(vm);
        bindViewDataBinding(ActivityTaskCenterBinding.inflate(getLayoutInflater()));
        initView();
        initData();
    }

    private void initView() {
        // 设置返回按钮
        view.back.setOnClickListener(v -> finish());
        view.help.setOnClickListener(v -> showTaskHelp());

        // 初始化签到区域
        initCheckInView();

        // 初始化RecyclerView
        taskAdapter = new TaskCenterAdapter();
        taskAdapter.setOnTaskActionListener(taskInfo -> handleTaskAction(taskInfo));
        view.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        view.recyclerView.setAdapter(taskAdapter);

        // 设置下拉刷新
        view.swipeRefresh.setOnRefreshListener(() -> {
            // The spinner is switched off only when vm.tasks next emits, in the observer set up in
            // initData.
            vm.loadPointConfig(true);
        });

        // 设置ViewPager
        setupViewPager();
        setupTabs();
    }

    /**
     * Builds a popup with its mmr share option hidden, sets the item, then shows it; the
     * item-click listener has an empty body.
     */
    private void toShare(SharePopupView.ShareItem item) {
        SharePopupView sharePopupView = new SharePopupView(this);
        sharePopupView.hideMmrShare();
        sharePopupView.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        sharePopupView.setShareItem(item);
        sharePopupView.show();
    }

    private void setupViewPager() {
        pagerAdapter = new ViewPagerAdapter();
        view.viewPager.setAdapter(pagerAdapter);
        // Page 0 shows the local list and refresh layout and reloads the config; every other page
        // hides them and loads points history instead.
        view.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (position == 0) {
                    view.swipeRefresh.setVisibility(View.VISIBLE);
                    view.recyclerView.setVisibility(View.VISIBLE);
                    vm.loadPointConfig(true);
                } else {
                    view.swipeRefresh.setVisibility(View.GONE);
                    view.recyclerView.setVisibility(View.GONE);
                    vm.loadPointsHistory();
                }
            }
        });

        new TabLayoutMediator(view.tabLayout, view.viewPager, (tab, position) -> {
            tab.setText(position == 0 ? "赚苗币" : "苗币明细");
        }).attach();
    }

    /**
     * Titles are looked up by position, so this two-entry list must stay in step with
     * getItemCount.
     */
    private void setupTabs() {
        List<String> tabTitles = new ArrayList<>();
        tabTitles.add("赚苗币");
        tabTitles.add("苗币明细");

        new TabLayoutMediator(view.tabLayout, view.viewPager,
                (tab, position) -> tab.setText(tabTitles.get(position))
        ).attach();
    }

    private void initCheckInView() {
        // 初始化签到日期显示
        dayIcons = new ImageView[7]; // 7天签到
        dayTexts = new TextView[7];

        // Assumes signDayLayout has at least seven children, each holding day_icon and day_text;
        // with fewer, getChildAt returns null and findViewById throws.
        for (int i = 0; i < 7; i++) {
            View dayView = view.signDayLayout.getChildAt(i);
            dayIcons[i] = dayView.findViewById(R.id.day_icon);
            dayTexts[i] = dayView.findViewById(R.id.day_text);
            // Placeholder labels running from day 1 to day 7, replaced with weekdays once check-in
            // history arrives.
            dayTexts[i].setText("第" + (i + 1) + "天");
        }

        // 签到按钮点击事件
        view.checkInBtn.setOnClickListener(v -> {
            // The button is disabled by the isCheckedInToday observer once today's check-in is
            // recorded.
            vm.checkIn();
        });
    }

    private void initData() {
        // 订阅任务列表数据
        vm.tasks.observe(this, taskInfoList -> {
            taskAdapter.setData(taskInfoList);
            view.swipeRefresh.setRefreshing(false);
        });

        // 订阅苗币数量
        vm.points.observe(this, points -> {

        });

        // 订阅签到记录
        vm.checkInHistory.observe(this, history -> {
            // History entry i goes into slot 6 - i, so entry 0 lands rightmost. With three
            // entries, slots 6, 5 and 4 are set and slots 0 to 3 keep their earlier icon and
            // label. Entries past the seventh are ignored.
            for (int i = 0; i < Math.min(history.size(), dayIcons.length); i++) {
                // 根据签到状态设置图标
                dayIcons[dayIcons.length - 1 - i].setImageResource(
                        history.get(i).isChecked() ?
                                R.drawable.award_gold :
                                R.drawable.award_gray);
                
                // 解析日期并获取星期几
                String date = history.get(i).getDate(); // 格式：yyyy-MM-dd
                // Any exception, including a malformed or null date, falls through to the catch,
                // which shows the raw string.
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date parsedDate = sdf.parse(date);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(parsedDate);
                    
                    // 获取星期几
                    String[] weekDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
                    // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1
                    // indexes weekDays, which starts on Sunday; MONDAY (2) gives index 1.
                    int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                    dayTexts[dayTexts.length - 1 - i].setText(weekDays[dayOfWeek]);
                } catch (Exception e) {
                    // 如果解析失败，直接显示日期
                    dayTexts[dayTexts.length - 1 - i].setText(date);
                }
            }
        });

        // 订阅签到状态
        vm.isCheckedInToday.observe(this, isChecked -> {
            view.checkInText.setText(isChecked ? "已签到" : "签到");
            // Once today is checked in, the button is disabled so checkIn cannot be triggered
            // again from it.
            view.checkInBtn.setEnabled(!isChecked);
        });

        // 加载数据
        vm.loadPointConfig(true);
        vm.loadPoints();
        vm.loadCheckInHistory();

    }

    private void showInviteCodeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_invite_code, null);
        EditText inviteCodeInput = dialogView.findViewById(R.id.invite_code_input);

        builder.setView(dialogView)
                .setTitle("邀请码")
                .setPositiveButton("确定", (dialog, which) -> {
                    // The code is trimmed, so input made only of spaces counts as blank.
                    String inviteCode = inviteCodeInput.getText().toString().trim();
                    // A blank code is not sent for verification, and no point entry is posted
                    // for it.
                    if (!inviteCode.isEmpty()) {
                        vm.verifyInviteCode(inviteCode);
                        // The point entry uses the logged-in certificate id and 0, under the
                        // INVITE_FRIEND config key.
                        PointUtils.getInstance().addPoint(
                                new PointUtils.PointItem(BaseApp.inst().loginMmrCertificate.id, 0, "填写邀请码"),
                                PointUtils.PointConfigKey.INVITE_FRIEND.getKey()
                        );
                    }
                })
                .setNegativeButton("取消", null)
                .show();

    }

    /**
     * Matches task names exactly; a name with no case does nothing, and a null name makes the
     * String switch throw NullPointerException.
     */
    public void handleTaskAction(TaskInfo taskInfo) {
        // 根据任务名称执行对应操作
        switch (taskInfo.getTaskName()) {
            case "签到":
                vm.checkIn();
                break;
            case "填写邀请码":
                showInviteCodeDialog();
                break;
            case "实名认证":
                // Certification tasks open a page in MmrWebViewActivity through the
                // mmr_web_view_url extra, with FLAG_ACTIVITY_NEW_TASK added.
                Intent intent = new Intent(this, MmrWebViewActivity.class).putExtra("mmr_web_view_url", "https://www.seedling-shop.example/wechatofficeacount_v2/h5/index.html#/pages/user/name");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case "企业认证":
                Intent intent1 = new Intent(this, MmrWebViewActivity.class).putExtra("mmr_web_view_url", "https://www.seedling-shop.example/wechatofficeacount_v2/h5/index.html#/pages/user/establishment");
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
                break;
            case "站长认证":
                Intent intent2 = new Intent(this, MmrWebViewActivity.class).putExtra("mmr_web_view_url", "https://www.seedling-shop.example/wechatofficeacount_v2/h5/index.html#/pages/shop/servicedetail?id=32");
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent2);
                break;
            case "添加好友":
                // Opens the friend-suggestion route with suggestFriendsCount set to 0.
                ARouter.getInstance().build("/contact/NewFriendsSuggestActivity")
                        .withInt("suggestFriendsCount", 0).navigation();
                break;
            case "邀请好友":
                // The logged-in certificate's id is embedded in the summary, web link and mpHref
                // path, and its name in the title. The popup is shown before the INVITE_FRIEND
                // point entry is posted.
                SharePopupView.ShareItem item5 = new SharePopupView.ShareItem();
                item5.imageUrl = "https://www.seedling-shop.example/wechatofficeacount/imgs/mmrsy.jpg";
                item5.title = BaseApp.inst().loginMmrCertificate.name + "邀请您加入苗木人app";
                item5.summary = "输入邀请码"+BaseApp.inst().loginMmrCertificate.id+"，你我各领取1000苗币奖励哟";
                item5.href = "https://www.seedling-shop.example/wechatofficeacount/h5/index.html#/pages/login/login?id=" + BaseApp.inst().loginMmrCertificate.id;
                item5.mpHref = "/packageA/pages/login/login?id=" + BaseApp.inst().loginMmrCertificate.id;
                toShare(item5);
                PointUtils.getInstance().addPoint(
                        new PointUtils.PointItem(BaseApp.inst().loginMmrCertificate.id, 0, "邀请好友"),
                        PointUtils.PointConfigKey.INVITE_FRIEND.getKey()
                );
                break;
            case "发布求购":
                // release_type 2 opens the release screen for a purchase request; the next case
                // passes 1 for a supply listing.
                startActivity(new Intent(this, ReleaseSellActivity.class).putExtra("release_type", 2));
                break;
            case "发布供应":
                startActivity(new Intent(this, ReleaseSellActivity.class).putExtra("release_type", 1));
                break;
            case "转发分享":
                // Shares the user's own store page, using the certificate avatar as the image, and
                // then posts a point entry under the SHARE key.
                SharePopupView.ShareItem item = new SharePopupView.ShareItem();
                item.imageUrl = BaseApp.inst().loginMmrCertificate.avatar;
                item.title = BaseApp.inst().loginMmrCertificate.name + "的店铺";
                item.summary = "主营:";
                item.href = "https://www.seedling-shop.example/wechatofficeacount/h5/index.html#/pages/user/gzxq?id=" + BaseApp.inst().loginMmrCertificate.id;
                item.mpHref = "/packageA/pages/user/gzxq?id=" + BaseApp.inst().loginMmrCertificate.id;
                toShare(item);
                PointUtils.getInstance().addPoint(
                        new PointUtils.PointItem(BaseApp.inst().loginMmrCertificate.id, 0, "分享"),
                        PointUtils.PointConfigKey.SHARE.getKey()
                );
                break;
            case "发布视频":
                // Sets the flag on BaseApp, then closes this screen.
                BaseApp.inst().setNeedSwitchToPublishVideoList(true);
                finish();
                break;
            case "服务站认证":
                Intent intent3 = new Intent(this, MmrWebViewActivity.class).putExtra("mmr_web_view_url", "https://www.seedling-shop.example/wechatofficeacount_v2/h5/index.html#/pages/shop/servicedetail?id=29");
                intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent3);
                break;
        }
    }

    private void showTaskHelp() {
    }

    // ViewPager适配器
    private class ViewPagerAdapter extends FragmentStateAdapter {
        public ViewPagerAdapter() {
            super(TaskCenterActivity.this);
        }

        @Override
        public Fragment createFragment(int position) {
            // Position 0 gets the task list; any other position gets the points history.
            if (position == 0) {
                return new TaskListFragment();
            } else {
                return new PointsHistoryFragment();
            }
        }

        @Override
        public int getItemCount() {
            // Must match the two tab titles set up in setupTabs and setupViewPager.
            return 2;
        }
    }
}
