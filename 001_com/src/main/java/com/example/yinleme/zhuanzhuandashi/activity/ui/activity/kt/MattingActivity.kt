/*
 * Matting (抠图): MainActivity hands over an image (extras data = FileInForBean JSON, title, type).
 * The usage check (FileCountHandler) runs first; then the image goes to the segmentation service,
 * whose cut-out (the person or object without its background) is shown over the background layer.
 * The background colour is chosen from the preset buttons or the colour picker. Saving writes the
 * cut-out on its background into the picture folder and needs a login and VIP.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager

import com.aliyun.imageseg20191230.models.SegmentCommonImageResponse
import com.blankj.utilcode.util.ImageUtils
import com.example.yinleme.imgzh.R
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity
import com.example.yinleme.zhuanzhuandashi.bean.FileCountBean
import com.example.yinleme.zhuanzhuandashi.bean.FileInForBean
import com.example.yinleme.zhuanzhuandashi.databinding.ActivityMattingBinding
import com.example.yinleme.zhuanzhuandashi.utils.colors.ColorPickerView
import com.google.gson.Gson

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

import java.io.File

import unnamed.ActivityPresenter
import unnamed.ApiClient
import unnamed.ChannelUtils
import unnamed.CommonUtils
import unnamed.FileSizeHelper
import unnamed.ImageLoader2
import unnamed.ToastUtil
import unnamed.UserSettings
import unnamed.VipManager

class MattingActivity : BaseActivity<ActivityPresenter>() {
    override fun createPresenter(): ActivityPresenter = ActivityPresenter()

    private lateinit var binding: ActivityMattingBinding
    private var fileInfo: FileInForBean? = null
    private var title = ""
    private var type = ""
    private var colorDialog: AlertDialog? = null

    /**
     * The background colour in use ("#RRGGBB" or a decimal colour integer), and the one picked
     * while the background panel is open; sure keeps the picked one, close goes back.
     */
    var bgColor = "#FFFFFF"
    private var pendingBgColor = "#FFFFFF"

    /**
     * URL of the cut-out the segmentation service returned; empty until it answers.
     */
    var cutOutUrl = ""

    fun getType(): String = type

    fun getFileInfo(): FileInForBean? = fileInfo

    fun setPendingBgColor(color: String) {
        pendingBgColor = color
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMattingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.activityMattingHeight.layoutParams.height = CommonUtils.getStatusBarHeightCompat(this)
        fileInfo = Gson().fromJson(intent.getStringExtra("data"), FileInForBean::class.java)
        title = intent.getStringExtra("title").toString()
        type = intent.getStringExtra("type").toString()
        binding.activityMattingTitle.text = title
        ImageLoader2.load(fileInfo?.path, binding.activityMattingImgae, R.drawable.image_default)

        binding.activityMattingBack.setOnClickListener { finish() }
        binding.activityMattingBackground.setOnClickListener {
            pendingBgColor = bgColor
            binding.activityMattingBgLayout.visibility = View.VISIBLE
        }
        binding.activityMattingBgRadiogroup.setOnCheckedChangeListener { _, checkedId ->
            val color = when (checkedId) {
                R.id.activity_matting_bg_bai -> "#FFFFFF"
                R.id.activity_matting_bg_hei -> "#000000"
                R.id.activity_matting_bg_lan -> "#3578FF"
                R.id.activity_matting_bg_hong -> "#FF6464"
                R.id.activity_matting_bg_huang -> "#FF8A4C"
                else -> null
            }
            if (color != null) {
                pendingBgColor = color
                showBgColor(color)
            }
        }
        binding.activityMattingBgZidingyi.setOnClickListener { showColorDialog() }
        binding.activityMattingBgSure.setOnClickListener {
            bgColor = pendingBgColor
            binding.activityMattingBgLayout.visibility = View.GONE
        }
        binding.activityMattingBgClose.setOnClickListener {
            showBgColor(bgColor)
            binding.activityMattingBgLayout.visibility = View.GONE
        }
        binding.activityMattingSave.setOnClickListener { onSaveClick() }

        showLoadingDialog()
        ApiClient.getService()
            .getFileCount(UserSettings.getUserId(), "2", "1", App.payStatus, "0")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bean -> FileCountHandler("2", this).handleFileCount(bean) }, {
                dismissLoadingDialog()
                ToastUtil.show("网络异常,请稍后重试")
            })
    }

    override fun onResume() {
        super.onResume()
        binding.activityMattingSaveVip.visibility = if (App.payStatus == "1") View.GONE else View.VISIBLE
    }

    fun showBgColor(color: String) {
        val value = if (color.contains("#")) Color.parseColor(color) else color.toInt()
        binding.activityMattingLayoutBg.setBackgroundColor(value)
    }

    /**
     * A signed-in user goes straight on to the segmentation; the VIP badge on save is refreshed
     * first, since only saving needs VIP.
     */
    fun checkVipStatus() {
        binding.activityMattingSaveVip.visibility = if (App.payStatus == "1") View.GONE else View.VISIBLE
        requestServiceAddress()
    }

    /**
     * Sends the image to the segmentation service; ImageLoadRunnable shows the cut-out it returns.
     */
    fun requestServiceAddress() {
        val file = File(fileInfo?.path.toString())
        val part = MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("image/*".toMediaType()))
        ApiClient.getService().segmentImage(part)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ body ->
                dismissLoadingDialog()
                if (body.data?.imageURL.isNullOrEmpty()) {
                    ToastUtil.show("抠图失败,请换一张图片")
                } else {
                    cutOutUrl = body.data!!.imageURL
                    showBgColor(bgColor)
                    ImageLoadRunnable(SegmentCommonImageResponse().setBody(body), this).run()
                }
            }, {
                dismissLoadingDialog()
                ToastUtil.show("抠图失败,请换一张图片")
            })
    }

    /**
     * Without a token the user is sent to log in; without VIP to the VIP screen. Otherwise the
     * cut-out on its background is written to the picture folder.
     */
    fun onSaveClick() {
        if (UserSettings.getToken().isEmpty()) {
            initOneKeyLogin()
            return
        }
        if (App.payStatus != "1") {
            openVipPage(type)
            return
        }
        if (cutOutUrl.isEmpty()) {
            ToastUtil.show("请等待抠图完成")
            return
        }
        val bitmap = ImageUtils.view2Bitmap(binding.activityMattingLayoutBg)
        val fileName = CommonUtils.saveBitmapToPictures(this, bitmap, title)
        ToastUtil.show("保存成功!已保存至" + CommonUtils.getDcimPath() + fileName)
    }

    /**
     * The colour picker as a sheet at the bottom; ColorPickedListener paints the background.
     */
    fun showColorDialog() {
        if (colorDialog == null) {
            colorDialog = AlertDialog.Builder(this).create()
        }
        colorDialog?.show()
        colorDialog?.setCanceledOnTouchOutside(true)
        val window = colorDialog!!.window!!
        window.setContentView(R.layout.dialog_zidingyi_color)
        window.setGravity(Gravity.BOTTOM)
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        val picker = window.findViewById<ColorPickerView>(R.id.dialog_zidingyi_color_picker_view)
        picker.setAlphaSliderVisible(true)
        picker.setOnColorChangedListener(ColorPickedListener(binding.activityMattingLayoutBg, this))
    }

    /**
     * 处理文件剩余次数/会员逻辑。 Routes this screen after a file-count response. handleFileCount stores
     * the data in App.dailyLimitTotal and, only when mode is "2", checks the login token, the
     * youkecishu setting against App.pendingCount, the file size and the channel. The passing path
     * calls requestServiceAddress. Stopping paths dismiss the loading dialog, then show a hint
     * dialog or the VIP page.
     */
    class FileCountHandler(
        private val mode: String,
        private val activity: MattingActivity
    ) {
        fun handleFileCount(bean: FileCountBean?) {
            // Null beans and any code other than 1 only close the loading dialog, leaving
            // App.dailyLimitTotal unchanged.
            if (bean == null || bean.code != 1) {
                activity.dismissLoadingDialog()
                return
            }
            App.dailyLimitTotal = bean.data
            if (mode == "2") {
                // A non-empty token hands the decision to checkVipStatus and skips every local limit
                // check.
                if (activity.app.token.isNotEmpty()) {
                    activity.checkVipStatus()
                    return
                }
                // Both conditions must hold. With pendingCount 3, youkecishu 2 and dailyLimitTotal 2
                // the check passes, but it fails once dailyLimitTotal is 3.
                if (activity.settings.getInt("youkecishu", 0) < App.pendingCount &&
                    App.dailyLimitTotal <= App.pendingCount - 1) {
                    if (FileSizeHelper.getFileSize(activity.getFileInfo()?.path) > 100 * 1024 * 1024L) {
                        activity.dismissLoadingDialog()
                        activity.showBatchHintDialog("您的文件大小已超过100M,<br />请选择其他文件。", null, null)
                    } else {
                        if (ChannelUtils.isLimitedChannel(activity)) {
                            activity.dismissLoadingDialog()
                            val mOpenVip = OpenVipClickListener(activity)
                            val mBack = RetryClickListener(activity)
                            activity.showBatchHintDialog(
                                "非会员用户仅支持转换文档前${App.defaultMode}页,<br />如需转换全部内容请开通会员。",
                                mOpenVip,
                                mBack
                            )
                        } else {
                            activity.requestServiceAddress()
                        }
                    }
                } else {
                    activity.dismissLoadingDialog()
                    VipManager.getInstance().onLimitReached(activity, activity.getType())
                    if (FileSizeHelper.getFileSize(activity.getFileInfo()?.path) > 100 * 1024 * 1024L) {
                        activity.showBatchHintDialog("您的文件大小已超过100M,<br />请选择其他文件。", null, null)
                    } else {
                        activity.openVipPage(activity.getType())
                    }
                }
            }
        }
    }

    /**
     * Click handler that starts OpenVipActivity from the given MattingActivity, carrying its
     * getType() value under the handle_type extra.
     */
    class OpenVipClickListener(private val activity: MattingActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            val intent = Intent(activity, OpenVipActivity::class.java)
            intent.putExtra("handle_type", activity.getType())
            activity.startActivity(intent)
        }
    }
}
