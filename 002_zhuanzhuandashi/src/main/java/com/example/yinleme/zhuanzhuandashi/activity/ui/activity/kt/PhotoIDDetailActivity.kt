/*
 * Renders an ID photo at an exact pixel size on a coloured background, caches it, registers an
 * upload record for it and lets VIP users copy it to the save folder. onCreate reads the size,
 * colour and name from the intent and sizes imageLayout1 to the output pixels. It then fills a
 * four-column preview grid with eight copies of the shared App.qrBitmap and, after a 2-second
 * delay, draws imageLayout1 into a bitmap. compressAndUpload writes that bitmap to filePath and
 * calls uploadPhoto, which adds the record with the file's size and only then sends status "3"
 * under the same uploadKey.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ImageUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.yinleme.imgzh.R
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity
import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean
import com.example.yinleme.zhuanzhuandashi.databinding.ActivityPhotoIdDetailBinding
import com.example.yinleme.zhuanzhuandashi.utils.FitScaleImageView
import com.example.yinleme.zhuanzhuandashi.widget.RecycleGridDivider
import com.umeng.analytics.MobclickAgent

import unnamed.FileSizeHelper
import unnamed.ToastUtil
import unnamed.ActivityPresenter
import unnamed.ImageLoader2
import unnamed.DensityUtil
import unnamed.UserSettings
import com.blankj.utilcode.util.EncryptUtils
import unnamed.ApiClient
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import unnamed.LogUtil
import unnamed.CommonUtils
import com.blankj.utilcode.util.FileUtils

class PhotoIDDetailActivity : BaseActivity<ActivityPresenter>() {
    /**
     * Assigned in onCreate; every view getter at the bottom reads through it, so touching one
     * before inflation throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityPhotoIdDetailBinding

    /** 像素  */
    var px: String = ""

    /** 毫米  */
    private var mm:String = ""

    /** 尺寸名称  */
    private var name: String = ""

    /** 占位符  */
    private val placeholder: String = ""

    /** 颜色  */
    var color: String = ""

    /** 图片列表  */
    private var photos: MutableList<Bitmap> = mutableListOf()

    /** 操作类型  */
    private var handleType: String = "imagephoto"

    /** 原图地址  */
    private var imageUrl: String = ""

    /** 生成的图片名字  */
    private var fileName: String = ""

    /** 生成的图片地址  */
    private var filePath: String = ""

    /** 上传记录的key  */
    private var uploadKey: String = ""

    override fun createPresenter(): ActivityPresenter {

        return ActivityPresenter()
    }

    /**
     * Stays null until the delayed render in onCreate runs; compressAndUpload is only reached from
     * there.
     */
    private var scaledBitmap: Bitmap? = null

    /** 延时生成图片 */
    private val renderHandler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPhotoIdDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        statusHeightView.layoutParams.height = CommonUtils.getStatusBarHeightCompat(this)
        // A missing extra becomes the text "null" through Kotlin's nullable toString, not null, so
        // a missing px fails later when it is parsed.
        imageUrl = intent.getStringExtra("imageURL").toString()
        CommonUtils.createDirectory(App.downloadDir)
        px = intent.getStringExtra("px").toString()

        mm = intent.getStringExtra("mm").toString()
        name = intent.getStringExtra("name").toString()
        color = intent.getStringExtra("color").toString()

        showLoadingDialog()
        nameView.text = name
        pxView.text = px
        mmView.text = mm
        if (name.contains("自定义")) {
            chicunLayout.visibility = View.GONE
        }

        fileName = "证件照_" + CommonUtils.getDateTimeString() + ".png"
        filePath = App.downloadDir + fileName

        // 生成上传记录的 key
        val uploadKeyTmp = UserSettings.getUserId() + fileName + System.currentTimeMillis() + CommonUtils.randomAlphanumeric(10)
        // The key is the lowercase MD5 of account, file name, current millis and 10 random
        // characters, followed by a fixed path suffix, so two renders never share a key.
        uploadKey = EncryptUtils.encryptMD5ToString(uploadKeyTmp).lowercase()
        uploadKey += "/证件照"

        // 动态计算输出图片大小
        val layoutParams: ViewGroup.LayoutParams = imageLayout1.layoutParams
        // px must look like "<w>x<h>px": "295x413px" gives 295 and 413. Without an "x", indexOf
        // returns -1 and substring throws.
        val pxSize = px.substring(0, px.indexOf("x"))      // 实际生成的图片像素 要设置模板为此大小
        val pxSize2 = px.substring(px.indexOf("x") + 1, px.indexOf("px"))
        layoutParams.width = pxSize.toInt()
        layoutParams.height = pxSize2.toInt()
        imageLayout1.layoutParams = layoutParams

        // 背景颜色
        if (color.contains("#")) {
            // A value with "#" goes through parseColor; otherwise it must be a decimal ARGB int,
            // e.g. "-1" is 0xFFFFFFFF, opaque white.
            imageLayout.setBackgroundColor(Color.parseColor(color))
            imageLayout1.setBackgroundColor(Color.parseColor(color))
        } else {
            imageLayout.setBackgroundColor(color.toInt())
            imageLayout1.setBackgroundColor(color.toInt())
        }

        // 设置ImageView高宽
        val phoneHeight = App.qrBitmap!!.height
        val phoneWidth = App.qrBitmap!!.width
        // 计算出ImageView宽高
        val imageHeight = (phoneHeight * ((321 * 0.1).toFloat() / (phoneWidth * 0.1))).toInt()
        val layoutParams2: ViewGroup.LayoutParams = imageView.layoutParams
        layoutParams2.height = imageHeight
        imageView.layoutParams = layoutParams2

        ImageLoader2.load(App.qrBitmap, imageView, R.drawable.image_default)
        ImageLoader2.load(App.qrBitmap, imageView1, R.drawable.image_default)

        // for recycleView
        photos.clear()
        // The grid holds eight references to one bitmap, two rows of four.
        for (i in 0..7) {
            photos.add(App.qrBitmap!!)
        }

        backButton.setOnClickListener { finish() }
        saveLayout.setOnClickListener {
            // Only vipStatus "1" may save; others open OpenVipActivity with handleType so it knows
            // which feature was requested.
            if (App.payStatus == "1") {
                // 点击保存
                MobclickAgent.onEvent(
                    this, "click_imageid_save",
                    HashMap<String, String>().apply {
                        this.put("name", this@PhotoIDDetailActivity.name)
                    }
                )

                showLoadingDialog()
                saveImageAndFinish()
            } else {
                startActivity(
                    Intent(this, OpenVipActivity::class.java).apply {
                        putExtra("handle_type", handleType)
                    }
                )
            }
        }

        // 初始化列表
        object : GridLayoutManager(this, 4) {
            /**
             * Vertical scrolling is off, so all eight cells must fit within the height the parent
             * provides.
             */
            override fun canScrollVertically(): Boolean {
                return false
            }
        }.also {
            imageRecycler.layoutManager = it
        }
        imageRecycler.addItemDecoration(RecycleGridDivider(DensityUtil.dp2px(10F)))
        imageRecycler.adapter = object : BaseQuickAdapter<Bitmap, BaseViewHolder>(R.layout.item_photo_list,photos){

            override fun convert(holder: BaseViewHolder?, item: Bitmap?) {

                val imageView = holder?.getView<ImageView>(R.id.item_photo_list_image)
                val imageLayout =
                    holder?.getView<RelativeLayout>(R.id.item_photo_list_image_layout)

                // The cell background uses the same colour rule as the main preview.
                if (color.contains("#")){
                    imageLayout?.setBackgroundColor(Color.parseColor(color))
                }else{
                    imageLayout?.setBackgroundColor(color.toInt())
                }

                // 宽高像素一致时（如34x34）固定显示大小
                val pxSize =px.substring(0,px.indexOf("x"))
                val pxSize2 = px.substring(px.indexOf("x") + 1, px.indexOf("px"))
                // Square sizes such as "34x34px" force the cell image to 90x90 raw pixels rather
                // than dp.
                if (pxSize == pxSize2) {
                    val params: ViewGroup.LayoutParams? = imageView?.layoutParams
                    params?.height = 90
                    params?.width = 90
                    imageView?.setLayoutParams(params)
                }

                ImageLoader2.load(
                item,
                imageView,
                R.drawable.image_default
                 )
            }
        }


        // 生成当前图片
        val bitmap = Bitmap.createBitmap(pxSize.toInt(), pxSize2.toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Handler() binds to the main looper here. The 2-second delay lets layout and image
        // loading finish, and imageLayout1 must have a non-zero size by then or createScaledBitmap
        // throws.
        renderHandler.postDelayed({
            imageLayout1.draw(canvas)
            // The drawing is scaled to imageLayout1's measured size, which was set to the same
            // pixel values above.
            scaledBitmap = Bitmap.createScaledBitmap(bitmap, imageLayout1.width, imageLayout1.height, false)
            compressAndUpload()
        }, 2000)

    }

    override fun onDestroy() {
        super.onDestroy()
        renderHandler.removeCallbacksAndMessages(null)
        // Clearing the shared bitmap means reopening this screen needs a fresh App.qrBitmap.
        photos.clear()
        if (!isChangingConfigurations) {
            App.qrBitmap = null
        }
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
        // This is rechecked on every resume, so returning from OpenVipActivity shows the new
        // status.
        if (App.payStatus == "1") {
            saveVipView.visibility = View.GONE
        } else {
            saveVipView.visibility = View.VISIBLE
        }
    }

    /** 保存图片  */
    fun saveImageAndFinish() {
        // Copies the cached render written by compressAndUpload into the save folder, then tells
        // the gallery about the new file.
        val targetPath = CommonUtils.getDcimPath() + fileName
        if (!FileUtils.copy(filePath, targetPath)) {
            ToastUtil.show("保存失败")
            dismissLoadingDialog()
            return
        }
        CommonUtils.scanMediaFile(this, targetPath)
        ToastUtil.show("已保存至$targetPath")
        finish()
        dismissLoadingDialog()
    }

    fun compressAndUpload() {
        // The final true makes ImageUtils recycle scaledBitmap after writing, so it cannot be
        // drawn again afterwards.
        ImageUtils.save(scaledBitmap, filePath, Bitmap.CompressFormat.PNG, true)
        uploadPhoto(uploadKey, fileName, filePath)
        dismissLoadingDialog()
    }

    fun sendPhotoUpdate(state: String, key: String) {
        // onErrorReturn turns a failure into an empty BaseSocketBean, so subscribe never gets an
        // error.
        ApiClient.getService()
                .updateRecord(key, state)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn { BaseSocketBean() } // 出错时返回空数据
                .doOnNext { LogUtil.log("upRecord", "更新结果的key1：") }
                .doOnError { LogUtil.log("upRecord", "更新结果的key2：") }
                .subscribe()
    }

    fun uploadPhoto(key: String, name: String, path: String) {
        val appPackageName = AppUtils.getAppPackageName()
        // Registers the upload key with the file name, the "imagephoto" type, the file size at
        // path and the user, device, token, channel and package details. A failure becomes an
        // empty bean; either way status "3" is then sent for the key.
        ApiClient.getService()
                .addFileRecord(key, name, "local", "imagephoto",
                        FileSizeHelper.getFileSize(path).toString(),
                        UserSettings.getUserId(), CommonUtils.getDeviceSerialId(),
                        UserSettings.getToken(), CommonUtils.getUmengChannel(), appPackageName, AppUtils.getAppVersionName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn { BaseSocketBean() } // 出错时返回空数据
                .doOnNext { sendPhotoUpdate("3", key) }
                .doOnError { }
                .subscribe()

    }

    /** 照片预览  */
    val imageView: ImageView
        get() = binding.activityPhotoIdDetailImage

    /** 照片大小  */
    val chicunLayout: RelativeLayout
        get() = binding.activityPhotoIdDetailChicun

    /** 尺寸名字  */
    val nameView: TextView
        get() = binding.activityPhotoIdDetailName

    /** 返回  */
    val backButton: ImageView
        get() = binding.activityPhotoIdDetailBack

    /** 状态栏高度  */
    val statusHeightView: View
        get() = binding.layoutStatusHeight1

    /** 像素尺寸  */
    val pxView: TextView
        get() = binding.activityPhotoIdDetailPx

    /** 毫米尺寸  */
    val mmView: TextView
        get() = binding.activityPhotoIdDetailMm

    /** 图片列表  */
    val imageRecycler: RecyclerView
        get() = binding.activityPhotoIdDetailImageRv

    /** 保存图像  */
    val saveLayout: RelativeLayout
        get() = binding.activityPhotoIdDetailSave

    /**
     * A VIP badge on the save button, shown or hidden in onResume.
     */
    val saveVipView: ImageView
        get() = binding.activityPhotoIdDetailSaveVip

    /** 照片预览  */
    val imageView1: FitScaleImageView
        get() = binding.activityPhotoIdDetailImage1

    /** 照片背景布局  */
    val imageLayout: RelativeLayout
        get() = binding.activityPhotoIdDetailImageLayout

    /**
     * Sized in onCreate to the exact output pixels; this is the view drawn into the saved bitmap.
     */
    val imageLayout1: RelativeLayout
        get() = binding.activityPhotoIdDetailImageLayout1
}
