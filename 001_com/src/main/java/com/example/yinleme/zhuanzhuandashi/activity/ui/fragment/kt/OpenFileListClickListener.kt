/*
 * Opens FileListActivity from the fragment when clicked, passing the menu's type and name as the
 * "type" and "title" extras; it is handed to showBatchHintDialog for the decrypt entry.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.fragment.kt

import android.content.Intent
import android.view.View

import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.FileListActivity
import com.example.yinleme.zhuanzhuandashi.bean.MenuInforBean

class OpenFileListClickListener(
    private val fragment: AllIconFragment,
    private val menuInforBean: MenuInforBean
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(fragment.getActivity(), FileListActivity::class.java)
        intent.putExtra("type", menuInforBean.getType())
        intent.putExtra("title", menuInforBean.getName())
        fragment.startActivity(intent)
    }

}
