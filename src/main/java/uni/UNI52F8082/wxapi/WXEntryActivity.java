/*
 * Receives WeChat SDK callbacks for login and share requests. Each intent that arrives is handed
 * to the application-wide API object with this activity as handler, which calls back into onResp.
 * onResp routes by response type, passes a successful login code to LoginVM or shows a toast, and
 * then finishes the activity.
 */
package uni.UNI52F8082.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.mmr.android.demo.DemoApplication;
import io.mmr.android.demo.vm.LoginVM;
import io.mmr.android.ouicore.base.vm.injection.Easy;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        DemoApplication app = (DemoApplication) getApplication();
        // handleIntent parses the intent that launched the activity and invokes onReq or onResp on
        // this handler.
        DemoApplication.getWXAPI().handleIntent(getIntent(), this);
        
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest callback intent when the running
        // activity is reused.
        setIntent(intent);
        DemoApplication app = (DemoApplication) getApplication();
        DemoApplication.getWXAPI().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Response types other than auth and share are ignored, but the activity still finishes
        // below.
        switch (resp.getType()) {
            case ConstantsAPI.COMMAND_SENDAUTH: // login authorization response
                handleLoginResp(resp);
                break;
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX: // share response
                handleShareResp(resp);
                break;
            default:
                break;
        }

        // Closes this activity once the callback is handled, so the user returns to the previous
        // screen.
        finish();
    }

    private void handleLoginResp(BaseResp resp) {
        // The SendAuth.Resp cast below holds because onResp sends only COMMAND_SENDAUTH responses
        // here; error codes other than the three listed fall through with no feedback.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // Login success: log in with the returned authorization code.
                String code = ((SendAuth.Resp) resp).code;
                Easy.installVM(LoginVM.class).loginWithWechatCode(code);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Toast.makeText(this, "用户取消授权", Toast.LENGTH_SHORT).show();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Toast.makeText(this, "用户拒绝授权", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void handleShareResp(BaseResp resp) {
        String text;
        // The default branch gives every other error code a generic failure text, so a toast
        // always appears.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                text = "分享成功";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                text = "分享取消";
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                text = "分享被拒绝";
                break;
            default:
                text = "分享失败";
                break;
        }
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
