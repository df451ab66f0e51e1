/*
 * Shows a horizontally paged image gallery with a "current/total" page label and a back button.
 * The images come from a JSON list in the "data" intent extra, which Gson parses into `images`;
 * that list feeds both the adapter and the label. The view getters at the bottom read from
 * `binding`, so they work only after `onCreate` has assigned it.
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
import com.example.yinleme.imgzh.R
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity
import com.example.yinleme.zhuanzhuandashi.bean.ImageToPdfBean
import com.example.yinleme.zhuanzhuandashi.databinding.ActivityImageDetailsBinding
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import unnamed.ActivityPresenter
import unnamed.getStatusBarHeight
import unnamed.loadImage

class ImageDetailsActivity : BaseActivity<ActivityPresenter>() {
    lateinit var binding: ActivityImageDetailsBinding

    override fun createPresenter(): ActivityPresenter = ActivityPresenter()

    var images = mutableListOf<ImageToPdfBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityImageDetailsBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)

        // Sizes the spacer view to the status bar height so the content starts below the status
        // bar.
        statusHeightView.layoutParams.height = (getStatusBarHeight(this))

        val listImageToPdfBean = object : TypeToken<MutableList<ImageToPdfBean>>(){}.type
        // Requires the "data" extra to be present; the type token makes Gson build a list of
        // `ImageToPdfBean`, which is what makes the cast hold.
        images = Gson().fromJson<Any>(intent.getStringExtra("data"), listImageToPdfBean) as MutableList<ImageToPdfBean>

        pageText.text = "1/${images.size}"

        backButton.setOnClickListener {
            finish()
        }
val lm = LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false)
        recyclerView.layoutManager = lm
        // The snap helper settles every fling on one full item, so once scrolling stops the first
        // visible item is the page being shown.
        val ps = PagerSnapHelper()
        ps.attachToRecyclerView(recyclerView)
        recyclerView.adapter = object : BaseQuickAdapter<ImageToPdfBean, BaseViewHolder>(
            R.layout.item_image_details, images
        ) {
            override fun convert(holder: BaseViewHolder?, item: ImageToPdfBean?) {
                val viewById = holder?.getView<ImageView>(R.id.item_image_details_image)
                // Loads the item's url into the image, showing the default drawable as a
                // placeholder.
                loadImage(item?.url,viewById, R.drawable.image_default)
            }
        }

        // Keep the page indicator in sync with the snapped page
        recyclerView.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Runs on every scroll state change, not just when idle. After the snap settles,
                // position 2 in a list of 5 gives the label "3/5".
                val findFirstVisibleItemPosition = lm.findFirstVisibleItemPosition()
                pageText.text = "${findFirstVisibleItemPosition + 1}/${images.size}"
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Each getter reads `binding` on every call instead of caching the view.
     */
    val backButton: ImageView
        get() = binding.activityImageDetailsBack

    val pageText: TextView
        get() = binding.activityImageDetailsPage

    val recyclerView: RecyclerView
        get() = binding.activityImageDetailsRv

    val statusHeightView: View
        get() = binding.layoutStatusHeight
}
