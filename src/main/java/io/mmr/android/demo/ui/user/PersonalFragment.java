/*
 * Backs the personal tab: it inflates the binding, hands a UserProfileVM to the profile header,
 * and routes each drawer menu item to a native activity or to an H5 page through toWebView.
 * Tapping the header opens a drawer from the end edge, and pausing closes it. The global message
 * mute flag is fetched when the listeners are set up and written to GlobalMessageMuteStore,
 * guarded by a version counter that taps on the mute menu advance. onResume sets the header's user
 * id again and may ask MainActivity to switch tabs, based on flags held in BaseApp.
 */
package io.mmr.android.demo.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import io.mmr.android.demo.databinding.FragmentPersonalBinding;
import io.mmr.android.demo.ui.login.LoginActivity;
import io.mmr.android.demo.ui.main.MainActivity;
import io.mmr.android.ouiconversation.ui.FavoriteListActivity;
import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.BaseFragment;
import io.mmr.android.ouicore.base.vm.injection.Easy;
import io.mmr.android.ouicore.diagnostics.DiagnosticLogManager;
import io.mmr.android.ouicore.entity.GlobalMessageMuteSetting;
import io.mmr.android.ouicore.entity.MmrAccountCertificate;
import io.mmr.android.ouicore.im.GlobalMessageMuteStore;
import io.mmr.android.ouicore.im.IMUtil;
import io.mmr.android.ouicore.im.provider.MmrImProvider;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.services.MmrService;
import io.mmr.android.ouicore.ui.MySupplyActivity;
import io.mmr.android.ouicore.ui.ReleaseSellActivity;
import io.mmr.android.ouicore.utils.CurrentUser;
import io.mmr.android.ouicore.utils.Obs;
import io.mmr.android.ouicore.vm.UserLogic;
import io.mmr.android.ouicore.vm.UserProfileVM;
import io.mmr.android.ouicore.widget.CommonDialog;
import io.mmr.android.ouicore.widget.MmrWebViewActivity;
import io.mmr.android.ouicore.widget.UserProfileView;
import io.mmr.android.ouicore.widget.WaitDialog;

import java.util.Observable;
import java.util.Observer;

import io.mmr.android.demo.R;

/**
 * Implements Observer so it can be removed from Obs in onDestroy; update casts its argument to
 * Obs.Message, so any other argument type throws ClassCastException.
 */
public class PersonalFragment extends BaseFragment<UserProfileVM> implements Observer {

    /**
     * The arguments Bundle stays empty; nothing in this fragment reads arguments.
     */
    public static PersonalFragment newInstance() {
        Bundle args = new Bundle();
        PersonalFragment fragment = new PersonalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Set in onCreateView and null before it; the listeners and lifecycle callbacks all reach the
     * layout through this field.
     */
    public FragmentPersonalBinding view;
    /**
     * Resolved through Easy when the fragment object is constructed, before any view exists.
     */
    private final UserLogic user = Easy.find(UserLogic.class);
    /**
     * Guards the mute fetch: a request keeps the value it started with, and a mismatch on arrival
     * drops the result. For example, a request starts at 0, the user taps the mute menu (now 1),
     * and the response sees 0 != 1 and is ignored.
     */
    private int globalMuteSyncVersion;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = FragmentPersonalBinding.inflate(inflater);

        // The context and view are set only when the model has none yet; if getContext throws, the
        // catch sets both anyway.
        vm = Easy.installVM(UserProfileVM.class);
        try {
            if (vm.getContext() == null) {
                vm.setContext(getContext());
                vm.setIView(this);
            }
        } catch (Exception ignore) {
            vm.setContext(getContext());
            vm.setIView(this);
        }
        view.userProfileView.setViewModel(vm);
        view.userProfileView.setFragmentActivity(requireActivity());
        // String.valueOf turns the login certificate's id into the text form that the header
        // takes.
        view.userProfileView.setUserId(String.valueOf(BaseApp.inst().loginMmrCertificate.id));

        // Must follow inflation, because every listener reaches widgets through the binding.
        initListener();
        return view.getRoot();
    }

