/*
 * Lets the user resize one image file, preview the result and save it to the photo album, with
 * saving gated on membership status. onCreate decodes the file named in the JSON "data" extra into
 * originalBitmap and starts resultBitmap as the same bitmap. The width and height fields, their
 * focus flags and the keep-ratio checkbox drive scaleAndCrop or onSureClick, which replace
 * resultBitmap; resetImageHandler messages then copy resultBitmap into the preview, the size label
 * and the fields. onSaveClick calls saveImage directly for paying users, and saveImage writes
 * resultBitmap to the album and then starts two background record requests. checkTypeCount,
 * fetchUserInfo, checkFileCount and fetchServiceAddress form a chain of server checks on quota,
 * file size and membership that ends either in saveImage or in a membership prompt; each request
 * runs on the io scheduler and delivers on the main thread.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.blankj.utilcode.util.AppUtils
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.R
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity
import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean
import com.example.yinleme.zhuanzhuandashi.bean.FileCountBean
import com.example.yinleme.zhuanzhuandashi.bean.FileInForBean
import com.example.yinleme.zhuanzhuandashi.bean.MyBean
import com.example.yinleme.zhuanzhuandashi.bean.ServiceAddressBean
import com.google.gson.Gson
import com.umeng.analytics.MobclickAgent

import java.text.SimpleDateFormat
import java.util.Locale

import kotlin.math.max

import unnamed.ActivityPresenter
import unnamed.ApiClient
import unnamed.ChannelUtils
import unnamed.CommonUtils
import unnamed.DateUtils
import com.blankj.utilcode.util.EncryptUtils
import unnamed.FileSizeHelper
import io.reactivex.rxjava3.schedulers.Schedulers
import unnamed.LogUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import unnamed.ToastUtil
import unnamed.VipManager

/**
 * The presenter type is fixed to ActivityPresenter; the screen's state lives in the fields below
 * and in App's static fields, which the server callbacks read and overwrite.
 */
class ImageSizeActivity : BaseActivity<ActivityPresenter>() {

    /**
     * Parsed from the "data" extra; its path is decoded once for the bitmap and measured again by
     * every file-size check in the server chain.
     */
    var fileInfo: FileInForBean? = null
    /**
     * Never reassigned after onCreate; every resize starts from this bitmap, so repeated edits do
     * not compound scaling loss.
     */
    var originalBitmap: Bitmap? = null
    /**
     * The current output: what the preview shows, what the handler reports and what saveImage
     * writes and records.
     */
    var resultBitmap: Bitmap? = null
    private var widthEditText: EditText? = null
    /**
     * Updated only by the focus listeners; the text watchers react only while their own field is
     * focused, so programmatic setText calls on an unfocused field do not trigger a rescale.
     */
    var widthFocused = false
    var heightFocused = false
    /**
     * Set when a ratio-locked edit or the checkbox runs; together with the focus flags it decides
     * which fields handler message 1 rewrites.
     */
    var keepRatio = false
    private var title: String = ""
    private var password: String = ""
    private var defaultQuality: String = "70"
    /**
     * Read from the "type" extra and passed on as "handle_type" to OpenVipActivity, to showVipTip,
     * to openVipPage and to showConvertSuccessDialog.
     */
    var type: String = ""

    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that creates the activity; messages sent from the callbacks run after the current callback
     * has returned.
     */
    private val resetImageHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                // Message 1 follows a ratio-locked edit: it shows resultBitmap and fills in only
                // the field the user is not typing in.
                1 -> {
                    val width = resultBitmap?.width
                    val height = resultBitmap?.height
                    findViewById<ImageView>(R.id.activity_image_size_image).setImageBitmap(resultBitmap)
                    findViewById<TextView>(R.id.activity_image_size_text).setText("当前宽高：" + width + "X" + height)
                    // The focused field is left alone; rewriting it would replace what the user is
                    // typing and re-enter that field's watcher.
                    if (!widthFocused && keepRatio) {
                        findViewById<EditText>(R.id.activity_image_size_width).setText("${resultBitmap?.width}")
                    }
                    if (!heightFocused && keepRatio) {
                        findViewById<EditText>(R.id.activity_image_size_height).setText("${resultBitmap?.height}")
                    }
                }
                // Message 2 follows turning the checkbox on; neither field has focus then, so both
                // are overwritten with the scaled size.
                2 -> {
                    val originalWidth = originalBitmap?.width
                    LogUtil.log("见来了：" + originalWidth)
                    findViewById<TextView>(R.id.activity_image_size_text)
                        .setText("当前宽高：" + resultBitmap?.width + "X" + resultBitmap?.height)
                    findViewById<ImageView>(R.id.activity_image_size_image).setImageBitmap(resultBitmap)
                    findViewById<EditText>(R.id.activity_image_size_width).setText("${resultBitmap?.width}")
                    findViewById<EditText>(R.id.activity_image_size_height).setText("${resultBitmap?.height}")
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.example.yinleme.qntpzh.R.layout.activity_image_size)

