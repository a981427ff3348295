/*
 * Shows a web page whose URL arrives in the launching intent, inside a WebView set up for
 * JavaScript, zoom, DOM and database storage, and wide viewports. Links that start with tel: go to
 * the system dialer instead of loading. The back key steps through the page history before it
 * closes the screen. The page can call onExit through the injected AndroidInterface object, which
 * opens a confirmation dialog. Confirming logs the user out: it clears the stored certificate and
 * the local repositories, stops the calling service and restarts at the login screen.
 */
package io.mmr.android.ouicore.widget;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.launcher.ARouter;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.databinding.ActivityMmrWebViewBinding;
import io.mmr.android.ouicore.entity.LoginMmrCertificate;
import io.mmr.android.ouicore.services.CallingService;
import io.mmr.android.ouicore.utils.contact_list.ContactListRepository;
import io.mmr.android.ouicore.utils.conversation_list.ConversationListRepository;
import io.mmr.android.ouicore.utils.group_list.GroupListRepository;
import io.mmr.android.ouicore.utils.miaomu_list.MiaoMuListRepository;
import io.mmr.android.ouicore.utils.msg_history_list.MsgHistoryListRepository;

public class MmrWebViewActivity extends BaseActivity<BaseViewModel, ActivityMmrWebViewBinding> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is installed before initView runs, because initView reads view.webView
        // through it.
        this.bindViewDataBinding(ActivityMmrWebViewBinding.inflate(getLayoutInflater()));
        sink();
        initView();
    }

    private void initView() {
        // The string from the extra mmr_web_view_url is passed unchanged to loadUrl at the end of
        // this method.
        String url = getIntent().getStringExtra("mmr_web_view_url");
        WebSettings webSettings = view.webView.getSettings();
        // 启用JavaScript（必须开启）
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // Pinch zoom stays active while the on-screen zoom buttons are hidden.
        webSettings.setDisplayZoomControls(false);
        // 启用DOM存储
        webSettings.setDomStorageEnabled(true);
        // 启用数据库存储
        webSettings.setDatabaseEnabled(true);
        // 设置缓存模式，根据需求调整
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); // You might need to adjust this based on your caching strategy
        // 设置混合内容模式
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE); // Be cautious with this setting due to security concerns

        // With overview mode also on, a page without a viewport tag is laid out at full width and
        // scaled down to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // A token is appended to the platform's default user agent rather than replacing it.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " CustomBrowser/1.0"); // Example of changing user-agent string

        view.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 检查是否是tel:链接
                if (url.startsWith("tel:")) {
                    // replace removes every occurrence, so tel:12345 becomes 12345, and
                    // handlePhoneCall adds the scheme back.
                    String phoneNumber = url.replace("tel:", "");
                    handlePhoneCall(phoneNumber);
                    // Returning true stops the WebView from trying to load the tel: URL itself.
                    return true; // 返回true表示我们已经处理了该链接
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        Object jsInterface = new Object() {
            @JavascriptInterface
            public void onExit() {
                Log.d("WebView", "");
                // JavascriptInterface methods run on a WebView background thread, so the dialog
                // has to be shown through runOnUiThread.
                runOnUiThread(MmrWebViewActivity.this::quitAccount);
            }
        };
        // Page scripts reach the object above under the name AndroidInterface, for example
        // AndroidInterface.onExit().
        view.webView.addJavascriptInterface(jsInterface, "AndroidInterface");
        // 处理JavaScript的alert、confirm、prompt对话框
        view.webView.setWebChromeClient(new WebChromeClient());

        view.webView.loadUrl(url);
    }

    private void quitAccount() {
        CommonDialog dialog = new CommonDialog(this).atShow();
        dialog.getMainView().tips.setText(R.string.quit_tips);
        dialog.getMainView().cancel
                .setOnClickListener(v -> dialog.dismiss());
        dialog.getMainView().confirm
                .setOnClickListener(v -> {
                    dialog.dismiss();
                    final WaitDialog waitDialog = new WaitDialog(this);
                    waitDialog.show();
                    waitDialog.dismiss();
                    // Both the persisted certificate and the in-memory copy on BaseApp are
                    // cleared, so neither carries into the next session.
                    LoginMmrCertificate.clear();
                    BaseApp.inst().loginMmrCertificate = null;
                    // 清空本地数据库
                    clearLocalDatabase();
                    // 关闭相关服务
                    final CallingService callingService = (CallingService) ARouter.getInstance()
                            .build("/CallingService/CallingServiceImp").navigation();
                    // The service lookup result is null-checked, and the stop step is skipped when
                    // nothing comes back.
                    if (null != callingService) {
                        callingService.stopAudioVideoService(this);
                    }
                    // 跳转到登录页
                    ARouter.getInstance().build("/main/LoginActivity")
                            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            .navigation();
                    // The login screen starts with NEW_TASK and CLEAR_TASK, which drops the whole
                    // back stack, and finish then closes this activity too.
                    finish();
                });
    }

    @Override
    public void onBackPressed() {
        if (view.webView.canGoBack()) {
            view.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private void handlePhoneCall(String phoneNumber) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        startActivity(intent);
    }

    private void clearLocalDatabase() {
        // All five repositories share one try block, so an exception from one skips the ones after
        // it. The exception is only printed, so logout still continues.
        try {
            ContactListRepository.getInstance(this).clearAllData();
            ConversationListRepository.getInstance(this).clearAllData();
            GroupListRepository.getInstance(this).clearAllData();
            MiaoMuListRepository.getInstance(this).clearAllData();
            MsgHistoryListRepository.getInstance(this).clearAllData();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
