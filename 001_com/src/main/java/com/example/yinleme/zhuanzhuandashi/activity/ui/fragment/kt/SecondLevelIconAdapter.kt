/*
 * Binds each server icon entry to a row in the fragment's second list and sends taps to the screen
 * for that tool. Each row's display name, image and type come from FileTypeHelper.getMenuInfo,
 * looked up by the entry's name. The badge comes from app_flag, and the drawables and host
 * activity are read from the owning AllIconFragment. The click handler picks a destination from
 * the menu name: image tools, merge tools, PDF merge, PDF decrypt, and every other entry whose
 * type is not "weizhi".
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.fragment.kt

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.yinleme.qntpzh.R
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.FileListActivity
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.ImageToPdfActivity
import com.example.yinleme.zhuanzhuandashi.bean.IconListBean
import com.example.yinleme.zhuanzhuandashi.bean.MenuInforBean

import java.util.Locale

import unnamed.CommonUtils
import unnamed.FileTypeHelper

class SecondLevelIconAdapter(
    data: MutableList<IconListBean.Data?>?,
    private val fragment: AllIconFragment
) : BaseQuickAdapter<IconListBean.Data?, BaseViewHolder>(
    R.layout.item_all_icon_list2, data
) {
    override fun convert(
        holder: BaseViewHolder?,
        item: IconListBean.Data?
    ) {
        var name:TextView?
        if (holder != null)
            name = holder!!.getView(R.id.item_all_icon2_text)
        else
            name = null
            var imageView:ImageView?
        if (holder != null)
            imageView = holder!!.getView(R.id.item_all_icon2_image)
        else
            imageView = null
        // Looked up once per bind; the click handler below captures this bean, so each row opens
        // the entry it was bound with.
        val menuInforBean: MenuInforBean =
            FileTypeHelper.getInstance().getMenuInfo(fragment.getActivity(), item?.name)
        name?.setText(menuInforBean.name)

        // Every entry must have a non-null app_flag here. Badges use the same order as the title
        // list: "hot", then "new", then "vip".
        if (item?.app_flag!!.lowercase(Locale.getDefault()).contains("hot")) {
            CommonUtils.setDrawableAt(name, fragment.hotIcon, App.typeSuper)
        } else if (item?.app_flag!!.lowercase(Locale.getDefault()).contains("new")) {
            CommonUtils.setDrawableAt(name, fragment.newIcon, App.typeSuper)
        } else if (item?.app_flag!!.lowercase(Locale.getDefault()).contains("vip")) {
            CommonUtils.setDrawableAt(name, fragment.vipIcon, App.typeSuper)
        } else {
            CommonUtils.setDrawableAt(name, null, App.typeSuper)
        }

        holder?.itemView?.setOnClickListener {
            // The three image tools open ImageToPdfActivity, with the name as "title", and skip
            // all later checks.
            if (menuInforBean.getName() == "图片转PDF" || menuInforBean.getName() == "图片格式转换" || menuInforBean.getName() == "图片压缩") {
                val intent = Intent(fragment.getActivity(), ImageToPdfActivity::class.java)
                intent.putExtra("title", menuInforBean.getName())
                fragment.startActivity(intent)
                return@setOnClickListener
            }
            if (FileTypeHelper.getInstance().isMergeTitle(menuInforBean.getName())) {
                // Merge tools show the VIP dialog when App.retainCount is 0. Otherwise they open
                // the file list with isFileMerge and isFrish set.
                if (App.retainCount == 0) {
                    if (fragment.mainActivity != null)
                        fragment.mainActivity!!.showVipBatchDialog(menuInforBean.getName(), null)
                    return@setOnClickListener
                }
                val intent = Intent(fragment.getActivity(), FileListActivity::class.java)
                intent.putExtra("type", menuInforBean.getType())
                intent.putExtra("title", menuInforBean.getName())
                intent.putExtra("isFileMerge", true)
                intent.putExtra("isFrish", true)
                fragment.startActivity(intent)
            } else if (menuInforBean.name == "PDF合并") {
                val intent = Intent(fragment.getActivity(), FileListActivity::class.java)
                intent.putExtra("type", menuInforBean.getType())
                intent.putExtra("title", menuInforBean.getName())
                intent.putExtra("isMerge", true)
                intent.putExtra("isFrish", true)
                fragment.startActivity(intent)
            } else if (menuInforBean.getType() != "weizhi") {
                // Decrypt first shows a hint dialog; its listener opens the file list.
                if (menuInforBean.name == "PDF解密") {
                    (fragment.mainActivity)?.showBatchHintDialog(
                        "", OpenFileListClickListener(
                            fragment,
                            menuInforBean
                        ), null
                    )
                } else {
                    // Watermark titles show the VIP dialog when App.lastIndex is 0, and the file
                    // list opens only otherwise.
                    if (FileTypeHelper.getInstance()
                            .isWatermarkTitle(menuInforBean.getName()) && App.lastIndex == 0
                    ) {
                        if (fragment.mainActivity != null)
                            fragment.mainActivity!!.showVipBatchDialog(menuInforBean.getName(), null)
                        return@setOnClickListener
                    }
                    val intent = Intent(fragment.getActivity(), FileListActivity::class.java)
                    intent.putExtra("type", menuInforBean.getType())
                    intent.putExtra("title", menuInforBean.getName())
                    fragment.startActivity(intent)
                }
            }
        }
        imageView?.setImageDrawable(menuInforBean.getDrawable())
    }
}
