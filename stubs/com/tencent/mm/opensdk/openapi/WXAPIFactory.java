// Stand-in for the WeChat open SDK's WXAPIFactory: WeChat is not installed here unless a test says so; then a request's answer comes back to the app's wxapi entry activity as cancelled, or as a test set it.
package com.tencent.mm.opensdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;

public final class WXAPIFactory {
    /** Test-facing: whether the WeChat app is on this device. */
    public static boolean wechatInstalled;
    /** Test-facing: how the user answers the next request in WeChat. */
    public static int nextErrCode = BaseResp.ErrCode.ERR_USER_CANCEL;
    /** Test-facing: the auth code WeChat hands back when a sign-in is approved. */
    public static String nextAuthCode;
    /** Test-facing: the last request the app handed to WeChat. */
    public static BaseReq lastRequest;

    private static final String EXTRA_RESP = "stand_in_wx_resp";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context.getApplicationContext() != null ? context.getApplicationContext() : context, appId);
    }

    private static final class Api implements IWXAPI {
        private final Context context;
        private String appId;

        Api(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return wechatInstalled;
        }

        @Override
        public boolean isWXAppInstalled() {
            return wechatInstalled;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!wechatInstalled || req == null) return false;
            lastRequest = req;
            // WeChat answers the app by its package, so the answer goes to the application now running.
            Context context = android.app.ActivityThread.currentApplication() != null ? android.app.ActivityThread.currentApplication() : this.context;
            String entry = req instanceof PayReq ? ".wxapi.WXPayEntryActivity" : ".wxapi.WXEntryActivity";
            Intent answer = new Intent()
                    .setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + entry))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .putExtra(EXTRA_RESP, req instanceof SendAuth.Req ? "auth" : "other")
                    .putExtra("errCode", nextErrCode)
                    .putExtra("transaction", req.transaction);
            if (req instanceof SendAuth.Req) {
                answer.putExtra("state", ((SendAuth.Req) req).state);
                if (nextErrCode == BaseResp.ErrCode.ERR_OK) answer.putExtra("code", nextAuthCode);
            }
            if (context.getPackageManager().resolveActivity(answer, 0) == null) return true;
            context.startActivity(answer);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            String kind = intent == null ? null : intent.getStringExtra(EXTRA_RESP);
            if (kind == null) return false;
            BaseResp resp;
            if (kind.equals("auth")) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = intent.getStringExtra("code");
                auth.state = intent.getStringExtra("state");
                resp = auth;
            } else {
                resp = new BaseResp();
            }
            resp.errCode = intent.getIntExtra("errCode", BaseResp.ErrCode.ERR_USER_CANCEL);
            resp.transaction = intent.getStringExtra("transaction");
            handler.onResp(resp);
            return true;
        }
    }
}
