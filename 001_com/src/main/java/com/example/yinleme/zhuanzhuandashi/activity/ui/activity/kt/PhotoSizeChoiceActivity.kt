/*
 * Lets the user pick a photo size from categories switched by tabs, then opens a follow-up screen
 * for the chosen size. onCreate builds each category once from three parallel lists (names,
 * millimetre sizes and pixel sizes), gives every tab a custom label view, and shows the first
 * category. Selecting a tab restyles its label and calls updateList with that tab's category list.
 * Tapping a row starts the next activity with the row's name, px and size as extras, then finishes
 * this one.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.yinleme.qntpzh.R
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity
import com.example.yinleme.zhuanzhuandashi.bean.PhotoSizeBean
import com.example.yinleme.zhuanzhuandashi.widget.MyRecyclerViewDivider
import com.example.yinleme.zhuanzhuandashi.widget.TabLayout

import kotlinx.android.synthetic.main.activity_photo_size_choice.*

import unnamed.ActivityPresenter
import unnamed.CommonUtils
import unnamed.DensityUtil

/** 照片尺寸选择页，按普通寸照、热门寸照分类展示 */
class PhotoSizeChoiceActivity : BaseActivity<ActivityPresenter>() {

    /**
     * A title's index is the tab position that createTabView and onTabSelected match against.
     */
    private val tabTitles = listOf("普通寸照", "热门寸照")

    /**
     * Index i in this list and the two lists below describes one entry. For example, index 1 gives
     * 一寸照, 25x35mm and 295x413px.
     */
    private val normalNames = listOf("小一寸照", "一寸照", "大一寸照", "小二寸照", "二寸照", "大二寸照", "三寸照", "四寸照")
    /**
     * The building loop reads this list by the names' index, so it must be at least as long as
     * normalNames, or it throws IndexOutOfBoundsException.
     */
    private val normalSizes = listOf("22x32mm", "25x35mm", "33x48mm", "35x45mm", "35x49mm", "35x53mm", "55x84mm", "76x100mm")
    private val normalPx = listOf("260x378px", "295x413px", "390x567px", "413x531px", "413x579px", "413x626px", "650x992px", "898x1181px")

    /**
     * Same parallel-list rule as the three lists above: all must keep the same order and length.
     */
    private val certNames = listOf("身份证", "驾驶证", "四六级考试", "日本护照")
    private val certSizes = listOf("26x32mm", "22x32mm", "20x27mm", "45x45mm")
    private val certPx = listOf("358x441px", "260x379px", "240x320px", "531x531px")

    /**
     * The click handler compares a row's name with this literal, so both must be changed together.
     */
    private val customNames = listOf("自定义寸照")
    private val customSizes = listOf("个性化定制")
    /**
     * The custom entry has an empty pixel string, which is passed on as the px extra.
     */
    private val customPx = listOf("")

    /**
     * Replaced on every updateList call and holds the adapter currently attached to the list.
     */
    private var adapter: BaseQuickAdapter<PhotoSizeBean, BaseViewHolder>? = null

