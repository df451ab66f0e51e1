/*
 * Shows a preview of several images joined into one picture, then saves that joined image and
 * opens a result screen. The activity reads its image list as JSON from the intent and builds the
 * first preview on a plain thread. Each change of the size or direction radio group starts another
 * thread that builds one of four cached bitmaps. Every worker thread sends exactly one Message to
 * mainHandler, which runs on the main thread, so all view updates and navigation happen there.
 * Picking more images goes through the system photo picker or PictureSelector, and both append
 * entries to selectedFiles.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.AppUtils
import com.example.yinleme.imgzh.R
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity
import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean
import com.example.yinleme.zhuanzhuandashi.bean.FileCountBean
import com.example.yinleme.zhuanzhuandashi.bean.FileInForBean
import com.example.yinleme.zhuanzhuandashi.databinding.ActivityImagePintuBinding
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.umeng.analytics.MobclickAgent

import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.ActivityPresenter
import unnamed.ApiClient
import unnamed.FileTypeHelper
import com.blankj.utilcode.util.EncryptUtils
import unnamed.FileSizeHelper
import unnamed.FileTypeUtil
import unnamed.ImageCompressEngine
import unnamed.ImageLoader2
import unnamed.LogUtil
import unnamed.ImageActionEvent
import unnamed.AppManager
import unnamed.PictureImageEngine
import unnamed.ChannelUtils
import unnamed.StatusBarUtil
import unnamed.ToastUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import unnamed.CommonUtils

/**
 * Image-joining screen: the sameSize and vertical flags pick one of four bitmap cache slots, and
 * selectedFiles supplies the source paths in order.
 */
class ImagePinTuActivity : BaseActivity<ActivityPresenter>() {

    /**
     * Message.what codes that worker threads post and that mainHandler dispatches on.
     */
    companion object {
        private const val MSG_BUILD_RESULT = 1
        private const val MSG_CONVERT_SUCCESS = 2
        private const val MSG_CONVERT_SUCCESS_QUICK = 5
        private const val MSG_NA_VERTICAL_SAME = 6
        private const val MSG_NA_VERTICAL_ORI = 7
        private const val MSG_NA_HORIZONTAL_SAME = 8
        private const val MSG_NA_HORIZONTAL_ORI = 9
    }

    /**
     * Assigned in onCreate before setContentView; the view getters below read it, so none of them
     * may be used before onCreate has run.
     */
    lateinit var binding: ActivityImagePintuBinding

    /**
     * Replaced in onCreate by the list parsed from JSON, extended by the picker callbacks, and
     * read by worker threads for the image paths.
     */
    var selectedFiles: MutableList<FileInForBean> = mutableListOf()

    /**
     * Sent to openVipPage and, as the "type" extra, to the success screen.
     */
    var convertType = "imagepinjie"
        private set
    private var title: String = ""
    private var compressRatio = "70"
    private var extraInfo = ""
    private var outputSuffix = "jpg"
    /**
     * Written on the save worker thread and read by mainHandler after that thread's message
     * arrives; the message is sent only after the assignment.
     */
    var outputPath: String = ""
        private set

    /**
     * Changed only by the radio listeners on the main thread, before the worker thread that reads
     * the flag is started.
     */
    var sameSize = true
        private set
    var vertical = true
        private set
    /**
     * Each cache slot stays null until the first build for its size/direction pair; once built,
     * the listeners reuse it rather than decode again.
     */
    var originVerticalBitmap: Bitmap?=null
        private set
    var sameSizeVerticalBitmap: Bitmap?=null
        private set
    var originHorizontalBitmap: Bitmap?=null
        private set
    var sameSizeHorizontalBitmap: Bitmap?=null
        private set

    /**
     * The view getters read binding on every call and store nothing of their own.
     */
    val backImage: ImageView
        get() = binding.activityImagePintuBack

    val directionGroup: RadioGroup
        get() = binding.activityImagePintuDirectionRg

    val previewImage: ImageView
        get() = binding.activityImagePintuImage

    val sizeGroup: RadioGroup
        get() = binding.activityImagePintuSizeRg

