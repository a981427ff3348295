/*
 * Runs the app's home tab. In onCreate it chooses between a one-time device fix and fixed default
 * coordinates, reading the runtime permission, a stored denial flag, a permission request record,
 * an MMKV consent flag and an app-wide privacy flag. The chosen coordinates go to HomeVM. After
 * the view is inflated, initView (posted) builds the tiles, the video carousel, the ranking, the
 * notice pager and the supply grid and subscribes to HomeVM. initListener, 200 ms later, adds the
 * scroll and button handlers and starts the chained loads: notices, then ranking, then supply.
 * Carousel and full-screen playback share currentVideoItem, lastPlayedVideo, currentPosition,
 * isVideoPlaying and isFullScreenMode, which the holder callbacks, the scroll listener, the
 * lifecycle methods and toggleFullScreen all read and write.
 */
package io.mmr.android.demo.ui.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;

import io.mmr.android.demo.R;
import io.mmr.android.demo.adapter.ShopRankAdapter;
import io.mmr.android.demo.databinding.FragmentHomeMainBinding;
import io.mmr.android.ouicore.entity.ShopRankItem;
import io.mmr.android.demo.ui.main.MainActivity;
import io.mmr.android.demo.ui.main.NoticeAdapter;
import io.mmr.android.demo.utils.HomeSingleLocationResolver;
import io.mmr.android.demo.utils.LocationPermissionResult;
import io.mmr.android.demo.vm.fragment.HomeVM;
import io.mmr.android.ouiconversation.ui.ChatActivity;
import io.mmr.android.ouicore.adapter.RecyclerViewAdapter;
import io.mmr.android.ouicore.adapter.ViewHol;
import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.BaseFragment;
import io.mmr.android.ouicore.entity.MiaoMuItem;
import io.mmr.android.ouicore.entity.SendMsgCacheData;
import io.mmr.android.ouicore.entity.VideoItem;
import io.mmr.android.ouicore.ui.AssociationListActivity;
import io.mmr.android.ouicore.ui.BuyHallActivity;
import io.mmr.android.ouicore.ui.CompanySearchActivity;
import io.mmr.android.ouicore.ui.LaborHallActivity;
import io.mmr.android.ouicore.ui.LatestReleasesActivity;
import io.mmr.android.ouicore.ui.LookBuyingActivity;
import io.mmr.android.ouicore.ui.MachineHallActivity;
import io.mmr.android.ouicore.ui.MapSeedlingActivity;
import io.mmr.android.ouicore.ui.MarketListActivity;
import io.mmr.android.ouicore.ui.MaterialHallActivity;
import io.mmr.android.ouicore.ui.MemberListActivity;
import io.mmr.android.ouicore.ui.MiaomuLeagueActivity;
import io.mmr.android.ouicore.ui.MomentsCircleActivity;
import io.mmr.android.ouicore.ui.QuickMessageActivity;
import io.mmr.android.ouicore.ui.ReleaseSellActivity;
import io.mmr.android.ouicore.ui.SellDetailActivity;
import io.mmr.android.ouicore.ui.ServiceStationActivity;
import io.mmr.android.ouicore.ui.ShopRankActivity;
import io.mmr.android.ouicore.ui.SpecialPriceSeedlingActivity;
import io.mmr.android.ouicore.ui.SupplyHallActivity;
import io.mmr.android.ouicore.ui.UserProfileActivity;
import io.mmr.android.ouicore.ui.VoteRankActivity;
import io.mmr.android.ouicore.utils.Common;
import io.mmr.android.ouicore.utils.PermissionsManager;
import io.mmr.android.ouicore.utils.ShareType;
import io.mmr.android.ouicore.utils.SharedPreferencesUtil;
import io.mmr.android.ouicore.widget.VideoSearchPanelView.GridSpacingItemDecoration;
import io.mmr.android.ouicore.widget.HomeNavItemView;
import io.mmr.android.ouicore.widget.MmrWebViewActivity;
import io.mmr.android.ouicore.widget.SharePopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * This is the home tab. It hosts navigation tiles, a horizontal video carousel with a full-screen
 * player, notices, the shop ranking and the supply grid, and it decides between device location
 * and fixed default coordinates.
 */
public class HomeFragment extends BaseFragment<HomeVM> {

    /**
     * The binding is set in onCreateView and never set back to null in this class, so the posted
     * work and the observers read it directly.
     */
    private FragmentHomeMainBinding view;
    /**
     * The horizontal video carousel. Its items are replaced from swiperVideos and emptied in
     * onDestroy.
     */
    private RecyclerViewAdapter<VideoItem, RecyclerView.ViewHolder> adapter;

    /**
     * Created once in initRecycleView, or later in toggleFullScreen if missing. Released and
     * nulled in onDestroy.
     */
    private ExoPlayer fullScreenPlayer;

    /**
     * Two observers of supplyList both feed this adapter: one in initSupplyListView and one in
     * setupSequentialDataLoading.
     */
    private RecyclerViewAdapter<MiaoMuItem, RecyclerView.ViewHolder> supplyAdapter;

    // 店铺排行
    private List<ShopRankItem> shopRankItems = new ArrayList<>();
    // 店铺排行相关
    private ShopRankAdapter shopRankAdapter;

    // 音视频播放状态
    private boolean isVideoPlaying = true;
    /**
     * Set true by stopAllVideo and set back to false at the end of resumeRecyclerViewVideo.
     */
    private boolean isVideoCanResuming = false;

    /**
     * This field is written when a list video is clicked or resumed.
     */
    private Integer currentVideoItemPosition = 0;
    /**
     * The carousel video the user last started by a tap, compared by equals with holder items.
     * updateVisibleItems clears it once that video is no longer at least 80% visible.
     */
    private VideoItem currentVideoItem;


    /**
     * Written by toggleFullScreen. onDestroy clears it, and so does resumeVideo when it finds the
     * full-screen container hidden. onPause and stopAllVideo read it to decide whether the
     * full-screen player's position is the one to save.
     */
    public boolean isFullScreenMode = false;
    /**
     * Set by a holder's full-screen callback just before toggleFullScreen. toggleFullScreen only
     * enters full screen while this is non-null.
     */
    private VideoItem currentFullScreenVideo;
    /**
     * One saved position is shared by the full-screen player and the list holders.
     * resumeRecyclerViewVideo resets it to 0.
     */
    private long currentPosition = 0;


    /**
     * Filled by stopAllVideo from the child holder that shows currentVideoItem, then read and
     * cleared by resumeRecyclerViewVideo.
     */
    private VideoItem lastPlayedVideo = null;

    // 公告相关
    private NoticeAdapter noticeAdapter;
    /**
     * Bound to the looper of the thread that constructs the fragment. It carries only the notice
     * auto-scroll, so removeCallbacksAndMessages(null) on it stops just that.
     */
    private Handler noticeHandler = new Handler();
    /**
     * The delay is in milliseconds and is used both for the first notice move and between moves.
     */
    private final long AUTO_SCROLL_DELAY = 4000; // 4秒自动滚动

    /**
     * Created on the first startLocation and reused by later calls. Dropped in onDestroy.
     */
    private HomeSingleLocationResolver locationResolver;
    /**
     * Passed to PermissionsManager with the location request. onRequestPermissionsResult ignores
     * every other code.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 1002;

    // 定义 SharedPreferences 的键名常量，确保一致性
    /**
     * The user's consent to locating the device, kept in MMKV only, so every check reads the same
     * store.
     */
    private static final String KEY_LOCATION_PRIVACY_AGREED = "location_privacy_agreed";
    private static final String KEY_LOCATION_PERMISSION_GRANTED = "location_permission_granted";
    /**
     * Kept in the SharedPreferencesUtil store, not MMKV. While it is true, both
     * checkPrivacyAndInitLocation and checkLocationPermission skip the request and use the default
     * coordinates. A grant or onLocationButtonClicked clears it.
     */
    private static final String KEY_LOCATION_PERMISSION_DENIED = "location_permission_denied";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The view model is bound and registered before super.onCreate and before the location
        // check below, because useDefaultLocation calls vm directly during onCreate.
        bindVM(HomeVM.class);
        BaseApp.inst().putVM(vm);
        super.onCreate(savedInstanceState);

