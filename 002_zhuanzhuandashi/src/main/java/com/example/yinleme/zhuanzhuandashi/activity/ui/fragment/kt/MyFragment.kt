/*
 * Renders the user account page: profile name and avatar, membership badge and wording, an update
 * indicator, and links to the account screens. State comes from three places: the cached values on
 * App (refreshUserState), a live getUserInfo request (loadUserInfo), and EventBus messages
 * (mainEvent). All three paths end in setVipStatus, which picks one of several colour and text
 * schemes by matching keywords in the package name. Several methods read what others left behind:
 * loadUserInfo writes App.vipTimeText and the "isVip" preference, and setVipStatus and
 * onHiddenChanged read them back. The view must exist before any of these run, because every view
 * access goes through the binding.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.fragment.kt

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.AppUtils
import com.example.yinleme.imgzh.R
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.MainActivity
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.AboutActivity
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.CheHuiActivity
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.CustomerServiceActivity
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.FeedBackActivity
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.IssueActivity
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.LookTextActivity
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.OpenVipActivity
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.OrderRecordActivity
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.PersonalInforActivity
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.TuiJianActivity
import com.example.yinleme.zhuanzhuandashi.base.BaseFragment
import com.example.yinleme.zhuanzhuandashi.bean.MyBean
import com.example.yinleme.zhuanzhuandashi.bean.UpDataBean
import com.example.yinleme.zhuanzhuandashi.databinding.FragmentMyBinding
import com.umeng.analytics.MobclickAgent

import java.text.SimpleDateFormat

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.ApiClient
import unnamed.DateUtils
import unnamed.FileTypeUtil
import unnamed.ImageLoader2
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import unnamed.PayResultEvent
import unnamed.ChannelUtils
import unnamed.ToastUtil
import unnamed.UserSettings

/**
 * Subscribes to EventBus only while its view exists: it registers in onViewCreated and unregisters
 * in onDestroyView.
 */
class MyFragment: BaseFragment() {


    /**
     * Non-null view of binding, valid only between onCreateView and onDestroyView; any access
     * outside that window throws.
     */
    private val mBinding get() = binding!!

    /**
     * The user values below are passed to the profile and order screens as intent extras; their
     * defaults match the logged-out reset in mainEvent and onHiddenChanged. isVip holds "1" for a
     * member and "0" otherwise.
     */
    var name: String = ""
    var isVip: String = "0"
    var vipTime: String = ""
    var vipTimeText: String = "您尚不是会员"
    var head: String = ""
    var mobile: String = ""
    /**
     * Last package name given to setVipStatus; it is forwarded as "packName" so the next screens
     * see the same package label.
     */
    private var packName = ""

    /**
     * Set in onCreateView and cleared in onDestroyView so the fragment holds no views after they
     * are gone.
     */
    private var binding: FragmentMyBinding? = null

    /**
     * Requests started for the current view; cleared in onDestroyView.
     */
    private val disposables = CompositeDisposable()

    /**
     * Host activity, captured in onViewCreated; it provides login, free-trial and update-check
     * behaviour.
     */
    private var mainActivity: MainActivity? = null

    /**
     * Every view property reads through mBinding on each access, so all of them carry the same
     * lifetime rule as mBinding.
     */
    private val llAdTop: LinearLayout get() = mBinding.fragmentMyAd
    private val timeText: TextView get() = mBinding.fragmentMyTime
    private val time1Text: TextView get() = mBinding.fragmentMyTime1
    private val time2Text: TextView get() = mBinding.fragmentMyTime2
    private val tvName: TextView get() = mBinding.fragmentMyName
    private val tvName1: TextView get() = mBinding.fragmentMyName1
    private val tvName2: TextView get() = mBinding.fragmentMyName2
    private val ivhead: ImageView get() = mBinding.fragmentMyHead
    private val ivhead1: ImageView get() = mBinding.fragmentMyHead1
    private val ivhead2: ImageView get() = mBinding.fragmentMyHead2
    private val tvVip1: TextView get() = mBinding.fragmentMyVip
    private val tvOpenVip: TextView get() = mBinding.fragmentMyVip1
    private val tvVip2: TextView get() = mBinding.fragmentMyVip2
    private val tvHelp1: TextView get() = mBinding.fragmentMyVip2Text
    private val tvHelpTitle: TextView get() = mBinding.fragmentMyLayout4VipText
    private val tvHelpSvipTag: TextView get() = mBinding.fragmentMyVipTag2
    private val ivVip: ImageView get() = mBinding.fragmentMyVipTag
    private val tvOpen: TextView get() = mBinding.myOpenVipText1
    private val tvHelp: TextView get() = mBinding.myOpenVipText2
    private val tvOpenHint: TextView get() = mBinding.fragmentMyEndHint
    private val quanyiHint: LinearLayout get() = mBinding.fragmentMyQuanyiHint
    private val flSup: LinearLayout get() = mBinding.fragmentMyHeadLayout
    private val headLayoutNew: RelativeLayout get() = mBinding.fragmentMyHeadLayoutNew
    private val llHeaderTop: LinearLayout get() = mBinding.fragmentHeadLayout2
    private val llTuiguang: LinearLayout get() = mBinding.fragmentMyBottomList1
    private val llList2: LinearLayout get() = mBinding.fragmentMyListLayout1
    private val tvTitle: TextView get() = mBinding.fragmentMyTitleText
    private val tvTitle2: View get() = mBinding.fragmentMyTitleView
    private val rlRoot: RelativeLayout get() = mBinding.fragmentMyLayout
    private val tvHutong: TextView get() = mBinding.fragmentMyHutongText
    private val swUpdata: Switch get() = mBinding.fragmentMySwitch
    private val tvwechat: TextView get() = mBinding.fragmentMyCishu
    private val tvRecord1: TextView get() = mBinding.fragmentMyCishu1
    private val tvUpdata: TextView get() = mBinding.fragmentUpdataHint
    private val tvUpdata1: TextView get() = mBinding.fragmentUpdataHint1
    private val tvUpdata2: TextView get() = mBinding.fragmentUpdataHint2
    private val tvUpdata21: TextView get() = mBinding.fragmentUpdataHint21