    val startLayout: RelativeLayout
        get() = binding.activityImagePintuStart

    val startVipImage: ImageView
        get() = binding.activityImagePintuStartVip

    val titleText: TextView
        get() = binding.activityImageToPdfTitle

    val statusHeightView: View
        get() = binding.layoutStatusHeight

    override fun createPresenter(): ActivityPresenter {
        return ActivityPresenter()
    }




    /**
     * Order matters here: the binding must be inflated before the view getters are used, and the
     * flags keep their defaults (true, true) until the first preview thread has captured them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityImagePintuBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTranslucent(this)
        statusHeightView.layoutParams.height = CommonUtils.getStatusBarHeightCompat(this)
        // Calling toString on a missing extra gives the text "null", so title is never Kotlin
        // null; with that title the start button's when block takes its empty branch.
        title = intent.getStringExtra("title").toString()
        FileTypeUtil.initConfig()
        titleText.text = title
        val type = object : TypeToken<List<FileInForBean?>?>() {}.type
        // Precondition: the "data" extra must be a JSON array of FileInForBean. Gson returns an
        // ArrayList, so later add calls work. A missing extra makes fromJson return null, and the
        // cast then throws.
        selectedFiles = Gson().fromJson<Any>(intent.getStringExtra("data"), type) as MutableList<FileInForBean>
        backImage.setOnClickListener { finish() }
        // The paths are copied on the main thread before the worker starts, so this first build
        // ignores any later changes to selectedFiles.
        val selectPaths = selectedFiles.map { it.path }.toMutableList()
        showLoadingDialogWithText("正在处理中...")
        // With the default flags this first build always fills sameSizeVerticalBitmap.
        // MSG_BUILD_RESULT then shows that bitmap and dismisses the loading dialog opened just
        // above.
        Thread {
            sameSizeVerticalBitmap = CommonUtils.stitchBitmaps(
                selectPaths,
                sameSize, vertical)
            val msg = Message()
            msg.what = MSG_BUILD_RESULT
            mainHandler.sendMessage(msg)
        }.start()
        // Size toggle: sameSize is set first, so the thread builds the slot for the new size and
        // the current direction only if that slot is still empty.
        sizeGroup.setOnCheckedChangeListener { group, checkedId ->
            when(checkedId){
                R.id.activity_image_pintu_same->{
                    // Runs before the flag changes, so it always runs under the previous
                    // size/direction combination.
                    clearPreviewCache()
                    sameSize = true
                    Thread {
                        if(vertical){
                            if(sameSizeVerticalBitmap==null){
                                sameSizeVerticalBitmap = CommonUtils.stitchBitmaps(
                                    selectedFiles.mapIndexed { index, fileInForBean -> fileInForBean.path }
                                        .toMutableList(),
                                    sameSize, vertical)
                            }
                        }else{
                            if(sameSizeHorizontalBitmap==null){
                                sameSizeHorizontalBitmap = CommonUtils.stitchBitmaps(
                                    selectedFiles.mapIndexed { index, fileInForBean -> fileInForBean.path }
                                        .toMutableList(),
                                    sameSize, vertical)
                            }
                        }
                        // The handler branch for this code reads vertical itself, so it shows the
                        // same-size bitmap for whichever direction is active.
                        val msg = Message()
                        msg.what = MSG_NA_VERTICAL_SAME
                        mainHandler.sendMessage(msg)
                    }.start()

                }

                // Same flow as the same-size case, but it fills the original-size slots, and the
                // handler picks between originVerticalBitmap and originHorizontalBitmap by
                // vertical.
                R.id.activity_image_pintu_origin ->{
                    clearPreviewCache()
                    sameSize = false
                    Thread {
                        if(vertical){
                            if(originVerticalBitmap==null){
                                originVerticalBitmap = CommonUtils.stitchBitmaps(
                                    selectedFiles.mapIndexed { index, fileInForBean -> fileInForBean.path }
                                        .toMutableList(),
                                    sameSize, vertical)
                            }
                        }else{
                            if(originHorizontalBitmap==null){
                                originHorizontalBitmap = CommonUtils.stitchBitmaps(
                                    selectedFiles.mapIndexed { index, fileInForBean -> fileInForBean.path }
                                        .toMutableList(),
                                    sameSize, vertical)
                            }
                        }
                        val msg = Message()
                        msg.what = MSG_NA_VERTICAL_ORI
                        mainHandler.sendMessage(msg)
                    }.start()

                }
            }
        }

        // Direction toggle: vertical is set before the thread starts. The thread builds the slot
        // for the current sameSize value and the new direction only if that slot is empty.
        directionGroup.setOnCheckedChangeListener { group, checkedId ->
            when(checkedId){
                R.id.activity_image_pintu_direction_heng->{
                    clearPreviewCache()
                    vertical = false
                    Thread{
                        if(sameSize){
                            if(sameSizeHorizontalBitmap==null){
                                sameSizeHorizontalBitmap = CommonUtils.stitchBitmaps(
                                    selectedFiles.mapIndexed { index, fileInForBean -> fileInForBean.path }
                                        .toMutableList(),
                                    sameSize, vertical)
                            }
                        }else{
                            if(originHorizontalBitmap==null){
                                originHorizontalBitmap = CommonUtils.stitchBitmaps(
                                    selectedFiles.mapIndexed { index, fileInForBean -> fileInForBean.path }
                                        .toMutableList(),
                                    sameSize, vertical)
                            }
                        }
                        // Handled by the MSG_NA_HORIZONTAL_ORI branch, which shows a horizontal
                        // bitmap chosen by sameSize.
                        val msg = Message()
                        msg.what = MSG_NA_HORIZONTAL_ORI
                        mainHandler.sendMessage(msg)
                    }.start()

                }

                R.id.activity_image_pintu_direction_shu->{
                    clearPreviewCache()
                    vertical = true
                    Thread{
                        if(sameSize){
                            if(sameSizeVerticalBitmap==null){
                                sameSizeVerticalBitmap = CommonUtils.stitchBitmaps(
                                    selectedFiles.mapIndexed { index, fileInForBean -> fileInForBean.path }
                                        .toMutableList(),
                                    sameSize, vertical)
                            }
                        }else{
                            if(originVerticalBitmap==null){
                                originVerticalBitmap = CommonUtils.stitchBitmaps(
                                    selectedFiles.mapIndexed { index, fileInForBean -> fileInForBean.path }
                                        .toMutableList(),
                                    sameSize, vertical)
                            }
                        }
                        // Handled by the MSG_NA_HORIZONTAL_SAME branch, which shows a vertical
                        // bitmap chosen by sameSize.
                        val msg = Message()
                        msg.what = MSG_NA_HORIZONTAL_SAME
                        mainHandler.sendMessage(msg)
                    }.start()

                }
            }
        }

        // Guards run in this order: an analytics event, at least two entries, a non-empty login
        // token, the mode-2 VIP redirect, and then work chosen by title.
        startLayout.setOnClickListener {

            val map = HashMap<String, String>()
            map["isSameSize"] = sameSize.toString()
            MobclickAgent.onEvent(this, "click_longimage_start", map)
            // The check counts every entry, including the empty-path entry the picker handlers
            // append. For example, one picked image plus that trailing entry gives size 2, which
            // passes.
            if (!(selectedFiles.size > 1 )) {
                ToastUtil.show("请选择2张及以上照片")
                return@setOnClickListener
            }
            if (userInfo.token.isEmpty()) {
                requireLogin()
                return@setOnClickListener
            }
            // When mode 2 applies, the VIP page opens with convertType and no image is saved.
            if (ChannelUtils.isMode(2, this)) {
                openVipPage(convertType)
            } else {
                // Only the "图片拼接" title starts the save; any other title leaves the click with no
                // effect.
                when (title) {

                    "图片拼接" -> {
                        showLoadingDialogWithText("正在处理中...")
                        val nSelectList: MutableList<String?>?
                        nSelectList = ArrayList()
                        // Copies the paths on the main thread in list order, so the worker uses a
                        // fixed snapshot.
                        var i = 0
                        val mSelectListSize =
                            selectedFiles.size
                        while (i < mSelectListSize) {
                            val media = selectedFiles[i]
                            nSelectList.add(media.path)
                            i++
                        }
                        Thread {
                            // The name joins the title, a time string and ".jpg"; the same name
                            // goes to the file record and to the saved file.
                            val fileName = title + "_" + CommonUtils.getDateTimeString() + ".jpg"
                            val nfileBean = FileInForBean()
                            //                                操作文件参数
                            val key =
                                EncryptUtils.encryptMD5ToString(
                                    App.getInstance().uniqueId +
                                            fileName
                                            + System.currentTimeMillis()
                                            + CommonUtils.randomAlphanumeric(10)
                                ).lowercase(Locale.getDefault()) + "/" + title
                            nfileBean.setKey(key)
                            nfileBean.setName(fileName)
                            //                                操作文件参数 END
                            uploadFile(nfileBean.getKey(), fileName, selectedFiles[0].path)
                            // Writes the joined image using the current flags and returns its
                            // path. The path is assigned before the message below is sent, so the
                            // handler sees it.
                            outputPath = CommonUtils.mergeBitmapsToFile(
                                nSelectList,
                                fileName,
                                sameSize,
                                title,
                                vertical
                            )
                            LogUtil.log("nfilePath==$outputPath")
                            val mArray = Bundle()
                            mArray.putString("filePath", outputPath)
                            val msg = Message()
                            // The bean travels as msg.obj so the handler can report and forward
                            // its key; the handler reads outputPath, not the filePath in the
                            // bundle.
                            msg.obj = nfileBean
                            msg.what = MSG_CONVERT_SUCCESS_QUICK
                            msg.data = mArray
                            mainHandler.sendMessage(msg)
                        }.start()
                    }

                    else -> {
                    }
                }
            }

            }

        // Fetches the daily count only while the process-wide counter is still zero and counting
        // is enabled, so later launches that already have a count skip the request.
        if (App.todayFileCount == 0 && ChannelUtils.shouldCheckCount()) {
            fetchFileCount("1")
        }

    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    /**
     * Sets the VIP badge on the start button each time the screen resumes. A vipFlag of "1" always
     * hides it; otherwise mode 1 hides it, mode 2 shows it, and any other mode leaves it as it
     * was.
     */
    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
        if ("1" == App.payStatus) {
            startVipImage.visibility = View.GONE
        } else {
            if (ChannelUtils.isMode(1, this)) {
                startVipImage.visibility = View.GONE
            } else if (ChannelUtils.isMode(2, this)) {
                startVipImage.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Drops this activity's references to the two vertical cached bitmaps once the activity is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (originVerticalBitmap != null) {
            originVerticalBitmap = null
        }
        if (sameSizeVerticalBitmap !== null) {
            sameSizeVerticalBitmap = null
        }
    }



