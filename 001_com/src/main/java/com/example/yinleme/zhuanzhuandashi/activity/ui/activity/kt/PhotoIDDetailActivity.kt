/*
 * Shows a finished ID photo held in App.qrBitmap on a chosen background colour, with a grid
 * preview of eight copies, and writes it to a file in the download directory. onCreate reads the
 * size and colour extras and sizes the views. After a two-second delay it draws the photo layout
 * into a bitmap, which saveBitmap writes to filePath before registering an upload record and then
 * marking it with status "3". For paid users, Save copies that file into DCIM; everyone else is sent
 * to OpenVipActivity. App.qrBitmap is shared state: onCreate requires it to be non-null, and
 * onDestroy clears it.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.GridLayoutManager

import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.AppUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.yinleme.qntpzh.R
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity
import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean
import com.example.yinleme.zhuanzhuandashi.widget.RecycleGridDivider
import com.umeng.analytics.MobclickAgent

import kotlinx.android.synthetic.main.activity_photo_id_detail.*

import unnamed.ActivityPresenter
import unnamed.ApiClient
import unnamed.CommonUtils
import unnamed.DensityUtil
import com.blankj.utilcode.util.EncryptUtils
import unnamed.FileSizeHelper
import unnamed.ImageLoader2
import io.reactivex.rxjava3.schedulers.Schedulers
import unnamed.LogUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import unnamed.ToastUtil
import com.blankj.utilcode.util.FileUtils

class PhotoIDDetailActivity : BaseActivity<ActivityPresenter>() {

    /**
     * Assigned only inside the delayed callback in onCreate, so saveBitmap can run only after that
     * callback.
     */
    private lateinit var scaledBitmap: Bitmap
    override fun createPresenter(): ActivityPresenter {
        return ActivityPresenter()
    }


    var pixelSize = ""
    private var mmSize = ""
    private var idName = ""
    private val emptyText = ""
    var colorValue = ""
    /**
     * Holds eight references to the same App.qrBitmap, one per grid cell; nothing here copies the
     * bitmap.
     */
    private var bitmapList = mutableListOf<Bitmap>()
    private var handleType = "imagephoto"

    private var imageUrl = ""

    /**
     * fileName and filePath are fixed once in onCreate and shared by the upload record, saveBitmap
     * and saveCopyAndFinish, so all three refer to the same file.
     */
    private var fileName = ""
    private var filePath = ""
    /**
     * Key of the upload record, built in onCreate and reused by updateStatus after the file is
     * written.
     */
    private var uploadKey = ""

    private val renderHandler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        setContentView(R.layout.activity_photo_id_detail)
        val params = layout_status_height1.layoutParams
        params.height = CommonUtils.getStatusBarHeightCompat(this@PhotoIDDetailActivity)


        // A string template turns a missing extra into the text "null" rather than a Kotlin null,
        // so these fields are never null.
        imageUrl = "${intent.getStringExtra("imageURL")}"


        pixelSize = "${intent.getStringExtra("px")}"
        mmSize = "${intent.getStringExtra("mm")}"
        idName = "${intent.getStringExtra("name")}"
        colorValue = intent.getStringExtra("color").toString()


        showLoadingDialog()


        activity_photo_id_detail_name.text = idName
        activity_photo_id_detail_px.text = pixelSize
        activity_photo_id_detail_mm.text = mmSize


        // When the name contains this marker, the size row is hidden.
        if (idName.contains("自定义")) {
            activity_photo_id_detail_chicun.visibility = View.GONE
        }


        fileName = "证件照_" + CommonUtils.getDateTimeString() + ".jpg"
        filePath = App.downloadDir + fileName

        // Hashing the user id, file name, current time and ten random characters gives a key that
        // differs on every run, even for the same file name.
        var md5 =EncryptUtils.encryptMD5ToString( app.getUid() + fileName + System.currentTimeMillis() + CommonUtils.randomAlphanumeric(10)).toLowerCase()


        uploadKey = "$md5/证件照"

        // pixelSize must look like "<width>x<height>px", so "295x413px" gives width 295 and height
        // 413; for any other shape indexOf returns -1 and substring or toInt throws.
        val width = pixelSize.substring(0, pixelSize.indexOf("x")).toInt()
        val height = pixelSize.substring(pixelSize.indexOf("x") + 1, pixelSize.indexOf("px")).toInt()


        val layoutParams = activity_photo_id_detail_image_layout1.layoutParams
        layoutParams.width = (width)
        layoutParams.height = (height)

        activity_photo_id_detail_image_layout1.layoutParams = layoutParams
        // A value containing "#" is parsed as a hex colour string; otherwise it must be a decimal
        // ARGB int, so "-1" is 0xFFFFFFFF, opaque white.
        if (colorValue.contains("#")) {
            activity_photo_id_detail_image_layout.setBackgroundColor(Color.parseColor(colorValue))
            activity_photo_id_detail_image_layout1.setBackgroundColor(Color.parseColor(colorValue))

        } else {
            activity_photo_id_detail_image_layout.setBackgroundColor(colorValue.toInt())
            activity_photo_id_detail_image_layout1.setBackgroundColor(colorValue.toInt())
        }

        // 按321的显示宽度等比计算图片高度
        val qrSize = 321
        val qrPx = (qrSize * 0.1).toFloat()
        // The 0.1 factors cancel, so the height is 321 × bitmap height / bitmap width; a 600×800
        // bitmap gives 428. The !! throws if App.qrBitmap is null.
        val qrScaleSize = qrPx / ((App.qrBitmap?.width!! ) * 0.1)
        val params1 = activity_photo_id_detail_image.layoutParams
        params1.height = ((App.qrBitmap?.height!! * qrScaleSize)).toInt()
        activity_photo_id_detail_image.layoutParams = params1



        ImageLoader2.load(
            App.qrBitmap, activity_photo_id_detail_image, R.drawable.image_default
        )
        ImageLoader2.load(
            App.qrBitmap, activity_photo_id_detail_image1, R.drawable.image_default
        )
        // Clearing first keeps the grid at exactly eight cells.
        bitmapList.clear()
        for (i in 0 until 8) {
            bitmapList.add(App.qrBitmap)
        }

        activity_photo_id_detail_back.setOnClickListener { finish() }
        activity_photo_id_detail_save.setOnClickListener {
            // Only a payStatus of "1" allows saving; any other value opens OpenVipActivity with
            // handleType passed as the handle_type extra.
            if (App.payStatus == "1") {
                var map=HashMap<String,String>()
                map.put("name",idName)
                MobclickAgent.onEvent(this,"click_imageid_save",map)
                showLoadingDialog()
                saveCopyAndFinish()

            } else {
                val it = Intent(this, OpenVipActivity::class.java)
                it.putExtra("handle_type", handleType)
                startActivity(it)

            }
        }
        // Vertical scrolling is turned off, so the rows of four cells stay fixed inside the page.
        val layoutManager = object : GridLayoutManager(this, 4) {
            override fun canScrollVertically(): Boolean = false
        }
        activity_photo_id_detail_image_rv.layoutManager = layoutManager
        activity_photo_id_detail_image_rv.addItemDecoration(RecycleGridDivider(DensityUtil.dp2px(10.0f)))
        activity_photo_id_detail_image_rv.adapter =
                object : BaseQuickAdapter<Bitmap, BaseViewHolder>(R.layout.item_photo_list, bitmapList) {
                    override fun convert(helper: BaseViewHolder?, item: Bitmap?) {
                        val image = helper?.getView<ImageView>(R.id.item_photo_list_image)
                        val imageLayout = helper?.getView<RelativeLayout>(R.id.item_photo_list_image_layout)

                        if (colorValue.contains("#")) {
                            imageLayout?.setBackgroundColor(Color.parseColor(colorValue))

                        } else {
                            imageLayout?.setBackgroundColor(colorValue.toInt())
                        }

                        // pixelSize is parsed again for each cell; a square size shrinks the
                        // thumbnail to 90×90 pixels, while other sizes keep the item layout's own
                        // size.
                        val width = pixelSize.substring(0, pixelSize.indexOf("x"))
                        val height = pixelSize.substring(pixelSize.indexOf("x") + 1, pixelSize.indexOf("px"))
                        if (width == height) {
                            val params = image?.layoutParams
                            params?.height = 90
                            params?.width = 90
                            image?.layoutParams = params
                        }
                        ImageLoader2.load(item, image, R.drawable.image_default)
                    }
                }


        // The canvas bitmap matches the pixel size already set on image_layout1, so the layout is
        // drawn at one-to-one scale.
        val bitmap = Bitmap.createBitmap(
            pixelSize.substring(0, pixelSize.indexOf("x")).toInt(),
            pixelSize.substring(pixelSize.indexOf("x") + 1, pixelSize.indexOf("px")).toInt(),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // 延迟绘制证件照布局，缩放后保存
        renderHandler.postDelayed({

            activity_photo_id_detail_image_layout1.draw(canvas)

            // Scales to the layout's measured width and height without filtering; when the layout
            // kept the size set above, the result has the same dimensions as the source.
            scaledBitmap = Bitmap.createScaledBitmap(
                bitmap,
                activity_photo_id_detail_image_layout1.width ,
                activity_photo_id_detail_image_layout1.height  ,
                false
            )

            saveBitmap()
        }, 2000)
    }

    /**
     * The upload is fire-and-forget: errors become an empty BaseSocketBean and either result only
     * sends status "3", so a failure never reaches the user. The file size is read from path at
     * call time.
     */
    fun uploadImage(key: String, name: String, path: String) {
        val appPackageName = AppUtils.getAppPackageName()
        ApiClient.getService().addFileRecord(
            key, name, "local", handleType,
            FileSizeHelper.getFileSize(path).toString(), app.getOrderIdOrDefault(), app.getUid(), app.getToken(),
            CommonUtils.getDeviceModel(), appPackageName, AppUtils.getAppVersionName()
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn {
                BaseSocketBean()
            }
            .doOnNext {
                updateStatus("3", key)
            }.doOnError {
            }
            .subscribe()
    }

    /**
     * Uses the same pattern as uploadImage; success and error only log, so the caller gets no
     * signal about whether the record changed.
     */
    fun updateStatus(status: String, key: String) {
        ApiClient.getService().updateRecord(key, status)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn {
                BaseSocketBean()
            }
            .doOnNext {
                LogUtil.log("upRecord", "更新结果的key1：")

            }.doOnError {
                LogUtil.log("upRecord", "更新结果的key2：")
            }
            .subscribe()
    }

    //保存为原尺寸到dcim
    fun saveCopyAndFinish() {
        // Copies the file that saveBitmap wrote to filePath, so it relies on the delayed save
        // having finished; the media scan makes the copy visible to gallery apps.
        val tar = CommonUtils.getDcimPath() + fileName

        if (!FileUtils.copy(filePath, tar)) {
            ToastUtil.show("保存失败")
            dismissLoadingDialog()
            return
        }
        CommonUtils.scanMediaFile(this, tar)

        ToastUtil.show("已保存至" + tar)
        finish()
        dismissLoadingDialog()


    }

    fun saveBitmap() {

        // The last argument lets ImageUtils recycle scaledBitmap after writing, so the bitmap must
        // not be drawn again afterwards.
        ImageUtils.save(scaledBitmap, filePath, Bitmap.CompressFormat.JPEG, true)
        // Once the record is added, uploadImage sends status "3" under the same uploadKey.
        uploadImage(uploadKey, fileName, filePath)
            dismissLoadingDialog()

    }

    override fun onDestroy() {
        super.onDestroy()
        renderHandler.removeCallbacksAndMessages(null)
        bitmapList.clear()
        // Kept across a configuration change for the new instance; otherwise App.qrBitmap must be
        // set again before a new instance's onCreate, or the !! there throws.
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
        // Checked on every resume, so the badge updates after the user returns from
        // OpenVipActivity.
        if (App.payStatus == "1") {
            activity_photo_id_detail_save_vip.visibility = View.GONE
        } else {
            activity_photo_id_detail_save_vip.visibility = View.VISIBLE
        }
    }
}
