/*
 * The image list screen of 图片转PDF / 图片转Word / 图片转Excel, 图片格式转换 / JPG转PNG / GIF转图片 /
 * WEBP转图片 and 图片压缩. It shows the picked images (the last list entry is the add tile), the
 * options of its title and the output name. The start button asks for the day's count;
 * FileCountHandler then hands format and compress jobs to PiLiangActivity, zips the images for
 * Word/Excel, and otherwise uploads the images under one file_key, polls the conversion server
 * and downloads the result into App.downloadDir. Two nested function objects store a file count
 * into App only when the response code is 1, and turn any error into an empty ServiceAddressBean.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.RadioGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.EncryptUtils
import com.example.yinleme.imgzh.R
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.adapter.ImageToPdfAdapter
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity
import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean
import com.example.yinleme.zhuanzhuandashi.bean.CheckFileResultBean
import com.example.yinleme.zhuanzhuandashi.bean.DownFileInForBean
import com.example.yinleme.zhuanzhuandashi.bean.FileCountBean
import com.example.yinleme.zhuanzhuandashi.bean.FileInForBean
import com.example.yinleme.zhuanzhuandashi.bean.MyBean
import com.example.yinleme.zhuanzhuandashi.bean.ServiceAddressBean
import com.example.yinleme.zhuanzhuandashi.bean.UpFilesBean
import com.example.yinleme.zhuanzhuandashi.databinding.ActivityImageToPdfBinding
import com.example.yinleme.zhuanzhuandashi.widget.RecycleGridDivider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipException
import java.util.zip.ZipOutputStream
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityPresenter
import unnamed.ApiClient
import unnamed.CommonUtils
import unnamed.DensityUtil
import unnamed.DownloadManager
import unnamed.FileSizeHelper
import unnamed.FileTypeHelper
import unnamed.ImageActionEvent
import unnamed.LogUtil
import unnamed.StatusBarUtil
import unnamed.ToastUtil
import unnamed.UserSettings
import unnamed.VipManager

class ImageToPdfActivity : BaseActivity<ActivityPresenter>() {
    private lateinit var binding: ActivityImageToPdfBinding

    /** The picked images in order; the last entry is the add tile and carries no path. */
    var fileList: MutableList<FileInForBean> = ArrayList()
    var adapter: ImageToPdfAdapter? = null
    var pageTitle: String = ""
    /** Handle type of the title (for example imagetopdf), sent on to records and the batch screen. */
    var type2: String = ""
    var imageFormat: String = "jpg"
    var endPathGeShi: String = "/img/img2img"
    var sizeCompress: String = "70"
    var isDefaultCompress: Boolean = true
    var isSameSize: Boolean = true
    var savedPath: String? = ""
    var fileKey: String = ""
    var convertSuccess: Boolean = false
    var taskFinished: Boolean = false
    private var pollDisposable: Disposable? = null
    private val disposables = CompositeDisposable()

    /** Worker results: what 3 carries the zip of the Word/Excel images, what 5 the merged long image. */
    val messageHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            val filePath = msg.data.getString("filePath")
            if (msg.what == 3) {
                taskFinished = true
                requestServiceAddress(filePath)
            } else if (msg.what == 5) {
                taskFinished = true
                dismissLoadingDialog()
                if (filePath.isNullOrEmpty()) {
                    ToastUtil.show("转换失败!")
                    return
                }
                convertSuccess = true
                val intent = Intent(this@ImageToPdfActivity, ConvertSuccessActivity::class.java)
                intent.putExtra("path", filePath)
                intent.putExtra("title", pageTitle)
                intent.putExtra("type", type2)
                startActivity(intent)
                finish()
            }
        }
    }

    override fun createPresenter(): ActivityPresenter = ActivityPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityImageToPdfBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTranslucent(this)
        binding.statusHeight.layoutParams.height = CommonUtils.getStatusBarHeightCompat(this)
        binding.activityImageToPdfBack.setOnClickListener { finish() }
        pageTitle = intent.getStringExtra("title").toString()
        binding.activityImageToPdfTitle.text = pageTitle
        type2 = FileTypeHelper.getInstance().getMenuInfo(this, pageTitle)?.type ?: ""
        val data = intent.getStringExtra("data")
        if (!data.isNullOrEmpty()) {
            fileList.addAll(Gson().fromJson<List<FileInForBean>>(data, object : TypeToken<List<FileInForBean>>() {}.type))
        }
        fileList.add(FileInForBean())
        adapter = ImageToPdfAdapter(this, fileList)
        binding.activityImageToPdfRv.layoutManager = GridLayoutManager(this, 3)
        binding.activityImageToPdfRv.addItemDecoration(RecycleGridDivider(DensityUtil.dp2px(10f)))
        binding.activityImageToPdfRv.adapter = adapter
        initOptions()
        binding.activityImageToPdfName.setText(pageTitle + "_" + SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(Date()))
        binding.activityImageToPdfStartZhuanhuan.setOnClickListener { onStartClick() }
        updateNumber()
    }

    /** Shows the option rows of the title: formats for the format titles, quality for compression. */
    private fun initOptions() {
        val isFormat = pageTitle == "图片格式转换" || pageTitle == "JPG转PNG" || pageTitle == "GIF转图片" || pageTitle == "WEBP转图片"
        binding.activityImageToPdfGeshiLayout.visibility = if (isFormat) View.VISIBLE else View.GONE
        binding.activityImageToPdfYasuoRg.visibility = if (pageTitle == "图片压缩") View.VISIBLE else View.GONE
        binding.ctivityImagePdfStyleSeekbar.visibility = binding.activityImageToPdfYasuoRg.visibility
        binding.ctivityImagePdfStyleNumber.visibility = binding.activityImageToPdfYasuoRg.visibility
        if (pageTitle == "JPG转PNG") {
            imageFormat = "png"
            binding.activityImageToPdfPng.isChecked = true
        }
        binding.activityImageToPdfGeshi.setOnCheckedChangeListener { _: RadioGroup, checkedId: Int ->
            imageFormat = when (checkedId) {
                R.id.activity_image_to_pdf_png -> "png"
                R.id.activity_image_to_pdf_bmp -> "bmp"
                R.id.activity_image_to_pdf_icon -> "icon"
                else -> "jpg"
            }
            endPathGeShi = if (imageFormat == "icon") "/img/img2icon" else "/img/img2img"
        }
        binding.activityImageToPdfYasuoRg.setOnCheckedChangeListener { _: RadioGroup, checkedId: Int ->
            isDefaultCompress = checkedId != R.id.activity_image_to_yasuo_jpg
        }
        binding.ctivityImagePdfStyleSeekbar.setOnSeekBarChangeListener(object : android.widget.SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: android.widget.SeekBar?, progress: Int, fromUser: Boolean) {
                sizeCompress = progress.toString()
                binding.ctivityImagePdfStyleNumber.text = "$progress%"
            }

            override fun onStartTrackingTouch(seekBar: android.widget.SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: android.widget.SeekBar?) {}
        })
    }

    private fun updateNumber() {
        binding.activityImageToPdfNumber.text = (fileList.size - 1).toString()
    }

    /** The list adapter's add and delete taps; "add" goes back to the image picker of this title. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onImageAction(event: ImageActionEvent) {
        if (event.type == "del" && event.position in 0 until fileList.size - 1) {
            fileList.removeAt(event.position)
            adapter?.notifyDataSetChanged()
            updateNumber()
        } else if (event.type == "add") {
            val intent = Intent(this, com.example.yinleme.zhuanzhuandashi.activity.ui.activity.MainActivity::class.java)
            intent.putExtra("isSign", true)
            intent.putExtra("title", pageTitle)
            startActivity(intent)
            finish()
        }
    }

    /** Asks for the day's count; FileCountHandler decides the route once the count arrives. */
    private fun onStartClick() {
        if (fileList.size < 2) {
            ToastUtil.show("请添加图片!")
            return
        }
        showLoadingDialog()
        ApiClient.getService().getFileCount(UserSettings.getUserId(), "0", "1", "", "0")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { FileCountBean() }
            .doOnNext { bean ->
                if (bean.code == 1) {
                    FileCountHandler("2", this).invoke(bean)
                } else {
                    dismissLoadingDialog()
                    ToastUtil.show("服务异常!")
                }
            }
            .subscribe().also { disposables.add(it) }
    }

    /** Refreshes the member state of a logged-in user, then goes the same way as a visitor below the limit. */
    fun loadUserInfo() {
        ApiClient.getService().getUserInfo(app.token)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { MyBean() }
            .doOnNext { bean ->
                if (bean.code == 1 && bean.data != null) {
                    App.payStatus = bean.data.isvip
                }
                FileCountHandler("2", this).route()
            }
            .subscribe().also { disposables.add(it) }
    }

    /**
     * Zips the images for 图片转Word/Excel into the cache; two images of the same name give
     * "duplicate entry", which the caller shows as a toast.
     */
    fun zipSelectedFiles(): String {
        val zip = File(cacheDir, "images_" + System.currentTimeMillis() + ".zip")
        try {
            ZipOutputStream(FileOutputStream(zip)).use { out ->
                for (bean in fileList) {
                    if (bean.path.isNullOrEmpty()) continue
                    out.putNextEntry(ZipEntry(bean.name ?: File(bean.path).name))
                    FileInputStream(bean.path).use { it.copyTo(out) }
                    out.closeEntry()
                }
            }
        } catch (e: ZipException) {
            if (e.message?.contains("duplicate entry") == true) return "duplicate entry"
            throw e
        }
        return zip.absolutePath
    }

    /** Records the merged long image as a local result. */
    fun submitLongImage(key: String, fileName: String, path: String) {
        ApiClient.getService().addFileRecord(key, fileName, "local", type2, FileSizeHelper.getFileSize(path).toString(),
            CommonUtils.getUmengChannel(), UserSettings.getUserId(), UserSettings.getToken(), Build.MODEL,
            AppUtils.getAppPackageName(), AppUtils.getAppVersionName())
            .subscribeOn(Schedulers.io())
            .onErrorReturn { BaseSocketBean() }
            .subscribe().also { disposables.add(it) }
    }

    /** Starts the server path with the images, or with one zip (Word/Excel). */
    fun requestServiceAddress() {
        requestServiceAddress(null)
    }

    private fun requestServiceAddress(zipPath: String?) {
        val uploads = if (zipPath != null) listOf(File(zipPath))
        else fileList.filter { !it.path.isNullOrEmpty() }.map { File(it.path) }
        ApiClient.getService().getServiceAddress()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { ServiceAddressFallback.invoke(it) }
            .doOnNext { bean ->
                if (bean.code == 1 && bean.data != null) {
                    val random = StringBuilder()
                    val secureRandom = SecureRandom()
                    for (i in 0..19) random.append(secureRandom.nextInt(10))
                    uploadFile(bean, uploads, 0, EncryptUtils.encryptMD5ToString(random.toString()))
                } else {
                    dismissLoadingDialog()
                    ToastUtil.show(if (bean.code == 1) "获取转换地址失败!" else bean.msg ?: "服务异常!")
                }
            }
            .subscribe().also { disposables.add(it) }
    }

    private fun apiPath(): String = when (pageTitle) {
        "图片转Word" -> "/img/imagetoword"
        "图片转Excel" -> "/img/imagetoexcel"
        else -> "/img/img2pdf"
    }

    /** Sends uploads[index] under the shared key; after the last one records the job and polls. */
    private fun uploadFile(address: ServiceAddressBean, uploads: List<File>, index: Int, key: String) {
        val name = binding.activityImageToPdfName.text.toString()
        val file = uploads[index]
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("userid", UserSettings.getUserId())
            .addFormDataPart("AppSecret", address.data.appSecret)
            .addFormDataPart("serverid", address.data.serverid)
            .addFormDataPart("file_key", key)
            .addFormDataPart("n", uploads.size.toString())
            .addFormDataPart("file_name", name)
            .addFormDataPart("output_filename", name)
            .addFormDataPart("file", file.name, file.asRequestBody("application/octet-stream".toMediaType()))
            .build()
        ApiClient.getService().upFiles(body, address.data.server + apiPath(), address.data.referer)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { UpFilesBean() }
            .doOnNext { result ->
                if (!result.isSuccess) {
                    dismissLoadingDialog()
                    reportError(Gson().toJson(address), "上传文件错误==接口错误")
                    ToastUtil.show("文件上传失败!")
                } else if (index + 1 < uploads.size) {
                    uploadFile(address, uploads, index + 1, key)
                } else {
                    fileKey = result.file_key
                    ApiClient.getService().addFileRecord(result.file_key, name, address.data.server, result.handle_type,
                        FileSizeHelper.getFileSize(file.absolutePath).toString(), CommonUtils.getUmengChannel(),
                        UserSettings.getUserId(), UserSettings.getToken(), Build.MODEL, AppUtils.getAppPackageName(),
                        AppUtils.getAppVersionName())
                        .subscribeOn(Schedulers.io())
                        .onErrorReturn { BaseSocketBean() }
                        .subscribe { ImageToPdfSocketCallback(type2, this, fileList[0]).invoke(it) }.also { disposables.add(it) }
                    startPolling(address.data.server, result)
                }
            }
            .subscribe().also { disposables.add(it) }
    }

    /** Polls every 5 s; state 2 fails the job, state 3 downloads it, 120 ticks give up. */
    private fun startPolling(server: String, bean: UpFilesBean) {
        pollDisposable = Observable.interval(5, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { tick ->
                if (tick >= 120) {
                    pollDisposable?.dispose()
                    dismissLoadingDialog()
                    updateFileState("2", fileKey)
                    ToastUtil.show("转换失败!")
                    return@subscribe
                }
                ApiClient.getService().checkFileResult("$server/pollings", bean.file_key, bean.handle_type)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorReturn { CheckFileResultBean() }
                    .doOnNext { result ->
                        if (pollDisposable?.isDisposed == true || !result.isSuccess || result.data.isNullOrEmpty()) return@doOnNext
                        if (result.data[0].state == "2") {
                            pollDisposable?.dispose()
                            dismissLoadingDialog()
                            updateFileState("2", fileKey)
                            reportError(Gson().toJson(result), "转换文件错误==转换失败")
                            ToastUtil.show("转换失败!")
                        } else if (result.data[0].state == "3") {
                            pollDisposable?.dispose()
                            downloadResult()
                        }
                    }
                    .subscribe().also { disposables.add(it) }
            }
    }

    private fun downloadResult() {
        ApiClient.getService().getDownloadUrl(fileKey)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { DownFileInForBean() }
            .doOnNext { bean ->
                if (bean.data != null && !bean.data.fileurl.isNullOrEmpty()) {
                    CommonUtils.createDirectory(App.downloadDir)
                    DownloadManager.getInstance().enqueue(
                        App.downloadDir + CommonUtils.getFileNameFromPath(bean.data.fileurl), bean.data.fileurl)
                    DownloadManager.getInstance().setCallback(DownloadResultCallback(this, bean))
                } else {
                    dismissLoadingDialog()
                    reportError(Gson().toJson(bean), "获取下载地址错误==链接为空")
                    updateFileState("2", fileKey)
                    ToastUtil.show("下载失败!")
                }
            }
            .subscribe().also { disposables.add(it) }
    }

    /** Sends the conversion state of key ("3" done, "2" failed). */
    fun updateFileState(state: String, key: String?) {
        ApiClient.getService().updateRecord(key, state)
            .subscribeOn(Schedulers.io())
            .onErrorReturn { BaseSocketBean() }
            .subscribe().also { disposables.add(it) }
    }

    /** Sends the download state of key ("1" saved, "2" failed). */
    fun reportFailure(state: String, key: String?) {
        ApiClient.getService().upDownRecord(UserSettings.getToken(), key, state)
            .subscribeOn(Schedulers.io())
            .onErrorReturn { BaseSocketBean() }
            .subscribe().also { disposables.add(it) }
    }

    fun reportError(data: String, error: String) {
        ApiClient.getService().reportError(AppUtils.getAppVersionName(), Build.MODEL, data, error)
            .subscribeOn(Schedulers.io())
            .onErrorReturn { BaseSocketBean() }
            .subscribe().also { disposables.add(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        pollDisposable?.dispose()
        disposables.dispose()
        DownloadManager.getInstance().cancelAll()
    }

    /**
     * Acts as a callback that takes a nullable FileCountBean. type chooses the branch, and activity
     * supplies every list, setting and UI call used below.
     */
    internal class FileCountHandler(private val type: String, private val activity: ImageToPdfActivity) : Function1<FileCountBean?, Unit> {
        override fun invoke(p1: FileCountBean?){
            onFileCount(p1)
        }

        fun onFileCount(bean: FileCountBean?) {
            // A null bean or any code other than 1 does nothing, so dailyLimitTotal keeps its old
            // value. Types other than "2" only update the limit.
            if (bean != null && bean!!.code == 1) {
                App.dailyLimitTotal = bean!!.data
                when (type) {
                    "2" -> {
                        if (activity.app.token.isNotEmpty()) {
                            activity.loadUserInfo()
                        } // 检查是否超过常用次数，如果超过则弹出提示框
                        else if (activity.settings.getInt("youkecishu", 0) >= App.pendingCount) {
                            // Visitor limit branch: with pendingCount 3, a stored count of 3 lands
                            // here and a count of 2 falls through. The loading dialog closes before
                            // the prompt and the VIP page open.
                            activity.dismissLoadingDialog()
                            val payAutoRenewUtils: VipManager = VipManager.getInstance()
                            payAutoRenewUtils.onLimitReached(activity, activity.type2)
                            activity.openVipPage(activity.pageTitle)
                        } else {
                            route()
                        }
                    }
                }
            }
        }

        /** Picks the route of the screen's title once the user may convert. */
        fun route() {
            // Titles not listed below go to requestServiceAddress.
            when (activity.pageTitle) {
                "图片格式转换", "JPG转PNG", "GIF转图片", "WEBP转图片" -> {
                    activity.dismissLoadingDialog()
                    // The last entry of fileList is dropped before the list is
                    // serialised, so the list must hold at least one item. The
                    // remaining entries travel as JSON in "data".
                    activity.fileList.removeAt(activity.fileList.size - 1)
                    val sendData = Gson().toJson(activity.fileList)
                    var intent = Intent(activity, PiLiangActivity::class.java)
                    intent.putExtra("title", activity.pageTitle)
                    intent.putExtra("data", sendData)
                    intent.putExtra("type", activity.type2)
                    intent.putExtra("geshi", activity.imageFormat)
                    intent.putExtra("endPathGeShi", activity.endPathGeShi)
                    activity.startActivity(intent)
                    // finish follows startActivity, so the batch screen replaces this
                    // one in the back stack.
                    activity.finish()
                }
                "图片转Word", "图片转Excel" -> {
                    // Both flags are reset before the worker starts, and the worker's
                    // result arrives later through messageHandler.
                    activity.convertSuccess = false
                    activity.taskFinished = false
                    activity.showLoadingDialogWithText("正在转换…")
                    Thread(Runnable{
                        notifyConvertDone(activity)
                    }).start()
                }
                "图片压缩" -> {
                    activity.dismissLoadingDialog()
                    activity.fileList.removeAt(activity.fileList.size - 1)
                    val sendData = Gson().toJson(activity.fileList)
                    var intent = Intent(activity, PiLiangActivity::class.java)
                    intent.putExtra("title", activity.pageTitle)
                    intent.putExtra("data", sendData)
                    intent.putExtra("type", activity.type2)
                    // The compress route sends size and default-compress settings
                    // instead of the format extras used by the conversion route.
                    intent.putExtra("sizeCompress", activity.sizeCompress)
                    intent.putExtra("ismoren", activity.isDefaultCompress)
                    activity.startActivity(intent)
                    activity.finish()
                }
                "图片拼接" -> {
                    activity.convertSuccess = false
                    activity.taskFinished = false
                    activity.showLoadingDialog()
                    activity.fileList.removeAt(activity.fileList.size - 1)
                    val nSelectList: MutableList<FileInForBean> = ArrayList()
                    val inForBean = FileInForBean()
                    // The timestamp in the name keeps each merged image's filename
                    // distinct across runs.
                    val filename = "长图_" + System.currentTimeMillis() + ".jpg"
                    var toBeSigned = App.getInstance().uid +
                        filename +
                        System.currentTimeMillis() +
                        CommonUtils.randomAlphanumeric(10)

                    // The key is the MD5 of userId, filename, the current time and 10
                    // random alphanumerics, lowercased with the default locale.
                    toBeSigned = EncryptUtils.encryptMD5ToString(toBeSigned).lowercase(Locale.getDefault())
                    inForBean.setKey(toBeSigned)
                    inForBean.setName(filename)
                    // The submission uses only the first remaining file's path and
                    // starts before the merge below begins.
                    activity.submitLongImage(inForBean.getKey(), filename, activity.fileList[0].getPath())


                    val nSelectList2: MutableList<String> = ArrayList()
                    for (o in activity.fileList) {
                        nSelectList2.add(o.getPath())
                    }

                    // The merge runs off the main thread. savedPath is written from
                    // this worker, and the result is posted as what 5 with inForBean
                    // as obj and the merged path in the bundle.
                    Thread { val filePath =
                            CommonUtils.mergeLongBitmap(nSelectList2, filename, activity.isSameSize, activity.pageTitle)
                        activity.savedPath = filePath
                        LogUtil.log("nfilePath==" + activity.savedPath)

                        val bundle = Bundle()
                        bundle.putString("filePath", activity.savedPath)
                        val msg = Message()
                        msg.obj = inForBean
                        msg.what = 5
                        msg.setData(bundle)
                        activity.messageHandler.sendMessage(msg)
                    }.start()
                }
                else -> {
                    activity.requestServiceAddress()
                }
            }
        }

        companion object {
            /**
             * Runs on the worker thread started for the Word and Excel titles. It zips the selected
             * files and posts what 3 to messageHandler.
             */
            fun notifyConvertDone(activity: ImageToPdfActivity) {
               
                    val filePath = activity.zipSelectedFiles()
                    // A "duplicate entry" result stops the work: a toast is shown, the dialog is
                    // dismissed and no message is posted.
                    if ("duplicate entry" == filePath) {
                        ToastUtil.show("不支持相同名称的文件转换")
                        activity.dismissLoadingDialog()
                        return
                    }
                    val bundle = Bundle()
                    bundle.putString("filePath", filePath)
                    val msg = Message()
                    msg.what = 3
                    // The first file goes with the message, so fileList must not be empty here.
                    msg.obj = activity.fileList[0]
                    msg.setData(bundle)
                    // 返回成功到主线程
                    activity.messageHandler.sendMessage(msg) ;

            }
        }
    }

    object FileCountCallback : (FileCountBean?) -> Unit {
override fun invoke(bean: FileCountBean?){
                storeData(bean)
            }
        fun storeData(bean: FileCountBean?) {
    // A null bean or any other code leaves App.dailyLimitTotal unchanged.
    bean?.takeIf { it.code == 1 }?.let { App.dailyLimitTotal = it.data }
        }
}
    object ServiceAddressFallback : (Throwable) -> ServiceAddressBean {
override fun invoke(throwable: Throwable): ServiceAddressBean {
                return fallbackAddress(throwable)
            }
        fun fallbackAddress(throwable: Throwable): ServiceAddressBean {
                // 接口获取失败，使用默认地址
    return ServiceAddressBean()
            }
}
}