    private void initListener() {
        view.btnRefreshProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MySupplyActivity.class);
                getActivity().startActivity(intent);
            }
        });

        view.btnPublishSupply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same publish screen serves both buttons: release_type 1 here and 2 for the
                // buy button below.
                Intent intent = new Intent(getContext(), ReleaseSellActivity.class).putExtra("release_type", 1);
                getActivity().startActivity(intent);
            }
        });

        view.btnPublishBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ReleaseSellActivity.class).putExtra("release_type", 2);
                getActivity().startActivity(intent);
            }
        });

        view.userProfileView.setOnClickListener(new UserProfileView.OnItemClickListener() {
            @Override
            public void OnClick() {
                // Opens the drawer from the end edge, the same edge that onPause and the problem
                // upload close.
                PersonalFragment.this.view.drawerLayout.openDrawer(Gravity.END);
            }
        });

        view.drawerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.drawerLayout.closeDrawer(Gravity.END);
            }
        });

        view.menuPhoneBinding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toWebView("/pages/user/phone");
            }
        });
        view.menuRealName.setOnClickListener(v -> {
            // 实名认证
            toWebView("/pages/user/name");
        });
        view.menuEnterprise.setOnClickListener(v -> {
            // 企业认证
            toWebView("/pages/user/establishment");
        });
        view.menuWechat.setOnClickListener(v -> {
            // 微信号编辑
        });
        view.menuWallet.setOnClickListener(v -> {
            // 钱包
            toWebView("/pages/user/gold");
        });
        view.menuTaskCenter.setOnClickListener(v -> {
            // 任务中心
            toWebView("/pages/user/userTask");
        });

        view.menuPlatformService.setOnClickListener(v -> {
            // 平台服务
            toWebView("/pages/user/service");
        });

        view.menuCollections.setOnClickListener(v -> {
            startActivity(new Intent(requireContext(), FavoriteListActivity.class));
        });

        // The counter is bumped before the settings screen opens, so a mute fetch still in flight
        // cannot overwrite what the user sets there.
        view.menuGlobalMessageMute.setOnClickListener(v -> {
            globalMuteSyncVersion++;
            startActivity(new Intent(requireContext(), MessageNotificationSettingActivity.class));
        });
        // Runs once per onCreateView, not on each resume.
        refreshGlobalMessageMute();

        view.menuSettings.setOnClickListener(v -> {
            // 安全中心
            toWebView("/pages/user/safe");
        });

        view.menuSubmitProblem.setOnClickListener(v -> {
            submitProblemLog();
        });
    }

    private void refreshGlobalMessageMute() {
        String userId = CurrentUser.id();
        // Without a non-blank user id there is nothing to query, so the store is left unchanged.
        if (userId == null || userId.trim().isEmpty()) return;
        int requestVersion = globalMuteSyncVersion;
        // The userId goes into a JSON body, and MmrService.turn maps the response to
        // GlobalMessageMuteSetting before onSuccess receives it.
        N.API(MmrService.class)
                .getGlobalMessageMute(new Parameter().add("userId", userId).buildJsonBody())
                .map(MmrService.turn(GlobalMessageMuteSetting.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<GlobalMessageMuteSetting>(getContext()) {
                    @Override
                    public void onSuccess(GlobalMessageMuteSetting setting) {
                        // Ignore results that arrive after the user opened the mute settings
                        if (requestVersion != globalMuteSyncVersion) return;
                        // Writes under the captured userId, not under whatever CurrentUser returns
                        // at arrival.
                        GlobalMessageMuteStore.setUserMuted(userId, setting.isMuted());
                    }
                });
    }

    private void submitProblemLog() {
        WaitDialog waitDialog = new WaitDialog(requireContext());
        // The wait dialog is configured before show and stays up until a callback dismisses it.
        waitDialog.setNotDismiss();
        waitDialog.show();
        DiagnosticLogManager.submit(requireContext(), new DiagnosticLogManager.UploadCallback() {
            @Override
            public void onSuccess() {
                // The isShowing check keeps a dismiss from running on a dialog that is already
                // closed.
                if (waitDialog.isShowing()) waitDialog.dismiss();
                Toast.makeText(BaseApp.inst(), "问题日志已提交", Toast.LENGTH_SHORT).show();
                // Only success closes the drawer; on failure it stays open so the user can retry.
                view.drawerLayout.closeDrawer(Gravity.END);
            }

            @Override
            public void onFailure(String message) {
                if (waitDialog.isShowing()) waitDialog.dismiss();
                // Falls back to a fixed text when the message is null or empty, and shows it
                // longer than the success toast.
                Toast.makeText(BaseApp.inst(),
                        message == null || message.isEmpty() ? "问题日志提交失败" : message,
                        Toast.LENGTH_LONG).show();
            }
        });
    }

    private void toWebView(String path) {
        // The path goes after the '#' so the H5 page routes on it, and the certificate's URL
        // extension follows a '?'. For example, the wallet item produces '#/pages/user/gold?' plus
        // that extension.
        String address = "https://h5.demo-shop.example/wechatofficeacount_v2/h5/index.html#" + path + "?" + MmrAccountCertificate.getInstance().getUrlExtension(BaseApp.inst());
        Intent toWebView = new Intent(BaseApp.inst(), MmrWebViewActivity.class).putExtra("mmr_web_view_url", address);
        // Needed because the activity is started from the application context, not from an
        // activity.
        toWebView.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApp.inst().startActivity(toWebView);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this fragment from Obs when it is destroyed.
        Obs.inst().deleteObserver(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (view != null && view.userProfileView != null) {
            // Posting defers the update until the root view's pending work has run; the check is
            // repeated because the binding may change before the runnable executes.
            view.getRoot().post(() -> {
                if (view != null && view.userProfileView != null) {
                    String userId = String.valueOf(BaseApp.inst().loginMmrCertificate.id);
                    view.userProfileView.setUserId(userId);
                }
            });
        }
        // Both tab switches cast the host to MainActivity. This flag is not reset here, so it is
        // checked again on every resume.
        if (BaseApp.inst().isNeedRefreshSupplyList()) {
            ((MainActivity) getActivity()).switchToHome();
        }
        if (BaseApp.inst().isNeedSwitchToPublishVideoList()) {
            // Clearing the flag before switching makes the switch happen only once per request.
            BaseApp.inst().setNeedSwitchToPublishVideoList(false);
            ((MainActivity) getActivity()).switchToPublishVideoList();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != view && view.userProfileView != null) {
            // Lets the header release what it holds before the view hierarchy goes away.
            view.userProfileView.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (view != null && view.userProfileView != null) {
            // The guard tests the header, but the call acts on drawerLayout from the same binding.
            view.drawerLayout.closeDrawer(Gravity.END);
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        Obs.Message message = (Obs.Message) arg;
    }

    private void quitAccount() {
        // Cancel only closes the prompt; confirm disconnects IM, logs out to LoginActivity and
        // then clears the login certificate, in that order.
        CommonDialog dialog = new CommonDialog(getActivity()).atShow();
        dialog.getMainView().tips.setText(R.string.quit_tips);
        dialog.getMainView().cancel.setOnClickListener(v -> dialog.dismiss());
        dialog.getMainView().confirm.setOnClickListener(v -> {
            dialog.dismiss();
            WaitDialog waitDialog = new WaitDialog(getActivity());
            waitDialog.show();
            MmrImProvider.imClient().disconnect(true);
            // Dismissed right after disconnect returns, so the wait dialog is visible only while
            // that call runs.
            waitDialog.dismiss();
            IMUtil.logout((AppCompatActivity) getActivity(), LoginActivity.class);
            BaseApp.inst().loginMmrCertificate = null;
        });
    }
}
