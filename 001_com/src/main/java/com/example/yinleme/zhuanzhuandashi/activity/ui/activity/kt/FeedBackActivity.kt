/*
 * Collects a feedback form (problem text, a contact value with its chosen type, and picked images)
 * and submits it to the server. Picked images are kept in imageItems, which always ends with one
 * empty-url placeholder item shown by FeedBackAdapter in a four-column grid. Tapping an image slot
 * goes through checkStoragePermission, then onRequestPermissionsResult if a prompt was needed, to
 * openGallery3, whose picks come back through onImagesPicked. Submitting validates the fields,
 * uploads the images one at a time while collecting their returned URLs in imageString, and then
 * posts the feedback with those URLs and contactType.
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
import android.view.ViewGroup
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
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.R
import com.example.yinleme.zhuanzhuandashi.adapter.FeedBackAdapter
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity
import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean
import com.example.yinleme.zhuanzhuandashi.bean.ImageToPdfBean
import com.example.yinleme.zhuanzhuandashi.bean.UpFileBean
import com.example.yinleme.zhuanzhuandashi.widget.MyPopupWindow
import com.example.yinleme.zhuanzhuandashi.widget.MyRecyclerViewDivider
import com.example.yinleme.zhuanzhuandashi.widget.RecycleGridDivider
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

import java.io.File
import java.util.ArrayList

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.ApiClient
import unnamed.AppManager
import unnamed.DensityUtil
import unnamed.ActivityPresenter
import io.reactivex.rxjava3.schedulers.Schedulers
import unnamed.AddImageEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import okhttp3.MultipartBody
import okhttp3.RequestBody
import unnamed.ImageEngineFactory
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import unnamed.StatusBarUtil
import unnamed.ToastUtil
import com.blankj.utilcode.util.RegexUtils
import unnamed.CommonUtils

class FeedBackActivity : BaseActivity<ActivityPresenter>(), FeedBackAdapter.ItemClickListener {
    override fun createPresenter(): ActivityPresenter {
        return ActivityPresenter()
    }

    var popupWindow: MyPopupWindow? = null
    var adapter: FeedBackAdapter? = null
    /**
     * Set to 1 to 4 by the four slot click handlers just before the permission check starts.
     */
    var imageSlot = 1
    var selectedImages = mutableListOf<Any>()
    /**
     * Each successful upload in uploadImage appends its URL plus a comma here; uploadFeedback
     * drops the final comma before sending, so two uploads give "a,b".
     */
    val imageString = StringBuffer()
    /**
     * typeNames and typeValues are parallel by index: the popup shows the name at a position and
     * stores the value at the same position into contactType.
     */
    val typeNames = listOf("手机号", "QQ", "微信", "邮箱")
    val typeValues = listOf("phone", "QQ", "weixin", "email")
    /**
     * Starts as "phone", the value at index 0, which matches the first popup entry.
     */
    var contactType = "phone"
    /**
     * Invariant: the last item is always the empty-url placeholder, so real images occupy indices
     * 0 to size-2. onImagesPicked, onActivityResult, openGallery3 and uploadImage all depend on
     * this layout.
     */
    val imageItems: MutableList<ImageToPdfBean> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.example.yinleme.qntpzh.R.layout.activity_feed_back)

        StatusBarUtil.setTranslucent(this)

        findViewById<View>(R.id.layout_status_height).layoutParams.height =
            CommonUtils.getStatusBarHeightCompat(this)

        findViewById<ImageView>(R.id.activity_feed_back_back).setOnClickListener { onBackClicked(it) }
        findViewById<RelativeLayout>(R.id.activity_feed_back_image1_layout).setOnClickListener {
            onImage1Clicked(it)
        }
        findViewById<RelativeLayout>(R.id.activity_feed_back_image2_layout).setOnClickListener {
            onImage2Clicked(it)
        }
        findViewById<RelativeLayout>(R.id.activity_feed_back_image3_layout).setOnClickListener {
            onImage3Clicked(it)
        }
        findViewById<RelativeLayout>(R.id.activity_feed_back_image4_layout).setOnClickListener {
            onImage4Clicked(it)
        }

        // Seeds the placeholder so the list is never empty; the removeAt(size - 1) calls in the
        // pick handlers rely on at least one item being present.
        val feedBackBean = ImageToPdfBean().apply { setUrl("") }
        imageItems.add(feedBackBean)

        val gridLayoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.factivity_feed_back_rv).layoutManager = gridLayoutManager
        adapter = FeedBackAdapter(this, imageItems).apply { setItemClickListener(this@FeedBackActivity) }
        findViewById<RecyclerView>(R.id.factivity_feed_back_rv).adapter = adapter
        val itemDecoration = RecycleGridDivider(
            DensityUtil.dp2px(5f)
        )
        findViewById<RecyclerView>(R.id.factivity_feed_back_rv).addItemDecoration(itemDecoration)

        findViewById<TextView>(R.id.factivity_feed_back_imagex1).setOnClickListener { onRemoveImage1Clicked(it) }
        findViewById<TextView>(R.id.factivity_feed_back_imagex2).setOnClickListener { onRemoveImage2Clicked(it) }
        findViewById<TextView>(R.id.factivity_feed_back_imagex3).setOnClickListener { onRemoveImage3Clicked(it) }
        findViewById<TextView>(R.id.factivity_feed_back_imagex4).setOnClickListener { onRemoveImage4Clicked(it) }

        findViewById<TextView>(R.id.factivity_feed_back_ok).setOnClickListener { onSubmitClicked(it) }

        initTypePopup()

        findViewById<EditText>(R.id.activity_feed_back_wenti).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // The counter shows the current length against 500, for example "37/500". It
                // switches to the alert color only when the length equals 500 exactly and uses the
                // grey color otherwise.
                val maxLength = 500
                findViewById<TextView>(R.id.activity_feed_back_wentinumber).text = "${s.length}/$maxLength"
                if (s.length == maxLength) {
                    findViewById<TextView>(R.id.activity_feed_back_wentinumber).setTextColor(Color.parseColor("#FB464C"))
                } else {
                    findViewById<TextView>(R.id.activity_feed_back_wentinumber).setTextColor(Color.parseColor("#CCCCCC"))
                }
            }
        })

        findViewById<TextView>(R.id.factivity_feed_back_type).setOnClickListener { it ->
            val itemCount = 5
            val itemHeight = findViewById<TextView>(R.id.factivity_feed_back_type).height
            // The negative y offset lifts the popup above the anchor by five anchor heights plus
            // 10 px. With a 40 px anchor, the offset is -(40*5+10) = -210.
            popupWindow?.showAsDropDown(findViewById<TextView>(R.id.factivity_feed_back_type), 0, -(itemHeight * itemCount + 10))
        }
    }

    fun initTypePopup() {
        val popView = LayoutInflater.from(this).inflate(com.example.yinleme.qntpzh.R.layout.view_paixu_pop, null)
        val layoutManager = LinearLayoutManager(this)
        val rv = popView.findViewById<RecyclerView>(com.example.yinleme.qntpzh.R.id.view_paixu_rv)
        val layout = popView.findViewById<LinearLayout>(com.example.yinleme.qntpzh.R.id.view_paixu_layout)
        rv.layoutManager = layoutManager
        val divider = MyRecyclerViewDivider(
            this,
            LinearLayoutManager.HORIZONTAL,
            DensityUtil.dp2px(1f),
            ContextCompat.getColor(this, com.example.yinleme.qntpzh.R.color.white)
        )
        rv.addItemDecoration(divider)
        // Rows are built from typeNames, so the row count and the order match typeValues one to
        // one.
        rv.adapter = object : BaseQuickAdapter<String, BaseViewHolder>(
            com.example.yinleme.qntpzh.R.layout.item_files_type_list,
            typeNames
        ) {
            override fun convert(helper: BaseViewHolder?, item: String?) {
                helper?.setText(com.example.yinleme.qntpzh.R.id.item_files_type_list_text, item)
                helper?.itemView?.setOnClickListener {
                    findViewById<TextView>(R.id.factivity_feed_back_type).text = item
                    // layoutPosition is the row index, used directly into typeValues. Tapping the
                    // third row, for example, sets contactType to "weixin" while the anchor shows
                    // the matching name.
                    val position = helper.layoutPosition
                    contactType = typeValues[position]
                    popupWindow?.dismiss()
                }
            }
        }
        // The popup is built once here and reused on every tap of the type field. The onClick
        // handler uses popupWindow?, so it does nothing if this setup has not run.
        popupWindow = MyPopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            setBackgroundDrawable(resources.getDrawable(com.example.yinleme.qntpzh.R.drawable.btn_transparency_bg))
        }
        // Focusable plus outside-touchable, with a background drawable set, lets a touch outside
        // the popup dismiss it.
        popupWindow?.isFocusable = true
        popupWindow?.isOutsideTouchable = true
        popupWindow?.setOnDismissListener { onPopupDismissed() }
        // A tap on the popup's root layout outside any row also closes it.
        layout.setOnClickListener { dismissPopup(it) }
    }

    private fun onPopupDismissed() {
    }

    private fun dismissPopup(view: View) {
        popupWindow?.dismiss()
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    /**
     * Each slot handler records its slot number and then starts the same permission-then-gallery
     * path.
     */
    private fun onImage1Clicked(view: View) {
        imageSlot = 1
        checkStoragePermission()
    }

    private fun onImage2Clicked(view: View) {
        imageSlot = 2
        checkStoragePermission()
    }

    private fun onImage3Clicked(view: View) {
        imageSlot = 3
        checkStoragePermission()
    }

    private fun onImage4Clicked(view: View) {
        imageSlot = 4
        checkStoragePermission()
    }

    private fun onRemoveImage1Clicked(view: View) {
        findViewById<TextView>(R.id.factivity_feed_back_imagex1).visibility = View.GONE
        // apply returns the same list, so the reassignment keeps the same instance. The remove
        // uses the slot ImageView's tag as the key, and the slot then returns to the add-image
        // drawable.
        selectedImages = selectedImages.apply { remove(findViewById<ImageView>(R.id.activity_feed_back_image1).tag) }
        findViewById<ImageView>(R.id.activity_feed_back_image1).setImageDrawable(
            ContextCompat.getDrawable(this, com.example.yinleme.qntpzh.R.drawable.add_image)
        )
    }

    private fun onRemoveImage2Clicked(view: View) {
        findViewById<TextView>(R.id.factivity_feed_back_imagex2).visibility = View.GONE
        selectedImages = selectedImages.apply { remove(findViewById<ImageView>(R.id.activity_feed_back_image2).tag) }
        findViewById<ImageView>(R.id.activity_feed_back_image2).setImageDrawable(
            ContextCompat.getDrawable(this, com.example.yinleme.qntpzh.R.drawable.add_image)
        )
    }

    private fun onRemoveImage3Clicked(view: View) {
        findViewById<TextView>(R.id.factivity_feed_back_imagex3).visibility = View.GONE
        selectedImages = selectedImages.apply { remove(findViewById<ImageView>(R.id.activity_feed_back_image3).tag) }
        findViewById<ImageView>(R.id.activity_feed_back_image3).setImageDrawable(
            ContextCompat.getDrawable(this, com.example.yinleme.qntpzh.R.drawable.add_image)
        )
    }

    private fun onRemoveImage4Clicked(view: View) {
        findViewById<TextView>(R.id.factivity_feed_back_imagex4).visibility = View.GONE
        selectedImages = selectedImages.apply { remove(findViewById<ImageView>(R.id.activity_feed_back_image4).tag) }
        findViewById<ImageView>(R.id.activity_feed_back_image4).setImageDrawable(
            ContextCompat.getDrawable(this, com.example.yinleme.qntpzh.R.drawable.add_image)
        )
    }

    /**
     * Checks run in order: empty problem text, then empty contact, then a format check for phone
     * or email only. The first failure shows a toast and stops the submit. "QQ" and "weixin"
     * values are sent without any format check.
     */
    private fun onSubmitClicked(view: View) {
        if (findViewById<EditText>(R.id.activity_feed_back_wenti).text.toString().isEmpty()) {
            ToastUtil.show("请输入要反馈的问题!")
        } else if (findViewById<EditText>(R.id.factivity_feed_back_phone).text.toString().isEmpty()) {
            ToastUtil.show("请输入您的联系方式!")
        } else {
            // Validate phone number if type is "phone"
            if (contactType == "phone") {
                // Requires exactly 11 digits starting with 1, such as "1" followed by ten more
                // digits. A 10-digit or 12-digit entry fails.
                val phonePattern = "^(1)\\d{10}$"
                if (!Regex(phonePattern).matches(findViewById<EditText>(R.id.factivity_feed_back_phone).text.toString())) {
                    ToastUtil.show("请输入正确的手机号!")
                    return
                }
            }
            // Validate email if type is "email"
            if (contactType == "email" && !RegexUtils.isEmail(
                    findViewById<EditText>(R.id.factivity_feed_back_phone).text.toString())) {
                ToastUtil.show("请输入正确的邮箱!")
            } else {
                // Upload images and feedback
                imageString.setLength(0)
                if (imageItems.size > 1) {
                    showLoadingDialog()
                    uploadImage(0, imageItems[0])
                } else {
                    showLoadingDialog()
                    uploadFeedback()
                }
            }
        }
    }

    override fun onItemClick(bean: ImageToPdfBean) {
    }

    fun checkStoragePermission() {
        // API level 33 and above use the READ_MEDIA_IMAGES permission with request code 60003.
        // Older levels use READ_EXTERNAL_STORAGE with 10024. onRequestPermissionsResult matches on
        // these same codes.
        if (Build.VERSION.SDK_INT >= 33) {
            if (ContextCompat.checkSelfPermission(this,
                    "android.permission.READ_MEDIA_IMAGES") == PackageManager.PERMISSION_GRANTED) {
                openGallery3()
            } else {
                CommonUtils.requestPermissionsWithCode(this, mediaPermissions, 60003)
            }
        } else {
            if (ContextCompat.checkSelfPermission(this,
                    "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                CommonUtils.requestPermissionsWithCode(this, storagePermissions, 10024)
            } else {
                openGallery3()
            }
        }
    }

    /**
     * Only request code 199 is handled, the code openGallery3 passes from its result callback. A
     * null result still re-adds the placeholder, so the list is left unchanged.
     */
    fun onImagesPicked(requestCode: Int, images: ArrayList<LocalMedia>?) {
        if (requestCode == 199) {
            // Drops the trailing placeholder so the new picks go in before it. The placeholder is
            // appended again after the loop to keep the invariant.
            imageItems.removeAt(imageItems.size - 1)
            if (images != null) {
                for ((index, image) in images.withIndex()) {
                    val newItem = ImageToPdfBean().apply { setUrl(image.getRealPath()) }
                    imageItems.add(newItem)
                }
            }
            val lastItem = ImageToPdfBean().apply { setUrl("") }
            imageItems.add(lastItem)
            adapter?.notifyDataSetChanged()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Rebuilds the list the same way as onImagesPicked when picks arrive as an activity result
        // with code 199 and RESULT_OK.
        if (resultCode == RESULT_OK && requestCode == 199) {
            val images = PictureSelector.obtainSelectorList(data)
            imageItems.removeAt(imageItems.size - 1)
            images.forEachIndexed { index, media ->
                val newItem = ImageToPdfBean().apply { setUrl(media.getRealPath()) }
                imageItems.add(newItem)
            }
            val lastItem = ImageToPdfBean().apply { setUrl("") }
            imageItems.add(lastItem)
            adapter?.notifyDataSetChanged()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            10024 -> {
                // For the pre-33 path, the decision is made from the package manager's answer for
                // WRITE_EXTERNAL_STORAGE, not from grantResults. When that permission is not held,
                // a toast is shown instead of opening the gallery.
                val hasPermission = packageManager.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", packageName) == PackageManager.PERMISSION_GRANTED
                if (hasPermission) {
                    openGallery3()
                } else {
                    ToastUtil.show("请开启读写权限!")
                }
            }
            60003 -> {
                val hasPermission = packageManager.checkPermission("android.permission.READ_MEDIA_IMAGES", packageName) == PackageManager.PERMISSION_GRANTED
                // App.downloadDir is created whether or not the media permission was granted. The
                // gallery opens only when it was granted, and a denial shows nothing.
                val dir = File(App.downloadDir)
                if (!dir.exists()) {
                    dir.mkdirs()
                }
                if (hasPermission) {
                    openGallery3()
                }
            }
        }
        // Runs after every request code, including codes not matched above.
        AppManager.getInstance().release()
    }

    /**
     * Every AddImageEvent delivered on the main thread opens the gallery, with no check of the event's
     * contents.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun mainEvent(event: AddImageEvent) {
        openGallery3()
    }

    fun openGallery3() {
        // The selection cap depends on the current list size. With only the placeholder present
        // (size 1), up to 4 picks are allowed. After two images (size 3), the cap is 2.
        val maxSelectNum = 5 - imageItems.size
        PictureSelector.create(this)
            .openGallery(1)
            .setMaxSelectNum(maxSelectNum)
            .isDisplayCamera(!("GIF转图片" == getTitle() || "WEBP转图片" == getTitle()))
            .isPreviewImage(false)
            .isGif("GIF转图片" == getTitle())
            .isFastSlidingSelect(true)
            .setImageEngine(ImageEngineFactory.create())
            .setSelectionMode(2)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onCancel() {}
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    onImagesPicked(199, result)
                }
            })
    }

    /**
     * Uploads the images one at a time. Each success appends the returned URL to imageString and
     * then recurses on the next index, so uploads finish in list order. Any non-1 code or null
     * result stops the chain, closes the loading dialog and shows a toast, and uploadFeedback is
     * never reached.
     */
    fun uploadImage(index: Int, image: ImageToPdfBean) {
        val file = File(image.getUrl())
        val requestBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
        val part = MultipartBody.Part.createFormData("file", file.getName(), requestBody)

        ApiClient.getService().uploadFile(part)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { ErrorToUpFileMapper.mapToUpFile(it) }
            .doOnNext { result ->
                if (result != null) {
                    if (result.getCode() == 1) {
                        imageString.append(result.getData().getUrl()).append(",")
                        // The last real image sits at size - 2. With two images (size 3), index 0
                        // passes 0 < 1 and uploads index 1. Then 1 < 1 fails, and the feedback is
                        // submitted.
                        if (index < imageItems.size - 2) {
                            uploadImage(index + 1, imageItems[index + 1])
                        } else {
                            uploadFeedback()
                        }
                    } else {
                        dismissLoadingDialog()
                        ToastUtil.show(result.getMsg() ?: "服务异常!")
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

    fun uploadFeedback() {
        // Removes the single trailing comma left by uploadImage. It stays empty when no images
        // were uploaded.
        var imagesStr = imageString.toString()
        if (imagesStr.endsWith(",")) {
            imagesStr = imagesStr.substring(0, imagesStr.length - 1)
        }
        ApiClient.getService().submitFeedback(
            findViewById<EditText>(R.id.activity_feed_back_wenti).text.toString(),
            findViewById<EditText>(R.id.factivity_feed_back_phone).text.toString(),
            imagesStr,
            contactType
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { ErrorToSocketBeanMapper.mapToSocketBean(it) }
            .doOnNext { result ->
                dismissLoadingDialog()
                if (result != null) {
                    // A code of 1 counts as success and closes the screen. Any other code shows
                    // the server's message and keeps the form open for another try.
                    if (result.getCode() == 1) {
                        ToastUtil.show("提交成功!")
                        finish()
                    } else {
                        ToastUtil.show(result.getMsg() ?: "服务异常!")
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

    companion object {
        /**
         * These mappers supply the replacement beans for the onErrorReturn calls in uploadImage
         * and uploadFeedback.
         */
        private object ErrorToUpFileMapper {
            // A failed request yields an empty bean
            fun mapToUpFile(throwable: Throwable): UpFileBean {
                return UpFileBean()
            }
        }

        private object ErrorToSocketBeanMapper {
            // A failed request yields an empty bean
            fun mapToSocketBean(throwable: Throwable): BaseSocketBean {
                return BaseSocketBean()
            }
        }
    }
}