        // The spacer view at the top is sized to the status bar height.
        findViewById<View>(R.id.activity_image_size_status_height).getLayoutParams().height =
            CommonUtils.getStatusBarHeightCompat(this)

        fileInfo = Gson().fromJson(intent.getStringExtra("data"), FileInForBean::class.java)
        // toString() on a missing extra gives the text "null" rather than a Kotlin null, so these
        // three fields are never null.
        title = intent.getStringExtra("title").toString()
        password = intent.getStringExtra("password").toString()
        type = intent.getStringExtra("type").toString()
        findViewById<ImageView>(R.id.activity_image_size_back).setOnClickListener { view -> onBackClick(view) }
        widthEditText = findViewById<EditText>(com.example.yinleme.qntpzh.R.id.activity_image_size_width)
        // With "1" only the code-1 branch runs and stores App.dailyLimitTotal; the mType "2" gate
        // logic is not reached.
        checkTypeCount("1")
        // decodeFile yields null for a path it cannot decode, and the scaling handlers dereference
        // originalBitmap with !!, so they need a successful decode.
        originalBitmap = BitmapFactory.decodeFile(fileInfo?.getPath())
        // Same instance as the original, so saving without any edit writes the decoded image
        // unchanged.
        resultBitmap = originalBitmap

        findViewById<TextView>(R.id.activity_image_size_text)
            .setText("当前宽高：" + originalBitmap?.width + "X" + originalBitmap?.height)
        findViewById<RelativeLayout>(R.id.activity_image_size_image_layout).getLayoutParams()
        findViewById<ImageView>(R.id.activity_image_size_image).setImageBitmap(originalBitmap)
        findViewById<CheckBox>(R.id.activity_image_size_checkbox)
            .setOnCheckedChangeListener { buttonView, isChecked -> onKeepRatioChanged(buttonView, isChecked) }
        findViewById<EditText>(R.id.activity_image_size_width).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Reacts only to the user's own typing in ratio-locked mode; text set by code
                // while the field is unfocused, or while the box is unchecked, is ignored.
                if (widthFocused && findViewById<CheckBox>(R.id.activity_image_size_checkbox).isChecked()) {
                    findViewById<EditText>(R.id.activity_image_size_width).requestFocus()
                    keepRatio = true
                    if (s.toString().length > 0) {
                        // Widths above 4000 are rejected before scaling, and resultBitmap keeps
                        // its previous value.
                        if (Integer.parseInt(s.toString()) > 4000) {
                            ToastUtil.show("宽不能超过4000")
                            return
                        }
                        // A height target of 1 lets the width ratio decide the scale: for a
                        // 2000x1000 original and 500 typed, scale is max(0.25, 0.001) = 0.25,
                        // which gives 500x250.
                        scaleAndCrop(
                            originalBitmap!!,
                            Integer.parseInt(s.toString()),
                            1
                        )
                    } else {
                        // Clearing the field passes 0, which makes scaleAndCrop fall back to the
                        // original bitmap.
                        scaleAndCrop(originalBitmap!!, 0, 0)
                    }
                    // Message 1 defers the preview and height update until this callback returns,
                    // and the height field, being unfocused, ignores the setText.
                    val message: Message = resetImageHandler.obtainMessage()
                    message.what = 1
                    resetImageHandler.sendMessage(message)
                }
            }
        })
        findViewById<EditText>(R.id.activity_image_size_width)
            .setOnFocusChangeListener { v, hasFocus -> onWidthFocusChange(v, hasFocus) }
        findViewById<EditText>(R.id.activity_image_size_height)
            .setOnFocusChangeListener { v, hasFocus -> onHeightFocusChange(v, hasFocus) }
        findViewById<EditText>(R.id.activity_image_size_height).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Mirrors the width watcher, but the scale is decided by the typed height.
                if (heightFocused && findViewById<CheckBox>(R.id.activity_image_size_checkbox).isChecked()) {
                    findViewById<EditText>(R.id.activity_image_size_height).requestFocus()
                    keepRatio = true
                    if (s.toString().length > 0) {
                        if (Integer.parseInt(s.toString()) > 4000) {
                            ToastUtil.show("高不能超过4000")
                            return
                        }
                        // A width target of 1 makes the height ratio win: for 2000x1000 and 250
                        // typed, scale is max(0.0005, 0.25) = 0.25, which gives 500x250.
                        scaleAndCrop(
                            originalBitmap!!,
                            1,
                            Integer.parseInt(s.toString())
                        )
                    } else {
                        scaleAndCrop(originalBitmap!!, 0, 0)
                    }
                    val message: Message = resetImageHandler.obtainMessage()
                    message.what = 1
                    resetImageHandler.sendMessage(message)
                }
            }
        })
        findViewById<Button>(R.id.activity_image_size_sure).setOnClickListener { view -> onSureClick(view) }
        findViewById<RelativeLayout>(R.id.activity_image_size_save).setOnClickListener { view -> onSaveClick(view) }
    }

    private fun onBackClick(view: View?) {
        finish()
    }

    public override fun onPause() {
        super.onPause()
        // Paired with MobclickAgent.onResume below so the analytics library can measure time on
        // this screen.
        MobclickAgent.onPause(this)
    }

    public override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
        // Re-checked on every resume, so a status change made while another screen was open shows
        // here on return; "1" hides the membership badge on the save button.
        if (App.payStatus == "1") {
            findViewById<ImageView>(R.id.activity_image_size_save_vip).setVisibility(View.GONE)
        } else {
            findViewById<ImageView>(R.id.activity_image_size_save_vip).setVisibility(View.VISIBLE)
        }
    }

    /**
     * Fires when focus moves, including the clearFocus and requestFocus calls made in
     * onKeepRatioChanged.
     */
    private fun onWidthFocusChange(v: View?, hasFocus: Boolean) {
        widthFocused = hasFocus
    }

    private fun onHeightFocusChange(v: View?, hasFocus: Boolean) {
        heightFocused = hasFocus
    }

    /**
     * Handles manual mode, where the confirm button is visible only while the checkbox is
     * unchecked; it stretches the original to exactly the typed size without keeping the aspect
     * ratio.
     */
    private fun onSureClick(view: View?) {
        val widthEdit: EditText = findViewById<EditText>(R.id.activity_image_size_width)
        val heightEdit: EditText = findViewById<EditText>(R.id.activity_image_size_height)
        if (widthEdit.getText().isNotEmpty()) {
            if (heightEdit.getText().isNotEmpty()) {
                val scaledBitmap: Bitmap
                val width: String = widthEdit.getText().toString()
                val height: String = heightEdit.getText().toString()
                // Any value starting with "0", such as "0" or "012", is rejected before
                // Integer.valueOf runs.
                if ((width.startsWith("0") || height.startsWith("0") || width == "0" || height == "0")) {
                    Toast.makeText(this, "请输入有效宽高", Toast.LENGTH_SHORT).show()
                    return
                }
                if (Integer.parseInt(width) > 4000 || Integer.parseInt(height) > 4000) {
                    ToastUtil.show("宽高不能超过4000")
                    return
                }
                // The filter flag is false, so pixels are sampled without smoothing; 2000x1000
                // with 300 and 300 becomes a distorted 300x300.
                scaledBitmap = Bitmap.createScaledBitmap(
                    originalBitmap!!, Integer.valueOf(width),
                    Integer.valueOf(height), false
                )
                resultBitmap = scaledBitmap
                findViewById<TextView>(R.id.activity_image_size_text)
                    .setText("当前宽高：" + scaledBitmap.width + "X" + scaledBitmap.height)
                findViewById<ImageView>(R.id.activity_image_size_image).setImageBitmap(scaledBitmap)
                return
            }
        }
        // Reached when either field is empty.
        Toast.makeText(this, "请输入宽高", Toast.LENGTH_SHORT).show()
    }

    private fun onSaveClick(view: View?) {
        // The analytics event records the checkbox state and the label text as shown, for example
        // "当前宽高：500X250".
        val map: MutableMap<String, String> = HashMap()
        map.put(
            "isbili",
            findViewById<CheckBox>(R.id.activity_image_size_checkbox).isChecked().toString()
        )
        map.put(
            "widthheight",
            findViewById<TextView>(R.id.activity_image_size_text).getText().toString()
        )
        MobclickAgent.onEvent(this, "click_imagesize_save", map)
        // Only payStatus "1" saves here; any other value opens the membership page, and the server
        // check chain is not used on this path.
        if (App.payStatus == "1") {
            showLoadingDialog()
            saveImage()
        } else {
            startActivity(Intent(this, OpenVipActivity::class.java).putExtra("handle_type", type))
        }
    }


    /**
     * Switches between ratio-locked mode, where the fields rescale live and the confirm button is
     * hidden, and manual mode, where the confirm button applies both typed values.
     */
    private fun onKeepRatioChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        val widthEdit: EditText = findViewById<EditText>(R.id.activity_image_size_width)
        val heightEdit: EditText = findViewById<EditText>(R.id.activity_image_size_height)
        if (isChecked) {
            keepRatio = true
            findViewById<Button>(R.id.activity_image_size_sure).setVisibility(View.GONE)
            // An existing width of 4000 or less is reused as the target; an empty or larger width
            // resets the label, the preview and the fields to the original size; a larger width
            // resets the result as well.
            if (widthEdit.getText().toString().length > 0) {
                if (Integer.parseInt(widthEdit.getText().toString()) > 4000) {
                    ToastUtil.show("宽不能超过4000")
                    resultBitmap = originalBitmap
                    // Clearing focus first sets both focus flags to false, so the setText calls
                    // below do not run the watchers.
                    widthEdit.clearFocus()
                    heightEdit.clearFocus()
                    findViewById<TextView>(R.id.activity_image_size_text)
                        .setText("当前宽高：" + originalBitmap?.width + "X" + originalBitmap?.height)
                    findViewById<ImageView>(R.id.activity_image_size_image).setImageBitmap(originalBitmap)
                    widthEdit.setText("${originalBitmap?.width}")
                    heightEdit.setText("${originalBitmap?.height}")
                } else {
                    // Scales by width alone, as in the width watcher; message 2 then writes both
                    // resulting dimensions into the fields.
                    scaleAndCrop(
                        originalBitmap!!,
                        Integer.parseInt(widthEdit.getText().toString()),
                        1
                    )
                    val message: Message = resetImageHandler.obtainMessage()
                    message.what = 2
                    resetImageHandler.sendMessage(message)
                }
            } else {
                widthEdit.clearFocus()
                heightEdit.clearFocus()
                findViewById<TextView>(R.id.activity_image_size_text)
                    .setText("当前宽高：" + originalBitmap?.width + "X" + originalBitmap?.height)
                findViewById<ImageView>(R.id.activity_image_size_image).setImageBitmap(originalBitmap)
                widthEdit.setText("${originalBitmap?.width}")
                heightEdit.setText("${originalBitmap?.height}")
            }
        } else {
            // The watchers also require the checkbox to be checked, so emptying the fields here
            // does not rescale even though the width field has focus.
            widthEdit.requestFocus()
            keepRatio = false
            findViewById<TextView>(R.id.activity_image_size_text)
                .setText("当前宽高：" + originalBitmap?.width + "X" + originalBitmap?.height)
            // resultBitmap returns to the original's size; the dimensions are the original's own,
            // so no resizing is applied.
            resultBitmap = Bitmap.createScaledBitmap(
                originalBitmap!!,
                originalBitmap?.width!!,
                originalBitmap?.height!!,
                false
            )
            findViewById<ImageView>(R.id.activity_image_size_image)
                .setImageBitmap(resultBitmap)
            widthEdit.setText("")
            heightEdit.setText("")
            findViewById<Button>(R.id.activity_image_size_sure).setVisibility(View.VISIBLE)
        }
    }

    // Scales the bitmap so it covers the target size; a zero target keeps the bitmap unchanged.
    fun scaleAndCrop(bitmap: Bitmap, targetWidth: Int, targetHeight: Int) {
        // A zero target on either side, which the watchers pass for an empty field, skips scaling
        // and uses the given bitmap as the result.
        if (targetWidth == 0 || targetHeight == 0) {
            resultBitmap = bitmap
            return
        }
        val width: Int = bitmap.getWidth()
        val height: Int = bitmap.getHeight()
        // Taking the larger ratio makes both scaled sides reach their targets: 2000x1000 with
        // targets 500 and 1 gives max(0.25, 0.001) = 0.25.
        val scale: Double =
            max(targetWidth * 1.0 / width, targetHeight * 1.0 / height)
        val matrix: Matrix = Matrix()
        // preScale on a new identity matrix makes it a plain uniform scale, which createBitmap
        // applies to the full source rectangle without filtering.
        matrix.preScale(scale.toFloat(), scale.toFloat())
        val scaledBitmap: Bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false)
        // In the 500x250 example realWidth is max(500, 500) and realHeight is max(1, 250), so the
        // crop keeps the whole scaled image.
        val realWidth: Int = max(targetWidth, scaledBitmap.width)
        val realHeight: Int = max(targetHeight, scaledBitmap.height)
        // The crop is anchored to the bottom edge: y is scaled height minus realHeight, which is
        // 250 - 250 = 0 in the example.
        resultBitmap = Bitmap.createBitmap(
            scaledBitmap,
            0,
            scaledBitmap.height - realHeight,
            realWidth,
            realHeight,
            null,
            false
        )
    }

    /**
     * BaseActivity receives its presenter from this factory method.
     */
    override fun createPresenter(): ActivityPresenter {
        return ActivityPresenter()
    }

    fun checkTypeCount(mType: String) {
        // onErrorReturn turns a failed request into an empty FileCountBean, so doOnNext still
        // runs, and the doOnError below only sees exceptions thrown inside the doOnNext callback.
        ApiClient.getService().getFileCount(app.getUid(), "0", "1", "", "0")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn({ throwable: Throwable? -> FileCountBean() })
            .doOnNext({ fileCountBean: FileCountBean? ->
                if (fileCountBean != null) {
                    if (fileCountBean.getCode() == 1) {
                        // Stored for the later quota comparisons made here and in fetchUserInfo.
                        App.dailyLimitTotal = fileCountBean.getData()
                        // Only mType "2" runs the gate; a non-empty token sends logged-in users to
                        // fetchUserInfo, and guests are checked against the "youkecishu" setting
                        // and App.pendingCount.
                        if (mType == "2") {
                            if (app.token.length > 0) {
                                fetchUserInfo()
                            } else {
                                // The guest is blocked when either count reaches App.pendingCount:
                                // with pendingCount 3, dailyLimitTotal 3 blocks and 2 passes.
                                if (settings.getInt("youkecishu", 0) >= App.pendingCount || App.dailyLimitTotal > App.pendingCount - 1) {
                                    dismissLoadingDialog()
                                    VipManager.getInstance().onLimitReached(this, type)
                                    // 100 * 1024 * 1024 is 104857600 bytes; an oversized file
                                    // shows the size hint in place of the membership page.
                                    if (FileSizeHelper.getFileSize(fileInfo?.getPath()) > 100 * 1024 * 1024) {
                                        showBatchHintDialog(
                                            "您的文件大小已超过100M,<br />请选择其他文件。",
                                            null,
                                            null
                                        )
                                    } else {
                                        openVipPage(type)
                                    }
                                } else {
                                    if (FileSizeHelper.getFileSize(fileInfo?.getPath()) > 100 * 1024 * 1024) {
                                        dismissLoadingDialog()
                                        showBatchHintDialog(
                                            "您的文件大小已超过100M,<br />请选择其他文件。",
                                            null,
                                            null
                                        )
                                    } else {
                                        // Limited channels first show a notice whose two actions
                                        // either open the membership page or show the loading
                                        // dialog and continue with fetchServiceAddress.
                                        if (ChannelUtils.isPageLimited(this)) {
                                            dismissLoadingDialog()
                                            showBatchHintDialog(
                                                "非会员用户仅支持转换文档前" + App.defaultMode + "页," +
                                                        "<br />如需转换全部内容请开通会员。",
                                                { startActivity(Intent(this, OpenVipActivity::class.java).putExtra("handle_type", type)) },
                                                { showLoadingDialog(); fetchServiceAddress() })
                                        } else {
                                            fetchServiceAddress()
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            })
            .doOnError(
                { dismissLoadingDialog() }
            )
            .subscribe()
    }

    fun checkFileCount() {
        // Reached from fetchUserInfo when a member's package sets a non-zero App.fileLimitNum.
        ApiClient.getService().getFileCount(app.getUid(), "0", "0", "1", "1")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn({ throwable: Throwable? -> FileCountBean() })
            .doOnNext({ fileCountBean: FileCountBean? ->
                dismissLoadingDialog()
                if (fileCountBean != null) {
                    if (fileCountBean.getCode() == 1) {
                        // The returned count must stay below the package limit: with fileLimitNum
                        // 10, 9 proceeds to fetchServiceAddress and 10 shows the limit dialog.
                        if (fileCountBean.getData() < App.fileLimitNum) {
                            showLoadingDialog()
                            fetchServiceAddress()
                        } else {
                            showSizeHintDialog()
                        }
                    } else {
                        // An empty bean produced by onErrorReturn also lands in this branch and
                        // shows its message.
                        ToastUtil.show(fileCountBean.getMsg())
                    }
                } else {
                    ToastUtil.show("服务异常!")
                }
            })
            .doOnError({ throwable: Throwable? ->
                dismissLoadingDialog()
                ToastUtil.show("服务异常!")
            })
            .subscribe()
    }

    fun fetchUserInfo() {
        // Uses app.token, so it is only called after checkTypeCount has found the token
        // non-empty.
        ApiClient.getService().getUserInfo(app.token)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn({ throwable: Throwable? ->
                val errorBean = MyBean()
                // Failures whose text contains "401" become a code-401 bean, which sends the user
                // down the guest quota branch instead of the error toast.
                if (throwable.toString().contains("401")) {
                    errorBean.setCode(401)
                }
                errorBean
            })
            .doOnNext({ bean: MyBean? ->
                if (bean != null) {
                    if (bean.getCode() == 1) {
                        if (bean.getData() != null) {
                            // Copies the profile into App's static fields and persists the
                            // membership flag under "isVip" before the gate decisions below read
                            // them.
                            App.payStatus = bean.getData().getIsvip()
                            App.freeStatus = bean.getData().getVip_type()
                            App.getInstance().setVipLevel(bean.getData().getUser_id())
                            App.trialStatus = bean.getData().getVip_times()
                            App.bindStatus = bean.getData().getFree_times()
                            App.userNickname = bean.getData().getNickname()
                            App.userTag = bean.getData().getAvatar()
                            App.mobile = bean.getData().getMobile()
                            App.loginState = bean.getData().getHave_singleday_package()
                            settings.putString("isVip", App.payStatus)
                            if (bean.getData().getIsvip() == "1") {
                                // For members, the package limits below replace App.maxFileCount,
                                // App.fileLimitNum and the related fields when package_auth is
                                // present.
                                App.loginCode = bean.getData().getVip().getName()
                                if (bean.getData().getVip() != null) {
                                    if (bean.getData().getVip()
                                            .getPackage_auth() != null
                                    ) {
                                        App.maxFileCount =
                                            bean.getData().getVip().getPackage_auth()
                                                .getFile_maxsize()
                                                .toInt()
                                        App.fileLimitNum =
                                            bean.getData().getVip().getPackage_auth()
                                                .getFile_limit_num()
                                                .toInt()
                                        App.lastIndex =
                                            bean.getData().getVip().getPackage_auth()
                                                .getHave_watermark()
                                                .toInt()
                                        App.retainCount =
                                            bean.getData().getVip().getPackage_auth()
                                                .getTable_merge()
                                                .toInt()
                                        App.sessionFlag =
                                            bean.getData().getVip().getPackage_auth()
                                                .getBatch_process()
                                                .toInt()
                                    }
                                }
                                if (bean.getData().getVip() != null) {
                                    if (App.freeStatus == "1") {
                                        // The expiry time is taken as seconds and multiplied by
                                        // 1000 for milliseconds before formatting as yyyy-MM-dd.
                                        val expiryDate: String = DateUtils.formatTime(
                                            bean.getData().getVip().getExptime().toLong() * 1000,
                                            SimpleDateFormat("yyyy-MM-dd")
                                        )
                                        App.userAvatar = bean.getData().getVip().getExptime()
                                        App.nonMemberText = expiryDate + "到期"
                                    } else {
                                        // Other members get a remaining-uses label built as HTML
                                        // from App.trialStatus.
                                        App.nonMemberText =
                                            "会员：<font color=\"#FB4F4B\">剩余" + App.trialStatus + "次</font>"
                                    }
                                } else {
                                    App.nonMemberText =
                                        "会员：<font color=\"#FB4F4B\">剩余" + App.trialStatus + "次</font>"
                                }
                                // App.maxFileCount is in megabytes: a value of 50 allows files of
                                // up to 52428800 bytes.
                                if (FileSizeHelper.getFileSize(fileInfo?.getPath()) > App.maxFileCount * 1024 * 1024) {
                                    dismissLoadingDialog()
                                    showBatchHintDialog(
                                        "您的文件大小已超过" + App.maxFileCount + "M,<br />请选择其他文件。",
                                        null,
                                        null
                                    )
                                } else {
                                    // A file limit of 0 skips the count check and goes straight to
                                    // fetchServiceAddress.
                                    if (App.fileLimitNum == 0) {
                                        fetchServiceAddress()
                                    } else {
                                        checkFileCount()
                                    }
                                }
                            } else if (settings.getInt("usercishu", 0) < App.lastCount && App.dailyLimitTotal <= App.lastCount - 1) {
                                if (FileSizeHelper.getFileSize(fileInfo?.getPath()) > 100 * 1024 * 1024) {
                                    dismissLoadingDialog()
                                    showBatchHintDialog(
                                        "您的文件大小已超过100M,<br />请选择其他文件。",
                                        null,
                                        null
                                    )
                                } else {
                                    fetchServiceAddress()
                                }
                            } else {
                                dismissLoadingDialog()
                                if (FileSizeHelper.getFileSize(fileInfo?.getPath()) > 100 * 1024 * 1024) {
                                    showBatchHintDialog(
                                        "您的文件大小已超过100M,<br />请选择其他文件。",
                                        null,
                                        null
                                    )
                                } else {
                                    openVipPage(type)
                                }
                            }
                        } else {
                            dismissLoadingDialog()
                            ToastUtil.show("获取我的信息失败!")
                        }
                    } else if (bean.getCode() != 401) {
                        dismissLoadingDialog()
                        ToastUtil.show(bean.getMsg())
                    } else if (settings.getInt("youkecishu", 0) < App.pendingCount && App.dailyLimitTotal <= App.pendingCount - 1) {
                        if (FileSizeHelper.getFileSize(fileInfo?.getPath()) > 100 * 1024 * 1024) {
                            dismissLoadingDialog()
                            showBatchHintDialog(
                                "您的文件大小已超过100M,<br />请选择其他文件。",
                                null,
                                null
                            )
                        } else {
                            fetchServiceAddress()
                        }
                    } else {
                        dismissLoadingDialog()
                        VipManager.getInstance().onLimitReached(this, type)
                        if (FileSizeHelper.getFileSize(fileInfo?.getPath()) > 100 * 1024 * 1024) {
                            showBatchHintDialog(
                                "您的文件大小已超过100M,<br />请选择其他文件。",
                                null,
                                null
                            )
                        } else {
                            openVipPage(type)
                        }
                    }
                } else {
                    dismissLoadingDialog()
                    ToastUtil.show("获取我的信息失败!")
                }
            })
            .doOnError(
                { throwable: Throwable? ->
                    dismissLoadingDialog()
                    ToastUtil.show("获取我的信息失败!")
                }
            )
            .subscribe()
    }


    fun fetchServiceAddress() {
        // Acts as the last gate before saving: the returned address is only checked for presence
        // and is not otherwise used here.
        ApiClient.getService().getServiceAddress()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn({ throwable: Throwable -> ServiceAddressBean() })
            .doOnNext({ socketBean: ServiceAddressBean? ->
                dismissLoadingDialog()
                if (socketBean != null) {
                    if (socketBean.getCode() == 1) {
                        if (socketBean.getData() != null) {
                            saveImage()
                        } else {
                            ToastUtil.show("获取转换地址失败!")
                        }
                    } else {
                        ToastUtil.show(socketBean.getMsg())
                    }
                } else {
                    ToastUtil.show("服务异常!")
                }
            })
            .doOnError({ throwable: Throwable ->
                dismissLoadingDialog()
                ToastUtil.show("服务异常!")
            })
            .subscribe()
    }

    fun saveImage() {
        // resultBitmap is written under title, and the returned name is used both to build the key
        // and to form the path under the DCIM directory.
        val tempFile: String = CommonUtils.saveBitmapToPictures(this, resultBitmap, title)
        // Hashing the user id, the file name, the current time and ten random characters gives a
        // distinct key for each save, lowercased and followed by "/" and title.
        val keyUnique: String = EncryptUtils.encryptMD5ToString(
            app.getUid()
                    + tempFile
                    + System.currentTimeMillis()
                    + CommonUtils.randomAlphanumeric(10)
        )
        val key: String = keyUnique.lowercase(Locale.getDefault()) + "/" + title
        // The file record request is started but not awaited; uploadImage below is also started
        // independently, so the two can complete in either order.
        uploadToCloud(key, tempFile, CommonUtils.getDcimPath() + tempFile)
        // Records the saved file locally with its size text, for example "500x250px".
        CommonUtils.saveFileRecord(
            tempFile,
            System.currentTimeMillis(),
            "${resultBitmap!!.width}x${resultBitmap!!.height}px"
        )
        showConvertSuccessDialog(type, title, this, CommonUtils.getDcimPath() + tempFile)
        ToastUtil.show("保存成功!已保存至" + CommonUtils.getDcimPath() + tempFile)
        dismissLoadingDialog()
        // Passes type "3" with the same key used for the file record.
        uploadImage("3", key)
    }

    /**
     * The type parameter hides the activity's type field inside this method; the response is only
     * logged, and failures become an empty bean.
     */
    fun uploadImage(type: String, key: String) {
        ApiClient.getService().updateRecord(key, type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn({ throwable: Throwable? -> BaseSocketBean() })
            .doOnNext({ result: BaseSocketBean? ->
                LogUtil.log(
                    "upRecord",
                    "更新结果的key1："
                )
            })
            .doOnError({ throwable: Throwable? ->
                LogUtil.log(
                    "upRecord",
                    "更新结果的key2："
                )
            })
            .subscribe()
    }

    /**
     * Registers the saved file with the server, including its size on disk, the user, the token
     * and device details; both callbacks are empty, so the result is not used.
     */
    fun uploadToCloud(key: String, name: String, path: String) {
        val appPackage: String = AppUtils.getAppPackageName()
        ApiClient.getService().addFileRecord(
            key,
            name,
            "local",
            "imagesign",
            FileSizeHelper.getFileSize(path).toString(),
            app.getOrderIdOrDefault(),
            app.getUid(),
            app.token,
            CommonUtils.getDeviceModel(),
            appPackage,
            AppUtils.getAppVersionName()
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn({ throwable: Throwable? -> BaseSocketBean() })
            .doOnNext({ socketBean: BaseSocketBean? -> })
            .doOnError({ throwable: Throwable? -> })
            .subscribe()
    }

}
