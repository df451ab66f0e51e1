/*
 * Shows photo sizes grouped under tabs and opens the next screen for whichever size the user taps.
 * onCreate inflates the view binding, adds one tab per entry in categoryTitles, turns the parallel
 * name, size and pixel lists into three PhotoSizeBean lists and shows the first one through
 * updateList. The tab listener swaps in the list that matches the selected tab's position and
 * switches the tab text between bold 16sp and regular 14sp. Tapping a row passes the bean's name,
 * px and size as Intent extras and closes this activity.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.yinleme.imgzh.R
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity
import com.example.yinleme.zhuanzhuandashi.bean.PhotoSizeBean
import com.example.yinleme.zhuanzhuandashi.databinding.ActivityPhotoSizeChoiceBinding
import com.example.yinleme.zhuanzhuandashi.widget.MyRecyclerViewDivider
import com.google.android.material.tabs.TabLayout

import unnamed.ActivityPresenter
import unnamed.DensityUtil
import unnamed.CommonUtils

class PhotoSizeChoiceActivity : BaseActivity<ActivityPresenter?>() {
    /**
     * Replaced by a new instance on every updateList call, so it always holds the adapter for the
     * list now on screen.
     */
    var adapter: BaseQuickAdapter<PhotoSizeBean, BaseViewHolder>? = null
    /**
     * Assigned in onCreate; the view getters below throw if they are read before then.
     */
    private lateinit var binding: ActivityPhotoSizeChoiceBinding

    val backButton: ImageView
        get() = binding.activityPhotoSizeChoiceBack

    val recyclerView: RecyclerView
        get() = binding.activityPhotoSizeChoiceRv

    val tabLayout: TabLayout
        get() = binding.activityPhotoSizeChoiceTabLayout

    val statusHeightView: View
        get() = binding.layoutStatusHeight

    override fun createPresenter(): ActivityPresenter? { return ActivityPresenter() }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPhotoSizeChoiceBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Sets the spacer view's height to the value FileTypeUtil.getStatusBarHeight returns for
        // this activity.
        statusHeightView.layoutParams.height = CommonUtils.getStatusBarHeightCompat(this)

        backButton.setOnClickListener {
            finish()
        }

        // 初始化Tab
        for (i in categoryTitles.indices) {
            // The tab is added before getTabAt(i) is called, so the lookup finds it; this relies
            // on the layout holding no tabs before the loop, so that tab i is the one just added.
            tabLayout.addTab(tabLayout.newTab())
            tabLayout.getTabAt(i)?.setCustomView(createTabView(i, categoryTitles[i]))
        }
        val adapters = mutableListOf<PhotoSizeBean>()
        val standardBeans = mutableListOf<PhotoSizeBean>()
        val certificateBeans = mutableListOf<PhotoSizeBean>()
        val customBeans = mutableListOf<PhotoSizeBean>()
        // 初始化RecyclerView
        //Recycler view 的代码
        val manager = LinearLayoutManager(this)
        recyclerView.layoutManager = manager
        // Adds a divider 1dp thick, converted to pixels by DensityUtils.dp2px, in the theme_bg
        // colour.
        recyclerView.addItemDecoration(
            MyRecyclerViewDivider(
                this,
                LinearLayoutManager.HORIZONTAL, DensityUtil.dp2px(
                    1f
                ),
                ContextCompat.getColor(this,R.color.theme_bg)
            )
        )

        // Builds one bean per name and reads standardSizes and standardPixels at the same index,
        // so they must be at least as long as standardNames. Example: index 1 gives 一寸照, 25x35mm,
        // 295x413px.
        for (i in standardNames.indices) {
            val bean = PhotoSizeBean().apply {
                name = standardNames[i]
                size = standardSizes[i]
                px = standardPixels[i]
            }
            standardBeans.add(bean)
        }
        // Uses the same index rule for the certificate lists; index 0 gives 身份证, 26x32mm,
        // 358x441px.
        for (i in certificateNames.indices) {
            val bean = PhotoSizeBean().apply {
                name = certificateNames[i]
                size = certificateSizes[i]
                px = certificatePixels[i]
            }
            certificateBeans.add(bean)
        }
        // customNames drives this loop, while the size and px come from the personalized lists at
        // the same index.
        for (i in customNames.indices) {
            val bean = PhotoSizeBean().apply {
                name = customNames[i]
                size = personalizedSizes[i]
                px = personalizedPixels[i]
            }
            customBeans.add(bean)
        }
        // 初始化Adapter
        updateList(standardBeans)

        // 设置Tab切换监听
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Tab positions map to the bean lists built above. Those lists are built once and
            // captured here, so switching back to a tab shows the same bean objects again.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // 获取选中状态的TextView并设置加粗样式
                val textView = tab!!.getCustomView()!!.findViewById<TextView>(R.id.layout_tab_view_text)
                // 16sp bold mirrors the style createTabView gives position 0, so a selected tab
                // looks the same whichever way it became selected.
                textView.textSize = 16f
                textView.typeface = Typeface.DEFAULT_BOLD // 数据加粗效果

                when (tab.getPosition()) {
                    0 -> updateList(standardBeans)
                    1 -> updateList(certificateBeans)
                    2 -> updateList(customBeans)
                }
            }

            // Reselecting a tab leaves both the list and the styling unchanged.
            override fun onTabReselected(tab: TabLayout.Tab?) {}
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // 获取未选中状态的TextView并设置非加粗样式
                val textView = tab!!.getCustomView()!!.findViewById<TextView>(R.id.layout_tab_view_text)
                // Restores the 14sp regular style that createTabView gives tabs after the first.
                textView.textSize = 14f
                textView.typeface = Typeface.DEFAULT // 非加粗样式
            }
        })
    }

    // 1. 定义数据数组
    private val categoryTitles = listOf("普通寸照", "热门寸照", "自定义寸照")
    /**
     * Property initialisers run when the activity is constructed, before onCreate, so these lists
     * are ready even though they are declared below it. All three standard lists must stay aligned
     * by index.
     */
    private val standardNames = listOf(
        "小一寸照", "一寸照", "大一寸照", "小二寸照",
        "二寸照", "大二寸照", "三寸照", "四寸照"
    )
    private val standardSizes = listOf(
        "22x32mm", "25x35mm", "33x48mm", "35x45mm",
        "35x49mm", "35x53mm", "55x84mm", "76x100mm"
    )
    private val standardPixels = listOf(
        "260x378px", "295x413px", "390x567px", "413x531px",
        "413x579px", "413x626px", "650x992px", "898x1181px"
    )

    /**
     * Certificate names, sizes and pixels are aligned by index, four entries each.
     */
    private val certificateNames = listOf("身份证", "驾驶证", "四六级考试", "日本护照")
    private val certificateSizes = listOf("26x32mm", "22x32mm", "20x27mm", "45x45mm")
    private val certificatePixels = listOf("358x441px", "260x379px", "240x320px", "531x531px")

    /**
     * The single custom entry; its name is also the text the row click compares against to choose
     * PhotoZiDingYiActivity.
     */
    private val customNames = listOf("自定义寸照")
    private val personalizedSizes = listOf("个性化定制")
    private val personalizedPixels = listOf("")

    // 2. 创建Tab视图
    fun createTabView(position: Int, string: String): View {
        // Inflated with a null parent; the view is attached later through setCustomView.
        val tabView =
            LayoutInflater.from(this).inflate(R.layout.activity_photo_size_layout_tab_view, null)
        val textView = tabView.findViewById<TextView>(R.id.layout_tab_view_text)

        // 设置默认样式
        when (position) {
            // Position 0 gets bold 16sp, matching onTabSelected, and other positions get 14sp,
            // matching onTabUnselected. All of them share one colour state list.
            0 -> { // 普通寸照
                textView.typeface = Typeface.DEFAULT_BOLD
                textView.textSize = 16f
                textView.setTextColor(
                    ContextCompat.getColorStateList(
                        this,
                        R.color.photo_size_tab_select_text_color
                    )
                )
            }

            1 -> { // 热门寸照
                textView.textSize = 14f
                textView.setTextColor(
                    ContextCompat.getColorStateList(
                        this,
                        R.color.photo_size_tab_select_text_color
                    )
                )
            }

            2 -> { // 自定义寸照
                textView.textSize = 14f
                textView.setTextColor(
                    ContextCompat.getColorStateList(
                        this,
                        R.color.photo_size_tab_select_text_color
                    )
                )
            }
        }

        // The title is set after the styling; a position not listed above keeps the layout's
        // default size and typeface.
        textView.text = string

        return tabView!!
    }

    // 3. 更新RecyclerView数据
    fun updateList(list: MutableList<PhotoSizeBean>) {
        // Each call builds a new adapter around the given list instead of changing the data in the
        // current one.
        adapter = object : BaseQuickAdapter<PhotoSizeBean, BaseViewHolder>(
            R.layout.item_photo_size_list, list
        ) {
            // The click listener is set again on every bind, so a recycled row always opens the
            // item it currently shows.
            override fun convert(holder: BaseViewHolder?, item: PhotoSizeBean?) {
                val itemNameTextView =
                    holder?.getView<TextView>(R.id.item_photo_size_list_name)
                itemNameTextView!!.text = item?.name
                holder?.setText(R.id.item_photo_size_list_size, item?.size)
                holder?.setText(R.id.item_photo_size_list_px, item?.px)
                holder?.itemView?.setOnClickListener {
                    // Routing depends on the exact name text: only 自定义寸照 opens
                    // PhotoZiDingYiActivity, and every other size opens PhotoSizeDetailActivity.
                    if (item?.name == "自定义寸照") {
                        val intent =
                            Intent(this@PhotoSizeChoiceActivity, PhotoZiDingYiActivity::class.java)
                        intent.putExtra("name", item.name)
                        intent.putExtra("px", item.px)
                        intent.putExtra("size", item.size)
                        startActivity(intent)
                        // Finishing right after startActivity removes this picker from the back
                        // stack, so pressing back on the next screen does not return here.
                        finish()
                    } else {
                        val intent =
                            Intent(this@PhotoSizeChoiceActivity, PhotoSizeDetailActivity::class.java)
                        // Uses the same three extra keys, name, px and size, as the custom branch.
                        intent.putExtra("name", item?.name)
                        intent.putExtra("px", item?.px)
                        intent.putExtra("size", item?.size)
                        startActivity(intent)
                        finish()
                    }
                }
            }
        }
        // Assigning the new adapter makes the RecyclerView rebuild its rows from the given list.
        recyclerView.adapter = adapter
    }
}
