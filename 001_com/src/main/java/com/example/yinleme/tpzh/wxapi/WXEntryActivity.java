/*
 * Handles WeChat OpenSDK callbacks for login authorization. onStart and onNewIntent pass the
 * current intent to the app's shared IWXAPI, which calls back into onResp. onResp shows a toast
 * for a denied, cancelled or successful authorization, keeps the auth code on success, and then
 * finishes. The code is posted as a WxLoginEvent only in onDestroy, so subscribers get it after
 * the activity has finished. Send-message responses are finished without a toast or a code.
 */
package com.example.yinleme.tpzh.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.example.yinleme.zhuanzhuandashi.base.BaseActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

import unnamed.ActivityPresenter;
import unnamed.ToastUtil;
import unnamed.WxLoginEvent;

public class WXEntryActivity extends BaseActivity<ActivityPresenter> implements IWXAPIEventHandler {

    /**
     * Taken from the App in onStart; onNewIntent relies on it being set by then.
     */
    public IWXAPI api;
    /**
     * An empty string means no login result, so onDestroy posts nothing. It changes only on an
     * ERR_OK response that is not a send-message response.
     */
    public String code = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // For example, ERR_OK on an auth response sets code, finish leads here, and the event is
        // posted. On denial or cancel, code stays empty and nothing is posted.
        if (!TextUtils.isEmpty(code)) {
            EventBus.getDefault().post(new WxLoginEvent(code));
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent, used again in onStart, returns this new
        // intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    /**
     * The switch has no default, so any other errCode skips the toasts but still reaches finish.
     */
    @Override
    public void onResp(BaseResp baseResp) {
        // Type 2 responses are share results, not login results
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                if (baseResp.getType() != ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                    ToastUtil.show("用户拒绝授权登录!");
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if (baseResp.getType() != ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                    ToastUtil.show("用户取消授权登录!");
                }
                break;
            case BaseResp.ErrCode.ERR_OK:
                if (baseResp.getType() != ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                    // Assumes every non-send-message response here is a SendAuth.Resp; any other
                    // type would fail this cast.
                    code = ((SendAuth.Resp) baseResp).code;
                    ToastUtil.show("授权成功!");
                }
                break;
        }
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        api = app.getWxApi();
        api.handleIntent(getIntent(), this);
    }

    @Override
    public ActivityPresenter createPresenter() {
        return new ActivityPresenter();
    }
}
