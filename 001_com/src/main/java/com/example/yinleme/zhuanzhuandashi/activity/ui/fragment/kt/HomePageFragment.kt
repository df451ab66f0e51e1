/*
 * The main screen's home tab: tiles for the tools. Image tools open the picture picker through
 * MainActivity.selectImage(title) (image size through showChoiceSizeDialog), document tools open
 * the document picker (FileListActivity with the tool's type and title, as the all-tools tab does),
 * the ID photo tile opens the size choice, and each "more" link shows that group in the all-tools tab.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.fragment.kt

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.MainActivity
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.FileListActivity
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.PhotoSizeChoiceActivity
import com.example.yinleme.zhuanzhuandashi.base.BaseFragment
import com.example.yinleme.zhuanzhuandashi.databinding.FragmentHomePageBinding

import unnamed.FileTypeHelper

/**
 * Each tile only starts navigation, through MainActivity's picker and dialog methods or by
 * starting FileListActivity or PhotoSizeChoiceActivity; the fragment keeps no tool state of its
 * own.
 */
class HomePageFragment : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; every listener is wired in
     * onViewCreated, which falls inside that span.
     */
    private var binding: FragmentHomePageBinding? = null

    /**
     * Host activity, set in onViewCreated; the tiles call its picker and dialog methods.
     */
    var mainActivity: MainActivity? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentHomePageBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws if the fragment is hosted by any activity other than MainActivity.
        mainActivity = getActivity() as MainActivity
        val b = binding!!

        // Image tools: the picture picker of MainActivity
        imageTool("图片转PDF", b.imageImagetopdf, b.imageImagetopdf1, b.fragmentHomeImagetopdf, b.fragmentHomeImagetopdficon1)
        // Several tiles can share one title, and each then opens the same tool.
        imageTool("图片转Word", b.imageImagetoword, b.imageImagetoword1)
        imageTool("图片转Excel", b.imageImagetoexcel, b.imageImagetoexcel1)
        imageTool("图片拼接", b.imagePinjie, b.imagePinjie1)
        imageTool("图片加水印", b.imageShuiyin, b.imageShuiyin1, b.fragmentHomeImageWatermask)
        imageTool("抠图", b.imageKoutu, b.imageKoutu1, b.fragmentHomeKoutu)
        imageTool("图片裁剪", b.imageCrop, b.imageCrop1)
        imageTool("九宫格切图", b.imageJiugongge1, b.imageNineimage)
        imageTool("图片压缩", b.imageYasuo, b.imageYasuo1, b.fragmentHomeImagecompress)
        imageTool("图片格式转换", b.imgaegeshizhuanhuan, b.imgaegeshizhuanhuan1, b.fragmentHomeGszh, b.fragmentHomeImagegeshi)
        imageTool("JPG转PNG", b.imageJpgtopng)
        imageTool("GIF转图片", b.imageGiftoimage, b.imageGiftoimage1)
        imageTool("WEBP转图片", b.imageWebptoimage, b.imageWebptoimage1)
        imageTool("TIF转图片", b.imageTiftoimage, b.imageTiftoimage1)
        // Batch resizing goes through the picture picker like the other image tools, while the
        // single image-size tiles below open the size dialog instead.
        imageTool("批量修改尺寸", b.imageSizePiliang)
        for (size in listOf(b.imageSize, b.imageSize1)) {
            size.setOnClickListener { mainActivity?.showChoiceSizeDialog("图片尺寸") }
        }

        // Document tools: the document picker
        documentTool("HEIC转图片", b.imageHeictoimage, b.imageHeictoimage1)
        // type comes after the vararg of tiles, so it can only be given as a named argument, as in
        // these two calls.
        documentTool("RAW转图片", b.imageRawimage, b.imageRawimage1, type = "raf2img")
        documentTool("PSD转图片", b.imagePsdtoimage, b.imagePsdtoimage1, type = "psdtoimage")
        documentTool("PDF转图片", b.imagePdftoimage, b.imagePdftoimage1, b.fragmentHomePdftoimage)
        documentTool("Word转图片", b.imageWordtoimage, b.imageWordtoimage1, b.fragmentHomeWordtoimage)
        documentTool("Excel转图片", b.imageExceltoimage, b.imageExceltoimage1, b.fragmentHomeExceltoimage)
        documentTool("PPT转图片", b.imagePpttoimage, b.imagePpttoimage1, b.fragmentHomePpttoimage)
        documentTool("CAD转图片", b.imageCadtoimage, b.imageCadtoimage1, b.fragmentHomeCadtoimage)
        documentTool("OFD转图片", b.imageOfdtoimage, b.imageOfdtoimage1)
        // A call with a single tile works the same; only the title and the optional type decide
        // what the picker is opened for.
        documentTool("OFD转PDF", b.imageOfdtopdf1)
        documentTool("PDF转Word", b.fragmentHomePdftoword)
        documentTool("PDF转Excel", b.fragmentHomePdftoexcel)
        documentTool("PDF转PPT", b.fragmentHomePdftoppt)
        documentTool("PDF转Html", b.fragmentHomePdftohtml)
        documentTool("PDF转TXT", b.fragmentHomePdftotxt)
        documentTool("PDF转CAD", b.fragmentHomePdftocad)
        documentTool("PDF分割", b.fragmentHomePdfchaifen)
        documentTool("PDF压缩", b.fragmentHomePdfcompress)
        documentTool("PDF密码解除", b.fragmentHomePdfdecode)
        documentTool("PDF图片获取", b.fragmentHomePdfgetimage)
        documentTool("PDF合并", b.fragmentHomePdfhebing)
        documentTool("PDF旋转", b.fragmentHomePdfrotate)
        documentTool("PDF添加水印", b.fragmentHomePdfsign)
        documentTool("Word转PDF", b.fragmentHomeWordtopdf)
        documentTool("Excel转PDF", b.fragmentHomeExceltopdf)
        documentTool("PPT转PDF", b.fragmentHomePpttopdf)
        documentTool("TXT转PDF", b.fragmentHomeTxttopdf)
        documentTool("WPS转PDF", b.fragmentHomeWpstopdf)
        documentTool("XPS转PDF", b.fragmentHomeXpstopdf)
        documentTool("Word压缩", b.fragmentHomeWordcompress)
        documentTool("PPT压缩", b.fragmentHomePptcompress)
        documentTool("视频压缩", b.fragmentHomeVideocompress)
        documentTool("文档阅读", b.fragmentHomeFileread)
        documentTool("CAD转PDF", b.fragmentHomeCadtopdf)
        documentTool("CAD转DWF", b.fragmentHomeCadtodwf)
        documentTool("CAD版本转换", b.fragmentHomeCadbanben)
        documentTool("转成PDF", b.fragmentHomeBooktopdf)
        documentTool("转成TXT", b.fragmentHomeBooktotxt)
        documentTool("转成Word", b.fragmentHomeBooktoword)

        // ID photo: the size choice
        for (idPhoto in listOf(b.imageId, b.imageId1, b.fragmentHomeZjz)) {
            // The ID-photo tiles skip both pickers and open the size choice directly.
            idPhoto.setOnClickListener { startActivity(Intent(getActivity(), PhotoSizeChoiceActivity::class.java)) }
        }

        // "More": that group in the all-tools tab
        moreLink("", "我常用", b.fragmentHomeTuijianMore)
        moreLink("pdf1", "PDF转其他", b.fragmentHomePdftootherMore)
        moreLink("topdf", "其他转PDF", b.fragmentHomeOthertopdfMore)
        moreLink("pdf2", "PDF处理", b.fragmentHomeFilemanageMore)
        moreLink("img", "图片转换", b.layout4More)
        moreLink("ebook", "电子书转换", b.fragmentHomeBookgeshi)
    }

    /**
     * Each tile gets its own listener carrying the same title.
     */
    private fun imageTool(title: String, vararg tiles: View) {
        for (tile in tiles) {
            tile.setOnClickListener { mainActivity?.selectImage(title) }
        }
    }

    /**
     * A null type keeps the type that getMenuInfo supplies.
     */
    private fun documentTool(title: String, vararg tiles: View, type: String? = null) {
        for (tile in tiles) {
            tile.setOnClickListener { openDocumentTool(title, type) }
        }
    }

    private fun moreLink(group: String, name: String, link: View) {
        link.setOnClickListener { mainActivity?.showAllIcon(group, name) }
    }

    /**
     * Opens the document picker for a tool the way the all-tools tab does, with the same gates:
     * merge tools need App.retainCount, watermark tools App.lastIndex, PDF decryption first shows
     * its hint; a tool of unknown type ("weizhi") does nothing.
     */
    fun openDocumentTool(title: String, type: String? = null) {
        // The menu entry supplies both the type and the name put into the intent, so the picker's
        // title is the menu's name, which may differ from the tile's title.
        val menu = FileTypeHelper.getInstance().getMenuInfo(getActivity(), title)
        // getMenuInfo has no case for the RAW and PSD titles: their tiles name the type
        if (type != null) menu.setType(type)
        val intent = Intent(getActivity(), FileListActivity::class.java)
        intent.putExtra("type", menu.getType())
        intent.putExtra("title", menu.getName())
        // The merge check comes first, so a merge title never reaches the weizhi, decryption or
        // watermark checks. With App.retainCount 0 the VIP batch dialog opens instead of the
        // picker; otherwise the picker opens in file-merge mode.
        if (FileTypeHelper.getInstance().isMergeTitle(menu.getName())) {
            if (App.retainCount == 0) {
                mainActivity?.showVipBatchDialog(menu.getName(), null)
                return
            }
            intent.putExtra("isFileMerge", true)
            intent.putExtra("isFrish", true)
        } else if (menu.getName() == "PDF合并") {
            intent.putExtra("isMerge", true)
            intent.putExtra("isFrish", true)
        } else if (menu.getType() == "weizhi") {
            return
        } else if (menu.getName() == "PDF解密") {
            // The picker starts only from the hint dialog's click listener; the return keeps it
            // from also opening directly.
            mainActivity?.showBatchHintDialog("", View.OnClickListener { startActivity(intent) }, null)
            return
        } else if (FileTypeHelper.getInstance().isWatermarkTitle(menu.getName()) && App.lastIndex == 0) {
            mainActivity?.showVipBatchDialog(menu.getName(), null)
            return
        }
        // Every branch that did not return reaches here, with the type and title extras plus any
        // flags set above.
        startActivity(intent)
    }
}
