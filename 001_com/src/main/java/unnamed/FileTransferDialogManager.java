/*
 * Runs one file conversion from start to finish behind a full-width progress dialog.
 * showUploadDialog builds the dialog and calls startUploadPolling. A successful upload leads to
 * submitFileInfo and startConvertPolling, a finished conversion leads to startDownload, and a
 * saved file ends in openConvertSuccess. A single progress counter on a 0–360 scale is moved by
 * three tickers in turn (about 0–120 upload, 120–240 conversion, 240–358 download), and
 * setPercentText turns it into a percentage. The ticker handles, fileKey, the dialogs and the
 * caller's tip and retry views live on one shared instance, so only one conversion is tracked at a
 * time. Failure paths log an error report and an analytics event, usually mark the server record
 * with state "2", and close the dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.yinleme.qntpzh.R;
import com.example.yinleme.zhuanzhuandashi.App;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.ConvertSuccessActivity;
import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean;
import com.example.yinleme.zhuanzhuandashi.bean.CheckFileResultBean;
import com.example.yinleme.zhuanzhuandashi.bean.DownFileInForBean;
import com.example.yinleme.zhuanzhuandashi.bean.FileInForBean;
import com.example.yinleme.zhuanzhuandashi.bean.ServiceAddressBean;
import com.example.yinleme.zhuanzhuandashi.bean.UpFilesBean;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import okhttp3.MultipartBody;

/**
 * Shows the progress dialogs for a file conversion and drives the upload,
 * convert polling and download requests behind them.
 *
 * Lifecycle:
 *   1. {@link #showUploadDialog} creates the progress UI and starts the upload.
 *   2. After a successful upload the file record is submitted and conversion is polled.
 *   3. {@link #release} disposes all subscriptions when done.
 */
public class FileTransferDialogManager {
    /**
     * Confirmation dialog built lazily by showCancelHintDialog and reused after that;
     * showUploadDialog (on a new context) and release set it to null so the next one is built on
     * the current context.
     */
    public AlertDialog hintDialog;

    /**
     * Volatile so that the double-checked lock in getInstance cannot publish a partly constructed
     * instance to another thread.
     */
    public static volatile FileTransferDialogManager singleton;

    /**
     * Handle of the download-phase ticker, written by whichever of startDownload or
     * startSimpleDownload subscribed last; the download handlers and listeners dispose it when the
     * download ends either way.
     */
    public Disposable downloadPollDisposable;
    /**
     * Handle of the one-second upload ticker; handleUpload and the upload error handler dispose it
     * as soon as the upload answers.
     */
    public Disposable uploadPollDisposable;
    /**
     * Handle of the five-second convert ticker; disposed on timeout, on server state "2" or "3",
     * and by release or markStopped.
     */
    public Disposable convertPollDisposable;

    /**
     * Context of the current conversion. It must be an Activity, because showUploadDialog and
     * openConvertSuccess cast it; replacing it discards mainDialog, hintDialog and progressDialog.
     */
    public Context context;

    /**
     * Caller's retry view: hidden while a conversion runs and shown after a failed download;
     * clicking it calls showDownloadDialog.
     */
    public TextView clickView;
    /**
     * Shared progress on a 0–360 scale: the upload ticker stops at 120, the convert ticker at 240,
     * the download tickers at 358, and only a finished download sets 360.
     */
    public int progress = 0;
    /**
     * Sent as "title" with every analytics event and passed to the success screen.
     */
    public String title = "";
    /**
     * Conversion type passed to the VipManager hooks and to the success screen.
     */
    public String type = "";
    public boolean dismissed = false;
    public long lastUpdateTime = 0;
    /**
     * Dialog used only by showDownloadDialog for a retried download; kept apart from mainDialog
     * and reused while the context stays the same.
     */
    public AlertDialog progressDialog;
    /**
     * Caller's hint view. When it is present, failures show an HTML message in it; when it is
     * null, a generic toast is shown instead.
     */
    public TextView tipView;
    /**
     * Upload, convert and download dialog built by showUploadDialog; reused while the context
     * stays the same.
     */
    public AlertDialog mainDialog;
    /**
     * Source file details from showUploadDialog; submitFileInfo sends its name and size, and zip
     * downloads are named after it.
     */
    public FileInForBean fileInfo;
    /**
     * Server key of the current file, set only after a successful upload and again by
     * startDownload; cancel and failure paths send it with state "2", and release resets it.
     */
    public String fileKey="";
    /**
     * Set by markStopped; once set, the address-request error paths in startDownload and
     * startSimpleDownload no longer reveal clickView or tipView.
     */
    public boolean stopped = false;
    /**
     * Holds the upload request handle added at the end of startUploadPolling and the status
     * requests of pollConvertStatus; release and markStopped call its clear().
     */
    public CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Creates the shared instance lazily. The second null check inside the lock stops two threads
     * that both saw null from each creating an instance.
     */
    public static FileTransferDialogManager getInstance() {
        if (singleton == null) {
            synchronized (FileTransferDialogManager.class) {
                if (singleton == null) {
                    singleton = new FileTransferDialogManager();
                }
            }
        }
        return singleton;
    }

