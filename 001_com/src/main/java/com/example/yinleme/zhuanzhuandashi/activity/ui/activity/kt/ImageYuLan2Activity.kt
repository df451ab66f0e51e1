/*
 * Shows a swipeable, full-screen preview of a list of local image files passed in as JSON, and
 * lets the user share or save the current one. onCreate parses the list, then reads the bounds of
 * every file on a worker thread; the handler's message 1 fills the info labels and builds the
 * pager with initList. From then on the scroll listener keeps selectPos, currentPath and the
 * labels in step with the visible page. Share and save act on fileList[selectPos] and only run
 * when App.payStatus is "1"; otherwise they open OpenVipActivity, and onResume re-checks the same
 * flag to show or hide the VIP badges.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.yinleme.qntpzh.R
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity
import com.example.yinleme.zhuanzhuandashi.bean.FolderFileBean
import com.example.yinleme.zhuanzhuandashi.widget.CustomRecyclerView
import com.example.yinleme.zhuanzhuandashi.widget.ZoomPanImageView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.File

import unnamed.ActivityPresenter
import unnamed.CommonUtils
import unnamed.FileSizeHelper
import unnamed.FileTypeHelper
import unnamed.ImageLoader2
import unnamed.LogUtil
import unnamed.ToastUtil
import com.blankj.utilcode.util.FileUtils

//图片预览
class ImageYuLan2Activity:BaseActivity<ActivityPresenter>() {

    //初始化pos
    private var initialPos=0

    /**
     * Built in initList over the same fileList instance.
     */
    private var adapter: BaseQuickAdapter<FolderFileBean, BaseViewHolder>? = null

    /**
     * Replaced in onCreate by the list parsed from the "data" extra; share, save, the scroll
     * listener and the adapter all index into it.
     */
    var fileList= mutableListOf<FolderFileBean>()

    private var pathPrefix=""

    /**
     * Index of the page now shown; share and save read it, so it must stay within fileList.
     */
    var selectPos=0

    private var defaultFormat="zip"

    //当前的文件路径
    var currentPath=""

    //不支持的预览格式
    private var unsupportedFormats=".gif/.tif"

    /**
     * Taken from the "handle_type" extra and passed on unchanged to OpenVipActivity.
     */
    private var handleType=""


    /**
     * Created during construction on the main thread, so its messages run there and may touch
     * views; what 1 comes after the image bounds are read, what 3 after a save finishes.
     */
    val handler=object :Handler(){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when(msg.what){
                1->{
                    findViewById<TextView>(R.id.activity_image_yulan2_geshi).text =CommonUtils.getFileExtension(currentPath)
                    findViewById<TextView>(R.id.activity_image_yulan2_size).text =CommonUtils.formatFileSize(CommonUtils.getFileSize(File(currentPath)))
                    // Reads the dimensions of currentPath, which onCreate set to the starting image.
                    findViewById<TextView>(R.id.activity_image_yulan2_chicun).text =imageSize(currentPath)
                    findViewById<TextView>(R.id.activity_image_yulan2_title).text =CommonUtils.getFileNameFromPath(currentPath)

                    // The list is built only after loadBitmaps has run.
                    initList()

                    dismissLoadingDialog()
                }
                3->{
                    dismissLoadingDialog()
                    if (msg.arg1==1) ToastUtil.show("已保存到相册!") else ToastUtil.show("保存失败")
                }

            }
        }
    }

    override fun createPresenter(): ActivityPresenter? {
        return ActivityPresenter()
    }



    /**
     * Reads only the bounds of every file on the worker thread started by onCreate; the scroll
     * listener reads the bounds of the page shown when it changes.
     */
    fun loadBitmaps(){
        for (bean in fileList){
            imageSize(bean.path)
        }
    }

    private fun imageSize(path:String):String{
        val options=BitmapFactory.Options()
        options.inJustDecodeBounds=true
        BitmapFactory.decodeFile(path,options)
        return if (options.outWidth>0) "${options.outWidth}x${options.outHeight}" else ""
    }

    fun initList(){

        val layoutManager: LinearLayoutManager? = LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false)
        findViewById<CustomRecyclerView>(R.id.activity_image_yulan2_rv).layoutManager=layoutManager
        // Snaps each fling to exactly one item, so the first visible position is the page being
        // shown.
        var helper: PagerSnapHelper?= PagerSnapHelper()
        helper!!.attachToRecyclerView(findViewById<CustomRecyclerView>(R.id.activity_image_yulan2_rv))

        adapter=object :BaseQuickAdapter<FolderFileBean,BaseViewHolder>(R.layout.item_image_details2,fileList){

            override fun convert(holder: BaseViewHolder?, bean: FolderFileBean?) {


                val image:ZoomPanImageView? = holder?.getView(R.id.item_image_details_image2)
                val txtPos: TextView? =holder?.getView(R.id.item_image_details_pos2)


                //显示当前位置
                val  pos: Int? =holder?.layoutPosition

                // Counter is one-based: layoutPosition 0 in a list of 5 shows "1/5".
                txtPos!!.text="${pos!!+1}/${fileList.size}"
                LogUtil.log("进来了showImageDialog："+bean?.path)


                //tif格式显示默认的图片
                val preview:String=CommonUtils.getFileExtension(bean?.path).uppercase()


                // TIF files get a fixed drawable instead of their content.
                if (preview=="TIF"){
                    ImageLoader2.load(R.drawable.tif_image_bg,image,R.drawable.image_default)
                }else{
                    ImageLoader2.load(bean?.path,image,R.drawable.image_default)
                }



                // A single image needs no counter, so it is hidden.
                if (fileList.size==1){
                    txtPos!!.visibility= View.GONE
                }

                //图片缩放事件
                image!!.setOnZoomListener(ZoomListener(this@ImageYuLan2Activity))
                
                holder?.itemView?.setOnClickListener { 

                }

            }


        }




        findViewById<CustomRecyclerView>(R.id.activity_image_yulan2_rv).adapter=adapter


        // Runs on every scroll-state change; only when the first visible item differs from
        // selectPos, e.g. after a swipe from 0 to 1, are the title, format, size and dimensions
        // rewritten for the new page.
        findViewById<CustomRecyclerView>(R.id.activity_image_yulan2_rv).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                //获取第一项可见位置
                val position: Int? = layoutManager?.findFirstVisibleItemPosition()
                if (selectPos != position) {
                    if (position != null) {
                        selectPos = position
                    }
                    currentPath=fileList[selectPos].path
                    findViewById<TextView>(R.id.activity_image_yulan2_title).text=CommonUtils.getFileNameFromPath(fileList[selectPos].path)
                    findViewById<TextView>(R.id.activity_image_yulan2_geshi).text =CommonUtils.getFileExtension(fileList[selectPos].path)
                    findViewById<TextView>(R.id.activity_image_yulan2_size).text =CommonUtils.formatFileSize(CommonUtils.getFileSize(File(fileList[selectPos].path)))
                    findViewById<TextView>(R.id.activity_image_yulan2_chicun).text =imageSize(currentPath)
                }
            }
        })


        // The list starts at position 0, so only a non-zero start needs a jump; selectPos and
        // currentPath are set here directly so share and save target the starting image.
        if (initialPos!=0){

            findViewById<CustomRecyclerView>(R.id.activity_image_yulan2_rv).scrollToPosition(initialPos)

            selectPos=initialPos
            currentPath=fileList[selectPos].path

        }

    }



    /**
     * Copying runs off the main thread; message 3 then closes the loading dialog and shows the
     * saved or failed toast on the main thread.
     */
    fun saveImageAsync(path:String) {
        Thread (Runnable {
            val message=Message()
            message.what=3
            message.arg1=if (saveImage(path)) 1 else 0
            handler.sendMessage(message)
        }).start()
    }


    fun saveImage(path:String):Boolean{

        // Target is the DCIM path, the current time in milliseconds, the "_图片助手." suffix and the
        // source extension, so repeated saves of one file get distinct names.
        val newPaht:String=CommonUtils.getDcimPath()+System.currentTimeMillis()+"_图片助手."+CommonUtils.getFileExtension(path)

        LogUtil.log("newPaht==="+newPaht)

        val copied=FileUtils.copy(path,newPaht)

        LogUtil.log("newPath:"+newPaht)

        // Tells the media scanner about the copy so it shows up in the gallery.
        if (copied) CommonUtils.scanMediaFile(this,newPaht)

        return copied
    }




    /**
     * Sends the file through the system chooser; if the path no longer exists nothing happens.
     */
    fun shareFile(path1:String){

        if (File(path1).exists()) {
            val intent = Intent(Intent.ACTION_SEND)

            // Authority is the package name plus ".fileprovider" and must match the FileProvider
            // declared for this app.
            val auth=packageManager.getPackageInfo(packageName, 0).packageName+".fileprovider"


            val uri: Uri = if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                FileProvider.getUriForFile(this,auth, File(path1))

            }else{
                Uri.fromFile(File(path1))
            }

            intent.putExtra(Intent.EXTRA_STREAM, uri)
            // The MIME type is taken from the path so receiving apps can filter on it.
            intent.type = FileTypeHelper.getInstance().getMimeType(path1)
            startActivity(
                Intent.createChooser(
                    intent,
                    "分享" + path1 + "到"
                )
            )
        }
    }




    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_image_yulan2)

        val layoutParams= findViewById<View>(R.id.layout_status_height).layoutParams
        // Sizes the spacer view to the status bar height so the content starts below it.
        layoutParams.height=CommonUtils.getStatusBarHeightCompat(this)


        findViewById<ImageView>(R.id.activity_image_yulan2_back).setOnClickListener {
            finish()
        }

        // The "data" extra holds a JSON array of FolderFileBean, turned back into a mutable list
        // with a TypeToken.
        fileList = Gson().fromJson<Any>(intent.getStringExtra("data"),object :TypeToken<MutableList<FolderFileBean>>(){}.type) as MutableList<FolderFileBean>

        initialPos=intent.getIntExtra("pos",0)

        handleType="${intent.getStringExtra("handle_type")}"

        // The "pos" extra must be a valid index into the parsed list.
        currentPath=fileList[initialPos].path

        //不支持预览的格式
        if (unsupportedFormats.uppercase().contains(CommonUtils.getFileExtension(currentPath).uppercase())){
            if (CommonUtils.getFileExtension(currentPath).uppercase()=="TIF"){
                ToastUtil.show("暂不支持预览该图片格式")
            }
        }



        findViewById<RelativeLayout>(R.id.activity_image_yulan2_share).setOnClickListener {
            //该格式不支持系统分享
            if (unsupportedFormats.uppercase().contains(CommonUtils.getFileExtension(currentPath).uppercase())){
                ToastUtil.show("该格式不支持系统分享")

            }else{

                LogUtil.log("newFileList[selectPos].path:"+fileList[selectPos].path)

                //已付费，直接分享
                if (App.payStatus == "1"){
                    shareFile(fileList[selectPos].path)

                }else{
                    val intent: Intent = Intent(this, OpenVipActivity::class.java)
                    intent.putExtra("handle_type",handleType)
                    startActivity(intent)
                }

            }

        }

        findViewById<RelativeLayout>(R.id.activity_image_yulan2_save).setOnClickListener {
            //已付费，直接保存
            if (App.payStatus == "1"){
                saveImageAsync(fileList[selectPos].path)
            }else{
                val intent: Intent = Intent(this, OpenVipActivity::class.java)
                intent.putExtra("handle_type",handleType)
                startActivity(intent)
            }
        }


        // Closed again by message 1 once the image bounds are read and the list is built.
        showLoadingDialog()
        //启动子线程，并通知更新
        Thread{
            loadBitmaps()
            val message= Message()
            message.what=1
            handler.sendMessage(message)
        }.start()
    }


    /**
     * Runs on every resume, so returning from OpenVipActivity after paying hides the VIP badges
     * without restarting the screen.
     */
    override fun onResume() {
        super.onResume()

        if (App.payStatus=="1"){
            findViewById<ImageView>(R.id.activity_image_yulan2_share_text_vip).visibility=View.GONE
            findViewById<ImageView>(R.id.activity_image_yulan2_save_vip).visibility=View.GONE
        }else{
            findViewById<ImageView>(R.id.activity_image_yulan2_share_text_vip).visibility=View.VISIBLE
            findViewById<ImageView>(R.id.activity_image_yulan2_save_vip).visibility=View.VISIBLE
        }

    }


}