    /**
     * Runs on the main thread, so it can touch views directly. "login" and "updata" redraw from
     * App's cache with no request, "updataInfor" refetches from the server, and "pay" shows member
     * state at once. Any other type is handled as a logout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun mainEvent(mainEvent: PayResultEvent) {
        if(mainEvent.type == "login" || mainEvent.type == "updata"){
            refreshUserState()
        }else if (mainEvent.type == "updataInfor") {
            loadUserInfo()
        } else if (mainEvent.type == "pay") {
            isVip = "1"
            timeText.text = ""
            llAdTop.removeAllViews()
            llAdTop.visibility = View.GONE
            setVipStatus(mainEvent.name)
            // The loading indicator shown here is dismissed by loadUserInfo once its response or
            // error arrives 500 ms later; the Handler posts on the main looper because this
            // handler runs on the main thread.
            showLoading()
            Handler().postDelayed({
                if (binding != null) loadUserInfo() else dismissLoading()
            }, 500)
        } else {
            timeText.text = "登录后畅享更多功能"
            time1Text.text = "登录后畅享更多功能"
            time2Text.text = "登录后畅享更多功能"
            tvName.text = "立即登录"
            tvName1.text = "立即登录"
            tvName2.text = "立即登录"
            ImageLoader2.load(R.mipmap.no_login_head, ivhead, R.mipmap.no_login_head)
            ImageLoader2.load(R.drawable.head_icon, ivhead1, R.drawable.head_icon)
            ImageLoader2.load(R.drawable.head_icon, ivhead2, R.drawable.head_icon)
            setVipStatus("立即登录")
            name = ""
            isVip = "0"
            vipTime = ""
            vipTimeText = "您尚不是会员"
            head = ""
        }
    }


    /**
     * Redraws from values already held on App, with no network call; those values are written by
     * loadUserInfo, so this shows whatever the last successful fetch stored.
     */
    fun refreshUserState() {
        name = App.name
        isVip = App.payStatus
        tvName.text = name
        tvName1.text = name
        tvName2.text = name
        head = App.head
        mobile = App.mobile
        ImageLoader2.load(head, ivhead, R.mipmap.no_login_head)
        ImageLoader2.load(head, ivhead1, R.drawable.head_icon)
        ImageLoader2.load(head, ivhead2, R.drawable.head_icon)
        timeText.visibility = View.VISIBLE
        // Branches on App.payStatus, not on the local isVip, although the two were just made equal.
        if (App.payStatus == "1") {
            llAdTop.removeAllViews()
            llAdTop.visibility = View.GONE
            vipTime = App.vipTime
            vipTimeText = App.vipTimeText
            timeText.text = Html.fromHtml(App.vipTimeText)
            time1Text.text = Html.fromHtml(App.vipTimeText)
            time2Text.text = Html.fromHtml(App.vipTimeText)
            setVipStatus(App.goodsName)
        } else {
            // Only when all three welcome checks pass is the welcome line shown, and then only on
            // timeText; time1Text and time2Text keep their earlier text.
            if (!ChannelUtils.isHideVipChannel() || !ChannelUtils.isHideVipEnabled() || !ChannelUtils.isHideVipAllowed()) {
                timeText.text = "您尚不是会员"
                time1Text.text = "您尚不是会员"
                time2Text.text = "您尚不是会员"
            } else {
                timeText.text = "欢迎使用"
            }
            tvOpenVip.text = "开通会员"
            // An empty name matches none of the keywords in setVipStatus and so reaches its final
            // non-member branch.
            setVipStatus("")
            tvwechat.visibility = View.GONE
            tvRecord1.visibility = View.GONE
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentMyBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding before unregistering means any event or callback that arrives after
        // this point and touches a view throws through mBinding.
        binding = null
        disposables.clear()
        // Pairs with the register call in onViewCreated; EventBus throws if an object is
        // registered twice, so the two calls must stay on matching lifecycle steps.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Called when the host shows or hides this fragment rather than recreating it, so it repeats
     * the work onViewCreated does for the first display: analytics, a user refresh and the update
     * check.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            MobclickAgent.onEvent(activity, "enter_my_page")
            // "isVip" is the preference loadUserInfo writes after each successful fetch, so this
            // check uses the last known state before the new request returns.
            if ("1" == commonHelper.getString("isVip")) {
                llAdTop.visibility = View.GONE
            } else if (llAdTop.visibility == View.GONE) {
                llAdTop.visibility = View.VISIBLE
            }
            // A non-empty token means logged in: the profile is fetched again and the loading
            // indicator is cleared in loadUserInfo's callbacks. An empty token resets to the
            // logged-out look, the same as the catch-all branch of mainEvent.
            if (app.token.isNotEmpty()) {
                showLoading()
                loadUserInfo()
            } else {
                timeText.text = "登录后畅享更多功能"
                tvName.text = "立即登录"
                tvName1.text = "立即登录"
                tvName2.text = "立即登录"
                ImageLoader2.load(R.mipmap.no_login_head, ivhead, R.mipmap.no_login_head)
                ImageLoader2.load(R.drawable.head_icon, ivhead1, R.drawable.head_icon)
                ImageLoader2.load(R.drawable.head_icon, ivhead2, R.drawable.head_icon)
                setVipStatus("立即登录")
                name = ""
                isVip = "0"
                vipTime = ""
                vipTimeText = "您尚不是会员"
                head = ""
            }
            // Logs the same page event as onViewCreated, so each display of the page counts once.
            val map = HashMap<String, String>()
            map["page"] = "我的"
            MobclickAgent.onEvent(activity, "page_my", map)

            // The update indicator is refreshed on every show, so a release published while the
            // app runs is picked up the next time the page appears.
            checkForUpdate()
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Performs the one-time setup for a new view: event registration, click listeners,
     * channel-specific title text, the update-hint switch, the layout choice and the free-trial
     * text.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Precondition: the fragment must be hosted by MainActivity; any other host makes this
        // cast throw.
        mainActivity = activity as MainActivity

        // Registered here, after the binding exists, so that events arriving from now on can
        // update views.
        EventBus.getDefault().register(this)

        outerLayoutClicks()
        MobclickAgent.onEvent(activity, "enter_my_page")
        val map = HashMap<String, String>()
        map["page"] = "我的"
        MobclickAgent.onEvent(activity, "page_my", map)

        // For channels whose name contains "other", every "器" is removed from the title resource
        // before it is shown.
        if (app.appChannel.contains("other")) {
            val string = resources.getString(R.string.title_name)
            tvHutong.text = string.replace("器", "")
        }
        // With no token, nothing is fetched and the views keep their layout defaults until a
        // "login" event arrives.
        if (app.token.isNotEmpty()) {
            loadUserInfo()
        }

        checkForUpdate()
        // The switch state is stored under "isUpDataHint" and defaults to true when the key has
        // never been written; each toggle writes the new value at once.
        val isUpDataHint = commonHelper.getBoolean("isUpDataHint", true)
        swUpdata.isChecked = isUpDataHint
        swUpdata.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                commonHelper.putBoolean("isUpDataHint", true)
            } else {
                commonHelper.putBoolean("isUpDataHint", false)
            }
        }
        // Chooses between two header designs: the new one shows its title views, header and second
        // list and hides the old header and promotion list; the old one only hides the new header
        // and sets the root background.
        if (ChannelUtils.isNewMyLayout(activity)) {
            tvTitle.visibility = View.VISIBLE
            tvTitle2.visibility = View.VISIBLE
            headLayoutNew.visibility = View.VISIBLE

            llList2.visibility = View.VISIBLE
            llHeaderTop.visibility = View.GONE
            llTuiguang.visibility=View.GONE
        } else {
            headLayoutNew.visibility = View.GONE
            rlRoot.setBackgroundResource(R.drawable.mg_bg)
        }

