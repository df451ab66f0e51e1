/*
 * Lets the user crop an image file given in the intent and then save the result. The file is
 * decoded once into a bitmap. Preset ratio buttons, typed width and height, and drag callbacks
 * from CropImageView all resize the crop frame from shared fields: the crop base size and the
 * maximum width and height. Saving is only for VIP users. The save path crops the bitmap, writes
 * it to disk, records it locally and reports it to the server. The network methods are RxJava
 * chains observed on the main thread. In them, onErrorReturn swaps a failure for an empty bean, so
 * doOnNext also handles the failed case. requestFileCount, requestUserInfo and checkUserQuota can
 * each lead on to requestServiceAddress, which then calls saveCroppedImage.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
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
import com.example.yinleme.zhuanzhuandashi.utils.imageucrop.CropImageView
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.umeng.analytics.MobclickAgent
import java.text.SimpleDateFormat
import java.util.HashMap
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

// 图片裁切
class ImageCropActivity : BaseActivity<ActivityPresenter>() {
    override fun createPresenter(): ActivityPresenter = ActivityPresenter()

    /**
     * Parsed by Gson from the "data" extra. Its path is decoded into the bitmap and used for every
     * file-size limit check.
     */
    var fileInfo: FileInForBean? = null
    /**
     * Counts the setonListener1 callbacks that have been handled; that listener stops after the
     * second one.
     */
    private var resizeCount = 0
    /**
     * Set by the focus listeners. A text watcher only acts while its own field has focus, so text
     * set from code (such as clearing the fields on a tab switch) is ignored unless that field is
     * focused.
     */
    var widthFocused = false
    var heightFocused = false
    private var title = ""
    private var password = ""
    private val quality = "70"
    /**
     * Taken from the "type" extra. It is passed to OpenVipActivity as "handle_type" and to the VIP
     * dialogs.
     */
    var type = ""
    /**
     * Base size for the ratio presets. setonListener1 always sets cropWidth and cropHeight to the
     * same value, so the base is a square.
     */
    var cropWidth = 100
    var cropHeight = 100
    /**
     * The tab listeners match these exact labels. Tabs are added in this order, so position 0 is
     * ratio mode and position 1 is free mode, which the text watchers check.
     */
    private val ratioTabs = listOf("按比例", "自由比例")
    /**
     * Upper bounds taken from the CropImageView callback. They clamp the size shown on drag, check
     * typed input and fill the input hints.
     */
    var maxWidth = 100
    var maxHeight = 100

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_crop)
        findViewById<View>(R.id.layout_status_height).layoutParams.height = CommonUtils.getStatusBarHeightCompat(this)
        fileInfo = Gson().fromJson(intent.getStringExtra("data"), FileInForBean::class.java)
        // String?.toString() gives the text "null" when an extra is missing, so title, password
        // and type are never Kotlin null.
        title = intent.getStringExtra("title").toString()
        password = intent.getStringExtra("password").toString()
        type = intent.getStringExtra("type").toString()
        // Every later setBitmap call reuses this one bitmap. The crop callbacks use bm!!, so they
        // assume the decode worked.
        var bm = BitmapFactory.decodeFile(fileInfo?.path)
        // With "1" the call only stores App.dailyLimitTotal. Only "2" runs the guest and VIP gating
        // chain.
        requestFileCount("1")
        ratioTabs.forEachIndexed { index, s ->
            findViewById<TabLayout>(R.id.activity_image_crop_tab_layout).addTab(
                findViewById<TabLayout>(R.id.activity_image_crop_tab_layout).newTab().setText(s)
            )
        }
        // Choosing the free tab clears both inputs first, so old numbers are not reused. The two
        // panels are then swapped.
        findViewById<TabLayout>(R.id.activity_image_crop_tab_layout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val tagName = tab.text.toString()
                if (tagName == "按比例") {
                    findViewById<LinearLayout>(R.id.activity_image_crop_anbili).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.activity_image_crop_ziyoubili).visibility = View.GONE
                } else if (tagName == "自由比例") {
                    findViewById<EditText>(R.id.activity_image_crop_width).setText("")
                    findViewById<EditText>(R.id.activity_image_crop_height).setText("")
                    findViewById<LinearLayout>(R.id.activity_image_crop_ziyoubili).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.activity_image_crop_anbili).visibility = View.GONE
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            // Tapping the tab that is already selected opens or closes its panel without changing
            // mode.
            override fun onTabReselected(tab: TabLayout.Tab) {
                val tagName = tab.text.toString()
                if (tagName == "按比例") {
                    if (findViewById<LinearLayout>(R.id.activity_image_crop_anbili).visibility == View.GONE) {
                        findViewById<LinearLayout>(R.id.activity_image_crop_anbili).visibility = View.VISIBLE
                    } else {
                        findViewById<LinearLayout>(R.id.activity_image_crop_anbili).visibility = View.GONE
                    }
                } else if (tagName == "自由比例") {
                    if (findViewById<LinearLayout>(R.id.activity_image_crop_ziyoubili).visibility == View.GONE) {
                        findViewById<LinearLayout>(R.id.activity_image_crop_ziyoubili).visibility = View.VISIBLE
                    } else {
                        findViewById<LinearLayout>(R.id.activity_image_crop_ziyoubili).visibility = View.GONE
                    }
                }
            }
        })
        // The first size callback sets the square crop base. For a wide bitmap the short side is
        // the height: with bm 4000x3000 and a callback of 800x600, the frame gets 3000x3000, the
        // text shows 600x600, cropWidth and cropHeight become 600, and the maximums become
        // 800x600. A tall or square bitmap uses the width instead.
        findViewById<CropImageView>(R.id.activity_image_crop_image).setonListener1 { width, height ->
            // 如果长图削短边，如果短图削长边
            if (resizeCount >= 2) return@setonListener1
            resizeCount++
            if (bm!!.width > bm!!.height) {
                findViewById<CropImageView>(R.id.activity_image_crop_image).setBitmap(bm, bm!!.height, bm!!.height)
                findViewById<TextView>(R.id.activity_image_crop_text).text = "当前宽高：${height}x${height}"
                cropWidth = height
                cropHeight = height
            } else {
                findViewById<CropImageView>(R.id.activity_image_crop_image).setBitmap(bm, bm!!.width, bm!!.width)
                findViewById<TextView>(R.id.activity_image_crop_text).text = "当前宽高：${width}x${width}"
                cropWidth = width
                cropHeight = width
            }
            // The hints always show the full callback size, even though the crop base uses only
            // the shorter side.
            findViewById<EditText>(R.id.activity_image_crop_width).hint = "最宽：$width"
            findViewById<EditText>(R.id.activity_image_crop_height).hint = "最高：$height"
            maxWidth = width
            maxHeight = height
        }
        // Fires as the frame changes. The displayed size is clamped to the range 5 to max: for
        // example, a width of 900 with maxWidth 800 shows 800, and a height of 3 shows 5.
        findViewById<CropImageView>(R.id.activity_image_crop_image).setonListener { width, height ->
            findViewById<RadioGroup>(R.id.activity_image_crop_xz_radiogroup).clearCheck()
            var maxedWidth = if (width > maxWidth) {
                maxWidth
            } else width

            var maxedHeight = if (height > maxHeight) {
                maxHeight
            } else height

            if (maxedWidth < 5) maxedWidth = 5
            if (maxedHeight < 5) maxedHeight = 5
            findViewById<TextView>(R.id.activity_image_crop_text).text = "当前宽高：${maxedWidth}x${maxedHeight}"
        }

        // 宽的输入框输入监听
        findViewById<EditText>(R.id.activity_image_crop_width).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Applies typed sizes only in free mode. The checks run in order: field focused, free
            // tab selected, text not empty, width within maxWidth, height field filled, then
            // validateCropSize. Only then is the frame resized.
            override fun afterTextChanged(s: Editable?) {
                if (widthFocused) {
                    if (findViewById<TabLayout>(R.id.activity_image_crop_tab_layout).selectedTabPosition != 1 || s.toString().isEmpty()) {
                        return
                    }
                    if (s.toString().toInt() > maxWidth) {
                        ToastUtil.show("宽不能超过$maxWidth")
                        return
                    }
                    // Waits until both fields have values, since validateCropSize parses both of
                    // them.
                    if (findViewById<EditText>(R.id.activity_image_crop_height).text.toString().isEmpty()) {
                        return
                    }
                    if (validateCropSize()) {
                        findViewById<RadioGroup>(R.id.activity_image_crop_xz_radiogroup).clearCheck()
                        val width = findViewById<EditText>(R.id.activity_image_crop_width).text.toString().toInt()
                        val height = findViewById<EditText>(R.id.activity_image_crop_height).text.toString().toInt()
                        findViewById<TextView>(R.id.activity_image_crop_text).text = "当前宽高：${width}x${height}"
                        // The new thread only posts to the view, so setBitmap itself runs on the
                        // main thread.
                        Thread(Runnable {
                            findViewById<CropImageView>(R.id.activity_image_crop_image).post {
                                findViewById<CropImageView>(R.id.activity_image_crop_image).setBitmap(bm, width, height)
                            }
                        }).start()
                    }
                }
            }
        })
        // 宽输入框焦点变化
        findViewById<EditText>(R.id.activity_image_crop_width).onFocusChangeListener = View.OnFocusChangeListener { view, b ->
            widthFocused = b
        }
        // 高输入框焦点变化
        findViewById<EditText>(R.id.activity_image_crop_height).onFocusChangeListener = View.OnFocusChangeListener { view, b ->
            heightFocused = b
        }
        // 高的输入框输入监听
        findViewById<EditText>(R.id.activity_image_crop_height).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Same as the width watcher with the roles swapped: it checks the height against
            // maxHeight and needs the width field to be filled.
            override fun afterTextChanged(s: Editable?) {
                if (heightFocused) {
                    if (findViewById<TabLayout>(R.id.activity_image_crop_tab_layout).selectedTabPosition != 1 || s.toString().isEmpty()) {
                        return
                    }
                    if (s.toString().toInt() > maxHeight) {
                        ToastUtil.show("高不能超过$maxHeight")
                        return
                    }
                    if (findViewById<EditText>(R.id.activity_image_crop_width).text.toString().isEmpty()) {
                        return
                    }
                    if (validateCropSize()) {
                        findViewById<RadioGroup>(R.id.activity_image_crop_xz_radiogroup).clearCheck()
                        val width = findViewById<EditText>(R.id.activity_image_crop_width).text.toString().toInt()
                        val height = findViewById<EditText>(R.id.activity_image_crop_height).text.toString().toInt()
                        findViewById<TextView>(R.id.activity_image_crop_text).text = "当前宽高：${width}x${height}"
                        Thread(Runnable {
                            findViewById<CropImageView>(R.id.activity_image_crop_image).post {
                                findViewById<CropImageView>(R.id.activity_image_crop_image).setBitmap(bm, width, height)
                            }
                        }).start()
                    }
                }
            }
        })
        // Applies the typed size by button. The empty check comes before validateCropSize because
        // parsing empty text with toInt throws.
        findViewById<Button>(R.id.activity_image_crop_sure).setOnClickListener {
            if (findViewById<EditText>(R.id.activity_image_crop_width).text.isEmpty() || findViewById<EditText>(R.id.activity_image_crop_height).text.isEmpty()) {
                Toast.makeText(this@ImageCropActivity, "请输入裁剪宽高", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (!validateCropSize()) {
                return@setOnClickListener
            }
            findViewById<RadioGroup>(R.id.activity_image_crop_xz_radiogroup).clearCheck()
            val width = findViewById<EditText>(R.id.activity_image_crop_width).text.toString().toInt()
            val height = findViewById<EditText>(R.id.activity_image_crop_height).text.toString().toInt()
            findViewById<TextView>(R.id.activity_image_crop_text).text = "当前宽高：${width}x${height}"
            Thread(Runnable {
                findViewById<CropImageView>(R.id.activity_image_crop_image).post {
                    findViewById<CropImageView>(R.id.activity_image_crop_image).setBitmap(bm, width, height)
                }
            }).start()
        }
        // The analytics "bili" value is the checked radio id as text in ratio mode (-1 when none
        // is checked) and "-1" in free mode.
        findViewById<RelativeLayout>(R.id.activity_image_crop_save).setOnClickListener {
            val bili = if (findViewById<TabLayout>(R.id.activity_image_crop_tab_layout).selectedTabPosition == 0) {
                findViewById<RadioGroup>(R.id.activity_image_crop_xz_radiogroup).checkedRadioButtonId.toString()
            } else {
                "-1"
            }
            val map = HashMap<String, String>()
            map["bili"] = bili
            MobclickAgent.onEvent(this@ImageCropActivity, "click_imagecrop_save", map)
            // Only VIP users save here. Others go to OpenVipActivity, and onResume updates the VIP
            // badge when they come back.
            if (App.payStatus == "1") {
                showLoadingDialog()
                saveCroppedImage()
            } else {
                val intent = Intent(this@ImageCropActivity, OpenVipActivity::class.java)
                intent.putExtra("handle_type", type)
                startActivity(intent)
            }
        }
        // Presets are worked out from the square base. With a base of 600: 1bi1 gives 600x600,
        // 1bi2 gives 300x600, 2bi1 gives 600x300, 16bi9 gives 600x333, and 9bi16 gives 333x600.
        // The 9bi16 case passes cropWidth as the height, which matches the shown cropHeight
        // because the two are always equal.
        findViewById<RadioGroup>(R.id.activity_image_crop_xz_radiogroup).setOnCheckedChangeListener { radioGroup, i ->
            radioGroup.findViewById<RadioButton>(i)
            when (i) {
                R.id.activity_image_crop_xz_1bi1 -> {
                    findViewById<CropImageView>(R.id.activity_image_crop_image).setBitmap(bm, cropWidth, cropHeight)
                    findViewById<TextView>(R.id.activity_image_crop_text).text = "当前宽高：${cropWidth}x${cropHeight}"
                }
                R.id.activity_image_crop_xz_1bi2 -> {
                    findViewById<CropImageView>(R.id.activity_image_crop_image).setBitmap(bm, cropWidth / 2, cropHeight)
                    findViewById<TextView>(R.id.activity_image_crop_text).text = "当前宽高：${cropWidth / 2}x${cropHeight}"
                }
                R.id.activity_image_crop_xz_2bi1 -> {
                    findViewById<CropImageView>(R.id.activity_image_crop_image).setBitmap(bm, cropWidth, cropHeight / 2)
                    findViewById<TextView>(R.id.activity_image_crop_text).text = "当前宽高：${cropWidth}x${cropHeight / 2}"
                }
                R.id.activity_image_crop_xz_16bi9 -> {
                    findViewById<CropImageView>(R.id.activity_image_crop_image).setBitmap(bm, cropWidth, calculateRatioSide(16, 9, cropWidth, cropHeight))
                    findViewById<TextView>(R.id.activity_image_crop_text).text =
                        "当前宽高：${cropWidth}x${calculateRatioSide(16, 9, cropWidth, cropHeight)}"
                }
                R.id.activity_image_crop_xz_9bi16 -> {
                    findViewById<CropImageView>(R.id.activity_image_crop_image).setBitmap(
                        bm,
                        calculateRatioSide(16, 9, cropHeight, cropWidth),
                        cropWidth
                    )
                    findViewById<TextView>(R.id.activity_image_crop_text).text =
                        "当前宽高：${calculateRatioSide(16, 9, cropHeight, cropWidth)}x${cropHeight}"
                }
            }
        }
        findViewById<ImageView>(R.id.activity_image_crop_back).setOnClickListener { finish() }
    }

    /**
     * Divides before multiplying, so the result is rounded down in steps of ratioWidth: side 600
     * gives 600/16 = 37, then 37*9 = 333, not 337.
     */
    fun calculateRatioSide(ratioWidth: Int, ratioHeight: Int, side: Int, otherSide: Int): Int {
        return (side / ratioWidth) * ratioHeight
    }

    /**
     * Parses both fields and checks them against the maximums first, then against the minimum of
     * 5. It shows a toast and returns false at the first failure. Callers make sure both fields
     * are filled, because toInt throws on empty text.
     */
    fun validateCropSize(): Boolean {
        // 验证宽
        val width = findViewById<EditText>(R.id.activity_image_crop_width).text.toString().toInt()
        if (width > maxWidth) {
            Toast.makeText(this@ImageCropActivity, "裁剪宽度不能大于$maxWidth", Toast.LENGTH_SHORT).show()
            return false
        }
        // 验证高
        val height = findViewById<EditText>(R.id.activity_image_crop_height).text.toString().toInt()
        if (height > maxHeight) {
            Toast.makeText(this@ImageCropActivity, "裁剪高度不能大于$maxHeight", Toast.LENGTH_SHORT).show()
            return false
        }
        // 验证宽和高是否小于5
        if (findViewById<EditText>(R.id.activity_image_crop_width).text.toString().toInt() < 5) {
            Toast.makeText(this@ImageCropActivity, "裁剪宽度不能小于5", Toast.LENGTH_SHORT).show()
            return false
        }
        if (findViewById<EditText>(R.id.activity_image_crop_height).text.toString().toInt() < 5) {
            Toast.makeText(this@ImageCropActivity, "裁剪高度不能小于5", Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    /**
     * Runs on every resume, so the VIP badge on the save button follows App.payStatus, including after
     * a visit to OpenVipActivity.
     */
    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
        if (App.payStatus == "1") {
            findViewById<ImageView>(R.id.activity_image_crop_save_vip).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.activity_image_crop_save_vip).visibility = View.VISIBLE
        }
    }

    /**
     * 请求服务商接口地址
     */
    fun requestServiceAddress() {
        // A failed request becomes an empty ServiceAddressBean, which goes through the same code
        // checks as a real reply. Only code 1 with data leads to saveCroppedImage.
        ApiClient.getService().getServiceAddress().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).onErrorReturn {
            ServiceAddressBean()
        }.doOnNext {
            dismissLoadingDialog()
            if (it != null) {
                if (it.code == 1) {
                    if (it.data != null) {
                        saveCroppedImage()
                    } else {
                        ToastUtil.show("获取转换地址失败!")
                    }
                } else {
                    ToastUtil.show(it.msg)
                }
            } else {
                ToastUtil.show("服务异常!")
            }
        }.doOnError {
            dismissLoadingDialog()
            ToastUtil.show("服务异常!")
        }.subscribe()
    }

    /**
     * The order matters. The crop is read before setBitmap(null, 0, 0) clears the view, and the
     * result is shown in the second ImageView. saveBitmap writes the file and returns the name
     * that is added to the save directory. The server key is the lowercase MD5 of the user id,
     * file name, current time and a random code, followed by "/" and the title. The upload record,
     * the local record (size as "WxHpx") and the final report all refer to this saved file.
     */
    fun saveCroppedImage() {
        val imageView = findViewById<CropImageView>(R.id.activity_image_crop_image)
        val customSizeBitmap = imageView.getCropImage()
        imageView.setBitmap(null, 0, 0)
        imageView.visibility = View.GONE
        findViewById<ImageView>(R.id.activity_image_crop_image2).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.activity_image_crop_image2).setImageBitmap(customSizeBitmap)
        val extension = CommonUtils.saveBitmapToPictures(this@ImageCropActivity, customSizeBitmap, title)
        val stamp = EncryptUtils.encryptMD5ToString(app.uid + extension + System.currentTimeMillis() + CommonUtils.randomAlphanumeric(10))
        val statrkey = "${stamp.lowercase()}/$title"
        // Called after saveBitmap, because uploadCroppedFile reads the file length from the saved
        // path.
        uploadCroppedFile(statrkey, extension, CommonUtils.getDcimPath() + extension)
        val imageWidth = customSizeBitmap.width
        val imageHeight = customSizeBitmap.height
        CommonUtils.saveFileRecord(extension, System.currentTimeMillis(), "$imageWidth" + "x" + "$imageHeight" + "px")
        showConvertSuccessDialog(type, title, this@ImageCropActivity, CommonUtils.getDcimPath() + extension)
        ToastUtil.show("保存成功!已保存至" + CommonUtils.getDcimPath() + extension)
        dismissLoadingDialog()
        reportRecord("3", statrkey)
    }

    /**
     * 请求文件数量
     */
    fun requestFileCount(mType: String) {
        // Stores the server file count in App.dailyLimitTotal. With mType "2", a logged-in user goes on
        // to requestUserInfo. A guest is checked against App.pendingCount instead: with a limit
        // of 3, a fileCount of 2 passes (2 > 2 is false) and a fileCount of 3 blocks.
        ApiClient.getService().getFileCount(app.uid, "0", "1", "", "0").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).onErrorReturn {
            FileCountBean()
        }.doOnNext {
            if (it != null) {
                if (it.code == 1) {
                    App.dailyLimitTotal = it.data
                    if (mType == "2") {
                        if (app.token.isNotEmpty()) {
                            requestUserInfo()
                        } else {
                            // A guest is blocked if either the local use counter or the server
                            // count reaches the limit. Blocked guests get the used-up prompt, then
                            // either the file-size dialog or the VIP page.
                            if (settings.getInt("youkecishu", 0) >= App.pendingCount || App.dailyLimitTotal > App.pendingCount - 1) {
                                dismissLoadingDialog()
                                VipManager.getInstance().onLimitReached(this, type)
                                // 100 * 1024 * 1024 is 104857600 bytes. Larger files get a dialog
                                // and stop here.
                                if (FileSizeHelper.getFileSize(fileInfo?.path) > 100 * 1024 * 1024) {
                                    showBatchHintDialog("您的文件大小已超过100M,<br />请选择其他文件。", null, null)
                                    return@doOnNext
                                }
                                openVipPage(type)
                            } else {
                                if (FileSizeHelper.getFileSize(fileInfo?.path) > 100 * 1024 * 1024) {
                                    dismissLoadingDialog()
                                    showBatchHintDialog("您的文件大小已超过100M,<br />请选择其他文件。", null, null)
                                    return@doOnNext
                                }
                                // On page-limited channels a dialog offers two choices: open the
                                // VIP page, or show loading again and continue to
                                // requestServiceAddress.
                                if (ChannelUtils.isPageLimited(this)) {
                                    dismissLoadingDialog()
                                    showBatchHintDialog("非会员用户仅支持转换文档前${App.defaultMode}页,<br />如需转换全部内容请开通会员。",
                                        {
                                            val intent = Intent(this@ImageCropActivity, OpenVipActivity::class.java)
                                            intent.putExtra("handle_type", type)
                                            startActivity(intent)
                                        },
                                        {
                                            showLoadingDialog()
                                            requestServiceAddress()
                                        })
                                } else {
                                    requestServiceAddress()
                                }
                            }
                        }
                    }
                }
            }
        }.doOnError {
            dismissLoadingDialog()
        }.subscribe()
    }

    /**
     * 检查用户配额
     */
    fun checkUserQuota() {
        // Uses the same endpoint as requestFileCount with different parameters. A count below
        // App.fileLimitNum continues the flow; otherwise the size hint dialog is shown. The first
        // loading dialog is dismissed and shown again before the next request.
        ApiClient.getService().getFileCount(app.uid, "0", "0", "1", "1").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).onErrorReturn {
            FileCountBean()
        }.doOnNext {
            dismissLoadingDialog()
            if (it != null) {
                if (it.code == 1) {
                    if (it.data < App.fileLimitNum) {
                        showLoadingDialog()
                        requestServiceAddress()
                    } else {
                        showSizeHintDialog()
                    }
                } else {
                    ToastUtil.show(it.msg)
                }
            } else {
                ToastUtil.show("服务异常!")
            }
        }.doOnError {
            dismissLoadingDialog()
            ToastUtil.show("服务异常!")
        }.subscribe()
    }

    /**
     * 获取用户信息
     */
    fun requestUserInfo() {
        ApiClient.getService().getUserInfo(app.token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).onErrorReturn {
            // Any error whose text contains "401" becomes a bean with code 401, so an expired
            // token is handled like a guest. Other errors keep the bean's default code and fall
            // through to the final else branch.
            MyBean().apply { if (it.toString().contains("401")) { this.code = 401 } }
        }.doOnNext {
            if (it != null) {
                if (it.code == 1) {
                    if (it.data != null) {
                        App.payStatus = it.data.isvip
                        App.freeStatus = it.data.vip_type
                        App.getInstance().setVipLevel(it.data.user_id)
                        App.trialStatus = it.data.vip_times
                        App.bindStatus = it.data.free_times
                        App.userNickname = it.data.nickname
                        App.userTag = it.data.avatar
                        App.mobile = it.data.mobile
                        App.loginState = it.data.have_singleday_package
                        settings.putString("isVip", App.payStatus)
                        if (it.data.isvip == "1") {
                            if (it.data.vip != null) App.loginCode = it.data.vip.name
                            if (it.data.vip != null && it.data.vip.package_auth != null) {
                                App.maxFileCount = it.data.vip.package_auth.file_maxsize.toInt()
                                App.fileLimitNum = it.data.vip.package_auth.file_limit_num.toInt()
                                App.lastIndex = it.data.vip.package_auth.have_watermark.toInt()
                                App.retainCount = it.data.vip.package_auth.table_merge.toInt()
                                App.sessionFlag = it.data.vip.package_auth.batch_process.toInt()
                            }
                            if (it.data.vip != null && App.freeStatus == "1") {
                                val dateFormat = SimpleDateFormat("yyyy-MM-dd")
                                // exptime is in seconds and is multiplied by 1000 to get
                                // milliseconds. The date is then formatted as yyyy-MM-dd with "到期"
                                // added after it.
                                val date = DateUtils.formatTime(it.data.vip.exptime.toLong() * 1000, dateFormat)
                                App.userAvatar = it.data.vip.exptime
                                App.nonMemberText = "$date" + "到期"
                            } else {
                                App.nonMemberText = "会员：<font color=\"#FB4F4B\">剩余${App.trialStatus}次</font>"
                            }
                            // fileMaxSize is in megabytes. For example, 50 gives 52428800 bytes as
                            // the limit.
                            if (FileSizeHelper.getFileSize(fileInfo?.path) > App.maxFileCount * 1024 * 1024) {
                                dismissLoadingDialog()
                                showBatchHintDialog("您的文件大小已超过${App.maxFileCount}M,<br />请选择其他文件。", null, null)
                                return@doOnNext
                            }
                            // A fileLimitNum of 0 skips the quota check and goes straight to the
                            // service address request.
                            if (App.fileLimitNum == 0) {
                                requestServiceAddress()
                            } else {
                                checkUserQuota()
                            }
                        } else {
                            // Non-VIP logged-in users are counted with "usercishu" against
                            // App.lastCount, the same way guests are counted with
                            // "youkecishu".
                            if (settings.getInt("usercishu", 0) >= App.lastCount || App.dailyLimitTotal > App.lastCount - 1) {
                                dismissLoadingDialog()
                                if (FileSizeHelper.getFileSize(fileInfo?.path) > 100 * 1024 * 1024) {
                                    showBatchHintDialog("您的文件大小已超过100M,<br />请选择其他文件。", null, null)
                                    return@doOnNext
                                }
                                openVipPage(type)
                            } else {
                                if (FileSizeHelper.getFileSize(fileInfo?.path) > 100 * 1024 * 1024) {
                                    dismissLoadingDialog()
                                    showBatchHintDialog("您的文件大小已超过100M,<br />请选择其他文件。", null, null)
                                    return@doOnNext
                                }
                                requestServiceAddress()
                            }
                        }
                    } else {
                        dismissLoadingDialog()
                        ToastUtil.show("获取我的信息失败!")
                    }
                } else if (it.code == 401) {
                    if (settings.getInt("youkecishu", 0) >= App.pendingCount || App.dailyLimitTotal > App.pendingCount - 1) {
                        dismissLoadingDialog()
                        VipManager.getInstance().onLimitReached(this, type)
                        if (FileSizeHelper.getFileSize(fileInfo?.path) > 100 * 1024 * 1024) {
                            showBatchHintDialog("您的文件大小已超过100M,<br />请选择其他文件。", null, null)
                            return@doOnNext
                        }
                        openVipPage(type)
                    } else {
                        if (FileSizeHelper.getFileSize(fileInfo?.path) > 100 * 1024 * 1024) {
                            dismissLoadingDialog()
                            showBatchHintDialog("您的文件大小已超过100M,<br />请选择其他文件。", null, null)
                            return@doOnNext
                        }
                        requestServiceAddress()
                    }
                } else {
                    dismissLoadingDialog()
                    ToastUtil.show(it.msg)
                }
            } else {
                dismissLoadingDialog()
                ToastUtil.show("获取我的信息失败!")
            }
        }.doOnError {
            dismissLoadingDialog()
            ToastUtil.show("获取我的信息失败!")
        }.subscribe()
    }

    /**
     * 上报裁切后文件信息
     */
    fun uploadCroppedFile(key: String, filename: String, path: String) {
        val appPackage = AppUtils.getAppPackageName()
        ApiClient.getService().addFileRecord(
            key, filename, "local", "imagecrop", FileSizeHelper.getFileSize(path).toString(), app.orderIdOrDefault, app.uid, app.token,
            CommonUtils.getDeviceModel(), appPackage, AppUtils.getAppVersionName()
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).onErrorReturn {
            BaseSocketBean()
        }.doOnNext {
        }.doOnError {
        }.subscribe()
    }

    /**
     * 上传工作记录
     */
    fun reportRecord(state: String, statrkey: String) {
        // Called by saveCroppedImage with state "3" and the same key used for the upload record.
        // The outcome is only logged.
        ApiClient.getService().updateRecord(statrkey, state).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).onErrorReturn {
            BaseSocketBean()
        }.doOnNext {
            LogUtil.log("upRecord", "更新结果的key1：")
        }.doOnError {
            LogUtil.log("upRecord", "更新结果的key2：")
        }.subscribe()
    }
}
