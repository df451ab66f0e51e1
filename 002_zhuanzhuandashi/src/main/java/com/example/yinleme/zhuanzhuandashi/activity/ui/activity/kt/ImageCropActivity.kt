/*
 * Lets the user pick a crop rectangle on an image file passed in by intent, then saves the cropped
 * bitmap and reports it to the server. onCreate decodes the file once and wires every control to
 * that bitmap: the first size callback from CropImageView seeds a square frame,
 * cropWidth/cropHeight and maxWidth/maxHeight. After that, the ratio buttons, the width and height
 * fields and the sure button call setCropBitmap with sizes kept within those maxima. Saving needs
 * a login token and App.payStatus of "1". saveCroppedImage then writes the file, records it
 * locally and starts background requests whose errors are turned into empty results.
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
import com.example.yinleme.imgzh.R
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity
import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean
import com.example.yinleme.zhuanzhuandashi.bean.FileCountBean
import com.example.yinleme.zhuanzhuandashi.bean.FileInForBean
import com.example.yinleme.zhuanzhuandashi.databinding.ActivityImageCropBinding
import com.example.yinleme.zhuanzhuandashi.utils.imageucrop.CropImageView
import com.example.yinleme.zhuanzhuandashi.widget.TabLayout
import com.google.gson.Gson
import com.umeng.analytics.MobclickAgent

import java.util.Locale

import unnamed.ActivityPresenter
import unnamed.ApiClient
import unnamed.FileSizeHelper
import unnamed.FileTypeUtil
import unnamed.LogUtil
import com.blankj.utilcode.util.EncryptUtils
import unnamed.ToastUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import unnamed.CommonUtils
import unnamed.UserSettings

class ImageCropActivity : BaseActivity<ActivityPresenter>() {
    override fun createPresenter(): ActivityPresenter {
        return ActivityPresenter()
    }

    /**
     * Each view property reads through binding on every access, so touching any of them before
     * onCreate assigns binding throws UninitializedPropertyAccessException.
     */
    private val anbiliLayout: LinearLayout
        get() = binding.activityImageCropAnbili
    private val backView: ImageView
        get() = binding.activityImageCropBack
    private val heightInput: EditText
        get() = binding.activityImageCropHeight
    private val cropView: CropImageView
        get() = binding.activityImageCropImage
    private val previewView: ImageView
        get() = binding.activityImageCropImage2

    private lateinit var binding: ActivityImageCropBinding
    private val saveLayout: RelativeLayout
        get() = binding.activityImageCropSave

    private val saveVipView: ImageView
        get() = binding.activityImageCropSaveVip

    private val sureButton: Button
        get() = binding.activityImageCropSure
    private val tabLayout: TabLayout
        get() = binding.activityImageCropTabLayout

    private val sizeText: TextView
        get() = binding.activityImageCropText

    private val widthInput: EditText
        get() = binding.activityImageCropWidth
    private val ratioGroup: RadioGroup
        get() = binding.activityImageCropXzRadiogroup

    private val ziyoubiliLayout: LinearLayout
        get() = binding.activityImageCropZiyoubili
    private val statusHeightView: View
        get() = binding.layoutStatusHeight

    /**
     * Counts how many times the first size listener has seeded the frame; once it reaches 2, later
     * size reports no longer reset cropWidth, cropHeight or the maxima.
     */
    private var cropCount = 0

    /**
     * Parsed from the "data" extra; only its path is used, to decode the bitmap that every
     * listener shares.
     */
    private var fileInfo: FileInForBean? = null
    private var title = ""
    private var password = ""
    private var quality = "70"
    private var type = ""
    /**
     * Square side chosen by the first size callbacks; every ratio preset is derived from these two
     * values rather than from the frame the user has dragged.
     */
    private var cropWidth = 100
    private var cropHeight = 100
    private var tabNames = listOf("按比例", "自由比例")
    /**
     * Set by the focus listeners; each text watcher acts only while its own field has focus, so
     * text set from code on an unfocused field is ignored.
     */
    var widthFocused = false
        private set
    var heightFocused = false
        private set
    /**
     * Limits taken from the size the crop view first reports, starting at 100 until then; the drag
     * listener clamps to them and validateCropSize and the watchers reject values above them.
     */
    var maxWidth = 100
        private set
    var maxHeight = 100
        private set
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityImageCropBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Sizes the spacer view to the status bar height so the layout below it starts under the
        // bar.
        statusHeightView.layoutParams.height = CommonUtils.getStatusBarHeightCompat(this)
        val strJson = intent.getStringExtra("data")
        fileInfo = Gson().fromJson(strJson, FileInForBean::class.java)
        // toString() on a missing extra yields the text "null", not an empty string; the same
        // holds for password and type.
        title = intent.getStringExtra("title").toString()
        password = intent.getStringExtra("password").toString()
        type = intent.getStringExtra("type").toString()
        // This bitmap, decoded once, is the instance passed to every setCropBitmap call below.
        val bitmap = BitmapFactory.decodeFile(fileInfo?.path)
        FileTypeUtil.init()

        // Refreshes App.fileCount in the background; nothing in the crop setup waits for it.
        loadFileCount("1")
        // Tab order matters: position 0 is the ratio tab and position 1 the free tab, and the
        // watchers and the save handler test these positions by index.
        for (name in tabNames) {
            val tab = tabLayout.newTab()
                .setText(name)
            tabLayout.addTab(tab)
        }
        // Layouts are switched by comparing the tab text with the tabNames entries, so renaming a
        // tab means changing these comparisons too.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val title = tab.text.toString()
                if (title == "按比例") {
                    anbiliLayout.visibility = View.VISIBLE
                    ziyoubiliLayout.visibility = View.GONE
                } else if (title == "自由比例") {
                    // Clears both fields on entering free mode; the watchers skip empty text, so
                    // this does not move the frame.
                    widthInput.setText("")
                    heightInput.setText("")
                    ziyoubiliLayout.visibility = View.VISIBLE
                    anbiliLayout.visibility = View.GONE
                }
            }

            // Flips the visibility of the layout that belongs to the tab being left, while
            // onTabSelected sets both layouts outright, so the final state depends on the order in
            // which TabLayout fires the two callbacks.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                val title = tab.text.toString()
                if (title == "按比例") {
                    if (anbiliLayout.visibility == View.GONE) {
                        anbiliLayout.visibility = View.VISIBLE
                    } else {
                        anbiliLayout.visibility = View.GONE
                    }
                } else if (title == "自由比例") {
                    if (ziyoubiliLayout.visibility == View.GONE) {
                        ziyoubiliLayout.visibility = View.VISIBLE
                    } else {
                        ziyoubiliLayout.visibility = View.GONE
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        // Receives the view's reported width and height. The branch compares the bitmap's sides,
        // but the frame and stored sizes come from the reported ones. Example: a 4000x3000 bitmap
        // with a report of 800x600 gives setCropBitmap(bitmap, 600, 600), shows 600x600, sets cropWidth
        // = cropHeight = 600, maxWidth 800 and maxHeight 600.
        cropView.setonListener1 { width, height ->
            //仅前两次回调时初始化裁剪框和最大宽高
            if (cropCount < 2) {
                cropCount++
                //大于高 -》 身高为裁剪大小
                if (bitmap.width > bitmap.height) {
                    cropView.setCropBitmap(bitmap, height, height)
                    sizeText.text = "当前宽高：${height}x$height"
                    cropWidth = height
                    cropHeight = height
                } else {
                    cropView.setCropBitmap(bitmap, width, width)
                    sizeText.text = "当前宽高：${width}x$width"
                    cropWidth = width
                    cropHeight = width
                }
                widthInput.hint = "最宽：$width"
                heightInput.hint = "最高：$height"

                maxWidth = width
                maxHeight = height
            }
        }
        // Called as the frame changes; it only updates sizeText, clamping each side into [5, max],
        // e.g. 900x3 with maxWidth 800 shows 800x5. clearCheck fires the ratio listener with -1,
        // which matches no branch there, so the frame is left as it is.
        cropView.setonListener { width, height ->
            //清除ratioGroup选中状态
            ratioGroup.clearCheck()
            var mwidth = width
            var mheight = height
            if (mwidth > maxWidth) {
                mwidth = maxWidth
            }
            if (mheight > maxHeight) {
                mheight = maxHeight
            }

            if (mwidth < 5) {
                mwidth = 5
            }
            if (mheight < 5) {
                mheight = 5
            }

            sizeText.text = "当前宽高：${mwidth}x$mheight"
        }
        widthInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Works only while the width field has focus and the free tab is selected. A value
            // over maxWidth shows a toast and stops. Once both fields hold text, validateCropSize
            // decides whether the typed size is applied.
            override fun afterTextChanged(s: Editable?) {
                if (widthFocused) {
                    val position = tabLayout.selectedTabPosition
                    if (position == 1) {
                        if (s.toString().isNotEmpty()) {
                            if (s.toString().toInt() > maxWidth) {
                                ToastUtil.show("宽不能超过$maxWidth")
                                return
                            }
                            //如果两边都有值
                            if (heightInput.text.toString().isNotEmpty()) {
                                if (validateCropSize()) {
                                    //清除ratioGroup选中状态
                                    ratioGroup.clearCheck()
                                    val width = widthInput.text.toString().toInt()
                                    val height = heightInput.text.toString().toInt()
                                    sizeText.text = "当前宽高：${width}x$height"
                                    // The thread only posts back to cropView, so setCropBitmap
                                    // itself runs on the main thread after the current event is
                                    // handled.
                                    Thread {
                                        cropView.post {
                                            cropView.setCropBitmap(bitmap, width, height)
                                        }
                                    }.start()
                                }
                            }
                        }
                    }
                }
            }
        })
        widthInput.setOnFocusChangeListener { v, hasFocus ->
            widthFocused = hasFocus
        }
        heightInput.setOnFocusChangeListener { v, hasFocus ->
            heightFocused = hasFocus
        }
        heightInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Mirrors the width watcher, with heightFocused and maxHeight in place of the width
            // ones.
            override fun afterTextChanged(s: Editable?) {
                if (heightFocused) {
                    val position = tabLayout.selectedTabPosition
                    if (position == 1) {
                        if (s.toString().isNotEmpty()) {
                            if (s.toString().toInt() > maxHeight) {
                                ToastUtil.show("高不能超过$maxHeight")
                                return
                            }
                            //如果两边都有值
                            if (widthInput.text.toString().isNotEmpty()) {
                                if (validateCropSize()) {
                                    //清除ratioGroup选中状态
                                    ratioGroup.clearCheck()
                                    val width = widthInput.text.toString().toInt()
                                    val height = heightInput.text.toString().toInt()
                                    sizeText.text = "当前宽高：${width}x$height"
                                    Thread {
                                        cropView.post {
                                            cropView.setCropBitmap(bitmap, width, height)
                                        }
                                    }.start()
                                }
                            }
                        }
                    }
                }
            }
        })
        // Applies the typed sizes whichever tab is shown and whatever has focus; both fields must
        // be non-empty before validateCropSize parses them.
        sureButton.setOnClickListener {
            if (widthInput.text.isNotEmpty() && heightInput.text.isNotEmpty()) {
                //判断是否大于最大值
                if (validateCropSize()) {
                    //清除ratioGroup选中状态
                    ratioGroup.clearCheck()
                    val width = widthInput.text.toString().toInt()
                    val height = heightInput.text.toString().toInt()
                    sizeText.text = "当前宽高：${width}x$height"
                    Thread {
                        cropView.post {
                            cropView.setCropBitmap(bitmap, width, height)
                        }
                    }.start()
                }
            } else {
                Toast.makeText(this, "请输入裁剪宽高", Toast.LENGTH_SHORT).show()
            }
        }

        saveLayout.setOnClickListener {
            // Without a token the user is sent to log in, and nothing is logged or saved.
            if (userSettings.token.isEmpty()) {
                goToLogin()
                return@setOnClickListener
            }
            //获取按比例还是自由比例，如果按比例再获取那个按钮选中了
            val map: java.util.HashMap<String, String> = HashMap()
            // In ratio mode with no button checked, checkedRadioButtonId is -1 as well, so "bili"
            // alone does not tell that case apart from free mode.
            if (tabLayout.selectedTabPosition == 0) {
                //获取当前radio group选中的按钮
                val radioGroupId = ratioGroup.checkedRadioButtonId
                map["bili"] = radioGroupId.toString()
                //按比例
            } else {
                //自由比例
                map["bili"] = "-1"
            }
            MobclickAgent.onEvent(this, "click_imagecrop_save", map)
            // showLoading is paired with the dismissLoading at the end of saveCroppedImage; other
            // users go to OpenVipActivity, with the type extra passed on.
            if (App.payStatus == "1") {
                showLoadingDialog()
                saveCroppedImage()
            } else {
                val intent = Intent(this, OpenVipActivity::class.java)
                intent.putExtra("handle_type", type)
                startActivity(intent)
            }
        }
        // Presets are computed from cropWidth/cropHeight, the startup square, not from the current
        // frame. With both at 600: 1:1 gives 600x600, 1:2 gives 300x600, 2:1 gives 600x300, 16:9
        // gives 600x333 and 9:16 gives 333x600, through calcScaledSize.
        ratioGroup.setOnCheckedChangeListener { group, checkedId ->
            val radioButton = group.findViewById<RadioButton>(checkedId)
            when (checkedId) {
                R.id.activity_image_crop_xz_1bi1 -> {
                    cropView.setCropBitmap(bitmap, cropWidth, cropHeight)
                    sizeText.text = "当前宽高：${cropWidth}x$cropHeight"
                }

                R.id.activity_image_crop_xz_1bi2 -> {
                    cropView.setCropBitmap(bitmap, cropWidth / 2, cropHeight)
                    sizeText.text = "当前宽高：${cropWidth / 2}x$cropHeight"
                }

                R.id.activity_image_crop_xz_2bi1 -> {
                    cropView.setCropBitmap(bitmap, cropWidth, cropHeight / 2)
                    sizeText.text = "当前宽高：${cropWidth}x${cropHeight / 2}"
                }

                R.id.activity_image_crop_xz_16bi9 -> {
                    cropView.setCropBitmap(
                        bitmap, cropWidth, calcScaledSize(
                            16, 9, cropWidth, cropHeight
                        )
                    )
                    sizeText.text = "当前宽高：${cropWidth}x${
                        calcScaledSize(
                            16, 9, cropWidth, cropHeight
                        )
                    }"
                }

                R.id.activity_image_crop_xz_9bi16 -> {
                    cropView.setCropBitmap(
                        bitmap, calcScaledSize(
                            16, 9, cropHeight, cropWidth
                        ), cropWidth
                    )
                    sizeText.text = "当前宽高：${
                        calcScaledSize(
                            16, 9, cropHeight, cropWidth
                        )
                    }x$cropHeight"
                }
            }
        }
        backView.setOnClickListener {
            finish()
        }
    }

    /**
     * Truncates w / ratioW before multiplying, e.g. (16, 9, 600, h) → 600 / 16 = 37 → 9 * 37 =
     * 333; any w smaller than ratioW gives 0.
     */
    fun calcScaledSize(ratioW: Int, ratioH: Int, w: Int, h: Int): Int {
        return ratioH * (w / ratioW)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    /**
     * Runs each time the activity comes back to the front, so a change to App.payStatus made while
     * another screen was shown is reflected in the badge.
     */
    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
        if (App.payStatus == "1") {
            saveVipView.visibility = View.GONE
        } else {
            saveVipView.visibility = View.VISIBLE
        }
    }

    fun saveCroppedImage() {
        // The crop must be read before setCropBitmap(null, 0, 0) below clears the view; the result
        // then replaces the crop view in previewView.
        val bitmap = cropView.getCropImage()
        cropView.setCropBitmap(null, 0, 0)
        cropView.visibility = View.GONE
        previewView.visibility = View.VISIBLE
        previewView.setImageBitmap(bitmap)
        val fileName =
            CommonUtils.saveBitmapToPictures(this, bitmap, title)
        // The saved file name, salt, current time and a 10-character random string are hashed, so
        // each save gets a distinct key even for the same file name.
        val md5Source =
            (userSettings.salt + fileName + System.currentTimeMillis() + CommonUtils.randomAlphanumeric(
                10
            ))
        val key = EncryptUtils.encryptMD5ToString(md5Source)
        // Key format is "<lowercase md5>/<title>"; the same string is sent to both uploadImage and
        // uploadRecord, linking the two requests.
        val newFileName = "${key.lowercase(Locale.ROOT)}/${title}"
        uploadImage(newFileName, fileName!!, CommonUtils.getDcimPath() + fileName)
        val width = bitmap.width
        val height = bitmap.height
        // Stores the local record with the pixel size of the cropped bitmap, e.g. "600x333px".
        CommonUtils.saveFileRecord(fileName, System.currentTimeMillis(), "${width}x${height}px")

        recordSave1(type, title, this, CommonUtils.getDcimPath() + fileName)
        ToastUtil.show("保存成功!已保存至${CommonUtils.getDcimPath()}${fileName}")
        // Ends the loading started by the save click; the uploads started above are still running
        // at this point.
        dismissLoadingDialog()
        //更新接口结果
        uploadRecord("3", newFileName)
    }

    /**
     * Runs on the io scheduler and delivers on the main thread. onErrorReturn turns any failure
     * into an empty BaseSocketBean, and the result is never read, so the save flow neither waits
     * for nor reacts to this upload.
     */
    fun uploadImage(key: String, name: String, path: String) {
        val appPackageName = AppUtils.getAppPackageName()
        ApiClient.getService()
            .addFileRecord(
                key,
                name,
                "local",
                "imagecrop",
                FileSizeHelper.getFileSize(path).toString(),
                userSettings.userId,
                UserSettings.getUserId(),
                userSettings.token,
                CommonUtils.getDeviceSerialId(),
                appPackageName,
                AppUtils.getAppVersionName()
            ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn {
                BaseSocketBean()
            }
            .doOnNext {
            }.doOnError {
            }
            .subscribe()
    }

    /**
     * Sends the record status for the given key; failures are mapped to an empty BaseSocketBean,
     * and the callbacks only write log lines.
     */
    fun uploadRecord(type: String, key: String) {
        ApiClient.getService().updateRecord(key, type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn {
                BaseSocketBean()
            }
            .doOnNext { t ->
                LogUtil.log("upRecord", "更新结果的key1：")
            }.doOnError {
                LogUtil.log("upRecord", "更新结果的key2：")
            }

            .subscribe()
    }

    /**
     * Only a response with code 1 updates App.fileCount. onErrorReturn maps errors to an empty
     * FileCountBean, which then passes through the same code check in doOnNext.
     */
    fun loadFileCount(mType: String) {
        ApiClient.getService().getFileCount(
            UserSettings.getUserId(),
            "0",
            "1",
            "",
            "0"
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn {
                FileCountBean()
            }
            .doOnNext { bean ->
                if (bean == null || bean.code != 1) {
                    return@doOnNext
                }
                App.fileCount = bean.data
            }.doOnError {
                dismissLoadingDialog()
            }
            .subscribe()
    }

    /**
     * Callers check first that both fields hold text, since each is parsed with toInt(). The first
     * broken rule wins, in this order: width > maxWidth, height > maxHeight, width < 5, height <
     * 5. Example: with limits 800x600, input 3x900 reports the height limit, because the maximum
     * checks run before the minimum checks.
     */
    fun validateCropSize(): Boolean {
        val widthInputInt = widthInput.text.toString().toInt()
        if (widthInputInt > maxWidth) {
            //如果比原图裁剪尺寸要大
            Toast.makeText(this, "裁剪宽度不能大于$maxWidth", Toast.LENGTH_SHORT).show()
            return false
        }
        val heightInputInt = heightInput.text.toString().toInt()
        if (heightInputInt > maxHeight) {
            //如果比原图裁剪尺寸要大
            Toast.makeText(this, "裁剪高度不能大于$maxHeight", Toast.LENGTH_SHORT).show()
            return false
        }
        if (widthInput.text.toString().toInt() < 5) {
            Toast.makeText(this, "裁剪宽度不能小于5", Toast.LENGTH_SHORT).show()
            return false
        }
        if (heightInput.text.toString().toInt() < 5) {
            Toast.makeText(this, "裁剪高度不能小于5", Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }
}
