/*
 * Collects a reason for logging out and then clears the local session. onCreate lists fixed
 * reasons as toggleable chips in a flex layout, each backed by a TitleSelectBean in selectedItems;
 * choosing the last reason also reveals a text box. Submitting joins the checked reasons into one
 * string and sends it through submitFeedback; a code of 1 swaps the noLogout view for the logout
 * view. The close button always calls logout, and after that swap the back button does too. logout
 * resets stored tokens and the App-wide user fields, posts two EventBus events and finishes the
 * activity.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.AppUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.yinleme.imgzh.R
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity
import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean
import com.example.yinleme.zhuanzhuandashi.bean.TitleSelectBean
import com.example.yinleme.zhuanzhuandashi.databinding.ActivityLogOutSuccessBinding
import com.google.android.flexbox.FlexboxLayoutManager
import org.greenrobot.eventbus.EventBus
import unnamed.ActivityPresenter
import unnamed.ApiClient
import unnamed.MainEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import unnamed.PayResultEvent
import unnamed.SpUtil
import unnamed.ToastUtil
import unnamed.UserSettings
import io.reactivex.rxjava3.schedulers.Schedulers
import unnamed.CommonUtils

class LogOutSuccessActivity : BaseActivity<ActivityPresenter>() {

    private lateinit var binding: ActivityLogOutSuccessBinding

    /**
     * The last entry is the free-text option. Its exact title is compared in the click handler and
     * in onSubmitFeedbackClick, so renaming it means changing those comparisons too.
     */
    private val reasons = listOf("文档转换失败", "文档转换出现乱码，重影", "不经常使用", "PDF转Word依旧是图片", "其他原因")
    /**
     * One bean per reason, in the same order. The adapter renders this list directly and the
     * submit handler reads its isCheck flags.
     */
    private val selectedItems = ArrayList<TitleSelectBean>()

    override fun createPresenter(): ActivityPresenter {
        return ActivityPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLogOutSuccessBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.layoutStatusHeight.layoutParams.height = CommonUtils.getStatusBarHeightCompat(this)

        // The logout view becomes visible only after feedback succeeds. From then on, leaving also
        // clears the session; before that, back only closes the screen.
        binding.activityLogoutSuccessBack.setOnClickListener { v ->
            if (binding.activityLogoutSuccessLogout.visibility == View.VISIBLE) {
                logout()
            } else {
                finish()
            }
        }

        val linearLayoutManager = FlexboxLayoutManager(this)
        linearLayoutManager.setFlexDirection(0)
        linearLayoutManager.setJustifyContent(0)
        binding.activityLogoutSuccessRv.setLayoutManager(linearLayoutManager)
        reasons.forEach {
            val data = TitleSelectBean().apply {
                title = it
            }
            selectedItems.add(data)
        }
        binding.activityLogoutSuccessRv.setAdapter(object : BaseQuickAdapter<TitleSelectBean, BaseViewHolder>(
            R.layout.item_logout_select,
            selectedItems
        ) {
            override fun convert(holder: BaseViewHolder?, item: TitleSelectBean?) {
                val itemText =
                    holder?.getView<TextView>(R.id.item_logout_select_text)
                itemText?.text = item?.title
                // Checked and unchecked chips differ only in text colour and background drawable.
                if (item?.isCheck!!) {
                    itemText?.setTextColor(Color.parseColor("#3C76F8"))
                    itemText?.background = ContextCompat.getDrawable(
                        this@LogOutSuccessActivity, R.drawable.btn_c4d6ff_bg_2
                    )
                } else {
                    itemText?.setTextColor(Color.parseColor("#999999"))
                    itemText?.background = ContextCompat.getDrawable(
                        this@LogOutSuccessActivity, R.drawable.btn_f5f5f5_bg_2
                    )
                }
                holder?.itemView?.setOnClickListener {
                    if (item != null) {
                        // isCheck still holds the old state here. An unchecked free-text chip
                        // therefore reveals the box, while a checked one empties it, hides it and
                        // closes the keyboard.
                        if (item.title == "其他原因") {
                            if (!item.isCheck) {
                                binding.activityLogoutSuccessEdittext.visibility = View.VISIBLE
                            } else {
                                binding.activityLogoutSuccessEdittext.setText("")
                                binding.activityLogoutSuccessEdittext.visibility = View.GONE
                                hideKeyboard()
                            }
                        }
                    }
                    // Flipped only after the text-box handling above, which relies on the previous
                    // value.
                    item?.let { bean ->
                        bean.isCheck = !bean.isCheck
                    }
                    // RecyclerView 正在布局时延后刷新
                    if (binding.activityLogoutSuccessRv.isComputingLayout) {
                        // RecyclerView throws if notifyDataSetChanged runs during a layout pass,
                        // so the refresh is posted to run afterwards.
                        binding.activityLogoutSuccessRv.post { notifyDataSetChanged() }
                    } else {
                        notifyDataSetChanged()
                    }
                }
            }
        })
        binding.activityLogoutSuccessTijiao.setOnClickListener { onSubmitFeedbackClick(it) }
        binding.activityLogoutSuccessClose.setOnClickListener { onRetryClick(it) }
    }

    private fun onSubmitFeedbackClick(v: View) {
        // Each checked reason is appended with a trailing comma. The free text comes last in the
        // list and gets none. For example, the first and fifth checked with text "x" give
        // "文档转换失败,x", while the first and third alone give "文档转换失败,不经常使用," before trimming.
        val select = StringBuilder()
        selectedItems.forEach {
            if (it.isCheck) {
                if (it.title == "其他原因") {
                    select.append(binding.activityLogoutSuccessEdittext.text.toString())
                } else {
                    select.append(it.title)
                    select.append(",")
                }
            }
        }
        var content = select.toString()
        // 去掉末尾的逗号
        if (content.endsWith(",")) {
            // select and content have the same length here, so this removes exactly the final
            // character. That also drops a comma the user typed at the end of the free text.
            content = content.substring(0, select.length - 1)
        }
        // With nothing checked, content is an empty string and is still sent.
        showLoadingDialog()
        submitFeedback(content)
    }

    private fun onRetryClick(v: View) {
        logout()
    }

    /**
     * Resets the session in UserSettings, PrefsStore and the App fields to signed-out values,
     * including the convert counters, with freeConvertCount set to 100. The two EventBus posts let
     * subscribers react after the reset.
     */
    fun logout() {
        UserSettings.setToken("")
        UserSettings.setVipState("0")
        SpUtil.getInstance().putString("token","")
        SpUtil.getInstance().putString("userid","")
        SpUtil.getInstance().putString("isVip","")
        SpUtil.getInstance().putLong(AppUtils.getAppPackageName() + "vipTime", 0L)
        SpUtil.getInstance().putString(AppUtils.getAppPackageName() + "vipName", "")
        App.payStatus = "0"
        App.superVipFlag = "0"
        App.lifetimeVipFlag = "0"
        App.deviceVipFlag = "0"
        App.getInstance().setUserId("")
        App.userAvatar = ""
        App.userNickname = ""
        App.nonMemberText = "您尚不是会员"
        App.nonMemberText = ""
        App.vipBenefitList = arrayListOf<Any>()
        App.freeConvertCount = 100
        App.usedConvertCount = 0
        App.todayConvertCount = 0
        App.shareCount = 0
        App.rewardCount = 0

        EventBus.getDefault().post(MainEvent())
        EventBus.getDefault().post(PayResultEvent("exit", ""))
        finish()
    }

    /**
     * 登出反馈
     */
    fun submitFeedback(content: String) {
        // Sends the current token, which logout later blanks.
        ApiClient.getService().logOutAccount(UserSettings.getToken(), content)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { BaseSocketBean() }
            .doOnNext { data ->
                dismissLoadingDialog()
                // onErrorReturn turns a network failure into an empty BaseSocketBean, so failures
                // are sorted by the code check here.
                if (data != null) {
                    if (data.code == 1) {
                        // This switch is what makes the back button sign out instead of only
                        // closing the screen.
                        binding.activityLogoutSuccessLogout.visibility = View.VISIBLE
                        binding.activityLogoutSuccessNoLogout.visibility = View.GONE
                    } else {
                        ToastUtil.show(data.getMsg())
                    }
                } else {
                    ToastUtil.show("服务异常!")
                }
            }
            .doOnError {
                dismissLoadingDialog()
                ToastUtil.show("服务异常!")
            }
            .subscribe()
    }
}
