/*
 * Shows a screen whose share button sends an image bundled with the app to WeChat as an image
 * message, and whose back button closes the screen. onCreate inflates the view binding and stores
 * it in binding. It then sizes a spacer view to the status bar height and wires both buttons. The
 * view getters read from that stored binding, so they work only after onCreate has set it. The
 * share path decodes the image, builds a small PNG thumbnail, tags the request with a time-based
 * transaction id and hands it to the app-wide WeChat API object.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yinleme.imgzh.R;
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity;
import com.example.yinleme.zhuanzhuandashi.databinding.ActivityTuiJianBinding;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;

import unnamed.ActivityPresenter;
import unnamed.ToastUtil;
import kotlin.jvm.internal.Intrinsics;
import unnamed.CommonUtils;

public final class TuiJianActivity extends BaseActivity<ActivityPresenter> {

    /**
     * Set once in onCreate; every view getter throws an uninitialized-property error if it is read
     * before then.
     */
    public ActivityTuiJianBinding binding;

    @Override
    public ActivityPresenter createPresenter() {
        return new ActivityPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTuiJianBinding inflate = ActivityTuiJianBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        this.binding = inflate;
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflate = null;
        }
        setContentView(inflate.getRoot());
        // Written straight into the existing layout params; in onCreate the first layout pass has
        // not happened yet, so the new height is used without a separate requestLayout.
        getLayoutStatusHeight().getLayoutParams().height = CommonUtils.getStatusBarHeightCompat(this);
        getBackButton().setOnClickListener(v -> onBackClick(this, v));
        getShareButton().setOnClickListener(v -> shareImageToWeChat(this, v));
    }

    public static final void onBackClick(TuiJianActivity tuiJianActivity, View it) {
        Intrinsics.checkNotNullParameter(tuiJianActivity, "this$0");
        tuiJianActivity.finish();
    }

    /**
     * Stops with a toast if WeChat is not installed, so no request is built for an app that cannot
     * receive it. Otherwise the full image goes into the message body and a 150 by 150 copy,
     * encoded as PNG, becomes the thumbnail.
     */
    public static final void shareImageToWeChat(TuiJianActivity tuiJianActivity, View it) {
        Intrinsics.checkNotNullParameter(tuiJianActivity, "this$0");
        IWXAPI iwxapi = tuiJianActivity.app.getWxApi();
        if (!iwxapi.isWXAppInstalled()) {
            ToastUtil.show("您还没有安装微信!");
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(tuiJianActivity.getResources(), R.drawable.apk_code);
        WXImageObject img = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = img;
        // The thumbnail must be scaled before recycle, because recycle frees the decoded bitmap's
        // pixels and they cannot be read afterwards; true asks for filtered scaling.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        bitmap.recycle();
        Intrinsics.checkNotNull(thumb);
        msg.thumbData = tuiJianActivity.bitmapToPngBytes(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = tuiJianActivity.buildTransactionId("img");
        req.message = msg;
        // 0 is the SDK's WXSceneSession value, which sends the message to a chat session.
        req.scene = 0;
        iwxapi.sendReq(req);
    }

    public final View getLayoutStatusHeight() {
        ActivityTuiJianBinding activityTuiJianBinding = this.binding;
        if (activityTuiJianBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityTuiJianBinding = null;
        }
        View view = activityTuiJianBinding.layoutStatusHeight;
        Intrinsics.checkNotNullExpressionValue(view, "layoutStatusHeight");
        return view;
    }

    public final ImageView getBackButton() {
        ActivityTuiJianBinding activityTuiJianBinding = this.binding;
        if (activityTuiJianBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityTuiJianBinding = null;
        }
        ImageView imageView = activityTuiJianBinding.tuijianBack;
        Intrinsics.checkNotNullExpressionValue(imageView, "tuijianBack");
        return imageView;
    }

    public final TextView getShareButton() {
        ActivityTuiJianBinding activityTuiJianBinding = this.binding;
        if (activityTuiJianBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityTuiJianBinding = null;
        }
        TextView textView = activityTuiJianBinding.tuijianFenxiang;
        Intrinsics.checkNotNullExpressionValue(textView, "tuijianFenxiang");
        return textView;
    }

    /**
     * Encodes the bitmap losslessly as PNG, which ignores the quality argument of 100, and returns
     * the bytes collected in memory.
     */
    public final byte[] bitmapToPngBytes(Bitmap bm) {
        Intrinsics.checkNotNullParameter(bm, "bm");
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] byteArray = baos.toByteArray();
        Intrinsics.checkNotNullExpressionValue(byteArray, "toByteArray(...)");
        return byteArray;
    }

    /**
     * Appends the current millisecond clock to the prefix, for example type "img" at millis 5000
     * gives "img5000"; two calls in the same millisecond get the same id.
     */
    public final String buildTransactionId(String type) {
        Intrinsics.checkNotNullParameter(type, "type");
        return type + System.currentTimeMillis();
    }
}