    /**
     * Disposes only a handle that exists and is not yet disposed, so callers may pass a handle
     * that was never set or is already finished.
     */
    public final void disposeIfActive(Disposable handle) {
        if (handle != null && !handle.isDisposed()) {
            handle.dispose();
        }
    }

    /**
     * Polls the server every 5 seconds for the conversion status.
     */
    public final void startConvertPolling(String server, UpFilesBean bean, ProgressBar pb, TextView tv, ImageView iv, AlertDialog dlg, TextView percentView){
        // Each tick either gives up at the limit or nudges the bar and sends one status request;
        // the handle arrives in onSubscribe.
        Observable.interval(5L,TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                // Stored so that the timeout, the state "2" and "3" branches and cancel can stop
                // this ticker.
                convertPollDisposable = d;
            }

            public void onTick(Long aLong) {
                // 120 ticks at 5 s is 600 s, so a conversion that has not reported state "2" or
                // "3" within ten minutes is treated as failed.
                if (aLong>=120){ // 120 ticks of 5 s
                    updateRecordState("2",fileKey);
                    // Stopped before any UI work so no further status request is sent for this
                    // conversion.
                    disposeIfActive(convertPollDisposable);
                    VipManager.getInstance().onConvertTimeout(context, type);
                    // With a hint view the failure message goes into it; otherwise only a generic
                    // toast tells the user.
                    if (tipView!=null){
                        tipView.setVisibility(View.VISIBLE);
                        tipView.setText(Html.fromHtml("转换遇到问题,请联系客服处理。"+"<font color=\"#0265FF\">联系客服。</font>"));
                        ToastUtil.show("转换失败!");
                    }else{
                        ToastUtil.show("文件转换遇到点问题，请重试");
                    }
                    reportErrorLog(new Gson().toJson(bean),"转换文件错误==超时");
                    HashMap<String,Object> map = new HashMap<>();
                    map.put("event","转换失败");
                    map.put("time",System.currentTimeMillis());
                    map.put("title",title);
                    MobclickAgent.onEvent(context, "click_error_event", map);
                    dlg.dismiss();
                    updateRecordState("2",bean.getFile_key());
                }else{
                    // Adding 3 per five-second tick from 120 stops exactly at 240 after 40 ticks
                    // (200 s), which shows 66%; later ticks only poll.
                    if (progress<240){
                        progress=progress+3;
                        pb.setProgress(progress);
                        setPercentText(percentView,progress);
                    }
                    // A request goes out on every tick, even after the bar is capped, so polling
                    // goes on until a terminal state or the timeout.
                    pollConvertStatus(server,bean,pb,tv,iv,dlg,percentView);
                }
            }

            @Override
            public void onNext(Object o) {
                onTick((Long) o);
            }

            @Override
            public void onError(Throwable e) {}

            @Override
            public void onComplete() {}
        });
    }
    /**
     * Sends one status request to server + "/pollings" for the file key and handle type. State "2"
     * ends the conversion as failed, state "3" moves on to the download, and any other state
     * leaves the ticker to ask again. Network errors are logged and counted, then replaced with an
     * empty CheckFileResultBean so the chain goes on to handleStatus.
     */
    public final void pollConvertStatus(String server, UpFilesBean bean, ProgressBar pb, TextView tv, ImageView iv, AlertDialog dlg, TextView percentView) {
        compositeDisposable.add(ApiClient.getService().checkFileResult(server + "/pollings", bean.getFile_key(), bean.getHandle_type())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Function() {
                    public CheckFileResultBean recover(Throwable throwable) {
                        reportErrorLog(new Gson().toJson(bean),"转换文件错误=="+throwable.toString());
                        HashMap<String,Object> map = new HashMap<>();
                        map.put("event","转换文件错误");
                        map.put("time",System.currentTimeMillis());
                        map.put("title",title);
                        MobclickAgent.onEvent(context, "click_error_event", map);
                        return new CheckFileResultBean();
                    }

                    @Override
                    public Object apply(Object o) {
                        return recover((Throwable) o);
                    }
                })
                
                .doOnNext(new Consumer() {
                    public void handleStatus(CheckFileResultBean result) {
                        // Unsuccessful or substituted answers are dropped here, so a lost response
                        // just waits for the next tick.
                        if (result == null || !result.isSuccess()) {
                            return;
                        }

                        // Only the first entry's state is read, so a successful answer must carry
                        // at least one data entry.
                        String state = result.getData().get(0).getState();

                        if ("2".equals(state)) {
                            // The ticker is stopped first so that no new request follows a final
                            // failure.
                            disposeIfActive(convertPollDisposable);
                            dlg.dismiss();
                            reportErrorLog(new Gson().toJson(result),"转换文件错误==转换失败");
                            VipManager.getInstance().onConvertFailed(context, type);
                            // State "2" marks the server record failed for this file key.
                            updateRecordState("2",bean.getFile_key());
                            HashMap<String,Object> map = new HashMap<>();
                            map.put("event","转换文件错误");
                            map.put("time",System.currentTimeMillis());
                            map.put("title",title);
                            MobclickAgent.onEvent(context, "click_error_event", map);
                            if (tipView != null) {
                                tipView.setVisibility(View.VISIBLE);
                                tipView.setText(Html.fromHtml("转换遇到问题,请联系客服处理。" + "<font color=\"#0265FF\">联系客服。</font>"));
                                ToastUtil.show("转换失败!");
                            } else {
                                ToastUtil.show("文件转换遇到点问题，请重试");
                            }
                            return;
                        }

                        if ("3".equals(state)) {
                            disposeIfActive(convertPollDisposable);
                            // Snaps the bar to 240 (66%) even when the convert ticker had not
                            // reached it.
                            progress = 240;
                            pb.setProgress(progress);
                            setPercentText(percentView, progress);

                            // 切换为下载
                            if (ChannelUtils.isTargetChannel(context)) {
                                ImageLoader2.load(R.drawable.load_green, iv, context);
                            } else {
                                ImageLoader2.load(R.drawable.down_g, iv, context);
                            }

                            // Requests already in flight can also answer "3" after the ticker is
                            // disposed; the status label serves as a once-only flag so
                            // startDownload runs only once.
                            if (!tv.getText().toString().equals("正在下载文件…")) {
                                startDownload(bean.getFile_key(), pb, tv, iv, dlg, percentView, server);
                                tv.setText("正在下载文件…");
                            }
                        }
                    }

                    @Override
                    public void accept(Object o) {
                        handleStatus((CheckFileResultBean) o);
                    }
                })
                .doOnError(new Consumer() {
                    public void handleError(Throwable throwable) {
                        reportErrorLog(new Gson().toJson(bean), "转换文件错误==" + throwable.toString());
                        HashMap<String,Object> map = new HashMap<>();
                        map.put("event","转换文件错误");
                        map.put("time",System.currentTimeMillis());
                        map.put("title",title);
                        MobclickAgent.onEvent(context, "click_error_event", map);
                    }

                    @Override
                    public void accept(Object o) {
                        handleError((Throwable) o);
                    }
                })
                .
                subscribe());
    }

    /**
     * Stops all three tickers, calls compositeDisposable.clear(), cancels queued downloads, and
     * forgets fileKey and the two cached dialogs. context, progressDialog, tipView and clickView
     * are kept.
     */
    public void release(){
        disposeIfActive(convertPollDisposable);
        disposeIfActive(downloadPollDisposable);
        disposeIfActive(uploadPollDisposable);
        fileKey = "";
        mainDialog = null;
        hintDialog = null;
        compositeDisposable.clear();
        DownloadManager.getInstance().cancelAll();
    }

    /**
     * Shows the upload progress dialog and starts uploading the file.
     * The ad container is hidden for VIP users.
     */
    public void showUploadDialog(Context ctx, FileInForBean fileInfo, ServiceAddressBean address, TextView tv, String title, MultipartBody part, String path, String type, TextView clickView){
        // These fields are read later by the upload, convert and download callbacks, so they must
        // be set before startUploadPolling runs.
        this.fileInfo = fileInfo;
        this.tipView = tv;
        this.clickView = clickView;
        this.title = title;
        this.type = type;

        // The retry view stays hidden until a download fails; its listener opens
        // showDownloadDialog, which reuses fileKey from this conversion.
        clickView.setVisibility(View.GONE);
        this.clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDownloadDialog();
            }
        });

        // The cached dialogs were built on the old context, so a new context drops them and they
        // are rebuilt below.
        if (context!=ctx){
            mainDialog = null;
            hintDialog = null;
            progressDialog = null;
            context = ctx;
        }
        VipManager.getInstance().onConvertStart(ctx,type);
        if(mainDialog == null){
            mainDialog = new AlertDialog.Builder(ctx).create();
        }
        // A finishing Activity gets no show call, but the window is still configured below.
        if (!((Activity)context).isFinishing()){
            mainDialog.show();
        }
        // Back and outside touches cannot close it; the exit icon with its confirmation prompt is
        // the only way out.
        mainDialog.setCanceledOnTouchOutside(false);
        mainDialog.setCancelable(false);
        Window window = mainDialog.getWindow();
        // Hides the navigation bar now; the listener puts the immersive flags back whenever the
        // system bars reappear.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int i) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        |View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        |View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        |View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        |View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        |View.SYSTEM_UI_FLAG_FULLSCREEN
                );
            }
        });
        // Set after show(), so this layout replaces the AlertDialog's default content.
        window.setContentView(R.layout.dialog_up_file_progressbar);
        window.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full width with no decor padding or horizontal margin, so the layout spans the screen.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.color.transparency);
        // Clears these flags so the dialog window can take focus and input and nothing behind it
        // is blurred.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_BLUR_BEHIND
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        final ImageView gifView = window.findViewById(R.id.dialog_up_file_progressbar_gif);
        ImageView exit = window.findViewById(R.id.dialog_up_file_progressbar_exit);
        ProgressBar pb = window.findViewById(R.id.dialog_up_file_progressbar_progressbar);
        TextView statusView = window.findViewById(R.id.dialog_up_file_progressbar_text);
        TextView percentView = window.findViewById(R.id.dialog_up_file_jindu);
        LinearLayout contain = window.findViewById(R.id.dialog_up_file_progressbar_ad);
        // Target-channel builds use one animation for every phase; other builds use a separate
        // image for each phase.
        if (ChannelUtils.isTargetChannel(ctx)) {
            ImageLoader2.load(R.drawable.load_green, gifView, ctx);
        } else {
            ImageLoader2.load(R.drawable.up_g, gifView, ctx);
        }
        // Every later phase updates these same views, so pb, statusView, gifView and percentView
        // are handed down through the whole chain.
        startUploadPolling(address,pb,statusView,gifView,mainDialog,part,path,percentView,title);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prompt depends on the status text, which the convert and download steps
                // rewrite in turn; any other text means the upload is still running.
                if (statusView.getText().toString().contains("正在下载文件")){
                    showCancelHintDialog(mainDialog, "文件正在下载，是否确定取消?");
                }else if(statusView.getText().toString().contains("正在转换文件")){
                    showCancelHintDialog(mainDialog, "文件正在转换，是否确定取消?");
                }else{
                    showCancelHintDialog(mainDialog, "文件正在上传，是否确定取消?");
                }
            }
        });


        // Clears the phase animation from the image view when the dialog closes.
        mainDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                gifView.setImageBitmap(null);
                Drawable drawable = gifView.getDrawable();
                if (drawable != null && drawable instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            }
        });

        // The flag is stored as a string, and only the value "1" hides the container.
        if ("1".equals(SpUtil.getInstance().getString("isVip"))) {
            contain.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the user to confirm a cancel with a message naming the current phase. Cancel only
     * closes the prompt. OK marks the record with state "2", stops all work through markStopped
     * and then dismisses the given progress dialog, in that order so the tickers are gone before
     * their dialog closes.
     */
    public final void showCancelHintDialog(AlertDialog main, String msg) {
        // Built once on the current context and reused; showUploadDialog and release null it so it
        // is rebuilt for a new context.
        if(hintDialog == null){
            hintDialog = new AlertDialog.Builder(context).create();
        }
        hintDialog.show();
        // Unlike the progress dialogs, this prompt can be dismissed by back or an outside touch,
        // which leaves the conversion running.
        hintDialog.setCanceledOnTouchOutside(true);
        hintDialog.setCancelable(true);
        Window window = hintDialog.getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int i) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        |View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        |View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        |View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        |View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        |View.SYSTEM_UI_FLAG_FULLSCREEN
                );
            }
        });
        window.setContentView(R.layout.dialog_caozuo_hint);
        window.setBackgroundDrawableResource(R.color.transparency);
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        TextView tv_tishi = window.findViewById(R.id.dialog_caozuo_hint_text);
        TextView tv_ok = window.findViewById(R.id.dialog_caozuo_hint_ok);
        TextView tv_cancel = window.findViewById(R.id.dialog_caozuo_hint_cancel);
        tv_tishi.setText(msg);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hintDialog.dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tells the server first, then tears down local work; fileKey is only set after a
                // successful upload.
                updateRecordState("2",fileKey);
                hintDialog.dismiss();
                markStopped();
                main.dismiss();
            }
        });
    }

    /**
     * Like release, but it keeps fileKey and the cached dialogs, and it sets stopped so the
     * address-request error paths leave the retry and hint views hidden.
     */
    public final void markStopped() {
        stopped = true;
        disposeIfActive(convertPollDisposable);
        disposeIfActive(downloadPollDisposable);
        disposeIfActive(uploadPollDisposable);
        compositeDisposable.clear();
        DownloadManager.getInstance().cancelAll();
    }

    /**
     * Retries only the download for the last fileKey. It hides the caller's hint and retry views,
     * restarts the bar at 0 in progressDialog and calls startSimpleDownload. At 2 per second the
     * bar reaches 358 (99%) after 179 s unless the download finishes first.
     */
    public final void showDownloadDialog() {
        if (tipView!=null) tipView.setVisibility(View.GONE);
        if (clickView!=null) clickView.setVisibility(View.GONE);
        progress = 0;
        // Created on the context current at the first retry and reused while that context stays.
        if(progressDialog == null){
            progressDialog = new AlertDialog.Builder(context).create();
        }
        progressDialog.show();
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        Window window = progressDialog.getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int i) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        |View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        |View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        |View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        |View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        |View.SYSTEM_UI_FLAG_FULLSCREEN
                );
            }
        });
        window.setContentView(R.layout.dialog_up_file_progressbar);
        window.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.color.transparency);
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_BLUR_BEHIND
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        final ImageView gifView = window.findViewById(R.id.dialog_up_file_progressbar_gif);
        ImageView exit = window.findViewById(R.id.dialog_up_file_progressbar_exit);
        ProgressBar pb = window.findViewById(R.id.dialog_up_file_progressbar_progressbar);
        TextView statusView = window.findViewById(R.id.dialog_up_file_progressbar_text);
        // The status text is set before the exit listener is attached, so the screen reads as a
        // download from the start.
        statusView.setText("正在下载文件…");
        TextView percentView = window.findViewById(R.id.dialog_up_file_jindu);
        if (ChannelUtils.isTargetChannel(context)) {
            ImageLoader2.load(R.drawable.load_green, gifView, context);
        } else {
            ImageLoader2.load(R.drawable.down_g, gifView, context);
        }
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelHintDialog(progressDialog, "文件正在下载，是否确定取消?");
            }
        });
        startSimpleDownload(fileKey,pb,progressDialog,percentView,statusView);
    }

    /**
     * Uploads the file while the progress animates up to a third of the bar.
     * On success the file record is submitted and conversion polling starts.
     */
    public final void startUploadPolling(ServiceAddressBean address, ProgressBar pb, TextView tv, ImageView iv, AlertDialog dlg, MultipartBody part, String path, TextView percentView, String title) {
        // Restarts the shared bar at 0 for a new conversion.
        progress = 0;
        fileKey = "";

        // Progress shown during the upload: +3 per second from 0 stops exactly at 120 after 40 s
        // (33%) until the real upload answer takes over.
        Observable.interval(1L,TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                uploadPollDisposable = d;
            }

            public void onTick(Long aLong) {
                if (progress<120){
                    progress=progress+3;
                    pb.setProgress(progress);
                    setPercentText(percentView,progress);
                }
            }

            @Override
            public void onNext(Object o) {
                onTick((Long) o);
            }

            @Override
            public void onError(Throwable e) {}

            @Override
            public void onComplete() {}
        });

        // The upload goes to the server address joined with path and carries the address's
        // referer; the returned handle is added to compositeDisposable so release and markStopped
        // reach it.
        Disposable uploadFile = ApiClient.getService().upFiles(part,address.getData().getServer()+path,address.getData().getReferer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Function() {
                    // Errors are logged and counted, then turned into an empty UpFilesBean so the
                    // chain goes on to handleUpload instead of ending in an error.
                    public UpFilesBean recover(Throwable throwable) {
                        reportErrorLog(new Gson().toJson(address),"上传文件错误=="+throwable.toString());
                        HashMap<String,Object> map = new HashMap<>();
                        map.put("event","上传文件错误");
                        map.put("time",System.currentTimeMillis());
                        map.put("title",title);
                        MobclickAgent.onEvent(context, "click_error_event", map);
                        return new UpFilesBean();
                    }

                    @Override
                    public Object apply(Object o) {
                        return recover((Throwable) o);
                    }
                })
                
                .doOnNext(new Consumer() {
                    public void handleUpload(UpFilesBean bean) {
                        // Any answer stops the upload ticker, so on failure the bar stays where it
                        // was.
                        disposeIfActive(uploadPollDisposable);
                        if (bean!=null){
                            if (bean.isSuccess()){
                            tv.setText("正在转换文件…");
                            // Snaps the bar to 120 (33%) even when the upload answered before the
                            // ticker got there.
                            progress = 120;
                            pb.setProgress(progress);
                            setPercentText(percentView,progress);
                            if (ChannelUtils.isTargetChannel(context)) {
                                ImageLoader2.load(R.drawable.load_green, iv, context);
                            } else {
                                ImageLoader2.load(R.drawable.zhuanghuan_g, iv, context);
                            }

                                // fileKey must be set before startConvertPolling, because its
                                // timeout and the cancel prompt send fileKey with state "2".
                                submitFileInfo(bean, address.getData().getServer());
                                fileKey = bean.getFile_key();
                                startConvertPolling(address.getData().getServer(),bean,pb,tv,iv,dlg,percentView);
                        }else{
                                // A response that arrives but reports failure is logged with its
                                // JSON, then takes the user-facing failure route.
                                reportErrorLog(new Gson().toJson(bean),"上传文件错误==上传失败");
                                VipManager.getInstance().onUploadFailed(context);
                                if (tipView!=null){
                                    tipView.setVisibility(View.VISIBLE);
                                    tipView.setText(Html.fromHtml("可能是网络波动，您的文件上传失败，建议重新开始转换。<br />如反复出现上传失败，请<font color=\"#0265FF\">联系客服。</font>"));
                                    ToastUtil.show("文件上传失败!");
                                }else{
                                    ToastUtil.show("文件上传遇到点问题，请重试");
                                }
                                HashMap<String,Object> map = new HashMap<>();
                                map.put("event","文件上传失败");
                                map.put("time",System.currentTimeMillis());
                                map.put("title",title);
                                MobclickAgent.onEvent(context, "click_error_event", map);
                                dlg.dismiss();
                            }
                        }else{
                            // A null answer takes the same route but sends no error report.
                            VipManager.getInstance().onUploadFailed(context);
                            if (tipView!=null){
                                tipView.setVisibility(View.VISIBLE);
                                tipView.setText(Html.fromHtml("可能是网络波动，您的文件上传失败，建议重新开始转换。<br />如反复出现上传失败，请<font color=\"#0265FF\">联系客服。</font>"));
                                ToastUtil.show("服务异常!");
                            }else{
                                ToastUtil.show("文件上传遇到点问题，请重试");
                            }
                            HashMap<String,Object> map = new HashMap<>();
                            map.put("event","文件上传失败");
                            map.put("time",System.currentTimeMillis());
                            map.put("title",title);
                            MobclickAgent.onEvent(context, "click_error_event", map);
                            dlg.dismiss();
                        }
                    }

                    @Override
                    public void accept(Object o) {
                        handleUpload((UpFilesBean) o);
                    }
                })
                .doOnError(new Consumer() {
                    public void handleError(Throwable throwable) {
                        reportErrorLog(new Gson().toJson(address),"上传文件错误=="+throwable.toString());
                        disposeIfActive(uploadPollDisposable);
                        VipManager.getInstance().onUploadFailed(context);
                        if (tipView!=null){
                            tipView.setVisibility(View.VISIBLE);
                            tipView.setText(Html.fromHtml("可能是网络波动，您的文件上传失败，建议重新开始转换。<br />如反复出现上传失败，请<font color=\"#0265FF\">联系客服。</font>"));
                            ToastUtil.show("服务异常!");
                        }else{
                            ToastUtil.show("文件上传遇到点问题，请重试");
                        }
                        HashMap<String,Object> map = new HashMap<>();
                        map.put("event","文件上传失败");
                        map.put("time",System.currentTimeMillis());
                        map.put("title",title);
                        MobclickAgent.onEvent(context, "click_error_event", map);
                        dlg.dismiss();
                    }

                    @Override
                    public void accept(Object o) {
                        handleError((Throwable) o);
                    }
                })
                .subscribe();
        compositeDisposable.add(uploadFile);
    }

    /**
     * Turns 0–360 progress into a whole percent, rounding down: 120 gives 33%, 240 gives 66%, 358
     * gives 99%, and only 360 gives 100%.
     */
    public final void setPercentText(TextView tv, int p){
        int percent = (int) ((p/360f)*100);
        tv.setText(percent+"%");
    }

    /**
     * Sends the app version name, Build.MODEL, a payload and a message to the error-log endpoint. A
     * failed request is replaced with an empty bean and the answer is ignored, so reporting does
     * not change the conversion flow.
     */
    public final void reportErrorLog(String resultBean,String errorMsg) {
        String versionName = com.blankj.utilcode.util.AppUtils.getAppVersionName();
        ApiClient.getService().reportError(versionName, Build.MODEL, resultBean,errorMsg)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Function() {
                    public BaseSocketBean recover(Throwable throwable) {
                        return new BaseSocketBean();
                    }

                    @Override
                    public Object apply(Object o) {
                        return recover((Throwable) o);
                    }
                })
                
                .doOnNext(new Consumer() {
                    public void handleResult(BaseSocketBean bean) {
    
                    }

                    @Override
                    public void accept(Object o) {
                        handleResult((BaseSocketBean) o);
                    }
                })
                .doOnError(new Consumer() {
                    public void handleError(Throwable throwable) {
                        throwable.toString();
                    }

                    @Override
                    public void accept(Object o) {
                        handleError((Throwable) o);
                    }
                })
                .subscribe();
    }

    /**
     * Requests the download address once conversion has finished and downloads the file.
     */
    public final void startDownload(String fileKey, ProgressBar pb, TextView tv, ImageView iv, AlertDialog dlg, TextView percentView, String server) {
        // Stored on the instance so the handlers, listeners and a later retry through
        // showDownloadDialog use this key.
        this.fileKey = fileKey;
        // Progress ticker for download phase
        Observable.interval(1L,TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                downloadPollDisposable = d;
            }

            public void onTick(Long aLong) {
                // +2 per second from 240 stops exactly at 358 (99%) after 59 s; only a finished
                // download sets 360.
                if (progress<358){
                    progress=progress+2;
                    pb.setProgress(progress);
                    setPercentText(percentView,progress);
                }
            }

            @Override
            public void onNext(Object o) {
                onTick((Long) o);
            }

            @Override
            public void onError(Throwable e) {}

            @Override
            public void onComplete() {}
        });
        // DownloadUrlHandler receives the address answer and either queues the file download or
        // runs the failure path.
        ApiClient.getService().getDownloadUrl(fileKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Function() {
                    // Errors become an empty DownFileInForBean, so DownloadUrlHandler still runs
                    // and checks its code and data.
                    public DownFileInForBean recover(Throwable throwable) {
                        reportErrorLog(fileKey,"获取下载地址错误=="+throwable.toString());
                        HashMap<String,Object> map = new HashMap<>();
                        map.put("event","获取下载地址错误");
                        map.put("time",System.currentTimeMillis());
                        map.put("title",title);
                        MobclickAgent.onEvent(context, "click_error_event", map);
                        return new DownFileInForBean();
                    }

                    @Override
                    public Object apply(Object o) {
                        return recover((Throwable) o);
                    }
                })
                
                .doOnNext(new DownloadUrlHandler(this, pb, percentView, tv, dlg))
                .doOnError(new Consumer() {
                    public void handleError(Throwable throwable) {
                        HashMap<String,Object> map = new HashMap<>();
                        map.put("event","获取下载地址错误");
                        map.put("time",System.currentTimeMillis());
                        map.put("title",title);
                        MobclickAgent.onEvent(context, "click_error_event", map);
                        reportErrorLog(fileKey,"获取下载地址错误=="+throwable.toString());
                        updateRecordState("2",FileTransferDialogManager.this.fileKey);
                        updateDownloadRecord("2",FileTransferDialogManager.this.fileKey);
                        disposeIfActive(downloadPollDisposable);
                        dlg.dismiss();
                        // After a cancel, stopped keeps the retry and hint views hidden even
                        // though the dialog still closes.
                        if (clickView!=null && !stopped){
                            clickView.setVisibility(View.VISIBLE);
                        }
                        if (tipView!=null && !stopped){
                            tipView.setVisibility(View.VISIBLE);
                            tipView.setText(Html.fromHtml("可能是网络波动，您的文件下载失败，建议重新下载。<br />如反复出现下载失败，请<font color=\"#0265FF\">联系客服。</font>"));
                            ToastUtil.show("服务异常!");
                        }else{
                            ToastUtil.show("文件下载遇到点问题");
                        }
                    }

                    @Override
                    public void accept(Object o) {
                        handleError((Throwable) o);
                    }
                })
                .subscribe();
    }

    /**
     * Same ticker and address request as startDownload, used for a retry from showDownloadDialog.
     * It does not store fileKey, sends no analytics event when the request fails, and passes the
     * answer to SimpleDownloadUrlHandler.
     */
    public final void startSimpleDownload(String fileKey, ProgressBar pb, AlertDialog dlg, TextView percentView, TextView tv) {
        Observable.interval(1L,TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                downloadPollDisposable = d;
            }

            public void onTick(Long aLong) {
                // Starting from 0 after showDownloadDialog, +2 per second reaches 358 (99%) after
                // 179 ticks.
                if (progress<358){
                    progress=progress+2;
                    pb.setProgress(progress);
                    setPercentText(percentView,progress);
                }
            }

            @Override
            public void onNext(Object o) {
                onTick((Long) o);
            }

            @Override
            public void onError(Throwable e) {}

            @Override
            public void onComplete() {}
        });
        ApiClient.getService().getDownloadUrl(fileKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Function() {
                    // Errors are logged and replaced with an empty bean, so
                    // SimpleDownloadUrlHandler still receives an answer to check.
                    public DownFileInForBean recover(Throwable throwable) {
                        reportErrorLog(fileKey,"获取下载地址错误=="+throwable.toString());
                        return new DownFileInForBean();
                    }

                    @Override
                    public Object apply(Object o) {
                        return recover((Throwable) o);
                    }
                })
                
                .doOnNext(new SimpleDownloadUrlHandler(this, pb, percentView, tv, dlg))
                .doOnError(new Consumer() {
                    public void handleError(Throwable throwable) {
                        reportErrorLog(fileKey,"获取下载地址错误=="+throwable.toString());
                        updateRecordState("2",FileTransferDialogManager.this.fileKey);
                        updateDownloadRecord("2",FileTransferDialogManager.this.fileKey);
                        disposeIfActive(downloadPollDisposable);
                        dlg.dismiss();
                        if (clickView!=null && !stopped){
                            clickView.setVisibility(View.VISIBLE);
                        }
                        if (tipView!=null && !stopped){
                            tipView.setVisibility(View.VISIBLE);
                            tipView.setText(Html.fromHtml("可能是网络波动，您的文件下载失败，建议重新下载。<br />如反复出现下载失败，请<font color=\"#0265FF\">联系客服。</font>"));
                            ToastUtil.show("服务异常!");
                        }else{
                            ToastUtil.show("文件下载遇到点问题");
                        }
                    }

                    @Override
                    public void accept(Object o) {
                        handleError((Throwable) o);
                    }
                })
                .subscribe();
    }

    /**
     * Opens ConvertSuccessActivity with the saved path, the download address, the key, title and
     * type, then releases all work and finishes the Activity. release does not clear context, so
     * the finish call still reaches the Activity that started the flow.
     */
    public final void openConvertSuccess(String path, String file, String fileKey) {
        Intent intent=new Intent(context, ConvertSuccessActivity.class);
        intent.putExtra("path",path);
        intent.putExtra("title",title);
        intent.putExtra("down",file);
        intent.putExtra("filekey",fileKey);
        intent.putExtra("type",type);
        context.startActivity(intent);
        release();
        ((Activity)context).finish();
    }

    /**
     * Reports the download outcome for a key together with the app channel: "1" after a saved file
     * and "2" on failure. The result is only logged, and errors become an empty bean.
     */
    public final void updateDownloadRecord(String state,String fileKey){
        ApiClient.getService().upDownRecord(App.getInstance().getToken(), fileKey,state)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Function() {
                    public BaseSocketBean recover(Throwable throwable) {
                        return new BaseSocketBean();
                    }

                    @Override
                    public Object apply(Object o) {
                        return recover((Throwable) o);
                    }
                })
                
                .doOnNext(new Consumer() {
                    public void handleResult(BaseSocketBean bean) {
                        LogUtil.log("upDownRecord","更新下载状态成功");
                    }

                    @Override
                    public void accept(Object o) {
                        handleResult((BaseSocketBean) o);
                    }
                })
                .doOnError(new Consumer() {
                    public void handleError(Throwable throwable) {
                        LogUtil.log("upDownRecord","更新下载状态失败");
                    }

                    @Override
                    public void accept(Object o) {
                        handleError((Throwable) o);
                    }
                })
                .subscribe();
    }

    /**
     * Sets the server state of a file record; this code sends only "2", on cancel, timeout and
     * failures. The answer and any error are ignored.
     */
    public final void updateRecordState(String state,String fileKey){
        ApiClient.getService().updateRecord(fileKey,state)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Function() {
                    public BaseSocketBean recover(Throwable throwable) {
                        return new BaseSocketBean();
                    }

                    @Override
                    public Object apply(Object o) {
                        return recover((Throwable) o);
                    }
                })
                
                .doOnNext(new Consumer() {
                    public void handleResult(BaseSocketBean bean) {

                    }

                    @Override
                    public void accept(Object o) {
                        handleResult((BaseSocketBean) o);
                    }
                })
                .doOnError(new Consumer() {
                    public void handleError(Throwable throwable) {
                        throwable.toString();
                    }

                    @Override
                    public void accept(Object o) {
                        handleError((Throwable) o);
                    }
                })
                .subscribe();
    }

    /**
     * Registers the uploaded file: key and handle type from the upload answer, name and size from
     * fileInfo, plus order, user, channel and device fields. fileInfo must have been set by
     * showUploadDialog. Convert polling starts without waiting for this request, and its answer
     * and errors are ignored.
     */
    public final void submitFileInfo(UpFilesBean data, String server) {
        String packageName = com.blankj.utilcode.util.AppUtils.getAppPackageName();
        LogUtil.log("bean.getFile_key():" + data.getFile_key());
        ApiClient.getService().addFileRecord(data.
                        getFile_key(),fileInfo.getName(),server,data.getHandle_type(),fileInfo.getSize()+"",App.getInstance().getOrderIdOrDefault(),
                App.getInstance().getUid(), App.getInstance().getToken(), CommonUtils.getDeviceModel(),packageName,com.blankj.utilcode.util.AppUtils.getAppVersionName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Function() {
                    public BaseSocketBean recover(Throwable throwable) {
                        return new BaseSocketBean();
                    }

                    @Override
                    public Object apply(Object o) {
                        return recover((Throwable) o);
                    }
                })
                
                .doOnNext(new Consumer() {
                    public void handleResult(BaseSocketBean bean) {

                    }

                    @Override
                    public void accept(Object o) {
                        handleResult((BaseSocketBean) o);
                    }
                })
                .doOnError(new Consumer() {
                    public void handleError(Throwable throwable) {
                        throwable.toString();
                    }

                    @Override
                    public void accept(Object o) {
                        handleError((Throwable) o);
                    }
                })
                .subscribe();
    }


    }
