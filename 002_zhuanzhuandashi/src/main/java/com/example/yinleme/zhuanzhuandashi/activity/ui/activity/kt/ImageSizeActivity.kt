/*
 * Lets the user resize an image file passed in through the intent and, for VIP users, save the
 * result and register it with the server. The JSON "data" extra gives the file path. The bitmap is
 * decoded once into originalBitmap, and every resize builds scaledBitmap from it; scaledBitmap is
 * what the preview shows and what saveImage writes. In proportional mode (checkbox on), text
 * watchers call scaleBitmap on each edit and then post a message so uiHandler refreshes the
 * preview and the other field. In free mode nothing changes until the confirm button is pressed.
 * Saving needs a token, then VIP status, then runs saveImage, uploadImage and uploadRecord in that
 * order.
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
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.blankj.utilcode.util.AppUtils
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity
import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean
import com.example.yinleme.zhuanzhuandashi.bean.FileCountBean
import com.example.yinleme.zhuanzhuandashi.bean.FileInForBean
import com.example.yinleme.zhuanzhuandashi.databinding.ActivityImageSizeBinding
import com.google.gson.Gson
import com.umeng.analytics.MobclickAgent
import unnamed.ActivityPresenter
import unnamed.FileTypeUtil
import unnamed.LogUtil
import com.blankj.utilcode.util.EncryptUtils
import unnamed.ApiClient
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import unnamed.ToastUtil
import java.util.HashMap
import java.util.Locale
import unnamed.CommonUtils
import unnamed.UserSettings

class ImageSizeActivity : BaseActivity<ActivityPresenter>() {
    override fun createViewModel(): ActivityPresenter {
        return ActivityPresenter()
    }

    /**
     * Set in onCreate before any view is used. The getters below read it on every access, so
     * touching them before onCreate throws.
     */
    lateinit var binding: ActivityImageSizeBinding
    val backButton: ImageView get() = binding.activityImageSizeBack
    val imageView: ImageView get() = binding.activityImageSizeImage
    val saveVipView: ImageView get() = binding.activityImageSizeSaveVip
    val sizeText: TextView get() = binding.activityImageSizeText
    val imageLayout: RelativeLayout get() = binding.activityImageSizeImageLayout
    val widthEdit: EditText get() = binding.activityImageSizeWidth
    val heightEdit: EditText get() = binding.activityImageSizeHeight
    val sureButton: Button get() = binding.activityImageSizeSure
    val statusHeightView: View get() = binding.activityImageSizeStatusHeight
    val saveLayout: RelativeLayout get() = binding.activityImageSizeSave
    val checkBox: CheckBox get() = binding.activityImageSizeCheckbox
    /**
     * Parsed from the "data" extra; only its path is read here.
     */
    var fileInfo: FileInForBean? = null
    var title = ""
    var password = ""
    var quality: String = "70"
    var type: String = ""
    /**
     * Decoded once and never replaced, so every resize starts from full resolution instead of
     * compounding earlier scaling.
     */
    var originalBitmap: Bitmap? = null
    /**
     * The current result, read by the preview, by uiHandler and by saveImage. It starts as the
     * same object as originalBitmap.
     */
    var scaledBitmap: Bitmap? = null
    /**
     * Track which field the user is editing. Each text watcher acts only while its own field is
     * focused, so uiHandler's setText on the other field does not start another rescale.
     */
    var widthFocused = false
    var heightFocused = false
    /**
     * True while the checkbox is checked; uiHandler rewrites the edit fields only when it is set.
     */
    var proportional = false
    var widthField: EditText? = null

    /**
     * Created with the activity on the main thread, so messages are handled there after the
     * current listener returns. What 1 marks a live proportional edit; what 2 marks the checkbox
     * being turned on.
     */
    val uiHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                // Fills in only the unfocused field, so the number being typed is left alone. For
                // example, typing 500 into the width of a 2000x1000 image writes about 250 into
                // height.
                1 -> {
                    imageView.setImageBitmap(scaledBitmap)
                    sizeText.text = "当前宽高：${scaledBitmap?.getWidth()}X${scaledBitmap?.getHeight()}"
                    if (!widthFocused && proportional)
                        widthEdit.setText(scaledBitmap?.getWidth().toString())
                    if (!heightFocused && proportional)
                        heightEdit.setText(scaledBitmap?.getHeight().toString())
                }
                // Sent when proportional mode is switched on, so both fields are overwritten with
                // the scaled size.
                2 -> {
                    LogUtil.log("见来了：${originalBitmap?.getWidth()!!}")
                    sizeText.text = "当前宽高：${scaledBitmap?.getWidth()}X${scaledBitmap?.getHeight()}"
                    imageView.setImageBitmap(scaledBitmap)
                    widthEdit.setText(scaledBitmap?.getWidth().toString())
                    heightEdit.setText(scaledBitmap?.getHeight().toString())
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityImageSizeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Sizes the spacer view to the status bar height so the content starts below it.
        val statusbarheight = CommonUtils.getStatusBarHeightCompat(this)
        statusHeightView.layoutParams.height = statusbarheight
        val gson = Gson()
        fileInfo = gson.fromJson(intent.getStringExtra("data"), FileInForBean::class.java)
        title = intent.getStringExtra("title").toString()
        password = intent.getStringExtra("password").toString()
        type = intent.getStringExtra("type").toString()
        FileTypeUtil.init()

        // 左上角返回键
        backButton.setOnClickListener {
            finish()
        }
        widthField = widthEdit
        // Starts the file count query asynchronously; the rest of setup does not wait for it.
        loadFileCount("1")

        // Decoded at full size. The listeners below dereference it with !!, so they require a
        // decodable file.
        originalBitmap = BitmapFactory.decodeFile(fileInfo?.getPath())
        scaledBitmap = originalBitmap
        sizeText.text = "当前宽高：${originalBitmap?.getWidth()}X${originalBitmap?.getHeight()}"
        val layoutParams = imageLayout.layoutParams
        imageView.setImageBitmap(originalBitmap)

// Checking applies the width already typed proportionally and hides the confirm button. Unchecking
// restores the original size, clears both fields and shows the button again.
checkBox.setOnCheckedChangeListener { _, isChecked ->
    if (isChecked) {
        proportional = true
        sureButton.visibility = View.GONE
        // If a width is present, values over 4000 are refused and the view resets to the original
        // size; otherwise height is derived from width.
        if (widthEdit.text.toString().length>0){
            if (widthEdit.text.toString().toInt()>4000){
                ToastUtil.show("宽不能超过4000")
                scaledBitmap = originalBitmap
                widthEdit.clearFocus()
                heightEdit.clearFocus()
                sizeText.text = "当前宽高：${originalBitmap?.getWidth()}X${originalBitmap?.getHeight()}"
                imageView.setImageBitmap(originalBitmap)
                widthEdit.setText(originalBitmap?.getWidth().toString())
                heightEdit.setText(originalBitmap?.getHeight().toString())
            }else{
                // Passing height 1 makes the width ratio win in scaleBitmap's max, so the result
                // keeps the original aspect ratio at the typed width.
                scaleBitmap(
                    originalBitmap!!,
                    Integer.parseInt(widthEdit.text.toString()),
                    1
                )
                val msg: Message = uiHandler.obtainMessage()
                msg.what = 2
                uiHandler.sendMessage(msg)
            }

        }else{
            // No width typed yet: show the original size and prefill both fields with it.
            widthEdit.clearFocus()
            heightEdit.clearFocus()
            sizeText.text = "当前宽高：${originalBitmap?.getWidth()}X${originalBitmap?.getHeight()}"
            imageView.setImageBitmap(originalBitmap)
            widthEdit.setText(originalBitmap?.getWidth().toString())
            heightEdit.setText(originalBitmap?.getHeight().toString())
        }
    } else {
        // Focus returns to width. scaledBitmap is reset to the original dimensions, so saving
        // without confirming writes the full-size image.
        widthEdit.requestFocus()
        proportional = false
        sizeText.text = "当前宽高：${originalBitmap?.getWidth()}X${originalBitmap?.getHeight()}"
        scaledBitmap = Bitmap.createScaledBitmap(originalBitmap!!,  Integer.parseInt(originalBitmap!!.width.toString()),Integer.parseInt(originalBitmap!!.height.toString()), false)
        imageView.setImageBitmap(scaledBitmap)
        widthEdit.setText("")
        heightEdit.setText("")
        sureButton.visibility = View.VISIBLE
    }
}

        // In proportional mode, every change to width rescales from the original.
        widthEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                if (widthFocused&&checkBox.isChecked) {
                    widthEdit.requestFocus()
                    proportional=true
                    // An empty field passes 0, which scaleBitmap treats as no resize.
                    if (editable.toString().length>0){
                        if (editable.toString().toInt()>4000){
                            ToastUtil.show("宽不能超过4000")
                            return
                        }
                        scaleBitmap(
                            originalBitmap!!,
                            Integer.parseInt(editable.toString()),
                            1
                        )
                    }else{
                        scaleBitmap(originalBitmap!!, 0,0)
                    }

                    // The UI update is posted rather than done inline, so it runs after this
                    // watcher returns.
                    val msg: Message = uiHandler.obtainMessage()
                    msg.what = 1
                    uiHandler.sendMessage(msg)
                }

            }
        })

        // These focus flags feed the guards in both text watchers and the field refresh in
        // uiHandler.
        widthEdit.onFocusChangeListener =
            View.OnFocusChangeListener { view, hasFocus -> widthFocused = hasFocus }

        heightEdit.onFocusChangeListener =
            View.OnFocusChangeListener { view, hasFocus -> heightFocused = hasFocus }

        heightEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                // Mirrors the width watcher: height is fixed and width follows. For example, 500
                // on a 2000x1000 image gives about 1000x500.
                if (heightFocused&&checkBox.isChecked) {
                    heightEdit.requestFocus()
                    proportional=true
                    if (editable.toString().length>0){
                        if (editable.toString().toInt()>4000){
                            ToastUtil.show("高不能超过4000")
                            return
                        }
                        scaleBitmap(
                            originalBitmap!!,
                            1,
                            Integer.parseInt(editable.toString())
                        )
                    }else{
                        scaleBitmap(originalBitmap!!, 0,0)
                    }
                    val msg: Message = uiHandler.obtainMessage()
                    msg.what = 1
                    uiHandler.sendMessage(msg)
                }

            }
        })

        // Free mode stretches the original to exactly the typed width and height, so the aspect
        // ratio may change.
        sureButton.setOnClickListener {
            if (widthEdit.text.isEmpty() || heightEdit.text.isEmpty()) {
                Toast.makeText(this, "请输入宽高", Toast.LENGTH_SHORT).show()
            } else if (widthEdit.text.toString().startsWith("0") || heightEdit.text.toString().startsWith("0")||widthEdit.text.toString()=="0" || heightEdit.text.toString()=="0") {
                Toast.makeText(this, "请输入有效宽高", Toast.LENGTH_SHORT).show()
            } else if (widthEdit.text.toString().toInt()>4000 || heightEdit.text.toString().toInt()>4000) {
                ToastUtil.show("宽高不能超过4000")
            } else {
                val newWidth = Integer.valueOf(widthEdit.text.toString())
                val newHeight = Integer.valueOf(heightEdit.text.toString())
                // Filter false skips bilinear filtering when resampling.
                scaledBitmap = Bitmap.createScaledBitmap(
                    originalBitmap!!,
                    newWidth,
                    newHeight,
                    false
                )
                sizeText.text =
                    "当前宽高：${scaledBitmap?.getWidth()}X${scaledBitmap?.getHeight()}"
                imageView.setImageBitmap(scaledBitmap)
            }
        }

        // 底部保存并添加入库
        saveLayout.setOnClickListener {
            // Without a token the user is sent to login and nothing is saved.
            if (userSettings.token.isEmpty()) {
                initOneKeyLogin()
            } else {
                val map = HashMap<String, String>()
                // The analytics event records whether proportional mode was on and the size label
                // shown.
                map["isbili"] = checkBox.isChecked.toString()
                map["widthheight"] = sizeText.text.toString()
                MobclickAgent.onEvent(this, "click_imagesize_save", map)
                //保存功能
                if (App.payStatus == "1") {
                    showLoadingDialog()
                    saveImage()
                } else {
                    val goOpenVipIntent = Intent(this, OpenVipActivity::class.java)
                    goOpenVipIntent.putExtra("handle_type", type)
                    startActivity(goOpenVipIntent)
                }
            }
        }
    }

    //查询用户文件数量
    fun loadFileCount(mType: String) {
        // The result is stored in App.fileCountData only when the response code is 1.
        // onErrorReturn turns a failed request into an empty FileCountBean, so the stream
        // completes without an error.
        ApiClient.getService().getFileCount(
            UserSettings.getUserId(),
            "0",
            "1",
            "",
            "0"
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).onErrorReturn {
                FileCountBean()
            }
            .doOnNext {
                if (it?.code == 1) {
                    App.fileCountData = it.data
                }
            }.doOnError {
                dismissLoadingDialog()
            }.subscribe()
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this);
        // The VIP marker on the save button is refreshed on every resume, so it reflects a status
        // change made on OpenVipActivity.
        if (App.payStatus == "1") {
            saveVipView.visibility = View.GONE
        } else {
            saveVipView.visibility = View.VISIBLE
        }
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this);
    }

    /**
     * Scales by the larger of the two target ratios, then cuts a box from the scaled image.
     * Callers pass 1 for the free side, so the typed side is reached and the other side follows
     * the aspect ratio.
     */
    fun scaleBitmap(bitmap: Bitmap, width: Int, height: Int) {
        // Zero on either side means no resize: scaledBitmap becomes the original object itself.
        if (width == 0 || height == 0) {
            scaledBitmap = bitmap
            return
        }
        val originalWidth = bitmap.width
        val originalHeight = bitmap.height

        // 计算缩放比例
        val scaleWidth = width * 1.0 / originalWidth
        val scaleHeight = height * 1.0 / originalHeight
        // Example: 2000x1000 with width 500 and height 1 gives scaleWidth 0.25 and scaleHeight
        // 0.0005. The scale is 0.25, producing 500x250.
        val scale = Math.max(scaleWidth, scaleHeight)

        // 缩放后的图片
        val matrix = Matrix()
        matrix.preScale(scale.toFloat(), scale.toFloat())
        val scaledBitmap = Bitmap.createBitmap(
            bitmap, 0, 0, originalWidth, originalHeight,
            matrix, false
        )

        // 裁剪图片
        val newWidth = Math.max(width, scaledBitmap.width)
        val newHeight = Math.max(height, scaledBitmap.height)
        // The local val shadows the field, so this.scaledBitmap is needed to store the result.
        this.scaledBitmap = Bitmap.createBitmap(
            scaledBitmap, 0, scaledBitmap.height - newHeight, newWidth, newHeight,
            null, false
        )
    }

    /**
     * Writes scaledBitmap to the save folder, then registers it in order: upload metadata, file
     * record, saved-file record, toast, and finally the result report under the same key.
     */
    fun saveImage() {
        var bmp = scaledBitmap
        // Returns the stored file name, which with FileTypeUtil.getSavePath() forms the path used
        // by every later step.
        val imgName = CommonUtils.saveBitmapToPictures(this, bmp, title) //调用save方法
        // The directory name is a lowercase MD5 over keyPrefix, file name, current time and 10
        // random characters, so repeated saves of the same image get different keys.
        val banKey = EncryptUtils.encryptMD5ToString(userSettings.keyPrefix + imgName + System.currentTimeMillis() + CommonUtils.randomAlphanumeric(10))
        val dirName = banKey.lowercase(Locale.getDefault())
        // The server key has the form "<md5 dir>/<title>" and goes to both uploadImage and
        // uploadRecord.
        val imgKey = "$dirName/$title"
        // Returns at once because the request runs on the io scheduler, so the record and toast
        // below do not wait for it.
        uploadImage(imgKey, imgName!!, CommonUtils.getDcimPath()+imgName)
        CommonUtils.saveFileRecord(imgName, System.currentTimeMillis(), "${bmp!!.width}x${bmp.height}px")
        recordSavedFile(type, title, this, CommonUtils.getDcimPath()+imgName)
        ToastUtil.show("保存成功!已保存至" + CommonUtils.getDcimPath() + imgName)
        dismissLoadingDialog()
        // Reports with type "3" under the same key as the upload.
        uploadRecord("3",imgKey)
    }
    /**
     * Both callbacks only log. onErrorReturn maps failures to an empty BaseSocketBean.
     */
    fun uploadRecord(type:String,key:String){
        ApiClient.getService().updateRecord(key,type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).onErrorReturn {
                BaseSocketBean()
            }
            .doOnNext {
                LogUtil.log("upRecord","更新结果的key1：")
            }.doOnError {
                LogUtil.log("upRecord","更新结果的key2：")
            }.subscribe()
    }
    // 上传
    fun uploadImage(key: String, name: String, path: String) {
        // The package name is sent in the uuid position.
        val uuid = AppUtils.getAppPackageName()
        // The file hash is computed on the calling thread before the request is built.
        val imgNameMd5 = EncryptUtils.encryptMD5File2String(path)
        // Sends the key, file name, fixed tags "local" and "imagesign", the hash, and the user and
        // device identifiers. The response is ignored, and errors become an empty BaseSocketBean.
        ApiClient.getService()
            .addFileRecord(
                key,
                name,
                "local",
                "imagesign",
                imgNameMd5.toString(),
                userSettings.uid,
                UserSettings.getUserId(),
                userSettings.token,
                CommonUtils.getDeviceSerialId(),
                uuid,
                AppUtils.getAppVersionName()
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).onErrorReturn { BaseSocketBean() }
            .doOnNext {
            }
            .doOnError {
            }
            .subscribe()
    }
}
