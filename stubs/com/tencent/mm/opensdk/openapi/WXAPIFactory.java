// Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk, no WeChat here). No WeChat app is on this machine,
// so no payment can be made: a pay request is answered at once, as WeChat answers the app, by starting the
// app's <package>.wxapi.WXPayEntryActivity with a failed PayResp (errCode -1): the bill stays unpaid.
package com.tencent.mm.opensdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public final class WXAPIFactory {
    private static final String EXTRA_TYPE = "_wxapi_command_type";
    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String EXTRA_ERR_STR = "_wxapi_baseresp_errstr";
    private static final String EXTRA_EXT_DATA = "_wxapi_payresp_extdata";
    private static final String EXTRA_PREPAY_ID = "_wxapi_payresp_prepayid";

    private WXAPIFactory() {}

    /**
     * appId and checkSignature are ignored here, while the WeChat SDK binds the handle to that app
     * ID.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context.getApplicationContext());
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, true);
    }

    private static final class Api implements IWXAPI {
        private final Context context;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            // Always false here, while the WeChat SDK reports whether the WeChat app is installed.
            return false;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            // A request other than a PayReq, such as a SendMessageToWX.Req, gives false here and
            // nothing is sent, while the WeChat SDK passes such requests to WeChat.
            if (!(req instanceof PayReq)) return false;
            PayReq pay = (PayReq) req;
            Intent answer = new Intent()
                    .setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .putExtra(EXTRA_TYPE, ConstantsAPI.COMMAND_PAY_BY_WX)
                    .putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM)
                    .putExtra(EXTRA_ERR_STR, "WeChat is not available here: not paid")
                    .putExtra(EXTRA_EXT_DATA, pay.extData)
                    .putExtra(EXTRA_PREPAY_ID, pay.prepayId);
            context.startActivity(answer);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || intent.getIntExtra(EXTRA_TYPE, 0) != ConstantsAPI.COMMAND_PAY_BY_WX) return false;
            PayResp resp = new PayResp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
            resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
            resp.extData = intent.getStringExtra(EXTRA_EXT_DATA);
            resp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
            handler.onResp(resp);
            return true;
        }
    }
}
