/*
 * Shows the pay_result screen and receives WeChat payment callbacks through the app's shared
 * IWXAPI. onResp acts only on responses of type 5: it stores errCode, shows a toast for the
 * outcome and finishes. On success it sets App.payStatus to "1" and posts four EventBus events
 * built from App's static order fields. onDestroy resets App.payAmount to zero, so the amount must
 * be read before the activity is destroyed, as the success path does before calling finish.
 */
package com.example.yinleme.tpzh.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.example.yinleme.qntpzh.R;
import com.example.yinleme.zhuanzhuandashi.App;
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

import unnamed.ActivityPresenter;
import unnamed.ExitEvent;
import unnamed.MainEvent;
import unnamed.PayResultEvent;
import unnamed.PayUpdateEvent;
import unnamed.ToastUtil;

public class WXPayEntryActivity extends BaseActivity<ActivityPresenter> implements IWXAPIEventHandler {
    /**
     * Starts at -3 and is overwritten by the first type-5 response.
     */
    public int errorCode = -3;
    public IWXAPI api;
    public ImageView back;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        back = (ImageView) findViewById(R.id.pay_result_back);
        // onKeyDown swallows every key, so this back view is how the user leaves before a response
        // arrives.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the success path has already read payAmount into PayUpdateEvent, so the next
        // payment starts from zero.
        App.payAmount = new BigDecimal(0);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {

        // Responses of any other type are ignored and the activity stays open.
        if (baseResp.getType() == 5) {
            errorCode = baseResp.errCode;
            // As the toasts show, 0 is success and -2 is a cancelled payment; every other code
            // counts as a failure.
            if (errorCode == 0) {
                ToastUtil.show("支付成功");
                App.payStatus = "1";
                // The events are posted in this order. PayUpdateEvent carries the amount as a
                // string, the channel "wx", and the order id, tag and method from App.
                EventBus.getDefault().post(new ExitEvent("exit"));
                EventBus.getDefault().post(new MainEvent("pay"));
                EventBus.getDefault().post(new PayUpdateEvent("updata", App.payAmount.toString(), "wx", App.payOrderId, App.payOrderTag,App.payMethod));
                EventBus.getDefault().post(new PayResultEvent("pay", App.payOrderTag));
            } else if (errorCode == -2) {
                ToastUtil.show("取消支付");
            } else {
                ToastUtil.show("支付失败!");
            }
            // Every type-5 response closes the screen, whatever its outcome.
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fetched on each start, so the activity uses whatever IWXAPI the App holds at that
        // moment.
        api = app.getWxApi();
        api.handleIntent(getIntent(), this);
    }

    // Consume all key presses, including back
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    @Override
    public ActivityPresenter createPresenter() {
        return new ActivityPresenter();
    }
}