    override fun createPresenter(): ActivityPresenter = ActivityPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_size_choice)

        // 状态栏高度占位
        layout_status_height.layoutParams.height = CommonUtils.getStatusBarHeightCompat(this)

        // 返回箭头
        activity_photo_size_choice_back.setOnClickListener { finish() }

        // 初始化 Tab
        for ((index, title) in tabTitles.withIndex()) {
            // The tab must be added before getTabAt can return it; only then can its custom view
            // be set.
            activity_photo_size_choice_tab_layout.addTab(activity_photo_size_choice_tab_layout.newTab())
            activity_photo_size_choice_tab_layout.getTabAt(index)?.customView = createTabView(index, title)
        }

        val choiceList = mutableListOf<PhotoSizeBean>()
        // These lists are filled once below and captured by the tab listener, so every tab switch
        // reuses the same list objects.
        val normalList = mutableListOf<PhotoSizeBean>()
        val certList = mutableListOf<PhotoSizeBean>()
        val customList = mutableListOf<PhotoSizeBean>()

        // RecyclerView 设置
        activity_photo_size_choice_rv.layoutManager = LinearLayoutManager(this)
        activity_photo_size_choice_rv.addItemDecoration(
            MyRecyclerViewDivider(this, 0,
                DensityUtil.dp2px(1f), ContextCompat.getColor(this, R.color.theme_bg))
        )

        // 构建数据
        for ((i, name) in normalNames.withIndex()) {
            // Each bean is created empty and filled through apply with the name and the matching
            // size and px.
            normalList.add(PhotoSizeBean().apply {
                this.name = name; this.size = normalSizes[i]; this.px = normalPx[i]
            })
        }
        for ((i, name) in certNames.withIndex()) {
            certList.add(PhotoSizeBean().apply {
                this.name = name; this.size = certSizes[i]; this.px = certPx[i]
            })
        }
        for ((i, name) in customNames.withIndex()) {
            customList.add(PhotoSizeBean().apply {
                this.name = name; this.size = customSizes[i]; this.px = customPx[i]
            })
        }

        // 默认普通寸照
        updateList(normalList)

        // Tab 切换监听
        activity_photo_size_choice_tab_layout.addOnTabSelectedListener(object :
            TabLayout.TabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The double-bangs rely on every tab having received a custom view in the loop in
                // onCreate.
                val tv = tab!!.customView!!.findViewById<TextView>(R.id.layout_tab_view_text)
                tv.textSize = 16f
                tv.typeface = Typeface.DEFAULT_BOLD
                // A position with no matching branch leaves the current list unchanged.
                when (tab.position) {
                    0 -> updateList(normalList)
                    1 -> updateList(certList)
                    2 -> updateList(customList)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            // Reselecting a tab sets its label back to 14sp regular.
            override fun onTabReselected(tab: TabLayout.Tab?) {
                val tv = tab!!.customView!!.findViewById<TextView>(R.id.layout_tab_view_text)
                tv.textSize = 14f
                tv.typeface = Typeface.DEFAULT
            }
        })
    }

    /** 创建 Tab 自定义视图 */
    private fun createTabView(index: Int, string: String): View {
        // Inflating with a null parent means the root layout's layout_ attributes are not applied.
        val view = LayoutInflater.from(this)
            .inflate(R.layout.activity_photo_size_layout_tab_view, null)
        val tabText = view.findViewById<TextView>(R.id.layout_tab_view_text)
        // Only index 0 starts bold at 16sp, matching the normal list that onCreate shows first.
        // The colour state list lets the tab's state choose the text colour.
        when (index) {
            0 -> {
                tabText.apply {
                    typeface = Typeface.DEFAULT_BOLD; textSize = 16f
                    setTextColor(ContextCompat.getColorStateList(this@PhotoSizeChoiceActivity, R.color.photo_size_tab_select_text_color))
                }
            }

            1 -> {
                tabText.apply {
                    textSize = 14f
                    setTextColor(ContextCompat.getColorStateList(this@PhotoSizeChoiceActivity, R.color.photo_size_tab_select_text_color))
                }
            }

            2 -> {
                tabText.apply {
                    textSize = 14f
                    setTextColor(ContextCompat.getColorStateList(this@PhotoSizeChoiceActivity, R.color.photo_size_tab_select_text_color))
                }
            }
        }
        tabText.text = string
        return view
    }

    /** 更新 RecyclerView 列表 */
    private fun updateList(list: MutableList<PhotoSizeBean>) {
        // A new adapter is built on each call instead of swapping data, and it holds the given
        // list by reference.
        adapter = object : BaseQuickAdapter<PhotoSizeBean, BaseViewHolder>(
            R.layout.item_photo_size_list, list
        ) {
            override fun convert(helper: BaseViewHolder?, item: PhotoSizeBean?) {
                helper?.getView<TextView>(R.id.item_photo_size_list_name)!!.text = item?.name
                helper?.setText(R.id.item_photo_size_list_size, item?.size)
                helper?.setText(R.id.item_photo_size_list_px, item?.px)
                // The listener is set on every bind, so it always captures the item currently
                // bound to that row.
                helper?.itemView?.setOnClickListener {
                    // The custom entry goes to PhotoZiDingYiActivity and all others to
                    // PhotoSizeDetailActivity. Both receive the same name, px and size extras.
                    if (item?.name == "自定义寸照") {
                        startActivity(Intent(this@PhotoSizeChoiceActivity, PhotoZiDingYiActivity::class.java).apply {
                            putExtra("name", item?.name)
                            putExtra("px", item?.px)
                            putExtra("size", item?.size)
                        })
                        // Finishing means the back button from the next screen does not return
                        // here.
                        finish()
                    } else {
                        startActivity(Intent(this@PhotoSizeChoiceActivity, PhotoSizeDetailActivity::class.java).apply {
                            putExtra("name", item?.name)
                            putExtra("px", item?.px)
                            putExtra("size", item?.size)
                        })
                        finish()
                    }
                }
            }
        }
        // Setting the adapter replaces the previous one, so the list redraws with the new
        // category.
        activity_photo_size_choice_rv.adapter = adapter
    }
}
