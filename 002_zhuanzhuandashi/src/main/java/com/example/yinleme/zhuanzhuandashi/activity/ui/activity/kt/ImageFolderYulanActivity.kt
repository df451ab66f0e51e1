/*
 * Shows the plain files of a folder, or of an extracted .zip archive, in a two-column grid where
 * each item can be ticked, opened in a preview, or saved and shared along with the rest. onCreate
 * resolves the "path" extra to a directory, extracting the archive first when needed. It then
 * fills fileBeans with that directory's files and binds them through an inline adapter backed by
 * that same list. The preview screen, saveToDcim and shareFiles all read fileBeans and the
 * possibly rewritten path, so they rely on onCreate having run first. Saving and sharing need
 * App.payStatus to be "1"; otherwise the user is sent to OpenVipActivity.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.yinleme.imgzh.R
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity
import com.example.yinleme.zhuanzhuandashi.bean.FolderFileBean
import com.example.yinleme.zhuanzhuandashi.databinding.ActivityFolderlistBinding
import com.example.yinleme.zhuanzhuandashi.widget.RecycleGridDivider
import com.google.gson.Gson
import java.io.File
import java.util.Locale
import unnamed.ActivityPresenter
import unnamed.FileTypeHelper
import unnamed.DensityUtil
import unnamed.FileTypeUtil
import unnamed.ImageLoader2
import unnamed.LogUtil
import unnamed.StorageUtil
import unnamed.ToastUtil
import unnamed.CommonUtils
import com.blankj.utilcode.util.FileUtils

class ImageFolderYulanActivity : BaseActivity<ActivityPresenter>(){
    /**
     * Starts as the "path" extra; in the archive case onCreate replaces it with the extraction
     * directory, which is what the save button later copies.
     */
    private var path:String=""
    private var files: List<File> = ArrayList()
    /**
     * The adapter is built over this exact list, so items added here before the adapter exists are
     * shown, and selection flags set by the checkboxes live on these beans.
     */
    val fileBeans: MutableList<FolderFileBean> = ArrayList()
    private var fileName:String=""
    private var archiveExtension="zip"//默认是zip格式
    /**
     * Matched with a plain substring search against an uppercased file type in the share handler,
     * so each format only needs to appear somewhere in this text.
     */
    private var unsupportedFormats=" .wmf/.gif/.emf/.icon/.tif"//不支持的格式
    /**
     * Read from the "handle_type" extra and forwarded unchanged to the preview and VIP screens.
     */
    var type:String=""
        private set
    private lateinit var binding: ActivityFolderlistBinding
    private lateinit var adapter: BaseQuickAdapter<FolderFileBean,BaseViewHolder>

    val backButton: ImageView
        get() = binding.activityFolderlistBack
    val shareLayout: LinearLayout
        get() = binding.activityFolderlistFenxiang
    val shareVipIcon: ImageView
        get() = binding.activityFolderlistFenxiangVip
    val recyclerView: RecyclerView
        get() = binding.activityFolderlistRv
    val saveLayout: LinearLayout
        get() = binding.activityFolderlistSave
    val saveVipIcon: ImageView
        get() = binding.activityFolderlistSaveVip
    val titleText: TextView
        get() = binding.activityFolderlistTitle
    val statusHeightView: View
        get() = binding.layoutStatusHeight

    override fun createPresenter(): ActivityPresenter {
      return ActivityPresenter()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFolderlistBinding.inflate(layoutInflater)
        setContentView(binding.root)
        statusHeightView.layoutParams.height= CommonUtils.getStatusBarHeightCompat(this)
        backButton.setOnClickListener {
            finish()
        }
        // getStringExtra may return null, and Kotlin's toString on null yields the text "null", so
        // neither field is ever null after this.
        path= intent.getStringExtra("path").toString()
        type=intent.getStringExtra("handle_type").toString()
        FileTypeUtil.init()
        LogUtil.log("ImageFolderYulanActivitypath:$path")
       fileName= CommonUtils.getFileNameFromPath(path)
        val file1 =File(path)
        titleText.text = CommonUtils.getFileNameFromPath(path)
        //压缩包路径
        if(path.contains(".zip")){
            //压缩包解压出来的路径
            var zipCopyDirName = "${App.unzipDir}${path.substring(path.indexOf("/"), path.lastIndexOf("."))}"
            val zipCopyDir = File(zipCopyDirName)
            // Extraction runs only when the target directory is missing, so reopening the same
            // archive reuses the earlier extraction.
            if (!zipCopyDir.exists()) {
                val zip = File(path)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    try {
                    // A failure here is logged and the partial directory removed; the null check
                    // on listFiles below then catches a directory that does not exist.
                    CommonUtils.unzipGbkToDirectory(zip,zipCopyDirName)
                    } catch (e: Exception) {
                        LogUtil.log("解压失败")
                        FileUtils.delete(zipCopyDir)
                    }
                }else{
                    CommonUtils.unzipGbkToDirectory(File(path), zipCopyDirName)
                }
            }
            //文件夹没有文件的处理
            if(zipCopyDir.listFiles()==null){
                ToastUtil.show("该文件夹文件不存在")
                finish()
                return
            }
            files = zipCopyDir.listFiles().toList()
            for (f1 in files) {
                // Subdirectories are skipped, so only top-level files become grid items.
                if (!f1.isDirectory){
                    val bean = FolderFileBean()
                    bean.file = f1
                    bean.path = f1.absolutePath
                    fileBeans.add(bean)
                }
            }
            path=zipCopyDirName
        }else{
            //判断文件夹是否存在
            if (file1.exists() && file1.isDirectory) {
                if(file1.listFiles()==null){
                    ToastUtil.show("该文件夹文件不存在")
                    finish()
                    return
                }

                files = file1.listFiles().toList()

                for (f1 in files) {
                    if (!f1.isDirectory){
                        val bean = FolderFileBean()
                        bean.file = f1
                        bean.path = f1.absolutePath
                        fileBeans.add(bean)
                    }
                }

            }else{
                // The screen stays open with an empty grid in this case.
                ToastUtil.show("文件不存在!")
            }
        }
        val staggeredGridLayoutManager = GridLayoutManager(this,2)
        recyclerView.layoutManager =staggeredGridLayoutManager
        recyclerView.addItemDecoration(RecycleGridDivider(DensityUtil.dp2px(15f)))
        adapter = object : BaseQuickAdapter<FolderFileBean, BaseViewHolder>(R.layout.item_folder_files_list, fileBeans) {
            protected override fun convert(helper: BaseViewHolder?, item: FolderFileBean?) {
                val ivItem = helper?.getView<ImageView>(R.id.item_folder_files_list_image)
                val ckItem = helper?.getView<CheckBox>(R.id.item_folder_files_list_ck)
                val yulanLayout = helper?.getView<RelativeLayout>(R.id.item_image_yulan_layout)
                // Setting isChecked here fires any listener left over from a recycled view, which
                // is why the listener below acts only on a pressed button.
                ckItem?.isChecked=item?.isSelect!!
                if(item?.isSelect!!){
                    yulanLayout?.background=ContextCompat.getDrawable(this@ImageFolderYulanActivity,R.drawable.btn_3c76f8_bk_5 )
                }else{
                    yulanLayout?.background=ContextCompat.getDrawable(this@ImageFolderYulanActivity,R.drawable.btn_eee_bk_5 )
                }

                //TIF格式给与特定的图片
                val fileType=CommonUtils.getFileExtension(item.path)
                // TIF files get a fixed placeholder drawable instead of being decoded by
                // ImageLoader2.
                if(fileType.uppercase(Locale.getDefault())=="TIF"){
                    ImageLoader2.load(R.drawable.tif_image_bg,ivItem,R.drawable.image_default)
                }else{
                    ImageLoader2.loadRounded(item.file,ivItem,R.drawable.image_default,5)
                }
                // Positions are shown 1-based and zero-padded below ten, for example
                // layoutPosition 0 gives "01" and layoutPosition 9 gives "10".
                val position =helper?.layoutPosition!!+1

                helper?.setText(R.id.item_folder_files_list_pos,if(position>9) position.toString()else "0$position")
                //监听是否选中
                ckItem?.setOnCheckedChangeListener { buttonView, isChecked -> //判断是不是按下
                    if (buttonView.isPressed) {
                        item?.isSelect=isChecked
                        if(!isChecked){
                            yulanLayout?.background=ContextCompat.getDrawable(this@ImageFolderYulanActivity,R.drawable.btn_eee_bk_5 )
                        }else{
                            yulanLayout?.background=ContextCompat.getDrawable(this@ImageFolderYulanActivity,R.drawable.btn_3c76f8_bk_5)
                        }
                        //判断是全部选中
                        var flag = true
                        fileBeans.forEach{
                            if(it.isSelect!=true){
                                flag=false
                            }
                        }
                    }
                }
                //点击跳转图片预览
                helper?.itemView?.setOnClickListener(View.OnClickListener { //跳转
                    val intent = Intent(this@ImageFolderYulanActivity, ImageYuLan2Activity::class.java)
                    //传入JSON数组
                    intent.putExtra("data",Gson().toJson(fileBeans))
                    intent.putExtra("pos",helper?.layoutPosition)
                    intent.putExtra("handle_type",type)
                    startActivity(intent)
                })
            }
        }
        recyclerView.adapter = adapter

        saveLayout.setOnClickListener(View.OnClickListener {
            saveToDcim(path)
        })
        shareLayout.setOnClickListener(View.OnClickListener {
            // Only the first file's type is checked. For example, "GIF" or "TIF" stops the share
            // with one message, and another listed type such as "WMF" stops a multi-file share
            // with the single-share message.
            if(fileBeans.size>0&&CommonUtils.getFileExtension(fileBeans[0].path).isNotEmpty()&&unsupportedFormats.uppercase(Locale.getDefault()).contains(CommonUtils.getFileExtension(fileBeans[0].path).uppercase(Locale.getDefault()))){
                when(CommonUtils.getFileExtension(fileBeans[0].path).uppercase(Locale.getDefault())){
                    "TIF","GIF"->{
                        ToastUtil.show("该格式不支持系统分享")
                        return@OnClickListener
                    }else->{
                    if(fileBeans.size>1){
                    ToastUtil.show("该格式仅支持单张分享")
                    return@OnClickListener
                    }
                    }
                }
            }
            shareFiles()
        })
    }
    // 保存方法
    fun saveToDcim(path: String) {
        if (App.payStatus == "1") {
            val dcim = StorageUtil.getRootPath() + "/DCIM/"+ fileName
            val file = File(dcim)
            if (file.exists()) {
                ToastUtil.show("文件已保存在: 内部存储/DCIM/$fileName 目录下")
                return
            }
            LogUtil.log("newPaht===$dcim")
            //复制到DCIM目录
            if (!FileUtils.copy(path, dcim)) {
                ToastUtil.show("保存失败")
                return
            }
            // Triggers a media scan of the new location so gallery apps can pick up the copied
            // images.
            CommonUtils.scanMediaFile(this,dcim)
            ToastUtil.show("文件已保存在: 内部存储/DCIM/$fileName 目录下")
        } else {
            val intent = Intent(this, OpenVipActivity::class.java)
            intent.putExtra("handle_type", type)
            startActivity(intent)
        }
    }
    // 根据会员状态显示或隐藏VIP图标
    override fun onResume() {
        super.onResume()
        if (App.payStatus == "1") {
            saveVipIcon.visibility = View.GONE
            shareVipIcon.visibility = View.GONE
        } else {
            saveVipIcon.visibility = View.VISIBLE
            shareVipIcon.visibility = View.VISIBLE
        }
    }

    /**
     * Shares every file in fileBeans, whether ticked or not. One file is sent with ACTION_SEND,
     * several with ACTION_SEND_MULTIPLE.
     */
    fun shareFiles() {
        if (App.payStatus=="1") {
            if (fileBeans.isEmpty()) {
                ToastUtil.show("文件不存在!")
                return
            }
            val packages =  getPackageManager()
                .getPackageInfo(getPackageName(), 0)
                .packageName
            //创建Intent
            if (fileBeans.size == 1) {
                val uri: Uri
                val intent = Intent(Intent.ACTION_SEND)
                val list = java.util.ArrayList<String?>()

                run {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        //通过FileProvider转换uri (已经适配)
                        uri = FileProvider.getUriForFile(this, "$packages.fileprovider", File(fileBeans[0].path))
                    } else {
                        //不需要FileProvider
                        uri = Uri.fromFile(File(fileBeans[0].path))
                    }
                    list.add(fileBeans[0].path)
                }
                //文件类型是图片+图片的地址
                intent.putExtra(Intent.EXTRA_STREAM, uri)
                //设置类型
                intent.type = FileTypeHelper.getInstance().getMimeType(fileBeans[0].path)
                var disPlayName = fileName
                //弹窗
                startActivity(Intent.createChooser(intent, "分享$disPlayName" + "到"))
            } else {
                val packages =  getPackageManager()
                    .getPackageInfo(getPackageName(), 0)
                    .packageName
                //创建Intent
                val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
                val disPlayName = ArrayList<CharSequence>()
                val uris = ArrayList<Uri>()
                var size=fileBeans.size
                // Builds one URI and one display-name entry per file, keeping the two lists the
                // same length and in the same order.
                for (i in 0..<size) {
                    disPlayName.add(getString(R.string.title_name))
                    val uri: Uri
                    val file = File(fileBeans.get(i).path)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        //通过FileProvider转换uri (已经适配)
                        uri = FileProvider.getUriForFile(this, "$packages.fileprovider", file)
                    } else {
                        //不需要FileProvider
                        uri = Uri.fromFile(file)
                    }
                    uris.add(uri)
                }
                //文件类型是图片+图片的地址
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
                intent.putCharSequenceArrayListExtra(Intent.EXTRA_TEXT, disPlayName)
                //设置类型
                LogUtil.log("list path===" + fileBeans.get(0).path+" list size=="+fileBeans.size)
                // The MIME type of the first file is applied to the whole batch.
                intent.type = FileTypeHelper.getInstance().getMimeType(fileBeans.get(0).path)
                //弹窗
                startActivity(Intent.createChooser(intent,  "分享到..."))
            }
        } else {
            // Non-VIP users are sent to the upgrade screen with the same handle type instead of
            // sharing.
            val intent = Intent(this, OpenVipActivity::class.java)
            intent.putExtra("handle_type", type)
            startActivity(intent)
        }
    }


}