        // Free-trial mode replaces the help title and text; setVipStatus repeats this in its
        // non-member branches because they overwrite the same two views.
        if (ChannelUtils.isFreeTrialMode(mainActivity!!)) {
            tvHelpTitle.text = "开通会员，解锁全部功能"
            tvHelp1.text = "非会员可免费转换五次"
        }
    }


    /**
     * Styles the membership area by keyword tests on name, made in a fixed order so the first
     * match wins. A name such as "年度会员" contains both "年" and "会员" but takes the year branch
     * because that test comes earlier. Each branch sets only the views it touches, so views it
     * skips, such as quanyiHint or tvOpenHint, keep what an earlier call set. The renewal checks
     * read App.vipTimeText, not the argument.
     */
    fun setVipStatus(name: String) {

        packName = name
        // The week, month and quarter packages share one scheme. Only the badge icon and the tag
        // text differ, and they are chosen by a second keyword test.
        if (name.contains("周") || name.contains("月") || name.contains("季")) {
            ivVip.visibility = View.VISIBLE
            when {
                name.contains("周") -> {
                    ivVip.setImageDrawable(ContextCompat.getDrawable(activity!!, R.drawable.my_week_vip_iocn))
                }
                name.contains("月") -> {
                    ivVip.setImageDrawable(ContextCompat.getDrawable(activity!!, R.drawable.my_month_vip_icon))
                }
                name.contains("季") -> {
                    ivVip.setImageDrawable(ContextCompat.getDrawable(activity!!, R.drawable.my_ji_vip_icon))
                }
            }
            tvVip1.setTextColor(Color.parseColor("#354C84"))
            tvName.setTextColor(Color.parseColor("#143B5A"))
            timeText.setTextColor(Color.parseColor("#FFFFFF"))
            tvOpen.setTextColor(Color.parseColor("#FCFEFF"))
            tvHelp.setTextColor(Color.parseColor("#E8EFF5"))
            // App.vipTimeText holds "yyyy-MM-dd到期" only for date-based packages, as built in
            // loadUserInfo. Count-based packages store a "剩余…次" string instead, which skips this
            // renewal check.
            if (App.vipTimeText.contains("到期")) {
                val format = SimpleDateFormat("yyyy-MM-dd")
                // The date is recovered by removing "到期" and parsing the rest as yyyy-MM-dd, then
                // subtracting the current time in milliseconds. A date already past gives a
                // negative value, which is below any threshold.
                val formatTime = DateUtils.stringToMillis(App.vipTimeText.replace("到期",""), format) - System.currentTimeMillis()
                // The threshold for short packages is one day: 1 × 24 × 60 × 60 × 1000 =
                // 86,400,000 ms. With less time than that left, the renew texts and the end hint
                // are shown; with more, the upgrade texts.
                if (formatTime < 1L * 24 * 60 * 60 * 1000) {
                    tvOpen.text = "续费会员权益"
                    tvHelp.text="权益将失效,续费畅享VIP特权"
                    tvVip1.text = "立即续费"
                    tvOpenHint.visibility = View.VISIBLE
                    tvVip2.text = "立即续费"
                }else{
                    tvOpen.text = "升级会员权益"
                    tvHelp.text="解锁更多特权，畅享VIP特权"
                    tvVip1.text = "立即升级"
                    tvVip2.text = "立即升级"
                }
            }
            tvVip1.background = ContextCompat.getDrawable(activity!!, R.drawable.my_open_vip_bg2)
            tvHelpSvipTag.visibility = View.VISIBLE
            when {
                name.contains("周") -> {
                    tvHelpSvipTag.text = "周卡会员"
                    tvHelpTitle.text = "周卡会员"
                }
                name.contains("月") -> {
                    tvHelpSvipTag.text = "月度会员"
                    tvHelpTitle.text = "月度会员"
                }
                else -> {
                    tvHelpSvipTag.text = "季度会员"
                    tvHelpTitle.text = "季度会员"
                }
            }
            tvHelp1.text = "升级会员可延长会员时间"
            tvVip2.visibility = View.VISIBLE
            tvHelpSvipTag.setBackgroundResource(R.drawable.bg_eeeeee_10)
            flSup.background = ContextCompat.getDrawable(activity!!, R.drawable.my_week_vip_bg)
        } else if (name.contains("年")) {
            quanyiHint.visibility = View.GONE
            ivVip.visibility = View.VISIBLE
            ivVip.setImageDrawable(ContextCompat.getDrawable(activity!!, R.drawable.my_year_vip_icon))
            tvVip1.setTextColor(Color.parseColor("#874506"))
            tvName.setTextColor(Color.parseColor("#874705"))
            timeText.setTextColor(Color.parseColor("#864108"))
            tvOpen.setTextColor(Color.parseColor("#874208"))
            tvHelp.setTextColor(Color.parseColor("#9C5605"))
            if (App.vipTimeText.contains("到期")) {
                val format = SimpleDateFormat("yyyy-MM-dd")

                val formatTime = DateUtils.stringToMillis(App.vipTimeText.replace("到期",""), format) - System.currentTimeMillis()
                // 7 × 86,400,000 = 604,800,000 ms. For example, 3 days left (259,200,000 ms) shows
                // the renew wording, and 10 days left shows the upgrade wording.
                if (formatTime < 1L * 24 * 60 * 60 * 1000 * 7) {
                    tvOpen.text = "续费会员权益"
                    tvHelp.text="权益将失效,续费畅享VIP特权"
                    tvVip1.text = "立即续费"
                    tvOpenHint.visibility = View.VISIBLE
                    tvVip2.text = "立即续费"
                }else{
                    tvOpen.text = "升级会员权益"
                    tvHelp.text="解锁更多特权，畅享VIP特权"
                    tvVip1.text = "立即升级"
                    tvVip2.text = "立即升级"
                }

            }
            tvVip1.background = ContextCompat.getDrawable(activity!!, R.drawable.my_open_vip_bg3)
            tvHelp1.text = "升级会员可延长会员时间"
            tvHelpSvipTag.visibility = View.VISIBLE
            tvHelpSvipTag.text = "年度会员"
            tvHelpTitle.text = "年度会员"
            tvVip2.visibility = View.VISIBLE
            tvHelpSvipTag.setBackgroundResource(R.drawable.bg_bae0ff_10)
            flSup.background = ContextCompat.getDrawable(activity!!, R.drawable.my_year_vip_bg)
        } else if (name.contains("超级")) {
            tvVip1.visibility = View.GONE
            ivVip.visibility = View.VISIBLE
            ivVip.setImageDrawable(ContextCompat.getDrawable(activity!!, R.drawable.my_sup_vip_icon))
            quanyiHint.visibility = View.GONE
            tvVip1.text = "立即续费"
            tvVip1.setTextColor(Color.parseColor("#202020"))
            tvName.setTextColor(Color.parseColor("#FBDEC3"))
            timeText.setTextColor(Color.parseColor("#FBDEC3"))
            tvOpen.setTextColor(Color.parseColor("#FFF7C9"))
            tvHelp.setTextColor(Color.parseColor("#FCEFDB"))
            if (App.vipTimeText.contains("到期")) {
                val format = SimpleDateFormat("yyyy-MM-dd")

                val formatTime = DateUtils.stringToMillis(App.vipTimeText.replace("到期",""), format) - System.currentTimeMillis()
                // Same seven-day test as the year branch, but outside the window the wording stays
                // on super-member rights instead of offering an upgrade.
                if (formatTime < 1L * 24 * 60 * 60 * 1000 * 7) {
                    tvOpen.text = "续费会员权益"
                    tvHelp.text="权益将失效,续费畅享VIP特权"
                    tvVip1.visibility = View.VISIBLE
                    tvOpenHint.visibility = View.VISIBLE
                    tvVip2.text = "立即续费"
                }else{
                    tvOpen.text = "超级会员权益"
                    tvHelp.text="畅享所有VIP特权"
                    tvVip2.text = "续费会员"
                }
            }
            tvVip1.background = ContextCompat.getDrawable(activity!!, R.drawable.my_open_vip_bg4)
            tvHelp1.text = "升级会员可延长会员时间"
            tvHelpSvipTag.visibility = View.VISIBLE
            tvHelpSvipTag.text = "超级会员"
            tvHelpTitle.text = "超级会员"
            tvVip2.visibility = View.VISIBLE
            tvHelpSvipTag.setBackgroundResource(R.drawable.bg_ffcd92_10)
            flSup.background = ContextCompat.getDrawable(activity!!, R.drawable.my_sup_vip_bg)
        } else if (name.contains("永久")) {
            tvVip1.visibility = View.GONE
            ivVip.visibility = View.VISIBLE
            ivVip.setImageDrawable(ContextCompat.getDrawable(activity!!, R.drawable.my_sup_vip_icon))
            quanyiHint.visibility = View.GONE
            tvVip1.text = "立即续费"
            tvVip1.setTextColor(Color.parseColor("#202020"))
            tvName.setTextColor(Color.parseColor("#FBDEC3"))
            timeText.setTextColor(Color.parseColor("#FBDEC3"))
            tvHelp1.text = "可永久使用APP功能"
            tvVip2.visibility = View.GONE
            tvOpen.setTextColor(Color.parseColor("#FFF7C9"))
            tvHelp.setTextColor(Color.parseColor("#FCEFDB"))
            if (App.vipTimeText.contains("到期")) {
                val format = SimpleDateFormat("yyyy-MM-dd")
                val formatTime = DateUtils.stringToMillis(App.vipTimeText.replace("到期",""), format) - System.currentTimeMillis()
                if (formatTime < 1L * 24 * 60 * 60 * 1000 * 7) {
                    tvOpen.text = "续费会员权益"
                    tvHelp.text="权益将失效,续费畅享VIP特权"
                    tvVip1.visibility = View.VISIBLE
                    tvOpenHint.visibility = View.VISIBLE
                    tvVip2.text = "立即续费"
                }else{
                    tvOpen.text = "永久会员权益"
                    tvHelp.text="畅享所有VIP特权"
                    tvVip2.text = "续费会员"
                }
            }
            tvVip1.background = ContextCompat.getDrawable(activity!!, R.drawable.my_open_vip_bg4)
            tvHelpSvipTag.visibility = View.VISIBLE
            tvHelpSvipTag.text = "永久会员"
            tvHelpTitle.text = "永久会员"
            tvHelpSvipTag.setBackgroundResource(R.drawable.bg_ffcd92_10)
            flSup.background = ContextCompat.getDrawable(activity!!, R.drawable.my_sup_vip_bg)
        }else if(name.contains("会员")){
            ivVip.visibility = View.VISIBLE
            tvVip1.setTextColor(Color.parseColor("#354C84"))
            tvName.setTextColor(Color.parseColor("#143B5A"))
            timeText.setTextColor(Color.parseColor("#FFFFFF"))
            tvOpen.setTextColor(Color.parseColor("#FCFEFF"))
            tvHelp.setTextColor(Color.parseColor("#E8EFF5"))
            if (App.vipTimeText.contains("到期")) {
                val format = SimpleDateFormat("yyyy-MM-dd")
                val formatTime = DateUtils.stringToMillis(App.vipTimeText.replace("到期",""), format) - System.currentTimeMillis()
                if (formatTime < 1L * 24 * 60 * 60 * 1000) {
                    tvOpen.text = "续费会员权益"
                    tvHelp.text="权益将失效,续费畅享VIP特权"
                    tvVip1.text = "立即续费"
                    tvOpenHint.visibility = View.VISIBLE
                    tvVip2.text = "立即续费"
                }else{
                    tvOpen.text = "升级会员权益"
                    tvHelp.text="解锁更多特权，畅享VIP特权"
                    tvVip1.text = "立即升级"
                    tvVip2.text = "立即升级"
                }
            }
            tvVip1.background = ContextCompat.getDrawable(activity!!, R.drawable.my_open_vip_bg2)
            tvVip2.visibility = View.VISIBLE
            tvHelpSvipTag.visibility = View.VISIBLE
            tvHelp1.text = "升级会员可延长会员时间"
            tvHelpSvipTag.text = name
            tvHelpTitle.text = name
            tvHelpSvipTag.setBackgroundResource(R.drawable.bg_eeeeee_10)
            flSup.background = ContextCompat.getDrawable(activity!!, R.drawable.my_week_vip_bg)
        } else if (name.contains("登录")) {
            tvVip2.text = "开通VIP"
            tvVip1.text = "立即开通"
            tvVip1.visibility = View.VISIBLE
            tvVip1.setTextColor(Color.parseColor("#54311A"))
            tvName.setTextColor(Color.parseColor("#382E25"))
            timeText.setTextColor(Color.parseColor("#9094A6"))
            tvOpen.setTextColor(Color.parseColor("#5A351C"))
            tvOpen.text = "开通会员权益"
            tvHelp.setTextColor(Color.parseColor("#AF6207"))
            tvHelp.text = "解锁更多特权，畅享VIP特权"

            ivVip.visibility = View.GONE
            tvOpenHint.visibility = View.GONE
            tvVip1.background = ContextCompat.getDrawable(activity!!, R.drawable.my_open_vip_bg1)
            tvHelp1.text = "开通VIP会员，享更多特权"
            tvHelpTitle.text = "VIP会员"
            tvVip2.visibility = View.VISIBLE
            tvHelpSvipTag.visibility = View.GONE

            flSup.background = ContextCompat.getDrawable(activity!!, R.drawable.my_user_bg_icon)
            if (ChannelUtils.isFreeTrialMode(mainActivity!!)) {
                tvHelpTitle.text = "开通会员，解锁全部功能"
                tvHelp1.text = "非会员可免费转换五次"
            }

        } else {
            tvVip2.text = "开通VIP"
            tvHelpTitle.text = "VIP会员"
            tvVip1.text = "立即开通"
            tvVip1.setTextColor(Color.parseColor("#54311A"))
            tvName.setTextColor(Color.parseColor("#382E25"))
            timeText.setTextColor(Color.parseColor("#9094A6"))
            tvOpen.setTextColor(Color.parseColor("#5A351C"))
            tvOpen.text = "开通会员权益"
            tvHelp.setTextColor(Color.parseColor("#AF6207"))
            tvHelp.text = "解锁更多特权，畅享VIP特权"
            tvVip2.visibility = View.VISIBLE
            ivVip.visibility = View.GONE
            tvOpenHint.visibility = View.GONE
            tvVip1.background = ContextCompat.getDrawable(activity!!, R.drawable.my_open_vip_bg1)
            flSup.background = ContextCompat.getDrawable(activity!!, R.drawable.my_user_bg_icon)
            tvHelpSvipTag.visibility = View.GONE
            if (ChannelUtils.isFreeTrialMode(mainActivity!!)) {
                tvHelpTitle.text = "开通会员，解锁全部功能"
                tvHelp1.text = "非会员可免费转换五次"
            }
        }
    }

    /**
     * Fetches the profile on the IO scheduler and applies it on the main thread. It copies the
     * result into the fields, into App and into the "isVip" preference, then styles the page
     * through setVipStatus. Callers that showed the loading indicator rely on this method to
     * dismiss it.
     */
    fun loadUserInfo() {

        // subscribe returns before the response arrives, so the code after this chain runs first.
        disposables.add(ApiClient.getService().getUserInfo(app.token)
            .subscribeOn(Schedulers.io())
            .doOnDispose { dismissLoading() }
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { t: Throwable ->
                val bean = MyBean()
                // Request failures become an empty MyBean and are handled in doOnNext like a
                // server reply; only a failure whose text contains "401" is marked with code 401,
                // so it gets the re-login message.
                if (t.toString().contains("401")) {
                    bean.code = 401
                }
                bean
            }
            .doOnNext {

                // The indicator is dismissed before any branch, so every reply, including failures
                // turned into beans, clears it.
                dismissLoading()
                if (null != it) {
                    if (it.code == 1) {
                        if (null != it.data) {
                            App.getInstance().setUserId(it.data.user_id)
                            name = it.data.nickname
                            isVip = it.data.isvip
                            tvName.text = name
                            tvName1.text = name
                            tvName2.text = name
                            head = it.data.avatar
                            mobile = it.data.mobile
                            ImageLoader2.load( it.data.avatar,ivhead,R.mipmap.no_login_head)
                            ImageLoader2.load( it.data.avatar,ivhead1,R.drawable.head_icon)
                            ImageLoader2.load( it.data.avatar,ivhead2,R.drawable.head_icon)
                            // The time line is made visible only when the welcome checks fail;
                            // otherwise it keeps its current visibility.
                            if (!ChannelUtils.isHideVipChannel() || !ChannelUtils.isHideVipEnabled() || !ChannelUtils.isHideVipAllowed()) {
                                timeText.visibility = View.VISIBLE
                            }
                            // These App values are what refreshUserState, setVipStatus and other
                            // screens read later, so they must be written before setVipStatus runs
                            // below.
                            App.payStatus = it.data.isvip
                            App.freeStatus = it.data.vip_type
                            App.vipTimes = it.data.vip_times
                            App.freeTimes = it.data.free_times
                            App.haveSingledayPackage = it.data.have_singleday_package
                            App.name = name
                            App.head = head
                            App.mobile = mobile
                            // Persisted so onHiddenChanged can hide the ad strip before the next
                            // fetch completes.
                            commonHelper.putString("isVip", App.payStatus)
                            if (it.data.isvip == "1") {

                                App.vipName = it.data.vip?.name
                                llAdTop.visibility = View.GONE
                                if (null != it.data.vip && null != it.data.vip.package_auth) {
                                    // The package limits are parsed from strings and only when
                                    // both vip and package_auth are present; otherwise App keeps
                                    // the limits from an earlier fetch.
                                    App.maxFileCount = Integer.parseInt(it.data.vip.package_auth.file_maxsize)
                                    App.fileLimitNum = Integer.parseInt(it.data.vip.package_auth.file_limit_num)
                                    App.lastIndex = Integer.parseInt(it.data.vip.package_auth.have_watermark)
                                    App.retainCount = Integer.parseInt(it.data.vip.package_auth.table_merge)
                                    App.sessionFlag = Integer.parseInt(it.data.vip.package_auth.batch_process)
                                }
                                // vip_type "1" is the date-based package: the page shows an expiry
                                // date. Any other type shows a remaining count instead.
                                if (null != it.data.vip && App.freeStatus == "1") {
                                    val format = SimpleDateFormat("yyyy-MM-dd")
                                    // exptime is in seconds, so it is multiplied by 1000 to give
                                    // milliseconds; for example, "86400" becomes 86,400,000 ms
                                    // before formatting. The "到期" suffix added next is the one
                                    // setVipStatus strips off before it parses the date back.
                                    val formatTime = DateUtils.formatTime(it.data.vip.exptime.toLong() * 1000, format)
                                    vipTime = it.data.vip.exptime
                                    vipTimeText = "$formatTime到期"
                                    App.vipTime = vipTime
                                    App.vipTimeText = vipTimeText
                                    timeText.text = Html.fromHtml(vipTimeText)
                                    time1Text.text = Html.fromHtml(vipTimeText)
                                    time2Text.text = Html.fromHtml(vipTimeText)
                                    UserSettings.saveVipInfo(it.data.vip.exptime, it.data.vip.name)
                                } else {
                                    // Count-based text embeds the remaining count from
                                    // App.vipTimes inside a font tag, which Html.fromHtml renders
                                    // in colour. For example, 3 gives "会员：剩余3次" with "剩余3次" in
                                    // red.
                                    vipTimeText = "会员：<font color=\"#FB4F4B\">剩余" + App.vipTimes + "次</font>"
                                    App.vipTimeText = vipTimeText
                                    timeText.text = Html.fromHtml(vipTimeText)
                                    time1Text.text = Html.fromHtml(vipTimeText)
                                    time2Text.text = Html.fromHtml(vipTimeText)
                                }
                                // A member reply with no vip object is styled as "按次购买", which
                                // falls through to setVipStatus's final non-member branch.
                                if (null != it.data.vip) {
                                    setVipStatus(it.data.vip.name)
                                } else {
                                    setVipStatus("按次购买")
                                }
                                tvOpenVip.text = "续费会员"
                            } else {
                                // For non-members, only timeText gets the welcome line when all
                                // three welcome checks pass; otherwise all three time views show
                                // the not-a-member text.
                                if (ChannelUtils.isHideVipChannel() && ChannelUtils.isHideVipEnabled() && ChannelUtils.isHideVipAllowed()) {
                                    timeText.text = "欢迎使用"
                                } else {
                                    timeText.text = "您尚不是会员"
                                    time1Text.text = "您尚不是会员"
                                    time2Text.text = "您尚不是会员"
                                }
                                setVipStatus("")
                                tvOpenVip.text = "开通会员"
                            }

                        } else {
                            ToastUtil.show("获取我的信息失败!")
                        }


                    } else if (it.code == 401) {
                        // Code 401 comes either from the server or from the onErrorReturn mapping
                        // above; in both cases the user is only told to log in again and the page
                        // is left unchanged.
                        ToastUtil.show("请重新登录!")
                    } else {
                        ToastUtil.show(it.msg)
                    }

                } else {
                    ToastUtil.show("获取我的信息失败!")
                }
            }
            .doOnError {
                // Because onErrorReturn absorbs request errors, this runs only for exceptions
                // thrown inside doOnNext, such as a limit string that fails to parse.
                dismissLoading()
                ToastUtil.show("获取我的信息失败!")
            }
            .subscribe({ }, { }))

        // Runs right after the request starts, not after it completes, so it does not see the data
        // fetched by this call.
        FileTypeUtil.refresh()
    }

    /**
     * Attaches every click handler once per view. Duplicate entry points from the two header
     * designs lead to the same screens, and the four purchase entry points log the same analytics
     * event before opening OpenVipActivity.
     */
    private fun outerLayoutClicks() {
        mBinding.fragmentMyGuanyu.setOnClickListener {
            startActivity(Intent(activity, AboutActivity::class.java))
        }
        mBinding.fragmentMyGuanyu1.setOnClickListener {
            startActivity(Intent(activity, AboutActivity::class.java))
        }
        flSup.setOnClickListener {
            openPersonalInfoMain()
        }
        mBinding.fragmentMyHeadLayout1.setOnClickListener {
            openPersonalInfoMain()
        }
        mBinding.fragmentMyHeadLayout2.setOnClickListener {
            openPersonalInfoMain()
        }
        ivhead.setOnClickListener {
            openPersonalInfoMain()
        }
        ivhead1.setOnClickListener {
            openPersonalInfoMain()
        }
        ivhead2.setOnClickListener {
            openPersonalInfoMain()
        }
        mBinding.fragmentMyYinsi1.setOnClickListener {

            val intent = Intent(activity, LookTextActivity::class.java)
            intent.putExtra("name", "隐私政策")
            startActivity(intent)
        }
        mBinding.fragmentMyXieyi1.setOnClickListener {

            val intent = Intent(activity, LookTextActivity::class.java)
            intent.putExtra("name", "用户协议")
            startActivity(intent)
        }
        mBinding.fragmentMyChehui.setOnClickListener {
            val intent = Intent(activity, CheHuiActivity::class.java)
        startActivity(intent)
        }
        tvVip1.setOnClickListener {
            val map = HashMap<String, String>()
            map["page"] = "我的进购买会员页"
            MobclickAgent.onEvent(activity, "page_my_vip", map)
            val intent = Intent(activity, OpenVipActivity::class.java)
            startActivity(intent)
        }
        tvVip2.setOnClickListener {
            val map = HashMap<String, String>()
            map["page"] = "我的进购买会员页"
            MobclickAgent.onEvent(activity, "page_my_vip", map)
            val intent = Intent(activity, OpenVipActivity::class.java)
            startActivity(intent)
        }
        tvOpenVip.setOnClickListener {
            val map = HashMap<String, String>()
            map["page"] = "我的进购买会员页"
            MobclickAgent.onEvent(activity, "page_my_vip", map)
            val intent = Intent(activity, OpenVipActivity::class.java)
            startActivity(intent)
        }
        quanyiHint.setOnClickListener {
            val map = HashMap<String, String>()
            map["page"] = "我的进购买会员页"
            MobclickAgent.onEvent(activity, "page_my_vip", map)
            val intent = Intent(activity, OpenVipActivity::class.java)
            startActivity(intent)

        }
        mBinding.fragmentMyFenxiang.setOnClickListener {
            val intent = Intent(activity, TuiJianActivity::class.java)
            startActivity(intent)

        }
        mBinding.fragmentMyKefu.setOnClickListener {

            val intent = Intent(activity, CustomerServiceActivity::class.java)
        startActivity(intent)
        }
        mBinding.fragmentMyKefu1.setOnClickListener {

            val intent = Intent(activity, CustomerServiceActivity::class.java)
        startActivity(intent)
        }
        mBinding.fragmentMyFankui.setOnClickListener {
            val intent = Intent(activity, FeedBackActivity::class.java)
            startActivity(intent)

        }
        mBinding.fragmentMyDingdan.setOnClickListener {
            openOrderRecord()

        }
        mBinding.fragmentMyWenti.setOnClickListener {
          val intent=Intent(activity,IssueActivity::class.java)
            startActivity(intent)

        }
        // Both update rows pass "2" to the activity's update check, which does the actual work.
        mBinding.fragmentUpdata.setOnClickListener {
            mainActivity?.checkForUpdate("2")
        }
        mBinding.fragmentUpdata1.setOnClickListener {
            mainActivity?.checkForUpdate("2")
        }
    }

    /**
     * Needs a non-empty token; otherwise the activity's login prompt is shown. The extras are the
     * fields as last set here, so they reflect the most recent fetch or event.
     */
    private fun openOrderRecord() {
        if (app.token.isNotEmpty()) {
            val intent = Intent(activity, OrderRecordActivity::class.java)
            intent.putExtra("name", name)
            intent.putExtra("isVip", isVip)
            intent.putExtra("vipTime", vipTime)
            intent.putExtra("vipTimeText", vipTimeText)
            intent.putExtra("head", head)
            intent.putExtra("packName", packName)
            startActivity(intent)
        } else {
           mainActivity?.showLogin()
        }
    }


    /**
     * Same token gate as openOrderRecord. The screen receives the cached user fields and the last
     * package name.
     */
    private fun openPersonalInfoMain() {
        if (app.token.isNotEmpty()) {
            val intent = Intent(activity, PersonalInforActivity::class.java)
            intent.putExtra("name", name.ifEmpty { "" })
            intent.putExtra("isVip", isVip)
            intent.putExtra("vipTime", vipTime)
            intent.putExtra("vipTimeText", vipTimeText)
            intent.putExtra("head", head)
            // The phone number comes from App.mobile rather than the local mobile field; both are
            // assigned together in loadUserInfo.
            intent.putExtra("phone", App.mobile)
            intent.putExtra("packName", packName)
            startActivity(intent)
        } else {
            mainActivity?.showLogin()
        }
    }


    /**
     * Asks the server for the latest release of this channel and switches the two pairs of hint
     * views. A failed request is turned into an empty UpDataBean, which fails the code check, so
     * the views keep their current state.
     */
    fun checkForUpdate() {
        disposables.add(ApiClient.getService().checkUpdate(app.appChannel)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { t: Throwable ->
                UpDataBean()

            }
            .doOnNext { upDataBean ->
                if (upDataBean != null) {
                    if (upDataBean.code == 1 && upDataBean.data != null) {
                        // When the server's version_code is greater than the value from AppUtils.getAppVersionCode(), the
                        // second views of each pair are shown and the first hidden; otherwise the
                        // first views are shown.
                        if (upDataBean.data.version_code > AppUtils.getAppVersionCode()) {
                            tvUpdata.visibility = View.GONE
                            tvUpdata2.visibility = View.VISIBLE
                            tvUpdata1.visibility = View.GONE
                            tvUpdata21.visibility = View.VISIBLE
                        } else {
                            tvUpdata.visibility = View.VISIBLE
                            tvUpdata2.visibility = View.GONE
                            tvUpdata1.visibility = View.VISIBLE
                            tvUpdata21.visibility = View.GONE
                        }
                    }
                }
            }.doOnError {
                // errors of the update check are ignored
            }.subscribe())
    }

}
