/*
 * Collects a feedback message and a contact detail, lets the user attach gallery images, and sends
 * them to the server. Picked images live in imageList, which the grid adapter shows and which
 * always ends with an empty-url entry. Picks from the gallery callback, from onActivityResult, or
 * from an EventBus-triggered openGallery are all inserted just before that entry. Submitting
 * validates the inputs, then uploads the images one at a time; each success appends its returned
 * url to urlBuffer and starts the next upload. Only after the last upload does submitFeedback run,
 * sending the joined urls with the text and the contact type.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.yinleme.imgzh.R
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.adapter.FeedBackAdapter
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity
import com.example.yinleme.zhuanzhuandashi.bean.ImageToPdfBean
import com.example.yinleme.zhuanzhuandashi.databinding.ActivityFeedBackBinding
import com.example.yinleme.zhuanzhuandashi.widget.MyPopupWindow
import com.example.yinleme.zhuanzhuandashi.widget.MyRecyclerViewDivider
import com.example.yinleme.zhuanzhuandashi.widget.RecycleGridDivider
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityPresenter
import unnamed.ApiClient
import unnamed.DensityUtil
import com.blankj.utilcode.util.RegexUtils
import unnamed.ImageEngineProvider
import io.reactivex.rxjava3.schedulers.Schedulers
import unnamed.AddImageEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import unnamed.AppManager
import unnamed.StatusBarUtil
import unnamed.ToastUtil
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import unnamed.CommonUtils

class FeedBackActivity : BaseActivity<ActivityPresenter>(), FeedBackAdapter.FeedBackItemClickListener {

    /**
     * Assigned in onCreate. Every view getter below reads it on each access, so none of them may
     * be used before onCreate has set it.
     */
    private lateinit var binding: ActivityFeedBackBinding

    private val backView: ImageView get() = binding.activityFeedBackBack
    private val statusHeightView: View get() = binding.layoutStatusHeight

    private val image1View: ImageView get() = binding.activityFeedBackImage1
    private val image1LayoutView: RelativeLayout get() = binding.activityFeedBackImage1Layout
    private val image2View: ImageView get() = binding.activityFeedBackImage2
    private val image2LayoutView: RelativeLayout get() = binding.activityFeedBackImage2Layout
    private val image3View: ImageView get() = binding.activityFeedBackImage3
    private val image3LayoutView: RelativeLayout get() = binding.activityFeedBackImage3Layout
    private val image4View: ImageView get() = binding.activityFeedBackImage4
    private val image4LayoutView: RelativeLayout get() = binding.activityFeedBackImage4Layout

    private val wentiEditText: EditText get() = binding.activityFeedBackWenti
    private val wentiNumberView: TextView get() = binding.activityFeedBackWentinumber
    private val imagex1View: TextView get() = binding.factivityFeedBackImagex1
    private var imageSlot: Int = 1
    private val imageTags: MutableList<Any?> = mutableListOf()
    private val imagex2View: TextView get() = binding.factivityFeedBackImagex2
    private val imagex3View: TextView get() = binding.factivityFeedBackImagex3
    private val imagex4View: TextView get() = binding.factivityFeedBackImagex4
    private val okView: TextView get() = binding.factivityFeedBackOk
    private val phoneEditText: EditText get() = binding.factivityFeedBackPhone
    private val recyclerView: RecyclerView get() = binding.factivityFeedBackRv
    /**
     * Holds each uploaded image url followed by a comma, in upload order; submitFeedback strips
     * the final comma before sending.
     */
    val urlBuffer = StringBuffer()
    /**
     * Shown in the type popup. Index i here pairs with typeKeys[i], so both lists must keep the
     * same order and length.
     */
    private val typeLabels = listOf("手机号", "QQ", "微信", "邮箱")
    /**
     * This is the value sent as the contact type. The popup row click reads it by adapter
     * position, so position 3 gives "email".
     */
    val typeKeys = listOf("phone", "QQ", "weixin", "email")
    /**
     * Starts as the key of the first label, so phone-number validation applies until the user
     * picks another type.
     */
    var selectedType = "phone"
    private val typeView: TextView get() = binding.factivityFeedBackType
    /**
     * Built by setupTypePopup during onCreate and null before that, which is why every use goes
     * through ?. calls.
     */
    var popupWindow: MyPopupWindow? = null
    private var adapter: FeedBackAdapter? = null
    /**
     * Backs the image grid. Its last entry always has an empty url, so the count of real images is
     * size minus one.
     */
    val imageList: MutableList<ImageToPdfBean> = mutableListOf()

    /**
     * Grid item taps are accepted but trigger no action here.
     */
    override fun onItemClick(bean: ImageToPdfBean?) {
    }

    override fun createPresenter(): ActivityPresenter = ActivityPresenter()

    /**
     * Builds the dropdown for choosing the contact type. It is a list of typeLabels, and a row
     * click copies the label into typeView, stores the matching key in selectedType and closes the
     * popup.
     */
    private fun setupTypePopup() {
        val contentView = LayoutInflater.from(this).inflate(R.layout.view_paixu_pop, null)
        val linearLayoutManager = LinearLayoutManager(this)
        val paixuRv = contentView.findViewById<RecyclerView>(R.id.view_paixu_rv)
        val paixuLayout = contentView.findViewById<LinearLayout>(R.id.view_paixu_layout)
        paixuRv.layoutManager = linearLayoutManager
        paixuRv.addItemDecoration(
            MyRecyclerViewDivider(
                this,
                LinearLayoutManager.HORIZONTAL,
                DensityUtil.dp2px(1.0f),
                ContextCompat.getColor(this, R.color.white)
            )
        )
        paixuRv.adapter = object : BaseQuickAdapter<String, BaseViewHolder>(
            R.layout.item_files_type_list,
            typeLabels
        ) {
            override fun convert(
                vh: BaseViewHolder?,
                typeLabel: String?
            ) {
                vh?.setText(R.id.item_files_type_list_text, typeLabel)
                vh?.itemView?.setOnClickListener {
                    typeView.text = typeLabel
                    // layoutPosition indexes typeKeys, relying on the adapter rows matching
                    // typeLabels one to one.
                    selectedType = typeKeys[vh.layoutPosition]
                    popupWindow?.dismiss()
                }
            }
        }
        // -2 is the Android wrap-content size for both width and height, so the popup sizes itself
        // to its list.
        popupWindow = MyPopupWindow(contentView, -2, -2)
        popupWindow?.setBackgroundDrawable(resources.getDrawable(R.drawable.btn_transparency_bg))
        // With a background drawable set, focusable plus outside-touchable lets a tap outside the
        // popup dismiss it.
        popupWindow?.isFocusable = true
        popupWindow?.isOutsideTouchable = true
        popupWindow?.setOnDismissListener {
        }
        // Tapping the popup's root layout, outside the list rows, also dismisses it.
        paixuLayout.setOnClickListener {
            popupWindow?.dismiss()
        }
    }

    /**
     * Any AddImageEvent opens the gallery, whatever its payload; EventBus delivers it on the main
     * thread only while this activity is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun mainEvent(mainEvent: AddImageEvent) {
        openGallery()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 199 is the same code appendSelectedMedia handles, and results arriving
        // through this activity-result path rebuild the list the same way.
        if (resultCode == android.app.Activity.RESULT_OK && requestCode == 199) {
            val selectList = PictureSelector.obtainSelectorList(data)
            if (selectList.isEmpty()) return
            // Drops the trailing empty-url entry so new picks go before it; it is re-added after
            // the loop, keeping the last-entry rule.
            imageList.removeAt(imageList.size - 1)
            selectList.forEach { media ->
                val bean = ImageToPdfBean()
                bean.url = media.realPath
                imageList.add(bean)
            }
            val endBean = ImageToPdfBean()
            endBean.url = ""
            imageList.add(endBean)
            adapter?.notifyDataSetChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this@FeedBackActivity.binding = ActivityFeedBackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTranslucent(this)
        // Sizes the spacer to the status bar height, since the transparent status bar lets content
        // draw beneath it.
        statusHeightView.layoutParams.height = CommonUtils.getStatusBarHeightCompat(this)
        backView.setOnClickListener {
            finish()
        }
        // Each fixed image slot records its number and then goes through the permission check
        // before the gallery opens.
        image1LayoutView.setOnClickListener {
            imageSlot = 1
            checkPermissionAndPick()
        }
        image2LayoutView.setOnClickListener {
            imageSlot = 2
            checkPermissionAndPick()
        }
        image3LayoutView.setOnClickListener {
            imageSlot = 3
            checkPermissionAndPick()
        }
        image4LayoutView.setOnClickListener {
            imageSlot = 4
            checkPermissionAndPick()
        }
        // The list always ends with an entry whose url is empty
        val endBean = ImageToPdfBean()
        endBean.url = ""
        imageList.add(endBean)
        recyclerView.layoutManager = GridLayoutManager(this@FeedBackActivity, 4)
        // The adapter gets this same list instance, so changes to imageList appear after
        // notifyDataSetChanged.
        adapter = FeedBackAdapter(this@FeedBackActivity, imageList)
        adapter?.setItemClickListener(this)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(RecycleGridDivider(DensityUtil.dp2px(5f)))
        // Clearing a slot hides its remove button, drops that slot's tag from imageTags and
        // restores the placeholder drawable; the other three handlers do the same for their own
        // slots.
        imagex1View.setOnClickListener {
            imagex1View.visibility = View.GONE
            imageTags.remove(image1View.tag)
            image1View.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.add_image))
        }
        imagex2View.setOnClickListener {
            imagex2View.visibility = View.GONE
            imageTags.remove(image2View.tag)
            image2View.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.add_image))
        }
        imagex3View.setOnClickListener {
            imagex3View.visibility = View.GONE
            imageTags.remove(image3View.tag)
            image3View.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.add_image))
        }
        imagex4View.setOnClickListener {
            imagex4View.visibility = View.GONE
            imageTags.remove(image4View.tag)
            image4View.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.add_image))
        }
        // Checks run in order: the problem text, then the contact text, then the contact's format
        // for phone or email. Loading starts only when all of them pass.
        okView.setOnClickListener {
            if (wentiEditText.text.toString().isEmpty()) {
                ToastUtil.show("请输入要反馈的问题!")
            } else if (phoneEditText.text.toString().isEmpty()) {
                ToastUtil.show("请输入您的联系方式!")
            } else {
                if (selectedType == "phone") {
                    val phoneValue = phoneEditText.text.toString()
                    // Accepts exactly 11 digits starting with 1. A 1 followed by ten digits
                    // matches, while a 10-digit value or one starting with 2 is rejected.
                    if (!Regex("^(1)\\d{10}$").matches(phoneValue)) {
                        ToastUtil.show("请输入正确的手机号!")
                        // Returning from the lambda ends only this click, so the email check and
                        // the submission below are skipped.
                        return@setOnClickListener
                    }
                }
                urlBuffer.setLength(0)
                if (selectedType == "email" && !RegexUtils.isEmail(phoneEditText.text.toString())) {
                    ToastUtil.show("请输入正确的邮箱!")
                } else if (imageList.size > 1) {
                    // Images are uploaded first, then the feedback is submitted
                    showLoadingDialog()
                    // imageList.size > 1 means at least one real image besides the empty entry.
                    // The chain starts at index 0, and loading stays up until submitFeedback or a
                    // failed upload clears it.
                    uploadImage(0, imageList[0])
                } else {
                    showLoadingDialog()
                    // With only the empty entry, urlBuffer is empty and the feedback goes out with
                    // no image urls.
                    submitFeedback()
                }
            }
        }
        setupTypePopup()
        wentiEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // Shows the running length against 500, for example "120/500". The colour turns
                // red only at exactly 500 characters and goes back to grey below that.
                wentiNumberView.text = "${s.length}/500"
                if (s.length == 500) {
                    wentiNumberView.setTextColor(Color.parseColor("#FB464C"))
                } else {
                    wentiNumberView.setTextColor(Color.parseColor("#CCCCCC"))
                }
            }
        })
        typeView.setOnClickListener {
            // The negative y offset lifts the popup above typeView by five view heights plus 10
            // px; a 40 px tall view gives an offset of -210.
            popupWindow?.showAsDropDown(typeView, 0, -(10 + typeView.height * 5))
        }
    }

    /**
     * Handles both request codes used by checkPermissionAndPick, and always clears
     * PermissionHelper afterwards, whatever the code.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 60003) {
            // The grant is re-read from the package manager rather than taken from grantResults.
            val granted = packageManager.checkPermission("android.permission.READ_MEDIA_IMAGES", packageName) == PackageManager.PERMISSION_GRANTED
            // App.imageDir is created if absent, whether or not access was granted; the gallery
            // opens only on a grant.
            val file = File(App.imageDir)
            if (!file.exists()) {
                file.mkdirs()
            }
            if (granted) {
                openGallery()
            }
        } else if (requestCode == 10024) {
            // On this path the gallery opens only if write-storage permission is granted;
            // otherwise a prompt asks the user to enable it.
            if (packageManager.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", packageName) == PackageManager.PERMISSION_GRANTED) {
                openGallery()
            } else {
                ToastUtil.show("请开启读写权限!")
            }
        }
        AppManager.getInstance().release()
    }

    /**
     * Android 13 and later use READ_MEDIA_IMAGES, earlier versions READ_EXTERNAL_STORAGE. If the
     * permission is held the gallery opens at once; otherwise the request goes out with code 60003
     * or 10024, and onRequestPermissionsResult continues from there.
     */
    fun checkPermissionAndPick() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_IMAGES") == PackageManager.PERMISSION_GRANTED) {
                openGallery()
            } else {
                CommonUtils.requestPermissionsWithCode(this, mediaPermission, 60003)
            }
        } else if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            openGallery()
        } else {
            CommonUtils.requestPermissionsWithCode(this, storagePermission, 10024)
        }
    }

    /**
     * A null or empty selection returns early, so the trailing empty entry is never removed
     * without being re-added.
     */
    fun appendSelectedMedia(requestCode: Int, selectList: java.util.ArrayList<LocalMedia>?) {
        if (selectList == null || selectList.isEmpty()) return
        if (requestCode == 199) {
            // Same insertion as in onActivityResult: remove the trailing empty entry, append each
            // pick's real path, then add a new empty entry and refresh the grid.
            imageList.removeAt(imageList.size - 1)
            selectList?.forEach { media: LocalMedia ->
                val bean = ImageToPdfBean()
                bean.setUrl(media.getRealPath())
                imageList.add(bean)
            }
            val endBean = ImageToPdfBean()
            endBean.setUrl("")
            imageList.add(endBean)
            adapter?.notifyDataSetChanged()
        }
    }

    fun openGallery() {
        // Caps the real images at four. With only the empty entry, size 1 gives 4 picks; after two
        // images, size 3 gives 2.
        val maxSelectNum = 5 - imageList.size
        // The camera entry shows unless the activity title equals one of two conversion labels,
        // and GIFs are selectable only when the title equals the first of them.
        PictureSelector.create(this)
            .openGallery(1)
            .setMaxSelectNum(maxSelectNum)
            .isDisplayCamera("GIF转图片" != title && "WEBP转图片" != title)
            .isPreviewImage(false)
            .isGif("GIF转图片" == title)
            .isFastSlidingSelect(true)
            .setImageEngine(ImageEngineProvider.create())
            .setSelectionMode(2)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    // Results reuse request code 199, so appendSelectedMedia takes its insertion
                    // branch.
                    appendSelectedMedia(199, result)
                }

                // Cancelling leaves imageList unchanged.
                override fun onCancel() {
                }
            })
    }

    /**
     * Sends the feedback text, the contact, the comma-joined image urls and selectedType. On code
     * 1 it closes the screen; otherwise it shows the server message.
     */
    fun submitFeedback() {
        var urls = urlBuffer.toString()
        // Every upload appends a comma, so any comma means a trailing one to cut: "a,b," becomes
        // "a,b", and an empty buffer is sent as an empty string.
        if (urls.contains(",")) urls = urls.substring(0, urls.length - 1)
        // onErrorReturn turns a failed request into a new BaseSocketBean with default fields,
        // which then reaches doOnNext instead of doOnError.
        ApiClient.getService()
            .submitFeedback(wentiEditText.text.toString(), phoneEditText.text.toString(), urls, selectedType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn(SocketErrorFallback)
            .doOnNext { baseSocketBean ->
                dismissLoadingDialog()
                // hideLoading has already run at this point, so every outcome below leaves the
                // loading state cleared.
                if (baseSocketBean != null) {
                    if (baseSocketBean.code == 1) {
                        ToastUtil.show("提交成功!")
                        finish()
                    } else {
                        ToastUtil.show(baseSocketBean.msg ?: "服务异常!")
                    }
                } else {
                    ToastUtil.show("服务异常!")
                }
            }
            .doOnError {
                dismissLoadingDialog()
                ToastUtil.show("服务异常!")
            }
            .subscribe()
    }

    /**
     * Uploads the image at index as a multipart "file" part. On success it records the url and
     * recurses to the next index, so uploads run strictly one after another.
     */
    fun uploadImage(index: Int, imagepath: ImageToPdfBean) {
        val file = File(imagepath.url)
        val requestFile = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
        val body = MultipartBody.Part.createFormData("file", file.name, requestFile)
        // Failures become an empty UpFileBean through onErrorReturn and are handled inside
        // doOnNext.
        ApiClient.getService().uploadFile(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn(UpFileErrorFallback)
            .doOnNext { upFileBean ->
                if (upFileBean != null) {
                    if (upFileBean.code == 1) {
                        urlBuffer.append(upFileBean.data.getUrl())
                        urlBuffer.append(",")
                        // The last entry is the empty one and is not uploaded
                        if (index < imageList.size - 2) {
                            // For example, three images make size 4: indexes 0 and 1 pass index <
                            // 2 and chain on, and index 2 fails the test and triggers
                            // submitFeedback.
                            uploadImage(index + 1, imageList[index + 1])
                        } else {
                            submitFeedback()
                        }
                    } else {
                        // A rejected upload stops the chain, and urls appended before it stay in
                        // urlBuffer.
                        dismissLoadingDialog()
                        ToastUtil.show(upFileBean.msg ?: "服务异常!")
                    }
                } else {
                    dismissLoadingDialog()
                    ToastUtil.show("服务异常!")
                }
            }
            .doOnError {
                dismissLoadingDialog()
                ToastUtil.show("服务异常!")
            }
            .subscribe()
    }
}
