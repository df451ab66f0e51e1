/*
 * Shows the signed-in user's membership header and their list of purchase orders. onCreate
 * inflates the binding, fills the header from the launching Intent's string extras and wires the
 * two open/renew controls to OpenVipActivity. It then calls getList, which fetches one page of
 * orders on the io scheduler and builds the list adapter on the main thread. Every view getter
 * reads the lateinit binding, so none may run before onCreate assigns it. An EventBus "pay"
 * message closes the screen.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.yinleme.imgzh.R
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity
import com.example.yinleme.zhuanzhuandashi.bean.OrderListBean
import com.example.yinleme.zhuanzhuandashi.databinding.ActivityOrderRecordBinding
import com.example.yinleme.zhuanzhuandashi.widget.MyRecyclerViewDivider

import java.text.SimpleDateFormat

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.ActivityPresenter
import unnamed.ApiClient
import unnamed.DateUtils
import unnamed.DensityUtil
import unnamed.ImageLoader2
import unnamed.MainEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.disposables.Disposable
import unnamed.ChannelUtils
import unnamed.StatusBarUtil
import unnamed.ToastUtil
import unnamed.CommonUtils

class OrderRecordActivity : BaseActivity<ActivityPresenter>() {

    /**
     * Starts empty and is replaced only when a non-empty page arrives; the adapter is built over
     * this same list.
     */
    var orderList: List<OrderListBean.Data.mData> = ArrayList()
    /**
     * Assigned in onCreate; reading any view getter below before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityOrderRecordBinding
    override fun createPresenter(): ActivityPresenter {
        return ActivityPresenter()
    }

    private var vipTime = ""
    private var name: String = ""
    /**
     * Only the exact value "1" selects the renewal labels; any other value, including a missing
     * extra, selects the open labels.
     */
    private var isVip: String = "0"
    private var vipTimeText = "您尚不是会员"
    private var head: String = ""
    private var orderDisposable: Disposable? = null

    /**
     * Each getter re-reads the view from binding on every access instead of caching it.
     */
    private val backImage: ImageView
        get() = binding.activityOrderRecordBack

    private val headImage: ImageView
        get() = binding.activityOrderRecordHead

    private val idText: TextView
        get() = binding.activityOrderRecordId

    private val recyclerView: RecyclerView
        get() = binding.activityOrderRecordRv

    private val listLayout: LinearLayout
        get() = binding.activityOrderRecordList

    private val openLayout: LinearLayout
        get() = binding.activityOrderRecordOpen

    private val emptyLayout: LinearLayout
        get() = binding.activityOrderRecordNull

    private val vipText: TextView
        get() = binding.activityOrderRecordVip

    private val statusHeightView: View
        get() = binding.layoutStatusHeight

    private val openText: TextView
        get() = binding.activityOrderRecordOpenTxt

    private val openVipText: TextView
        get() = binding.activityOrderRecordOpenvip

    private val numberText: TextView
        get() = binding.activityOrderRecordNumber


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOrderRecordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Sizes the spacer view to the status bar height so the content starts below the status
        // bar.
        statusHeightView.layoutParams.height = CommonUtils.getStatusBarHeightCompat(this)

        // getStringExtra returns null for an absent key, and Kotlin's toString on null yields the
        // text "null", so each of these fields is never null.
        name = intent.getStringExtra("name").toString()
        isVip = intent.getStringExtra("isVip").toString()
        vipTimeText = intent.getStringExtra("vipTimeText").toString()
        vipTime = intent.getStringExtra("vipTime").toString()
        head = intent.getStringExtra("head").toString()

        idText.text = name
        // The extra is parsed as HTML, so markup in it is rendered as styled text rather than
        // shown literally.
        vipText.text = Html.fromHtml(vipTimeText)
        if (isVip == "1") {
            openVipText.text = "续费会员"
            openText.text = "立即续费"
        } else {
            openVipText.text = "开通会员"
            openText.text = "立即开通"
        }
        ImageLoader2.load(
            head,
            headImage,
            R.drawable.head_icon
        )
        // The green style only swaps the button background; the labels set above stay the same.
        if (ChannelUtils.isGreenTheme(this)) {
            openVipText.setBackgroundResource(R.drawable.btn_49cf54_bg_13)
        }
        backImage.setOnClickListener {
            finish()
        }

        // Vertical scrolling is disabled on the list's own layout manager.
        val layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        recyclerView.layoutManager = layoutManager
        //设置分割线
        recyclerView.apply {
            // Adds a 1dp divider in the theme_bg color between rows.
            addItemDecoration(
                MyRecyclerViewDivider(
                    this@OrderRecordActivity,
                    0,
                    DensityUtil.dp2px(1f),
                    ContextCompat.getColor(applicationContext, R.color.theme_bg)
                )
            )
        }
        // This listener and the one on openLayout start the same screen with the same handle_type
        // extra.
        openVipText.setOnClickListener {
            val intent = Intent(this, OpenVipActivity::class.java)
            intent.putExtra("handle_type", "订单记录")
            startActivity(intent)
        }
        openLayout.setOnClickListener {
            val intent = Intent(this, OpenVipActivity::class.java)
            intent.putExtra("handle_type", "订单记录")
            startActivity(intent)
        }
        // The loading indicator is hidden again in either doOnNext or doOnError of getList.
        showLoadingDialog()
        getList()
    }

    /**
     * Requests page "1" with size "50", both passed as strings. Any network or parse error, and any
     * error thrown from doOnNext, reaches doOnError.
     */
    fun getList() {
        //加载记录
        orderDisposable = ApiClient.getService().getOrderList("1", "50")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                dismissLoadingDialog()
                // Outcomes: code 1 with a non-empty list shows the list; code 1 with an empty or
                // null list shows "没有数据!" and leaves the layouts unchanged; code 1 with null data,
                // or any other code, shows the server's msg.
                if (it != null) {
                    if (it.code == 1) {
                        if (it.data != null) {
                            if (it.data.data != null && it.data.data!!.size > 0) {
                                // The count comes from the server total, not the list size; with a
                                // total of 73 the text reads 73 records while at most 50 rows are
                                // shown.
                                numberText.text = "（共${it.data.total}条记录）"
                                orderList = it.data.data!!
                                listLayout.visibility = View.VISIBLE
                                emptyLayout.visibility = View.GONE
                                // A fresh adapter is created on every successful load rather than
                                // updating an existing one.
                                recyclerView.adapter =
                                    object : BaseQuickAdapter<OrderListBean.Data.mData, BaseViewHolder>(
                                        R.layout.item_order_record_list,
                                        orderList
                                    ) {
                                        override fun convert(helper: BaseViewHolder?, item: OrderListBean.Data.mData?) {
                                            helper?.setText(R.id.item_order_record_list_title, item?.name)
                                            helper?.setText(R.id.item_order_record_list_money, item?.money)
                                            val statueText = helper?.getView<TextView>(R.id.item_order_record_list_status)
                                            val typeText = helper?.getView<TextView>(R.id.item_order_record_list_type)
                                            // Only the exact status "使用中" gets the green
                                            // background; every other status, including null, gets
                                            // the grey one.
                                            if (item?.status == "使用中") {
                                                statueText?.background = ContextCompat.getDrawable(this@OrderRecordActivity,
                                                    R.drawable.btn_49cf54_bg_8
                                                )
                                                statueText?.text = item?.status
                                            } else {
                                                statueText?.background = ContextCompat.getDrawable(this@OrderRecordActivity,
                                                    R.drawable.btn_ccc_bg_8
                                                )
                                                statueText?.text = item?.status
                                            }
                                            // Only "微信支付" is drawn green; any other pay type is
                                            // drawn blue.
                                            if (item?.paytype == "微信支付") {
                                                typeText?.text = item?.paytype
                                                typeText?.setTextColor(Color.parseColor("#49CF54"))
                                            } else {
                                                typeText?.text = item?.paytype
                                                typeText?.setTextColor(Color.parseColor("#3C76F8"))
                                            }
                                            // The date formats are built per bound row: format1
                                            // gives the date only, format2 adds hours and minutes.
                                            val format1 = SimpleDateFormat("yyyy-MM-dd")
                                            val format2 = SimpleDateFormat("yyyy-MM-dd HH:mm")
                                            // The server times are in seconds and are multiplied
                                            // by 1000 to get milliseconds, so 1000 becomes
                                            // 1000000. A null exptime or createtime throws at the
                                            // !! here.
                                            val exp = DateUtils.formatTime(item?.exptime!! * 1000, format1)
                                            val create = DateUtils.formatTime(item?.createtime!! * 1000, format1)
                                            val buyTime = DateUtils.formatTime(item?.createtime!! * 1000, format2)
                                            helper?.setText(R.id.item_order_record_list_buytime, buyTime)
                                            // Shows the validity range as the purchase date, then
                                            // "到", then the expiry date.
                                            helper?.setText(R.id.item_order_record_list_time, "$create 到 $exp")
                                        }
                                    }
                            } else {
                                ToastUtil.show("没有数据!")
                            }
                        } else {
                            ToastUtil.show(it.msg)
                        }
                    } else {
                        ToastUtil.show(it.msg)
                    }
                } else {
                    ToastUtil.show("服务异常!")
                }
            }
            .doOnError {
                dismissLoadingDialog()
                ToastUtil.show("服务异常!")
            }
            .subscribe({}, {})
    }

    override fun onDestroy() {
        orderDisposable?.dispose()
        super.onDestroy()
    }

    /**
     * Delivered on the main thread; only the message "pay" closes this screen, and all other
     * messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun mainEvent(mainEvent: MainEvent) {
        if (mainEvent.getMessage() == "pay") {
            finish()
        }
    }
}