        // This runs before any view exists, so no path reachable from here may touch the binding.
        // useDefaultLocation and the dialogs only use vm and the context.
        checkPrivacyAndInitLocation();
    }

    /**
     * 检查隐私协议和位置权限
     * 多层次检查：隐私协议、权限状态、用户历史选择
     */
    private void checkPrivacyAndInitLocation() {
        // 1. 检查位置权限状态（主要依据）
        boolean hasFineLocation = ContextCompat.checkSelfPermission(requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean hasCoarseLocation = ContextCompat.checkSelfPermission(requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        // Either permission is enough. With only coarse granted, the flow still goes to
        // initLocation. For example, on a first launch with no permission, no stored denial and no
        // request record, step 3 is skipped. Then, with no MMKV consent and the local privacy flag
        // set, showPrivacyDialog(false) runs, and agreeing leads to checkLocationPermission and
        // the system request.
        boolean hasLocationPermission = hasFineLocation || hasCoarseLocation;

        // 2. 检查是否用户已经明确拒绝过权限（避免重复请求）
        boolean userDeniedForever = SharedPreferencesUtil.get(getContext()).getBoolean(KEY_LOCATION_PERMISSION_DENIED, false);

        // The stored flags are refreshed on this path, so a permission granted later from system
        // settings also clears an earlier stored denial.
        if (hasLocationPermission) {
            // 已有权限，直接使用
            SharedPreferencesUtil.get(getContext()).setCache(KEY_LOCATION_PERMISSION_GRANTED, true);
            SharedPreferencesUtil.get(getContext()).setCache(KEY_LOCATION_PERMISSION_DENIED, false);

            // The MMKV consent decides first. When it is missing, the app-wide privacy flag
            // decides between asking now and falling back.
            if (isLocationPrivacyAgreed()) {
                initLocation();
            } else {
                // 检查是否有本地隐私协议状态
                boolean localPrivacyAgreed = SharedPreferencesUtil.isPrivacyAgreed(getContext());
                if (localPrivacyAgreed) {
                    // The permission is already held, so passing true makes the agree button go
                    // straight to initLocation instead of requesting permission.
                    showPrivacyDialog(true);
                } else {
                    // With neither consent, the default coordinates are used even though the
                    // permission is held, so no device fix is taken.
                    useDefaultLocation();
                }
            }
            // With permission granted, this method never reaches the request logic below.
            return;
        }

        // The stored denial is checked before any dialog or rationale check, so once it is set, a
        // launch without permission goes straight to the defaults.
        if (userDeniedForever) {
            // 用户已经拒绝过权限，直接使用默认位置，不再提示
            Log.d("HomeFragment", "用户拒绝过位置权限，使用默认位置");
            useDefaultLocation();
            return;
        }

        // 3. 检查权限请求记录
        // 获取请求状态，用于判断用户是否选择了"不再询问"
        android.content.SharedPreferences sharedPref = getContext().getSharedPreferences("permission_prefs", android.content.Context.MODE_PRIVATE);
        // The record lives under "permission_prefs" with the key "permission_requested_" plus the
        // permission name. This class only removes these keys (in onLocationButtonClicked) and
        // never writes them.
        boolean wasFineRequested = sharedPref.getBoolean("permission_requested_" + Manifest.permission.ACCESS_FINE_LOCATION, false);
        boolean wasCoarseRequested = sharedPref.getBoolean("permission_requested_" + Manifest.permission.ACCESS_COARSE_LOCATION, false);
        // A record for either permission counts as having asked before.
        boolean wasPermissionRequested = wasFineRequested || wasCoarseRequested;

        // shouldShowRequestPermissionRationale returns false both when the permission was never
        // requested and when "don't ask again" was chosen. The stored request record tells the two
        // apart, so a first launch is never mistaken for a permanent denial.
        if (wasPermissionRequested && !hasLocationPermission) {
            boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(),
                            Manifest.permission.ACCESS_COARSE_LOCATION);
            // With a request on record and no rationale to show, the system dialog can no longer
            // appear, so asking again would do nothing.
            if (!showRationale) {
                // 用户选择了"不再询问"
                Log.d("HomeFragment", "用户选择了'不再询问'，使用默认位置");
                // Storing the denial makes later launches stop at the userDeniedForever check.
                // Only onLocationButtonClicked or a later grant clears it.
                SharedPreferencesUtil.get(getContext()).setCache(KEY_LOCATION_PERMISSION_DENIED, true);
                useDefaultLocation();
                return;
            }
        }

        // 4. 检查隐私协议状态
        if (!isLocationPrivacyAgreed()) {
            // 检查是否有本地隐私协议状态
            boolean localPrivacyAgreed = SharedPreferencesUtil.isPrivacyAgreed(getContext());
            if (localPrivacyAgreed) {
                // Passing false means that after the user agrees, the dialog calls
                // checkLocationPermission, which may show the system request.
                showPrivacyDialog(false);
            } else {
                useDefaultLocation();
            }
            // Returning here keeps checkLocationPermission from running before consent. The
            // dialog's agree button continues the flow instead.
            return;
        }

        // 5. 隐私协议已同意但无权限，检查并请求权限
        checkLocationPermission();
    }

    /**
     * A missing key reads as false, so no consent is assumed. Both consent dialogs write true, and
     * nothing in this class writes false.
     */
    private boolean isLocationPrivacyAgreed() {
        return BaseApp.inst().mmkv.decodeBool(KEY_LOCATION_PRIVACY_AGREED, false);
    }

    /**
     * 显示隐私协议对话框
     * @param initLocationAfterAgree 同意后是否初始化定位
     */
    private void showPrivacyDialog(boolean initLocationAfterAgree) {
        // The dialog is not cancelable, so the user must pick a button. Consent is written to MMKV.
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.location_privacy_title)
                .setMessage(R.string.location_privacy_tips)
                .setPositiveButton(R.string.agree, (dialog, which) -> {
                    // 保存隐私协议状态
                    BaseApp.inst().mmkv.encode(KEY_LOCATION_PRIVACY_AGREED, true);

                    // The caller passes true only when the permission is already held. The false
                    // branch rechecks it, so both branches end in initLocation or the defaults.
                    if (initLocationAfterAgree) {
                        initLocation();
                    } else {
                        // 检查权限状态
                        checkLocationPermission();
                    }
                })
                .setNegativeButton(R.string.disagree, (dialog, which) -> {
                    // Disagreeing stores nothing, so the dialog appears again on the next onCreate
                    // while the local privacy flag stays set.
                    Toast.makeText(getContext(), R.string.location_permission_denied, Toast.LENGTH_SHORT).show();
                    useDefaultLocation();
                })
                .setCancelable(false)
                .show();
    }

    /**
     * 检查位置权限
     */
    private void checkLocationPermission() {
        // The permission is read again at call time, because this is reached from dialogs and from
        // the location button after the state may have changed.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
            // 权限已授予
            SharedPreferencesUtil.get(getContext()).setCache(KEY_LOCATION_PERMISSION_GRANTED, true);
            SharedPreferencesUtil.get(getContext()).setCache(KEY_LOCATION_PERMISSION_DENIED, false);
            // From showPrivacyDialog the MMKV consent is already stored. From
            // onLocationButtonClicked it may not be, and then initLocation shows its own consent
            // dialog.
            initLocation();
        } else {
            // 检查用户是否之前拒绝过请求，避免重复弹窗
            boolean userDeniedForever = SharedPreferencesUtil.get(getContext()).getBoolean(KEY_LOCATION_PERMISSION_DENIED, false);

            // This flag is the same one checkPrivacyAndInitLocation reads, so a denial stored by
            // either path blocks requests from both until it is cleared.
            if (userDeniedForever) {
                // 用户已经拒绝过，不再请求权限，直接使用默认位置
                Log.d("HomeFragment", "用户已拒绝权限，不再请求");
                useDefaultLocation();
            } else {
                // 首次请求或权限被重置，使用新的权限请求方法
                String[] permissions = {
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                };

                // The outcome can arrive through this callback. onRequestPermissionsResult also
                // handles REQUEST_LOCATION_PERMISSION and writes the same two flags.
                PermissionsManager.requestMultiplePermissionsWithExplanation(
                        requireActivity(),
                        permissions,
                        REQUEST_LOCATION_PERMISSION,
                        new PermissionsManager.PermissionCallback() {
                            @Override
                            public void onPermissionGranted() {
                                // 用户同意权限时，重置拒绝状态，开始获取位置
                                SharedPreferencesUtil.get(getContext()).setCache(KEY_LOCATION_PERMISSION_DENIED, false);
                                SharedPreferencesUtil.get(getContext()).setCache(KEY_LOCATION_PERMISSION_GRANTED, true);
                                initLocation();
                            }

                            @Override
                            public void onPermissionDenied() {
                                // 用户拒绝权限时，记录拒绝状态，使用默认位置
                                SharedPreferencesUtil.get(getContext()).setCache(KEY_LOCATION_PERMISSION_DENIED, true);
                                SharedPreferencesUtil.get(getContext()).setCache(KEY_LOCATION_PERMISSION_GRANTED, false);
                                // The denial is stored before the fallback, so the next launch
                                // goes straight to the default coordinates without prompting.
                                Toast.makeText(getContext(), "需要位置权限才能获取您的位置信息，将使用默认位置", Toast.LENGTH_SHORT).show();
                                useDefaultLocation();
                            }
                        }
                );
            }
        }
    }

    /**
     * 使用默认位置并加载相关数据
     */
    private void useDefaultLocation() {
        // 设置默认位置坐标；HomeVM.setLocation reloads the supply list and the tips count itself.
        vm.setLocation(39.909, 116.397);
        // 加载相关数据
        vm.loadQuickMsgCount();
    }

    /**
     * 处理位置按钮点击事件
     * 重置拒绝记录后重新检查权限
     */
    public void onLocationButtonClicked() {
        // 重置拒绝状态，允许重新请求权限
        SharedPreferencesUtil.get(getContext()).setCache(KEY_LOCATION_PERMISSION_DENIED, false);

        // 清除请求状态，允许重新请求权限
        android.content.SharedPreferences sharedPref = getContext().getSharedPreferences("permission_prefs", android.content.Context.MODE_PRIVATE);
        // Removing the request record makes the next onCreate treat the permission as never
        // requested. That check then cannot store a new denial just because
        // shouldShowRequestPermissionRationale returns false.
        android.content.SharedPreferences.Editor editor = sharedPref.edit();
        editor.remove("permission_requested_" + Manifest.permission.ACCESS_FINE_LOCATION);
        editor.remove("permission_requested_" + Manifest.permission.ACCESS_COARSE_LOCATION);
        // apply updates the in-memory preferences at once and writes to disk later.
        editor.apply();

        // 检查权限状态并请求权限
        checkLocationPermission();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is assigned synchronously, before initView is posted, so the posted work
        // always finds it set. The root is not attached to container.
        view = FragmentHomeMainBinding.inflate(getLayoutInflater());
        // initView is posted so it runs after onCreateView returns, when getViewLifecycleOwner is
        // valid. initListener follows 200 ms later. Both are posted on Common.UIHandler, whose
        // pending callbacks onDestroy removes.
        Common.UIHandler.post(this::initView);
        // 延迟初始化监听器和加载数据，确保视图已完全创建
        Common.UIHandler.postDelayed(this::initListener, 200);
        return view.getRoot();
    }

    /**
     * Only calls super. All view setup happens in the posted initView and initListener.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Requires vm to be bound and the binding to be set. It runs once per created view and
     * registers every observer against getViewLifecycleOwner, so a recreated view gets fresh
     * subscriptions.
     */
    private void initView() {
        // Each tile gets an icon and a label and starts its own activity from the host activity
        // when clicked.
        HomeNavItemView.HomeNavItem quickNav = new HomeNavItemView.HomeNavItem(R.drawable.ic_0_quick_msg, "快速消息");
        view.quickMsgItem.setItem(quickNav);
        // 设置点击监听器
        view.quickMsgItem.setOnItemClickListener(new HomeNavItemView.OnItemClickListener() {
            @Override
            public void onItemClick(View v) {
                getActivity().startActivity(new Intent(getContext(), QuickMessageActivity.class));
            }
        });
        // 为每个导航项设置监听器
        HomeNavItemView.HomeNavItem supplyNav = new HomeNavItemView.HomeNavItem(R.drawable.ic_1_supply, "供应大厅");
        view.supplyItem.setItem(supplyNav);
        view.supplyItem.setOnItemClickListener(new HomeNavItemView.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                Log.d("HomeFragment", "Trying to navigate to: /supply/hall");
                getActivity().startActivity(new Intent(getContext(), SupplyHallActivity.class));
            }
        });

        HomeNavItemView.HomeNavItem buyNav = new HomeNavItemView.HomeNavItem(R.drawable.ic_2_buy, "求购大厅");
        view.buyItem.setItem(buyNav);
        view.buyItem.setOnItemClickListener(new HomeNavItemView.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                getActivity().startActivity(new Intent(getContext(), BuyHallActivity.class));
            }
        });

        HomeNavItemView.HomeNavItem memberNav = new HomeNavItemView.HomeNavItem(R.drawable.ic_3_member, "各地会长");
        view.memberItem.setItem(memberNav);
        view.memberItem.setOnItemClickListener(new HomeNavItemView.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                getActivity().startActivity(new Intent(getContext(), MemberListActivity.class));
            }
        });

        HomeNavItemView.HomeNavItem serviceNav = new HomeNavItemView.HomeNavItem(R.drawable.ic_4_service, "服务站");
        view.serviceItem.setItem(serviceNav);
        view.serviceItem.setOnItemClickListener(new HomeNavItemView.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                getActivity().startActivity(new Intent(getContext(), ServiceStationActivity.class));
            }
        });

        HomeNavItemView.HomeNavItem voteNav = new HomeNavItemView.HomeNavItem(R.drawable.ic_5_rank, "热榜");
        view.voteItem.setItem(voteNav);
        view.voteItem.setOnItemClickListener(new HomeNavItemView.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                getActivity().startActivity(new Intent(getContext(), VoteRankActivity.class));
            }
        });

        HomeNavItemView.HomeNavItem saleNav = new HomeNavItemView.HomeNavItem(R.drawable.ic_6_sale, "特价苗木");
        view.forSaleItem.setItem(saleNav);
        view.forSaleItem.setOnItemClickListener(new HomeNavItemView.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                getActivity().startActivity(new Intent(getContext(), SpecialPriceSeedlingActivity.class));
            }
        });

        HomeNavItemView.HomeNavItem materialNav = new HomeNavItemView.HomeNavItem(R.drawable.ic_7_material, "资材大厅");
        view.materialItem.setItem(materialNav);
        view.materialItem.setOnItemClickListener(new HomeNavItemView.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                getActivity().startActivity(new Intent(getContext(), MaterialHallActivity.class));
            }
        });

        HomeNavItemView.HomeNavItem labourNav = new HomeNavItemView.HomeNavItem(R.drawable.ic_8_labour, "劳务大厅");
        view.labourItem.setItem(labourNav);
        view.labourItem.setOnItemClickListener(new HomeNavItemView.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                getActivity().startActivity(new Intent(getContext(), LaborHallActivity.class));
            }
        });

        HomeNavItemView.HomeNavItem machineNav = new HomeNavItemView.HomeNavItem(R.drawable.ic_9_machine, "机械大厅");
        view.machineItem.setItem(machineNav);
        view.machineItem.setOnItemClickListener(new HomeNavItemView.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                getActivity().startActivity(new Intent(getContext(), MachineHallActivity.class));
            }
        });

        HomeNavItemView.HomeNavItem latestNav = new HomeNavItemView.HomeNavItem(R.drawable.ic_10_latest, "最新发布");
        view.latestItem.setItem(latestNav);
        view.latestItem.setOnItemClickListener(new HomeNavItemView.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                getActivity().startActivity(new Intent(getContext(), LatestReleasesActivity.class));
            }
        });

        HomeNavItemView.HomeNavItem unionNav = new HomeNavItemView.HomeNavItem(R.drawable.ic_12_league, "苗圃联盟");
        view.unionItem.setItem(unionNav);
        view.unionItem.setOnItemClickListener(new HomeNavItemView.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                getActivity().startActivity(new Intent(getContext(), MiaomuLeagueActivity.class));
            }
        });
        //企业名录
        HomeNavItemView.HomeNavItem searchCompanyNav = new HomeNavItemView.HomeNavItem(R.drawable.ic_13_company, "企业名录");
        view.searchCompanyItem.setItem(searchCompanyNav);
        view.searchCompanyItem.setOnItemClickListener(new HomeNavItemView.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                getActivity().startActivity(new Intent(getContext(), CompanySearchActivity.class));
            }
        });

        HomeNavItemView.HomeNavItem mapSeedlingNav = new HomeNavItemView.HomeNavItem(R.drawable.ic_11_map, "地图找苗");
        view.mapSeedlingItem.setItem(mapSeedlingNav);
        view.mapSeedlingItem.setOnItemClickListener(new HomeNavItemView.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                getActivity().startActivity(new Intent(getContext(), MapSeedlingActivity.class));
            }
        });

        HomeNavItemView.HomeNavItem associationNav = new HomeNavItemView.HomeNavItem(R.drawable.ic_14_association, "苗木协会");
        view.associationItem.setItem(associationNav);
        view.associationItem.setOnItemClickListener(new HomeNavItemView.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                getActivity().startActivity(new Intent(getContext(), AssociationListActivity.class));
            }
        });

        HomeNavItemView.HomeNavItem marketNav = new HomeNavItemView.HomeNavItem(R.drawable.ic_15_market, "苗木市场");
        view.marketItem.setItem(marketNav);
        view.marketItem.setOnItemClickListener(new HomeNavItemView.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                getActivity().startActivity(new Intent(getContext(), MarketListActivity.class));
            }
        });

        HomeNavItemView.HomeNavItem momentsNav = new HomeNavItemView.HomeNavItem(R.drawable.icon_moment, "苗友圈");
        view.momentsItem.setItem(momentsNav);
        view.momentsItem.setOnItemClickListener(new HomeNavItemView.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                getActivity().startActivity(new Intent(getContext(), MomentsCircleActivity.class));
            }
        });

        // Both list setups run before the observers below, because the observers refer to adapters
        // these calls create.
        initRecycleView();
        initSupplyListView();

        // 订阅 VM 的状态变化
        vm.tipsCountState.observe(getViewLifecycleOwner(), tipsCount -> {
            // The city is shown on screen and also copied into BaseApp's shared locationEntity.
            if (tipsCount != null) {
                view.cityText.setText(tipsCount.getCity());
                BaseApp.inst().locationEntity.setCity(tipsCount.getCity());
                // Badges are only set for positive counts, so a zero count never clears a badge
                // already shown.
                if (tipsCount.getSupplyCount() > 0) {
                    view.supplyItem.setBadge(tipsCount.getSupplyCount());
                }

                if (tipsCount.getDemandCount() > 0) {
                    view.buyItem.setBadge(tipsCount.getDemandCount());
                }
                if (tipsCount.getLeagueCount() > 0){
                    view.unionItem.setBadge(tipsCount.getLeagueCount());
                }
            }
        });
        vm.quickMsgCount.observe(getViewLifecycleOwner(), count -> {
            // The count is passed through unfiltered, including zero.
            view.quickMsgItem.setBadge(count);
        });

        // Each click builds a new popup with a fixed share item of type ShareType.Home.
        view.btnShare.setOnClickListener(v -> {
            SharePopupView sharePopupView = new SharePopupView(getContext());
            sharePopupView.hideMmrShare();

            sharePopupView.setOnItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // 构建分享内容
            SharePopupView.ShareItem shareItem = new SharePopupView.ShareItem();
            shareItem.imageUrl = "https://static.app.example/default/20241127/fc63c8a4476a5ae46fe1505556ba565a.jpg";
            shareItem.title = "苗木人 - 专业的苗木交易平台";
            shareItem.summary = "求购信息，供应信息，点击查看详情！群加好友，群发消息，加万人好友，建万人大群!";
            shareItem.href = "https://www.app.example/wechatofficeacount/h5/index.html#/";
            shareItem.mpHref = "pages/index/index";
            shareItem.shareType = ShareType.Home;
            sharePopupView.setShareItem(shareItem);

            // 显示弹窗
            sharePopupView.show();
        });


        // The location is checked once, in onCreate.

        //店铺排行榜
        // 初始化排行榜适配器
        shopRankAdapter = new ShopRankAdapter(getContext(), shopRankItems);
        // A tapped shop opens UserProfileActivity with the item's id under "user_id". The adapter
        // was given the same shopRankItems list that the shopRankList observer clears and refills
        // in place.
        shopRankAdapter.setOnShopClickListener(new ShopRankAdapter.OnShopClickListener() {
            @Override
            public void onShopClick(ShopRankItem item) {
                // 跳转到用户详情页
                Intent intent = new Intent(getContext(), UserProfileActivity.class)
                        .putExtra("user_id",item.getId());
                startActivity(intent);
            }
        });
        // A vertical list inside the outer scroll view.
        view.rvShopRank.setLayoutManager(new LinearLayoutManager(getContext()));
        view.rvShopRank.setAdapter(shopRankAdapter);
        // 查看更多按钮点击事件
        view.btnMoreRank.setOnClickListener(v -> {
            // 跳转到完整排行榜页面
            getActivity().startActivity(new Intent(getContext(), ShopRankActivity.class));
        });
        // 观察排行榜数量
        vm.shopRankCount.observe(getViewLifecycleOwner(), count -> {
            // The null checks cover a callback arriving after the binding is gone.
            if (view != null && view.tvRankCount != null) {
                // For example, a count of 12 is shown as "(12)".
                view.tvRankCount.setText("(" + count + ")");
            }
        });

        // The adapter must exist before startAutoScroll. Its first run, 4000 ms later, calls
        // getItemCount on it.
        noticeAdapter = new NoticeAdapter(getContext());
        view.noticeViewpager.setAdapter(noticeAdapter);
        // 设置垂直方向
        view.noticeViewpager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        // 开始自动滚动
        startAutoScroll();
        // 设置点击事件
        noticeAdapter.setOnItemClickListener(noticeItem -> {
            // The notice's mId goes under "id", its name under "name", and tabCur is 0.
            Intent intent = new Intent(getContext(), LookBuyingActivity.class);
            intent.putExtra("id", noticeItem.getMId());// 传递id
            intent.putExtra("name", noticeItem.getName());
            intent.putExtra("tabCur", 0);
            getContext().startActivity(intent);
        });
    }

    /**
     * Runs 200 ms after onCreateView on Common.UIHandler. The scroll threshold is 200 dp in
     * pixels, for example 600 px at a density of 3.
     */
    private void initListener() {
        // 滚动加载更多的点
        float threshold = 200 * getResources().getDisplayMetrics().density; // 200dp

        // 全屏模式切换按钮
        view.videoFullscreenButton.setOnClickListener(v -> {
            // In normal mode this button does nothing. It only leaves full screen.
            if (isFullScreenMode) {
                toggleFullScreen(false, fullScreenPlayer != null ? fullScreenPlayer.getCurrentPosition() : 0);

            }
        });

        // 搜索框
        view.searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the web page at this path through toWebView.
                toWebView("/pages/shop/sell?showOrderbyChange=true");
            }
        });

        view.nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 检测是否滚动到底部
                if (v.getChildAt(0).getMeasuredHeight() - (v.getMeasuredHeight() + scrollY) <= threshold) {
                    // The distance left below the viewport is the content height minus (viewport
                    // height + scrollY). For example, with content at 5000, a viewport of 2000 and
                    // scrollY at 2500, it is 500, which is ≤ 600 at density 3, so the next page is
                    // asked for. This repeats on every scroll event while the view stays within
                    // range.
                    vm.loadSupplyList(true);
                }

                // 控制视频播放状态
                if (scrollY > 550 && isVideoPlaying) {
                    // The isVideoPlaying flag makes each crossing of 550 act once. Scrolling
                    // 540→560 stops the videos, 560→600 does nothing, and a return to 500 resumes.
                    isVideoPlaying = false;
                    stopAllVideo();
                } else if (scrollY <= 550 && !isVideoPlaying) {
                    isVideoPlaying = true;
                    // resumeVideo still returns early unless the home tab is the current fragment.
                    resumeVideo();
                }
            }
        });

        view.btnBackToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vm.loadSupplyList(false);
                // The first page is reloaded before jumping back to the top.
                view.nestedScrollView.scrollTo(0, 0);
            }
        });

        view.btnOnlineService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =  new Intent(getContext(), ChatActivity.class)
                        .putExtra("name","a苗木人客服");
                intent.putExtra("Id", "3214424142");
                // The send cache is cleared before the chat screen opens.
                SendMsgCacheData.getInstance().clear();
                startActivity(intent);
            }
        });
        // The supply button opens ReleaseSellActivity with release_type 1. The buy button below
        // uses 2.
        view.btnPublishSupply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =  new Intent(getContext(), ReleaseSellActivity.class)
                        .putExtra("release_type",1);
                getActivity().startActivity(intent);
            }
        });
        view.btnPublishBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =  new Intent(getContext(), ReleaseSellActivity.class)
                        .putExtra("release_type",2);
                getActivity().startActivity(intent);
            }
        });

        // 设置数据加载的先后顺序
        setupSequentialDataLoading();
    }

    /**
     * 设置数据加载的先后顺序
     * 公告 -> 排行榜 -> 供应大厅
     */
    private void setupSequentialDataLoading() {
        // 观察公告数据加载
        vm.noticeList.observe(getViewLifecycleOwner(), noticeItems -> {
            // Only null is rejected, so an empty notice list still moves the chain on to the
            // ranking.
            if (noticeItems != null) {
                // 公告加载完成，更新UI
                noticeAdapter.setNoticeItems(noticeItems);
                // 公告加载完成后，加载排行榜数据
                vm.loadShopRanking();
            }
        });

        // 观察排行榜数据加载
        vm.shopRankList.observe(getViewLifecycleOwner(), shopRankItems -> {
            // A null or empty ranking stops the chain here. The supply list then comes from other
            // triggers, such as HomeVM.setLocation or scrolling.
            if (shopRankItems != null && !shopRankItems.isEmpty()) {
                // 排行榜加载完成，更新UI
                this.shopRankItems.clear();
                this.shopRankItems.addAll(shopRankItems);
                shopRankAdapter.notifyDataSetChanged();
                // 排行榜加载完成后，加载供应大厅数据
                if (vm.supplyList.getValue() == null || vm.supplyList.getValue().isEmpty()) {
                    // The supply list is only loaded when none is present. Ranking reloads from
                    // onResume therefore do not reset the pages already loaded.
                    vm.loadSupplyList(false);
                }
            }
        });

        // 观察供应大厅数据加载
        vm.supplyList.observe(getViewLifecycleOwner(), miaoMuItems -> {
            // This observer and the one in initSupplyListView both fire on each change, so the
            // same items are set twice.
            if (miaoMuItems != null && !miaoMuItems.isEmpty()) {
                // 供应大厅加载完成，更新UI
                supplyAdapter.setItems(miaoMuItems);
                supplyAdapter.notifyDataSetChanged();
            }
        });

        // 开始加载公告数据
        vm.loadNoticeData();
    }

    /**
     * Builds the horizontal carousel. Every holder is an ItemHomeVideoViewHo, and the casts later
     * in this class rely on that.
     */
    private void initRecycleView() {
        LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        view.recyclerView.setLayoutManager(llm);

        // 初始化全屏播放器（预加载）
        if (fullScreenPlayer == null) {
            // 创建优化的ExoPlayer实例
            fullScreenPlayer = new ExoPlayer.Builder(getContext())
                    .setLoadControl(new DefaultLoadControl.Builder()
                            .setBufferDurationsMs(50000, 50000, 1250, 2500)
                            .build())
                    .build();
        }
        // The null guard keeps one player across view recreation until onDestroy. Its load control
        // buffers up to 50 s and starts playback once 1.25 s is buffered, or 2.5 s after a
        // rebuffer.
        view.fullScreenPlayerView.setPlayer(fullScreenPlayer);


        adapter = new RecyclerViewAdapter<VideoItem, RecyclerView.ViewHolder>() {
            private final SparseArray<ViewHol.ItemHomeVideoViewHo> holderCache = new SparseArray<>();

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Each new holder gets two callbacks that capture this fragment: one for full
                // screen and one for completion.
                ViewHol.ItemHomeVideoViewHo holder = new ViewHol.ItemHomeVideoViewHo(parent);

                // 设置全屏切换回调
                holder.setOnVideoFullScreenToggleListener((item, isFullScreen, playbackPosition) -> {
                    // The video is recorded on every toggle event, but only entering calls
                    // toggleFullScreen here. Leaving goes through videoFullscreenButton.
                    currentFullScreenVideo = item;
                    if (isFullScreen) {
                        toggleFullScreen(isFullScreen, playbackPosition);
                    }
                });


                // 设置播放完成回调
                holder.setOnVideoCompletionListener(() -> {
                    // 视频播放完成，自动滑动到下一个
                    LinearLayoutManager layoutManager = (LinearLayoutManager) view.recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        // 获取当前可见的第一个完整Item的位置
                        int currentPosition = layoutManager.findFirstCompletelyVisibleItemPosition();

                        // 滑动到下一个Item
                        int nextPosition = currentPosition + 1;
                        // After the last item, playback wraps to the first.
                        if (nextPosition < adapter.getItemCount()) {
                            // For example, with 5 items and item 4 fully visible, next is 5, which
                            // is not < 5, so the list returns to 0. If no item is fully visible,
                            // the lookup gives -1 and next is 0.
                            view.recyclerView.smoothScrollToPosition(nextPosition);
                        } else {
                            // 如果是最后一个Item，滑动到第一个
                            view.recyclerView.smoothScrollToPosition(0);
                        }
                    }
                });

                return holder;
            }

            @Override
            public void onBindView(RecyclerView.ViewHolder viewHolder, VideoItem item, int position) {
                // The cast holds because onCreateViewHolder only creates this type.
                ViewHol.ItemHomeVideoViewHo holder = (ViewHol.ItemHomeVideoViewHo) viewHolder;

                holderCache.put(position, holder);

                holder.bindVideo(item);

                // Clicking the item that is already current does not stop it. It only calls play
                // again.
                holder.itemView.setOnClickListener(v -> {
                    // 只有当点击的视频不是当前播放的视频时，才停止当前视频
                    if (currentVideoItem != null && !currentVideoItem.equals(item)) {
                        // The previous holder is found through currentVideoItem, so the stop
                        // happens before currentVideoItem is replaced below.
                        stopCurrentVideo();
                    }
                    holder.play();
                    currentVideoItem = item;
                    currentVideoItemPosition = position;
                });

            }

            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                super.onViewRecycled(holder);
                // A recycled holder must stop so that no off-screen item keeps playing.
                if (holder instanceof ViewHol.ItemHomeVideoViewHo) {
                    ((ViewHol.ItemHomeVideoViewHo) holder).stopVideo();
                }
            }
        };

        // 添加滚动监听器
        view.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private boolean isScrolling = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // The scroll state alone decides whether visibility is rechecked, so playback is
                // not stopped mid-fling.
                super.onScrollStateChanged(recyclerView, newState);
                // Dragging and settling both count as scrolling. Visibility is rechecked once the
                // list comes to rest. onScrolled also rechecks while idle, as happens after a
                // layout change or a programmatic jump.
                isScrolling = newState != RecyclerView.SCROLL_STATE_IDLE;

                if (!isScrolling) {
                    updateVisibleItems();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!isScrolling) {
                    updateVisibleItems();
                }
            }
        });

        // 设置RecyclerView的性能优化
        view.recyclerView.setItemViewCacheSize(4);
        view.recyclerView.setDrawingCacheEnabled(true);
        view.recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // The adapter is attached after the scroll listener, so the first idle layout already
        // triggers updateVisibleItems.
        view.recyclerView.setAdapter(adapter);

        // 观察视频数据变化
        vm.swiperVideos.observe(getViewLifecycleOwner(), videoUrls -> {
            // A null or empty emission keeps the current items.
            if (videoUrls != null && !videoUrls.isEmpty()) {
                adapter.setItems(videoUrls);
                adapter.notifyDataSetChanged();
            }
        });

        // 延迟加载视频数据，避免与供应大厅数据加载冲突
        Common.UIHandler.postDelayed(() -> {
            // Runs 300 ms after initView.
            vm.loadSwiperVideoList();
        }, 300);
    }

    private void handleVideoPlayback() {
        // 更新可见项的播放状态
        updateVisibleItems();
    }


    /**
     * If the current video is not at least 80% visible within the visible range, it is stopped and
     * forgotten. Positions index into swiperVideos, so the adapter items must be that same list in
     * the same order.
     */
    private void updateVisibleItems() {
        if (view == null || view.recyclerView == null) return;

        LinearLayoutManager layoutManager = (LinearLayoutManager) view.recyclerView.getLayoutManager();
        if (layoutManager == null) return;

        // 如果没有当前播放的视频，直接返回
        if (currentVideoItem == null) return;

        // Both positions are -1 when nothing is laid out. The i >= 0 guard then skips the loop,
        // and the current video is stopped and forgotten.
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        int lastVisible = layoutManager.findLastVisibleItemPosition();

        // 检查当前播放的视频是否完整可见
        boolean foundCurrentVideo = false;
        for (int i = firstVisible; i <= lastVisible; i++) {
            if (i >= 0 && i < adapter.getItemCount()) {
                // swiperVideos must hold a list whenever the adapter has items.
                VideoItem item = vm.swiperVideos.getValue().get(i);
                if (currentVideoItem.equals(item)) {
                    View itemView = layoutManager.findViewByPosition(i);
                    if (isCompletelyVisible(itemView)) {
                        foundCurrentVideo = true;
                        break;
                    }
                }
            }
        }

        // 如果当前播放的视频不完整可见，停止播放
        if (!foundCurrentVideo) {
            // The stop comes before the field is cleared, because stopCurrentVideo finds the
            // holder through currentVideoItem.
            stopCurrentVideo();
            currentVideoItem = null;
        }
    }

    private void stopCurrentVideo() {
        // Only the first visible holder showing the current video is stopped.
        if (currentVideoItem == null) return;

        LinearLayoutManager layoutManager = (LinearLayoutManager) view.recyclerView.getLayoutManager();
        if (layoutManager == null) return;

        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        int lastVisible = layoutManager.findLastVisibleItemPosition();

        // Only visible positions are searched, so a current video already scrolled out of the
        // range is not stopped here. onViewRecycled stops it when its holder is recycled.
        for (int i = firstVisible; i <= lastVisible; i++) {
            View itemView = layoutManager.findViewByPosition(i);
            if (itemView != null) {
                // The cast assumes every child of this list is a video holder.
                ViewHol.ItemHomeVideoViewHo holder = (ViewHol.ItemHomeVideoViewHo)
                        view.recyclerView.getChildViewHolder(itemView);
                if (holder.getCurrentVideoItem() != null &&
                        holder.getCurrentVideoItem().equals(currentVideoItem)) {
                    holder.stopVideo();
                    break;
                }
            }
        }
    }

    /**
     * 供应大厅
     */
    private void initSupplyListView() {
        // Two columns, filled in adapter order.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        view.supplyRecyclerView.setLayoutManager(gridLayoutManager);
        view.supplyRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 20, true));
        // The outer NestedScrollView does the scrolling, so paging depends on the bottom-distance
        // check in initListener rather than on this list.
        view.supplyRecyclerView.setNestedScrollingEnabled(false);

        // The inner adapter class uses this reference to reach the fragment's methods.
        final HomeFragment fragment = this;

        supplyAdapter = new RecyclerViewAdapter<MiaoMuItem, RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHol.ItemMiaomuViewHo(parent);
            }

            @Override
            public void onBindView(RecyclerView.ViewHolder viewHolder, MiaoMuItem data, int position) {
                ViewHol.ItemMiaomuViewHo holder = (ViewHol.ItemMiaomuViewHo) viewHolder;
                holder.bindMiaoMuItem(data);
                holder.setIsSelf(false);
                // The listener is set again on every bind, so after recycling it opens the item
                // now bound rather than an earlier one.
                fragment.setItemClickListener(holder, data);
            }
        };
        view.supplyRecyclerView.setAdapter(supplyAdapter);

        // 订阅 VM 的供应列表
        vm.supplyList.observe(getViewLifecycleOwner(), miaoMuItems -> {
            // The value must be non-null here, because isEmpty is called on it directly.
            if (miaoMuItems.isEmpty()) return;
            supplyAdapter.setItems(miaoMuItems);
            supplyAdapter.notifyDataSetChanged();
        });
    }

    /**
     * A tap opens SellDetailActivity with the item's id under "Id" and miaomu_type 1.
     */
    private void setItemClickListener(ViewHol.ItemMiaomuViewHo viewHolder, MiaoMuItem data) {
        final HomeFragment fragment = this;
        viewHolder.setOnItemClickedListener(new ViewHol.ItemMiaomuViewHo.OnItemClickedListener() {
            @Override
            public void onClicked(MiaoMuItem data) {
                Intent intent = new Intent(fragment.getContext(), SellDetailActivity.class)
                        .putExtra("Id", data.getId())
                        .putExtra("miaomu_type",1);
                fragment.getActivity().startActivity(intent);
            }
        });
    }

    /**
     * 切换全屏模式
     */
    public void toggleFullScreen(boolean isFullScreen, Long playbackPosition) {
        // The flag is set first. The exit branch sets it back to false, and so does an enter
        // request made while currentFullScreenVideo is null, because that request falls into the
        // exit branch.
        isFullScreenMode = isFullScreen;

        if (isFullScreen && currentFullScreenVideo != null) {
            // The cast requires MainActivity as host. Orientation, system bars and the tab bar are
            // only changed when the activity is present.
            MainActivity mainActivity = (MainActivity) getActivity();
            if (mainActivity != null) {
                // 设置横屏
                mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                // 隐藏状态栏和导航栏
                mainActivity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                mainActivity.setTabbarVisibility(View.GONE);
            }

            // 确保播放器已初始化
            if (fullScreenPlayer == null) {
                // This builds a player with default buffering. It only runs when initRecycleView's
                // player was not built or was released.
                fullScreenPlayer = new ExoPlayer.Builder(getContext()).build();
                view.fullScreenPlayerView.setPlayer(fullScreenPlayer);
            }

            // 显示全屏容器
            view.layoutContainer.setVisibility(View.GONE);
            view.fullScreenContainer.setVisibility(View.VISIBLE);

            MediaItem mediaItem = MediaItem.fromUri(currentFullScreenVideo.getSrc());
            fullScreenPlayer.setMediaItem(mediaItem);
            fullScreenPlayer.prepare();
            // playbackPosition is unboxed by seekTo, so callers must never pass null.
            fullScreenPlayer.setPlayWhenReady(true);
            // The seek comes after setMediaItem and prepare, so it applies to the new item. The
            // position is in milliseconds.
            fullScreenPlayer.seekTo(playbackPosition);

        } else {
            // 获取全屏播放器当前播放位置
            long currentPlaybackPosition = fullScreenPlayer != null ? fullScreenPlayer.getCurrentPosition() : 0;

            // Leaving full screen restores portrait, the system bars and the tab bar. The
            // full-screen position is read before stop so it can be carried back into the list.
            MainActivity mainActivity = (MainActivity) getActivity();
            if (mainActivity != null) {
                // 恢复竖屏
                mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                // 显示状态栏和导航栏
                mainActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                mainActivity.setTabbarVisibility(View.VISIBLE);
            }

            // 显示普通列表容器
            view.layoutContainer.setVisibility(View.VISIBLE);
            // Swapping the two containers back is what resumeVideo later checks to find out
            // whether full screen is still showing.
            view.fullScreenContainer.setVisibility(View.GONE);

            if (fullScreenPlayer != null) {
                // 停止全屏播放器
                fullScreenPlayer.stop();
            }

            // 清空全屏播放视频
            currentFullScreenVideo = null;
            // The mode is reset after the flag was set at the top of this method.
            isFullScreenMode = false;

            // 恢复RecyclerView中的视频播放
            if (currentVideoItem != null && view != null && view.recyclerView != null) {
                // Resuming needs a current list video. Without one, leaving full screen only stops
                // the player.
                LinearLayoutManager layoutManager = (LinearLayoutManager) view.recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    // 找到当前可见的item并恢复播放
                    int firstVisible = layoutManager.findFirstVisibleItemPosition();
                    int lastVisible = layoutManager.findLastVisibleItemPosition();
                    for (int i = firstVisible; i <= lastVisible; i++) {
                        View itemView = layoutManager.findViewByPosition(i);
                        // The first item that is at least 80% visible resumes, which need not be
                        // the one that went full screen.
                        if (itemView != null && isCompletelyVisible(itemView)) {
                            ViewHol.ItemHomeVideoViewHo holder = (ViewHol.ItemHomeVideoViewHo)
                                    view.recyclerView.getChildViewHolder(itemView);
                            // The full-screen position carries over. For example, leaving at
                            // 42,000 ms makes the list holder start at 42,000 ms.
                            holder.setPlaybackPosition(currentPlaybackPosition);
                            holder.play();
                            break;
                        }
                    }
                }
            }
        }

        // 调整根布局背景
        if (isFullScreenMode) {
            // The background follows the final flag, so an enter request with no video also ends
            // on the normal background.
            view.root.setBackgroundResource(R.color.black);
        } else {
            view.root.setBackgroundResource(R.color.bg_heavy_green);
        }
    }

    private void toWebView(String path) {
        // The path is appended after "#", so it must start with "/".
        String url = "https://www.app.example/wechatofficeacount/h5/index.html#" + path;
        // MmrWebViewActivity reads the page address from the "mmr_web_view_url" extra.
        startActivity(new Intent(getContext(), MmrWebViewActivity.class).putExtra("mmr_web_view_url", url));
    }

    @Override
    public void onDestroy() {
        // Releasing the player and nulling it makes later null checks skip it.
        super.onDestroy();
        if (fullScreenPlayer != null) {
            fullScreenPlayer.release();
            fullScreenPlayer = null;
        }

        // The carousel is emptied so no bound holder is left pointing at a video.
        if (adapter != null) {
            adapter.setItems(new ArrayList<>());
            adapter.notifyDataSetChanged();
        }

        // 清除引用
        currentFullScreenVideo = null;
        isFullScreenMode = false;

        locationResolver = null;
        // 停止公告自动滚动
        if (noticeHandler != null) {
            // This also covers the case where onDestroyView did not run first.
            noticeHandler.removeCallbacksAndMessages(null);
        }
        // 清除所有UIHandler回调，防止内存泄露
        Common.UIHandler.removeCallbacksAndMessages(null);
    }


    @Override
    public void onPause() {
        super.onPause();

        // Clearing the flag keeps the scroll listener and resumeVideo from restarting playback
        // until onResume sets it again.
        isVideoPlaying = false;
        // In full screen the position is saved before pausing. stopAllVideo below then saves the
        // same value again from the paused player.
        if (isFullScreenMode && fullScreenPlayer != null) {
            // 当前全屏播放
            currentPosition = fullScreenPlayer.getCurrentPosition();
            fullScreenPlayer.pause();
        }

        // stopAllVideo also stops the full-screen player, which is why resumeVideo calls prepare
        // again before seeking.
        stopAllVideo();
    }

    @Override
    public void onResume() {
        super.onResume();

        // 在主线程中执行相关操作
        Common.UIHandler.post(() -> {
            // 检查是否需要刷新货源列表
            if (BaseApp.inst().isNeedRefreshSupplyList()) {
                // The flag is cleared before the reload, so the next resume does not reload again
                // unless other code sets it.
                BaseApp.inst().setNeedRefreshSupplyList(false);
                // 刷新货源列表
                vm.loadSupplyList(false);
                vm.loadTipsCount();
            }
            // This is set even if the page is scrolled past 550. The next scroll event then stops
            // the videos.
            isVideoPlaying = true;
            resumeVideo();
        });

        // 延迟加载排行榜数据
        Common.UIHandler.postDelayed(() -> {
            // The ranking reloads 500 ms after every resume. Its observer may then load the supply
            // list if it is still empty.
            vm.loadShopRanking();
        }, 500);
    }


    /**
     * 停止所有视频播放
     */
    public void stopAllVideo() {
        // This records which list video was current, and where it was, for
        // resumeRecyclerViewVideo. Every child is still stopped. The cast assumes every child is a
        // video holder.
        isVideoCanResuming = true;

        // Children are read through the binding, so only holders currently attached to the
        // carousel are stopped.
        if (view != null && view.recyclerView != null) {
            // 停止RecyclerView中所有视频
            for (int i = 0; i < view.recyclerView.getChildCount(); i++) {
                View childView = view.recyclerView.getChildAt(i);
                ViewHol.ItemHomeVideoViewHo holder = (ViewHol.ItemHomeVideoViewHo)
                        view.recyclerView.getChildViewHolder(childView);

                // Only the holder showing currentVideoItem is recorded. With no current video,
                // nothing is recorded and resumeRecyclerViewVideo resumes nothing.
                if (holder.getCurrentVideoItem() != null && holder.getCurrentVideoItem().equals(currentVideoItem)) {
                    lastPlayedVideo = holder.getCurrentVideoItem();
                    currentPosition = holder.getCurrentPosition();
                    isVideoCanResuming = true;
                }

                holder.stopVideo();
            }
        }

        // 停止全屏播放器
        if (fullScreenPlayer != null) {
            // Only a full-screen session overwrites the saved position from this player.
            if (isFullScreenMode) {
                // In full screen, the full-screen position replaces the one a list holder may have
                // stored just above.
                currentPosition = fullScreenPlayer.getCurrentPosition();
            }
            fullScreenPlayer.stop();
        }
    }

    /**
     * 检查视图是否完整可见（可见区域超过80%）
     */
    private boolean isCompletelyVisible(View view) {
        // Only width is compared, since the list is horizontal. For example, a visible width of
        // 820 against an item width of 1000 passes, because 820 ≥ 800. A hidden view leaves the
        // rect empty and fails, but a zero-width view always passes.
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        int visibleWidth = rect.width();
        int itemWidth = view.getWidth();
        return visibleWidth >= itemWidth * 0.8;
    }


    /**
     * 恢复播放
     */
    public void resumeVideo() {
        // 如果视频播放已停止，则不恢复播放
        if (!isVideoPlaying) return;

        // 检查MainActivity的tab状态
        if (getActivity() instanceof MainActivity) {
            // Playback resumes only while MainActivity's lastFragment is a HomeFragment, so
            // another visible tab stays silent.
            MainActivity mainActivity = (MainActivity) getActivity();
            // 如果当前不是HomeFragment，则不恢复播放
            if (!(mainActivity.lastFragment instanceof HomeFragment)) {
                return;
            }
        }

        // All three must hold to resume full screen. Otherwise the list path runs.
        if (isFullScreenMode && fullScreenPlayer != null && currentFullScreenVideo != null) {
            // A hidden container means full screen was left without toggleFullScreen, so the state
            // is reset and the list takes over.
            if (view.fullScreenContainer.getVisibility() == View.VISIBLE) {
                // The stop in stopAllVideo or onPause left the player idle, so it is prepared
                // again before seeking to the saved position.
                fullScreenPlayer.prepare();
                fullScreenPlayer.setPlayWhenReady(true);
                fullScreenPlayer.seekTo(currentPosition);
                fullScreenPlayer.play();
            } else {
                // 全屏容器已经不可见，可能是用户退出了全屏模式
                isFullScreenMode = false;
                currentFullScreenVideo = null;
                resumeRecyclerViewVideo();
            }
        } else {
            resumeRecyclerViewVideo();
        }
    }

    private void resumeRecyclerViewVideo() {

        // A video resumes only if the one recorded by stopAllVideo is at least 80% visible. The
        // state below is cleared either way, so a second resume does nothing until the next stop.
        if (lastPlayedVideo != null && view != null && view.recyclerView != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) view.recyclerView.getLayoutManager();
            if (layoutManager != null) {
                // Both may be -1 when nothing is laid out. The range guard below then skips every
                // index.
                int firstVisible = layoutManager.findFirstVisibleItemPosition();
                int lastVisible = layoutManager.findLastVisibleItemPosition();

                for (int i = firstVisible; i <= lastVisible; i++) {
                    if (i >= 0 && i < adapter.getItemCount()) {
                        // This assumes swiperVideos still holds the list the adapter shows.
                        VideoItem item = vm.swiperVideos.getValue().get(i);
                        if (item.equals(lastPlayedVideo)) {
                            View itemView = layoutManager.findViewByPosition(i);
                            if (itemView != null && isCompletelyVisible(itemView)) {
                                ViewHol.ItemHomeVideoViewHo holder = (ViewHol.ItemHomeVideoViewHo)
                                        view.recyclerView.getChildViewHolder(itemView);
                                // The holder is rebound before seeking so the seek applies to this
                                // item.
                                holder.bindVideo(item);
                                // For example, a video paused at 7,300 ms restarts at 7,300 ms
                                // after rebinding.
                                holder.seekTo(currentPosition);
                                holder.play();
                                // The resumed video becomes current again, so a later stopAllVideo
                                // can record it.
                                currentVideoItem = item;
                                currentVideoItemPosition = i;
                                break;
                            }
                        }
                    }
                }
            }
        }

        // 重置状态
        isVideoCanResuming = false;
        lastPlayedVideo = null;
        // The position is cleared even when no video resumed, so a later full-screen resume
        // without a new stop starts at 0.
        currentPosition = 0;
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        // 检查隐私合规
        if (!isLocationPrivacyAgreed()) {
            // This is reached without MMKV consent from onLocationButtonClicked or from the
            // permission result. Unlike showPrivacyDialog, agreeing here goes straight to
            // startLocation.
            new AlertDialog.Builder(getContext())
                    .setTitle(getString(R.string.tips))
                    .setMessage(getString(R.string.location_privacy_tips))
                    .setPositiveButton(getString(R.string.agree), (dialog, which) -> {
                        BaseApp.inst().mmkv.encode(KEY_LOCATION_PRIVACY_AGREED, true);
                        startLocation();
                    })
                    .setNegativeButton(getString(R.string.disagree), (dialog, which) -> {
                        // 用户不同意，使用默认位置
                        useDefaultLocation();
                    })
                    .setCancelable(false)
                    .show();
        } else {
            startLocation();
        }
    }

    /**
     * 开始定位: one fix from the device; without one the default location is used.
     */
    private void startLocation() {
        // The resolver is reused, so repeated location requests share one instance.
        if (locationResolver == null) {
            locationResolver = new HomeSingleLocationResolver(requireContext());
        }
        locationResolver.resolveOnce(new HomeSingleLocationResolver.Callback() {
            @Override
            public void onSuccess(@NonNull Location location) {
                // 定位成功后再加载数据; setLocation stores the fix and reloads the lists.
                vm.setLocation(location.getLatitude(), location.getLongitude());
                // The quick-message count loads after the coordinates are set, on both the device
                // path and the default path.
                vm.loadQuickMsgCount();
            }

            @Override
            public void onFailure() {
                // 定位失败，使用默认位置
                useDefaultLocation();
            }
        });
    }

    /**
     * The host hands on the answer to the location request that checkLocationPermission made.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes only reach super.
        if (requestCode != REQUEST_LOCATION_PERMISSION) {
            return;
        }
        boolean granted = LocationPermissionResult.isAnyGranted(grantResults);
        // The two flags are written as opposites, so a grant also clears a stored denial.
        SharedPreferencesUtil.get(getContext()).setCache(KEY_LOCATION_PERMISSION_GRANTED, granted);
        SharedPreferencesUtil.get(getContext()).setCache(KEY_LOCATION_PERMISSION_DENIED, !granted);
        if (granted) {
            // initLocation may still ask for MMKV consent before locating.
            initLocation();
        } else {
            useDefaultLocation();
        }
    }

    /**
     * 开始自动滚动
     */
    private void startAutoScroll() {
        // This is started from initView. onDestroyView and onDestroy remove it, because it
        // reschedules itself indefinitely.
        noticeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // With no items, the runnable still reschedules itself, so notices that arrive
                // later start moving within 4 s.
                if (noticeAdapter.getItemCount() > 0) {
                    // 平滑滚动到下一项
                    int nextItem = (view.noticeViewpager.getCurrentItem() + 1) % noticeAdapter.getItemCount();
                    // The index wraps. For example, with 3 notices at item 2, (2 + 1) % 3 = 0,
                    // back to the first.
                    view.noticeViewpager.setCurrentItem(nextItem, true);
                }
                // 继续下一次滚动
                noticeHandler.postDelayed(this, AUTO_SCROLL_DELAY);
            }
        }, AUTO_SCROLL_DELAY);
    }


    /**
     * The auto-scroll stops with the view. A recreated view starts a new one from initView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 停止自动滚动
        noticeHandler.removeCallbacksAndMessages(null);
    }

    /**
     * A two-argument callback for full-screen changes. The holder listener used in initRecycleView
     * also passes a playback position.
     */
    public interface OnVideoFullScreenToggleListener {
        void onFullScreenToggle(VideoItem videoItem, boolean isFullScreen);
    }
}
