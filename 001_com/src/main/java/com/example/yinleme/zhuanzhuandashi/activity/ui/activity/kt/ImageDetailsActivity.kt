/*
 * Shows a full-screen viewer that pages sideways through a list of images passed as JSON in the
 * "data" intent extra. The JSON is decoded into ImageToPdfBean items, and the adapter loads each
 * item's url. A PagerSnapHelper stops the list on one image at a time, and a scroll listener keeps
 * the "current/total" page label in step.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.yinleme.qntpzh.R
import com.example.yinleme.zhuanzhuandashi.R.id
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity
import com.example.yinleme.zhuanzhuandashi.bean.ImageToPdfBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import unnamed.ActivityPresenter
import unnamed.CommonUtils
import unnamed.ImageLoader2

class ImageDetailsActivity : BaseActivity<ActivityPresenter>() {

    /**
     * Holds the decoded beans; it must be filled before the adapter is built, because the adapter
     * is handed this same list.
     */
    var items : MutableList<ImageToPdfBean> = mutableListOf()

    override fun createPresenter(): ActivityPresenter {
        return ActivityPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_details)


        // Sizes a spacer view to the status bar height so the content starts below it.
        var layout_status_height = findViewById<View>(id.layout_status_height)
        var statusHeight = CommonUtils.getStatusBarHeightCompat(this)
        layout_status_height.layoutParams.height = statusHeight

        // The anonymous TypeToken subclass keeps the MutableList<ImageToPdfBean> element type at
        // runtime, so Gson builds ImageToPdfBean objects rather than generic maps.
        items = Gson().fromJson<Any>(intent.getStringExtra("data"), object : TypeToken<MutableList<ImageToPdfBean>>() {}.type) as MutableList<ImageToPdfBean>

        // The label starts at page 1 before any scrolling, e.g. "1/4" for four images.
        findViewById<TextView>(id.activity_image_details_page).setText(1.toString()+"/"+items?.size)

        findViewById<ImageView>(id.activity_image_details_back).setOnClickListener {
            finish()
        }

        var layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(id.activity_image_details_rv).layoutManager = layoutManager

        // Snaps each fling to a single page, so when the list is at rest one image fills it.
        var snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(findViewById<RecyclerView>(id.activity_image_details_rv))

        findViewById<RecyclerView>(id.activity_image_details_rv).adapter = object : BaseQuickAdapter<ImageToPdfBean, BaseViewHolder>(R.layout.item_image_details, items){
            override fun convert(holder: BaseViewHolder?, item: ImageToPdfBean?) {
                var image = holder?.getView<ImageView>(R.id.item_image_details_image)
                ImageLoader2.load(item?.url, image, R.drawable.image_default)
            }
        }

        findViewById<RecyclerView>(id.activity_image_details_rv).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Reads the first visible position on every scroll-state change; once the snap settles
            // this is the shown page, so index 2 of 5 items gives "3/5".
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                var pos = layoutManager.findFirstVisibleItemPosition()
                findViewById<TextView>(id.activity_image_details_page).setText(""+(pos+1)+"/"+items?.size)
            }
        })

    }

    override fun onDestroy() {
        super.onDestroy()
    }


}
