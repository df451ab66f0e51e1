/*
 * The chosen ID-photo size (from PhotoSizeChoiceActivity or PhotoZiDingYiActivity: extras name, px,
 * size) and where its photo comes from: the album (ImageSelectActivity, which hands back a path) or
 * the camera. The segmentation service cuts the person out of the photo; the cut-out is handed on
 * in App.qrBitmap to PhotoIDActivity, where the background colour is chosen.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.provider.MediaStore
import android.view.View

import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity
import com.example.yinleme.zhuanzhuandashi.databinding.ActivityPhotoDetailBinding

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

import java.io.File
import java.io.FileOutputStream
import java.net.URL

import unnamed.ActivityPresenter
import unnamed.ApiClient
import unnamed.CommonUtils
import unnamed.ToastUtil

/**
 * Ends by starting PhotoIDActivity with the same name, px and size extras once a photo has been
 * cut out; the bitmap itself travels through the static App.qrBitmap rather than the intent.
 */
class PhotoSizeDetailActivity : BaseActivity<ActivityPresenter>() {
    override fun createPresenter(): ActivityPresenter = ActivityPresenter()

    private lateinit var binding: ActivityPhotoDetailBinding
    private var name = ""
    private var px = ""
    private var size = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPhotoDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.layoutStatusHeight.layoutParams.height = CommonUtils.getStatusBarHeightCompat(this)

        name = intent.getStringExtra("name").toString()
        px = intent.getStringExtra("px").toString()
        // A missing size becomes empty here, and an empty size hides both the size label and its
        // value below.
        size = intent.getStringExtra("size") ?: ""
        binding.activityPhotoDetailTitle.text = name
        binding.activityPhotoDetailTitleT.text = name
        binding.activityPhotoDetailPx.text = px
        binding.activityPhotoDetailSize.text = size
        if (size.isEmpty()) {
            binding.activityPhotoDetailSizeTx.visibility = View.GONE
            binding.activityPhotoDetailSize.visibility = View.GONE
        }

        binding.activityPhotoDetailBack.setOnClickListener { finish() }
        // The album picker runs in single-select mode and, through isBackData, is asked to hand
        // the chosen path back; the result arrives under request code 10023.
        binding.activityPhotoDetailXiangce.setOnClickListener {
            val i = Intent(this, ImageSelectActivity::class.java)
            i.putExtra("isBackData", true)
            i.putExtra("isMultiSelect", false)
            i.putExtra("tag", "")
            startActivityForResult(i, 10023)
        }
        binding.activityPhotoDetailPaizhao.setOnClickListener {
            // Without EXTRA_OUTPUT the camera app returns only a small bitmap in the "data" extra;
            // it comes back under request code 10024.
            startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), 10024)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or shot, or a result without an intent, does nothing.
        if (resultCode != RESULT_OK || data == null) return
        if (requestCode == 10023) {
            // ImageSelectActivity returns the path under "data"; a missing path ends here as well.
            val path = data.getStringExtra("data") ?: return
            cutOut(File(path))
        } else if (requestCode == 10024) {
            val photo = data.extras?.get("data") as? Bitmap ?: return
            // The upload needs a file, so the bitmap is written as a lossless PNG to the cache
            // directory, named by the current time so that successive shots get different names.
            val file = File(cacheDir, "photo_" + System.currentTimeMillis() + ".png")
            FileOutputStream(file).use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }
            cutOut(file)
        }
    }

    /**
     * Sends the photo to the segmentation service and loads the cut-out it returns.
     */
    fun cutOut(file: File) {
        showLoadingDialog()
        val part = MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("image/*".toMediaType()))
        // The upload and, inside map, the download and decoding of the returned URL both run on
        // the io thread; only the finished bitmap moves to the main thread. A missing URL or an
        // undecodable image throws inside map and ends in the error branch with the same toast as
        // a failed upload.
        ApiClient.getService().segmentImage(part)
            .subscribeOn(Schedulers.io())
            .map { body -> URL(body.data!!.imageURL).openStream().use { BitmapFactory.decodeStream(it)!! } }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bitmap ->
                dismissLoadingDialog()
                // Set before startActivity because PhotoIDActivity reads it in onCreate; this
                // screen is not finished, so going back from there returns here to try another
                // photo.
                App.qrBitmap = bitmap
                val intent = Intent(this, PhotoIDActivity::class.java)
                intent.putExtra("name", name)
                intent.putExtra("px", px)
                intent.putExtra("size", size)
                startActivity(intent)
            }, {
                dismissLoadingDialog()
                ToastUtil.show("图片处理失败,请换一张照片")
            })
    }
}
