/*
 * Shows one chosen file, lets the user set a quality percentage, and on confirm fetches a
 * conversion server address, then hands the file, that address and a multipart upload body to
 * CompressManager. The intent supplies the file as JSON and a title that picks the compression
 * kind. That title string decides the preview icon, whether the quality picker shows, which form
 * fields buildUploadBody adds and which endpoint getApiPath returns. dataQuality is shared state:
 * the seek bar writes it, and the confirm handler and the upload body read it. onDestroy releases
 * CompressManager and deletes the download temp path.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import com.example.yinleme.imgzh.R
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity
import com.example.yinleme.zhuanzhuandashi.bean.FileCountBean
import com.example.yinleme.zhuanzhuandashi.bean.FileInForBean
import com.example.yinleme.zhuanzhuandashi.bean.ServiceAddressBean
import com.example.yinleme.zhuanzhuandashi.databinding.ActivityPdfCompressBinding
import com.google.gson.Gson
import com.liulishuo.filedownloader.util.FileDownloadUtils
import com.umeng.analytics.MobclickAgent
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import unnamed.ActivityPresenter
import unnamed.ApiClient
import unnamed.FileTypeHelper
import unnamed.CompressManager
import com.blankj.utilcode.util.EncryptUtils
import unnamed.FileTypeUtil
import unnamed.ImageLoader2
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import unnamed.ChannelUtils
import unnamed.EventReporter
import unnamed.ToastUtil
import okhttp3.MediaType.Companion.toMediaType
import unnamed.CommonUtils

class PdfCompressActivity : BaseActivity<ActivityPresenter>() {

    private lateinit var binding: ActivityPdfCompressBinding
    /**
     * Parsed from the "data" extra in onCreate and read again later for the preview, the upload
     * file and startCompress.
     */
    var fileInfo: FileInForBean? = null
    /**
     * The title extra goes through a string template, so a missing extra becomes the text "null"
     * rather than null. It then matches no known kind, and getApiPath returns "".
     */
    var compressType: String = ""
    var password: String = ""
    /**
     * Default sent when the seek bar is never moved. It is kept as a String because it goes
     * straight into form fields and the analytics map.
     */
    var dataQuality = "70"
    var reportType: String = ""
    override fun createPresenter(): ActivityPresenter {
        return ActivityPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPdfCompressBinding.inflate(layoutInflater)
        setContentView((binding.root))

        binding.statusHeight.layoutParams.height = CommonUtils.getStatusBarHeightCompat(this)

        fileInfo = Gson().fromJson(intent.getStringExtra("data"), FileInForBean::class.java)
        compressType = "${intent.getStringExtra("title")}"
        password = "${intent.getStringExtra("password")}"
        reportType = "${intent.getStringExtra("type")}"
        FileTypeUtil.prepare()

        binding.fileName.text = fileInfo?.name
        // The `!!` throws if the "data" extra is missing or has no size, so callers must always
        // pass a complete file JSON.
        binding.sizeText.text = CommonUtils.formatFileSize(fileInfo?.size!!)
        binding.sizeText.isSelected = true
        binding.title.text = compressType

        // For "图片压缩" the file itself is shown as the preview. Every other kind shows an icon
        // looked up from the file type.
        if (compressType == "图片压缩") {
            binding.image.visibility = View.GONE
            binding.secondaryImage.visibility = View.VISIBLE
            ImageLoader2.load(fileInfo?.path, binding.secondaryImage, R.drawable.image_default)
        } else {
            val b = FileTypeHelper.getInstance().getFileIcon(this, CommonUtils.getFileExtension(fileInfo?.path), 2)
            ImageLoader2.load(b, binding.image, R.drawable.image_default)
        }

        binding.back.setOnClickListener { finish() }
        // "视频压缩" hides the quality picker, since buildUploadBody sends no data_quality for that
        // kind.
        if (compressType == "视频压缩") {
            binding.selectLayout.visibility = View.GONE
        }
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Progress is stored unchanged, e.g. progress 45 gives dataQuality "45" and the
                // label "45%".
                dataQuality = progress.toString()
                binding.pageCount.text = "${dataQuality}%"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })

        EventReporter.getInstance().reportPage(this, reportType)

        binding.confirmButton.setOnClickListener {
            // An empty token means no logged-in user, so the handler redirects to login and sends
            // no request.
            var files = userInfo.token
            if (files.isEmpty()) {
                initOneKeyLogin()
                return@setOnClickListener
            }

            val pp = HashMap<String, String>()
            pp.put("size", dataQuality)
            pp.put("piliang", "非批量")
            MobclickAgent.onEvent(this, "click_imagecpmpress_start", pp)
            // The loading indicator is cleared inside loadServiceAddress's callbacks once the
            // address request ends.
            showLoadingDialog()
            loadServiceAddress()
        }
        // The file count is fetched only while App.fileCount is still 0 and ServerUtils allows it.
        // Once a count is stored, later screens skip this.
        if (App.fileCount == 0 && ChannelUtils.shouldCheckCount()) {
            loadFileCount("1")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases what startCompress set up for this screen.
        CompressManager.getInstance().release()
        File(FileDownloadUtils.getTempPath("")).delete()
    }

    override fun onStop() {
        super.onStop()
    }


    fun loadServiceAddress() {

        // Failures are mapped to an empty ServiceAddressBean by onErrorReturn, so they reach
        // doOnNext and its code checks.
        ApiClient.getService().getServiceAddress()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { throwable -> ServiceAddressBean() }
            .doOnNext {
                dismissLoadingDialog()
                if (it != null) {
                    if (it.code == 1) {
                        if (it.data != null) {
                            // The upload body is built from this same response, so the appSecret
                            // and serverid sent match the server that was returned. getApiPath
                            // picks the endpoint.
                            CompressManager.getInstance().startCompress(
                                this@PdfCompressActivity,
                                fileInfo,
                                it,
                                binding.hint,
                                compressType,
                                buildUploadBody(it),
                                getApiPath(),
                                reportType,
                                binding.redownButton
                            )
                        } else ToastUtil.show("获取转换地址失败!")
                    } else ToastUtil.show(it.msg)
                } else ToastUtil.show("服务异常!")
            }
            .doOnError {
                dismissLoadingDialog()
                ToastUtil.show("服务异常!")
            }
            .subscribe()
    }

    /**
     * Maps the title to a server path. Titles not listed yield "".
     */
    fun getApiPath(): String {
        return when (compressType) {
            "PDF压缩" -> {
                "/pdf/compress"
            }
            "图片压缩" -> {
                "/img/compress"
            }
            "PPT压缩" -> {
                "/doc/pptcompress"
            }
            "视频压缩" -> {
                "/doc/videocompress"
            }
            "Word压缩" -> {
                "/doc/wordcompress"
            }
            else -> {
                ""
            }
        }
    }

    fun buildUploadBody(bean: ServiceAddressBean): MultipartBody {
        var aa = ""
        // Builds 20 random digits 0–9, e.g. "07319…". These are MD5-hashed into file_key, so every
        // upload gets a fresh key that does not depend on the file.
        for (i in 0 until 20) {
            aa += run { (Math.random() * 10).toInt() }
        }
        val builder: MultipartBody.Builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        //上传的表单参数
        builder.addFormDataPart("userid", userInfo.userId)
        builder.addFormDataPart("AppSecret", bean.data.appSecret)
        builder.addFormDataPart("serverid", bean.data.serverid)
        builder.addFormDataPart("file_key", EncryptUtils.encryptMD5ToString(aa))

        // page_value is added only when page counting is enabled and App.pageValueMode is "0".
        if (ChannelUtils.isPageLimited(this) && App.pageValueMode == "0") {
            builder.addFormDataPart("page_value", App.pageValue.toString())
        }

        // Only "PDF压缩" also sends the password. "视频压缩" and unknown kinds send no quality field.
        when (compressType) {
            "PDF压缩" -> {
                builder.addFormDataPart("data_quality", dataQuality)
                builder.addFormDataPart("password", password)
            }
            "Word压缩" -> {
                builder.addFormDataPart("data_quality", dataQuality)
            }
            "PPT压缩" -> {
                builder.addFormDataPart("data_quality", dataQuality)
            }
            "图片压缩" -> {
                builder.addFormDataPart("data_quality", dataQuality)
            }
            "视频压缩" -> {
            }
        }

        // A null path makes the File constructor throw, so fileInfo must carry a path.
        val f = File(fileInfo?.path)

        val fileBody = f.asRequestBody("application/octet-stream".toMediaType())
        // The part uses the file's on-disk name as its filename.
        builder.addFormDataPart("file", f.name, fileBody)
        return builder.build()
    }

    fun loadFileCount(mType: String) {

        // Runs with fixed query arguments. The loading indicator is hidden whatever the result.
        ApiClient.getService().getFileCount(CommonUtils.getDeviceSerialId(), "0", "1", "", "0")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { throwable -> FileCountBean() }
            .doOnNext {
                dismissLoadingDialog()
                if (it != null) {
                    if (it.code == 1) {
                        // Written only on code 1, and it is App-wide, so a non-zero value stops
                        // onCreate from querying again.
                        App.fileCount = it.data
                    }
                }
            }
            .doOnError { dismissLoadingDialog() }
            .subscribe()

    }



}