    /**
     * Handles result code 188 from the system photo picker started in pickImages. A cancelled or
     * empty result returns without changing selectedFiles.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val selectableList: List<LocalMedia?>
        when (requestCode) {
            188 -> if (Activity.RESULT_OK == resultCode) {
                selectableList = PictureSelector.obtainSelectorList(data)
                if (selectableList.isEmpty()) {
                    return
                }
                for (i in selectableList.indices) {
                    // One bad file rejects the whole batch before anything is added. The test is a
                    // substring match, so a type such as "TIFF" also matches "TIF".
                    if (CommonUtils.getFileExtension(selectableList[i]!!.realPath).uppercase(Locale.getDefault())
                            .contains("tif".uppercase(Locale.getDefault()))
                        || CommonUtils.getFileExtension(selectableList[i]!!.realPath)
                            .uppercase(Locale.getDefault())
                            .contains("ico".uppercase(Locale.getDefault()))
                        || CommonUtils.getFileExtension(selectableList[i]!!.realPath)
                            .uppercase(Locale.getDefault())
                            .contains("heic".uppercase(Locale.getDefault()))
                        || CommonUtils.getFileExtension(selectableList[i]!!.realPath)
                            .contains(FileTypeHelper.imageExts.uppercase(Locale.getDefault()))
                    ) {
                        ToastUtil.show("该图片格式不支持此功能，请选择其他图片")
                        return
                    }
                }
                for (media in selectableList) {
                    val file = FileInForBean()
                    file.path = media!!.realPath
                    file.size = FileSizeHelper.getFileSize(File(file.path).absolutePath)
                    // Estimated size is 70 percent of the file length, truncated. For example,
                    // 2,000,000 bytes gives 1,400,000.
                    val new_size = (file.size * 70 * 0.01).toLong()
                    file.newSize = new_size
                    selectedFiles.add(file)
                }

                // trailing empty entry after the picked images
                val file = FileInForBean()
                // Each accepted batch adds one more entry than the number of images picked; for
                // example, 3 images make selectedFiles grow by 4.
                file.path = ""
                selectedFiles.add(file)


            }
        }
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    /**
     * Opens PictureSelector at once if the read permission for this SDK level is already granted.
     * Otherwise it asks for it with a request code that onRequestPermissionsResult matches: 60003
     * on Android 13 and up, 10024 below.
     */
    fun requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                openGalleryPicker()
            } else {
                FileTypeUtil.requestPermission(
                    this,
                    mediaImagePermissions,
                    60003
                )
            }
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                openGalleryPicker()
            } else {
                FileTypeUtil.requestPermission(
                    this,
                    storagePermissions,
                    10024
                )
            }
        }
    }

    /**
     * Same rejection, size estimate and trailing-entry rules as onActivityResult, but for
     * PictureSelector's callback list. A null or empty list returns early.
     */
    fun handleSelectedMedia(requestCode: Int, selectableList: ArrayList<LocalMedia>?) {
        if (selectableList.isNullOrEmpty()) {
            return
        }
        if (requestCode == 188) {
            for (i in selectableList.indices) {
                if (CommonUtils.getFileExtension(selectableList[i].realPath).uppercase(Locale.getDefault())
                        .contains("tif".uppercase(Locale.getDefault()))
                    || CommonUtils.getFileExtension(selectableList[i].realPath)
                        .uppercase(Locale.getDefault())
                        .contains("ico".uppercase(Locale.getDefault()))
                    || CommonUtils.getFileExtension(selectableList[i].realPath)
                        .uppercase(Locale.getDefault())
                        .contains("heic".uppercase(Locale.getDefault()))
                    || CommonUtils.getFileExtension(selectableList[i].realPath)
                        .contains(FileTypeHelper.imageExts.uppercase(Locale.getDefault()))
                ) {
                    ToastUtil.show("该图片格式不支持此功能，请选择其他图片")
                    return
                }
            }
            for (media in selectableList) {
                val file = FileInForBean()
                file.path = media.realPath
                file.size = FileSizeHelper.getFileSize(File(file.path).absolutePath)
                val new_size = (file.size * 70 * 0.01).toLong()
                file.newSize = new_size
                selectedFiles.add(file)
            }

            // trailing empty entry after the picked images
            val file = FileInForBean()
            file.path = ""
            selectedFiles.add(file)
        }
    }

    /**
     * Grant state is read back from the package manager rather than from grantResults. The save
     * directory is created whichever way the user answered.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // For the older-storage code, success is judged by WRITE_EXTERNAL_STORAGE, and a
            // denial shows a toast.
            10024 -> {
                val isStoragePermissionGranted =
                    this.packageManager.checkPermission(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        this.packageName
                    ) == PackageManager.PERMISSION_GRANTED
                val targetDir = File(App.saveDir)
                if (!targetDir.exists()) {
                    targetDir.mkdirs()
                }
                if (isStoragePermissionGranted) {
                    openGalleryPicker()
                } else {
                    ToastUtil.show("请开启读写权限!")
                }
            }

            // For the media-images code, a denial ends silently without a toast.
            60003 -> {
                val isImagePermissionGranted =
                    this.packageManager.checkPermission(
                        Manifest.permission.READ_MEDIA_IMAGES,
                        this.packageName
                    ) == PackageManager.PERMISSION_GRANTED
                val targetDir = File(App.saveDir)
                if (!targetDir.exists()) {
                    targetDir.mkdirs()
                }
                if (isImagePermissionGranted) {
                    openGalleryPicker()
                }
            }
            else -> {}
        }
        // Runs for every request code, including unknown ones, so the permission tip is always
        // closed.
        AppManager.getInstance().release()
    }

    /**
     * Receives bus events on the main thread; "add" starts image picking, and "del" and any other
     * type do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun mainEvent(mainEvent: ImageActionEvent) {
        if ("add" == mainEvent.type) {
            startPicking()
        } else if ("del" == mainEvent.type) {
        }
    }

    /**
     * On Android 13 and up the system photo picker is used with no permission step; older versions
     * go through the permission check to PictureSelector.
     */
    fun startPicking() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            pickImages()
        } else {
            requestStoragePermission()
        }
    }
    /**
     * Builds a system photo-picker intent filtered by the title's MIME list, when that list is
     * non-empty. The result returns under code 188.
     */
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    fun pickImages() {
        val acceptMIME = FileTypeHelper.getInstance().getMimeTypes(title)

        if ("图片转PDF" != title && "图片拼接" != title) {
            // The remaining room counts existing entries, trailing empty ones included. For
            // example, 4 entries give a maximum of 47.
            val maxPickCount = 51 - selectedFiles.size
            // The system picker accepts only a maximum above 1, so a remaining count of 1 or less
            // falls back to an intent without a maximum.
            if (maxPickCount > 1) {
                val intent = Intent(MediaStore.ACTION_PICK_IMAGES)
                intent.type = "image/*"
                if (acceptMIME.isNotEmpty()) {
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, acceptMIME)
                }
                intent.putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, maxPickCount)
                startActivityForResult(intent, 188)
            } else {
                val intent = Intent(MediaStore.ACTION_PICK_IMAGES)
                intent.type = "image/*"
                if (acceptMIME.isNotEmpty()) {
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, acceptMIME)
                }
                startActivityForResult(intent, 188)
            }
        } else {
            // The limit is 16 minus the entry count for the "图片拼接" title and 51 minus the entry
            // count for any other title.
            val maxPickCount = if ("图片拼接" == title) {
                16 - selectedFiles.size
            } else {
                51 - selectedFiles.size
            }
            if (maxPickCount > 1) {
                val intent = Intent(MediaStore.ACTION_PICK_IMAGES)
                intent.type = "image/*"
                if (acceptMIME.isNotEmpty()) {
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, acceptMIME)
                }
                intent.putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, maxPickCount)
                startActivityForResult(intent, 188)
            } else {
                val intent = Intent(MediaStore.ACTION_PICK_IMAGES)
                intent.type = "image/*"
                if (acceptMIME.isNotEmpty()) {
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, acceptMIME)
                }
                startActivityForResult(intent, 188)
            }
        }
    }
    /**
     * Asks for the device's file count with fixed query values. A failed request becomes an empty
     * bean, and only a reply with code 1 updates App.todayFileCount.
     */
    @SuppressLint("CheckResult")
    fun fetchFileCount(mType: String) {
        ApiClient.getService()
            .getFileCount(CommonUtils.getDeviceSerialId(), "0", "1", "", "0")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { FileCountBean() }
            .doOnNext { todayFileCountBean: FileCountBean? ->
                if (todayFileCountBean != null) {
                    if (todayFileCountBean.code == 1) {
                        App.todayFileCount = todayFileCountBean.data
                    }
                }
            }
            .doOnError { dismissLoadingDialog() }
            .subscribe()
    }
    /**
     * Reports an operation type for a file key without waiting for the reply; errors become an
     * empty bean, and the result is dropped.
     */
    @SuppressLint("CheckResult")
    fun reportFileAction(mOperType: String, mFileKey: String) {
        ApiClient.getService()
            .updateRecord(mFileKey, mOperType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { BaseSocketBean() }
            .doOnNext {
            }
            .doOnError { error: Throwable? ->
            }
            .subscribe()
    }
    /**
     * Sends a file record with fixed "local" and "imagepinjie" values, the size of the given path,
     * the user's uid and token, the device id, the channel and the package name. The call runs on
     * the io scheduler and its reply is ignored.
     */
    @SuppressLint("CheckResult")
    fun uploadFile(key: String, name: String, path: String) {
        val appPackageName = AppUtils.getAppPackageName()
        ApiClient.getService()
            .addFileRecord(
                key,
                name,
                "local",
                "imagepinjie",
                FileSizeHelper.getFileSize(path).toString(),
                userInfo.uid,
                CommonUtils.getDeviceSerialId(),
                userInfo.token,
                CommonUtils.getUmengChannel(),appPackageName,AppUtils.getAppVersionName()
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { BaseSocketBean() }
            .doOnNext {  }
            .doOnError { }
            .subscribe()
    }

    /**
     * Created in the init block while the activity is being constructed on the main thread. The
     * no-argument Handler binds to that thread's Looper, so every worker message is handled where
     * views may be touched.
     */
    val mainHandler: Handler

    init {
        mainHandler = object : Handler() {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // First preview: it always shows the same-size vertical bitmap, which matches what
                // the first build filled.
                if(msg.what==MSG_BUILD_RESULT){
                    dismissLoadingDialog()
                    ImageLoader2.load(sameSizeVerticalBitmap,
                                    previewImage,R.drawable.weizhi)
                }else if(msg.what== MSG_CONVERT_SUCCESS){
                    // Same flow as the quick-success branch below, but without the media scan.
                    val eventBean = msg.obj as FileInForBean
                    dismissLoadingDialog()
                    reportFileAction("3", eventBean.getKey())
                    val intent = Intent(
                        this@ImagePinTuActivity,ConvertSuccessActivity::class.java
                    )
                    intent.putExtra("path", outputPath)
                    intent.putExtra("title", "图片拼接")
                    intent.putExtra("down", outputPath)
                    intent.putExtra("filekey", eventBean.getKey())
                    intent.putExtra("type", convertType)
                    startActivity(intent)
                    finish()
                }else if(msg.what==MSG_CONVERT_SUCCESS_QUICK){
                    // The media scan makes the saved file visible to other apps before the success
                    // screen opens. finish then removes this screen from the back stack.
                    val eventBean = msg.obj as FileInForBean
                    dismissLoadingDialog()
                    CommonUtils.scanMediaFile(
                        this@ImagePinTuActivity,
                        FileTypeUtil.getFileUri(outputPath))
                    // Operation type "3" is reported with the key made on the save thread.
                    reportFileAction("3", eventBean.getKey())
                    val intent = Intent(
                        this@ImagePinTuActivity,
                        ConvertSuccessActivity::class.java
                    )
                    intent.putExtra("path", outputPath)
                    intent.putExtra("title", "图片拼接")
                    intent.putExtra("down", outputPath)
                    intent.putExtra("filekey", eventBean.getKey())
                    intent.putExtra("type", convertType)
                    startActivity(intent)
                    finish()
                }else if(msg.what== MSG_NA_VERTICAL_SAME){
                    if(vertical){
                        // Clears the old bitmap first, so the previous image is not left on screen
                        // while the new one loads.
                        previewImage.setImageBitmap(null)
                        ImageLoader2.load(sameSizeVerticalBitmap,
                            previewImage,R.drawable.weizhi)
                    }else{
                        previewImage.setImageBitmap(null)
                        ImageLoader2.load(sameSizeHorizontalBitmap,
                            previewImage,R.drawable.weizhi)
                    }
                    dismissLoadingDialog()
                }else if(msg.what== MSG_NA_VERTICAL_ORI){
                    if(vertical){
                        previewImage.setImageBitmap(null)
                        ImageLoader2.load(originVerticalBitmap,
                            previewImage,R.drawable.weizhi)
                    }else{
                        previewImage.setImageBitmap(null)
                        ImageLoader2.load(originHorizontalBitmap,
                            previewImage,R.drawable.weizhi)
                    }
                    dismissLoadingDialog()
                }else if(msg.what== MSG_NA_HORIZONTAL_SAME){
                    // In this branch the choice is always between the two vertical slots, made by
                    // sameSize.
                    if(sameSize){
                        previewImage.setImageBitmap(null)
                        ImageLoader2.load(sameSizeVerticalBitmap,previewImage,R.drawable.weizhi)
                    }else{
                        previewImage.setImageBitmap(null)
                        ImageLoader2.load(originVerticalBitmap,previewImage,R.drawable.weizhi)
                    }
                    dismissLoadingDialog()
                }else if(msg.what== MSG_NA_HORIZONTAL_ORI){
                    // In this branch the choice is always between the two horizontal slots, made
                    // by sameSize.
                    if(sameSize){
                        previewImage.setImageBitmap(null)
                        ImageLoader2.load(sameSizeHorizontalBitmap,previewImage,R.drawable.weizhi)
                    }else{
                        previewImage.setImageBitmap(null)
                        ImageLoader2.load(originHorizontalBitmap,previewImage,R.drawable.weizhi)
                    }
                    dismissLoadingDialog()
                }
            }
        }
    }

    /**
     * Opens PictureSelector, and both branches send their results to handleSelectedMedia under
     * code 188. The camera is hidden for the GIF and WEBP titles, and "JPG转PNG" lists only
     * image/jpeg files.
     */
    @SuppressLint("IntentReset", "CheckResult", "CheckResult")
    fun openGalleryPicker() {
        // Titles other than "图片转PDF" and "图片拼接" get single selection with no size cap and no
        // compression.
        if ("图片转PDF" != title && "图片拼接" != title) {
            PictureSelector.create((this as AppCompatActivity?))
                .openGallery(SelectMimeType.ofImage())
                .isDisplayCamera(
                    !("GIF转图片" == title
                            || "WEBP转图片" == title)
                )
                .isPreviewImage(false)
                .isGif("GIF转图片" == title)
                .isWebp("WEBP转图片" == title)
                .setQueryOnlyMimeType(if ("JPG转PNG" == title) "image/jpeg" else "")
                .setSelectionMode(SelectModeConfig.SINGLE)
                .setImageEngine(PictureImageEngine.createEngine())
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(selectableList: ArrayList<LocalMedia>?) {
                        handleSelectedMedia(188, selectableList)
                    }

                    override fun onCancel() {}
                })
        } else {
            // The count limit is 13 minus the entries for the "图片拼接" title and 51 minus the
            // entries otherwise, so it shrinks as selectedFiles grows.
            var maxPickCount = 0
            maxPickCount = if ("图片拼接" == title) {
                13 - selectedFiles.size
            } else {
                51 - selectedFiles.size
            }
            PictureSelector.create((this as AppCompatActivity?))
                .openGallery(SelectMimeType.ofImage())
                .isDisplayCamera(
                    !("GIF转图片" == title
                            || "WEBP转图片" == title)
                )
                .setMaxSelectNum(maxPickCount)
                .isPreviewImage(false)
                .isGif("GIF转图片" == title)
                .isWebp("WEBP转图片" == title)
                .setCompressEngine(ImageCompressEngine())
                .setSelectMaxFileSize(
                    if (title == "图片压缩") 1024 * 1024 * 100L else if (title == "图片拼接") 1024 * 1024 * 8L else 1024 * 15L * 1024L
                )
                .isLongIange(title == "图片压缩")
                .isFastSlidingSelect(true)
                .setQueryOnlyMimeType(if ("JPG转PNG" == title) "image/jpeg" else "")
                .setSelectionMode(SelectModeConfig.MULTIPLE)
                .setImageEngine(PictureImageEngine.createEngine())
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(selectableList: ArrayList<LocalMedia>?) {
                        handleSelectedMedia(188, selectableList)
                    }

                    override fun onCancel() {}
                })
        }
    }

}
