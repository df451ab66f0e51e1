/*
 * Builds the account page: it inflates fragment_my, wires its many entry points to other screens,
 * and paints login and membership state into parallel sets of header views (ids with no suffix and
 * with suffixes 1 and 2), so whichever layout variant is showing carries the same data. State
 * reaches the page three ways: refreshUserInfo copies values already cached on App; loadUserInfo
 * fetches them from the server and writes them back to App and settings; and mainEvent reacts to
 * PayResultEvent posts. Every path that knows a tier name ends in updateVipStatus, which picks
 * colours, badges and renew or upgrade wording from substrings of that name and from the expiry
 * text cached on App. The fragment's own fields mirror the latest user data so click handlers can
 * forward them as intent extras.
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
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.R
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
import com.umeng.analytics.MobclickAgent

import java.text.SimpleDateFormat
import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.ApiClient
import unnamed.ChannelUtils
import unnamed.DateUtils
import unnamed.ImageLoader2
import unnamed.PayResultEvent
import unnamed.ToastUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Must be hosted by MainActivity, because onViewCreated casts the activity to that type and login
 * and update checks are delegated to it. mApp, settings, showLoadingDialog and dismissDialog are
 * not declared in this class. Every view access goes through requireView(), so the methods below
 * expect the view to exist when they run.
 */
class MyFragment : BaseFragment() {
    /**
     * Holds the tier name last passed to updateVipStatus and is forwarded as the packName extra to
     * PersonalInforActivity and OrderRecordActivity. It stays empty until a tier is painted,
     * becomes empty again for non-members, and holds the placeholder 立即登录 after a logged-out
     * reset.
     */
    var packName = ""
    /**
     * Set in onViewCreated; the nullable calls on it below skip the action while it is unset.
     */
    var mainActivity: MainActivity? = null
    /**
     * Avatar value as handed to ImageLoader.load; it is empty after a logged-out reset.
     */
    var head = ""
    /**
     * Kept in step with App.mobile, which is what the profile extras actually read.
     */
    var phone = ""
    /**
     * Nickname shown in all three name views and sent as the name extra; it is cleared on logout
     * so the next screen does not receive the previous user's name.
     */
    var name = ""
    /**
     * Membership flag as a string: only "1" is treated as member by the checks in this class, and
     * any other value, including the default "0", counts as non-member.
     */
    var isVip = "0"
    /**
     * Raw exptime from the server (seconds, as a string). It is only set when the membership is
     * time-based, so for count-based members it keeps its previous value.
     */
    var vipTime = ""
    /**
     * Display text for the time line. It is either a yyyy-MM-dd date followed by 到期, or an HTML
     * string with a font tag around a remaining count. It is reset to the non-member text on
     * logout.
     */
    var vipTimeText = "您尚不是会员"

    private val disposables = CompositeDisposable()

    /**
     * Receives PayResultEvent on the main thread, which every branch needs because each one
     * touches views. Dispatch is on type: login and updata repaint from App's cached values
     * without a request; updataInfor refetches; pay marks membership at once and refetches after a
     * delay; any other type resets the page to the logged-out state. Delivery only happens between
     * register in onViewCreated and unregister in onDestroyView, which is why requireView() has a
     * view here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun mainEvent(mainEvent: PayResultEvent) {
        when {
            // These two types rely on values another screen already stored on App. No request is
            // made, so the page is only as current as those cached values.
            mainEvent.type == "login" || mainEvent.type == "updata" -> {
                refreshUserInfo()

            }
            // Refetches from the server without first opening a loading dialog, unlike the pay
            // branch and onHiddenChanged.
            mainEvent.type == "updataInfor" -> {
                loadUserInfo()
            }
            mainEvent.type == "pay" -> {
                // The flag is set before the server confirms the purchase, so a tap on the profile
                // during the wait already forwards member status. loadUserInfo later overwrites it
                // with the server's value.
                isVip = "1"
                //支付成功
                requireView().findViewById<LinearLayout>(R.id.fragment_my_ad).removeAllViews()
                // The ad container is both emptied and collapsed, so no ad view survives the
                // payment even if something makes the container visible again.
                requireView().findViewById<LinearLayout>(R.id.fragment_my_ad).visibility = View.GONE
                // Paints the tier from the event's name. The expiry check inside updateVipStatus
                // reads App.nonMemberText, which still holds the pre-payment text until loadUserInfo
                // replaces it, so the renew or upgrade wording reflects the older text until the
                // refetch lands.
                updateVipStatus(mainEvent.name)
                // Blanks the expiry line so the old text is not shown while the refetch is
                // pending.
                requireView().findViewById<TextView>(R.id.fragment_my_time).text = ""
                // loadUserInfo calls dismissDialog when its result arrives, which closes this
                // dialog.
                showLoadingDialog()
                // Handler() with no argument binds to the current thread's looper. This handler
                // runs on the main thread, so the delayed fetch is also started there, 500 ms
                // after the payment event.
                Handler().postDelayed({
                    loadUserInfo()
                }, 500)
            }
            else -> {
                // 未登录
                requireView().findViewById<TextView>(R.id.fragment_my_time).text = "登录后畅享更多功能"
                // Logged-out reset. Unlike the matching branch in onHiddenChanged, this one also
                // fills the time1 and time2 lines with the login prompt.
                requireView().findViewById<TextView>(R.id.fragment_my_time1).text = "登录后畅享更多功能"
                requireView().findViewById<TextView>(R.id.fragment_my_time2).text = "登录后畅享更多功能"
                requireView().findViewById<TextView>(R.id.fragment_my_name).text = "立即登录"
                requireView().findViewById<TextView>(R.id.fragment_my_name1).text = "立即登录"
                requireView().findViewById<TextView>(R.id.fragment_my_name2).text = "立即登录"
                // Passes a resource id as the image and the same id as the fallback. The base
                // avatar uses the mipmap placeholder and the 1 and 2 avatars use head_icon, the
                // same fallbacks used when a real avatar is loaded.
                ImageLoader2.load(
                    R.mipmap.no_login_head,
                    requireView().findViewById(R.id.fragment_my_head),
                    R.mipmap.no_login_head
                )
                ImageLoader2.load(
                    R.drawable.head_icon,
                    requireView().findViewById(R.id.fragment_my_head1),
                    R.drawable.head_icon
                )
                ImageLoader2.load(
                    R.drawable.head_icon,
                    requireView().findViewById(R.id.fragment_my_head2),
                    R.drawable.head_icon
                )
                // 立即登录 contains none of the tier words that updateVipStatus tests first, so it
                // lands in the 登录 branch. That branch restores the purchase prompt, and this value
                // also becomes packName.
                updateVipStatus("立即登录")
                // Clearing the mirrored fields keeps the click handlers from forwarding the
                // previous user's data as extras.
                name = ""
                isVip = "0"
                vipTime = ""
                vipTimeText = "您尚不是会员"
                head = ""
            }
        }
    }

    /**
     * 刷新用户信息
     */
    fun refreshUserInfo() {
        // 内存中
        name = App.userNickname
        // Repaints the header purely from values cached on App, without a request. If App was
        // never filled, the names come out empty and the page shows the non-member look. Fields
        // are updated before the views, so click handlers forward the same values the header
        // shows.
        isVip = App.payStatus
        requireView().findViewById<TextView>(R.id.fragment_my_name).text = name
        requireView().findViewById<TextView>(R.id.fragment_my_name1).text = name
        requireView().findViewById<TextView>(R.id.fragment_my_name2).text = name
        head = App.userTag
        phone = App.mobile
        //头像
        ImageLoader2.load(head, requireView().findViewById(R.id.fragment_my_head), R.mipmap.no_login_head)
        // Same image source for every avatar, each with the fallback used for its view set.
        ImageLoader2.load(head, requireView().findViewById(R.id.fragment_my_head1), R.drawable.head_icon)
        ImageLoader2.load(head, requireView().findViewById(R.id.fragment_my_head2), R.drawable.head_icon)
        // Shown here without condition, whereas loadUserInfo shows it only when the three
        // hide-member channel checks do not all pass.
        requireView().findViewById<TextView>(R.id.fragment_my_time).visibility = View.VISIBLE
        // Tests App.payStatus directly, which equals the field copied from it two statements earlier.
        if (App.payStatus == "1") {
            // A member never sees the ad: its child views are removed and the container is set to
            // GONE.
            requireView().findViewById<LinearLayout>(R.id.fragment_my_ad).removeAllViews()
            requireView().findViewById<LinearLayout>(R.id.fragment_my_ad).visibility = View.GONE
            // Expiry values are copied from App only for members; for non-members the fields keep
            // whatever they held before.
            vipTime = App.userAvatar
            vipTimeText = App.nonMemberText
            // Html.fromHtml renders the font tag in count-based text. A plain date followed by 到期
            // has no tags and renders as written.
            requireView().findViewById<TextView>(R.id.fragment_my_time).text = Html.fromHtml(App.nonMemberText)
            requireView().findViewById<TextView>(R.id.fragment_my_time1).text = Html.fromHtml(App.nonMemberText)
            requireView().findViewById<TextView>(R.id.fragment_my_time2).text = Html.fromHtml(App.nonMemberText)
            // App.loginCode selects the tier look. An empty or unmatched name falls through to the
            // default non-member look in updateVipStatus.
            updateVipStatus(App.loginCode)
        } else {
            // All three ChannelUtils checks must pass for the neutral welcome text to replace the
            // non-member text. In that case only the base time line changes, and time1 and time2
            // keep their earlier text.
            if (ChannelUtils.isHideVipChannel() && ChannelUtils.isHideVipEnabled() && ChannelUtils.isHideVipAllowed()) {
                requireView().findViewById<TextView>(R.id.fragment_my_time).text = "欢迎使用"
            } else {
                requireView().findViewById<TextView>(R.id.fragment_my_time).text = "您尚不是会员"
                requireView().findViewById<TextView>(R.id.fragment_my_time1).text = "您尚不是会员"
                requireView().findViewById<TextView>(R.id.fragment_my_time2).text = "您尚不是会员"
            }
            // The suffix-1 membership button reads 开通会员 for non-members; loadUserInfo sets it to
            // 续费会员 for members.
            requireView().findViewById<TextView>(R.id.fragment_my_vip1).text = "开通会员"
            // An empty name reaches the final else branch of updateVipStatus: default colours, no
            // badge, no second tag, and packName reset to empty.
            updateVipStatus("")
            // The count views are only ever hidden in this class; no code here makes them visible
            // again.
            requireView().findViewById<TextView>(R.id.fragment_my_cishu).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.fragment_my_cishu1).visibility = View.GONE
        }
    }

    /**
     * Inflates without attaching to the container (attachToRoot false), because the fragment
     * manager adds the returned view itself. All later lookups go through requireView(), which
     * only works once this view exists.
     */
    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        return layoutInflater.inflate(R.layout.fragment_my, viewGroup, false)
    }

    /**
     * Runs once per view creation. It sets up the host reference, the event subscription, click
     * handlers on every id variant of each entry, analytics, an initial fetch when a token exists,
     * the update check, the update-hint switch, and finally the layout variant. Handlers go on all
     * variants because the variant chosen at the end decides which of those views the user can
     * see.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // The cast throws if the fragment is hosted by anything other than MainActivity, or if no
        // activity is attached.
        mainActivity = activity as MainActivity
        // Registering here and unregistering in onDestroyView gives one registration per view
        // lifetime. EventBus rejects registering the same subscriber twice, and the event handler
        // needs the view that exists only between these two calls.
        EventBus.getDefault().register(this)
        // 关于我们
        requireView().findViewById<LinearLayout>(R.id.fragment_my_guanyu).setOnClickListener {
            startActivity(Intent(activity, AboutActivity::class.java))
        }
        // 关于我们1
        requireView().findViewById<LinearLayout>(R.id.fragment_my_guanyu1).setOnClickListener {
            startActivity(Intent(activity, AboutActivity::class.java))
        }
        //用户信息
        requireView().findViewById<LinearLayout>(R.id.fragment_my_head_layout).setOnClickListener {
            // An empty token means logged out: the tap starts the host's one-key login instead of
            // opening the profile.
            if (app.token.isEmpty()) {
                mainActivity?.initOneKeyLogin()
            } else {
                var intent = Intent(activity, PersonalInforActivity::class.java)
                if (name.isEmpty()) {
                    name = ""
                }
                // The profile screen receives the fragment's mirrored fields, so it shows whatever
                // the last refresh, fetch or reset left in them. The phone extra comes straight
                // from App.mobile.
                intent.putExtra("name", name)
                intent.putExtra("isVip", isVip)
                intent.putExtra("vipTime", vipTime)
                intent.putExtra("vipTimeText", vipTimeText)
                intent.putExtra("head", head)
                intent.putExtra("phone", App.mobile)
                intent.putExtra("packName", packName)
                startActivity(intent)
            }
        }
        //用户信息1
        requireView().findViewById<LinearLayout>(R.id.fragment_my_head_layout1).setOnClickListener {
            // Same profile-or-login logic as the first head layout. It is repeated for the suffix
            // 1 and 2 layouts and, further down, for the three avatar images.
            if (app.token.isEmpty()) {
                mainActivity?.initOneKeyLogin()
            } else {
                var intent = Intent(activity, PersonalInforActivity::class.java)
                if (name.isEmpty()) {
                    name = ""
                }
                intent.putExtra("name", name)
                intent.putExtra("isVip", isVip)
                intent.putExtra("vipTime", vipTime)
                intent.putExtra("vipTimeText", vipTimeText)
                intent.putExtra("head", head)
                intent.putExtra("phone", App.mobile)
                intent.putExtra("packName", packName)
                startActivity(intent)
            }
        }
        //用户信息2
        requireView().findViewById<LinearLayout>(R.id.fragment_my_head_layout2).setOnClickListener {
            if (app.token.isEmpty()) {
                mainActivity?.initOneKeyLogin()
            } else {
                var intent = Intent(activity, PersonalInforActivity::class.java)
                if (name.isEmpty()) {
                    name = ""
                }
                intent.putExtra("name", name)
                intent.putExtra("isVip", isVip)
                intent.putExtra("vipTime", vipTime)
                intent.putExtra("vipTimeText", vipTimeText)
                intent.putExtra("head", head)
                intent.putExtra("phone", App.mobile)
                intent.putExtra("packName", packName)
                startActivity(intent)
            }
        }
        // Logs the page entry once per view creation; onHiddenChanged logs the same two events
        // each time the page is shown again.
        MobclickAgent.onEvent(activity, "enter_my_page")
        val params = HashMap<String, String>()
        params["page"] = "我的"
        MobclickAgent.onEvent(activity, "page_my", params)
        //打开用户信息
        requireView().findViewById<ImageView>(R.id.fragment_my_head).setOnClickListener {
            if (app.token.isEmpty()) {
                mainActivity?.initOneKeyLogin()
            } else {
                var intent = Intent(activity, PersonalInforActivity::class.java)
                if (name.isEmpty()) {
                    name = ""
                }
                intent.putExtra("name", name)
                intent.putExtra("isVip", isVip)
                intent.putExtra("vipTime", vipTime)
                intent.putExtra("vipTimeText", vipTimeText)
                intent.putExtra("head", head)
                intent.putExtra("phone", App.mobile)
                intent.putExtra("packName", packName)
                startActivity(intent)
            }
        }
        //打开用户信息1
        requireView().findViewById<ImageView>(R.id.fragment_my_head1).setOnClickListener {
            if (app.token.isEmpty()) {
                mainActivity?.initOneKeyLogin()
            } else {
                var intent = Intent(activity, PersonalInforActivity::class.java)
                if (name.isEmpty()) {
                    name = ""
                }
                intent.putExtra("name", name)
                intent.putExtra("isVip", isVip)
                intent.putExtra("vipTime", vipTime)
                intent.putExtra("vipTimeText", vipTimeText)
                intent.putExtra("head", head)
                intent.putExtra("phone", App.mobile)
                intent.putExtra("packName", packName)
                startActivity(intent)
            }
        }
        //打开用户信息2
        requireView().findViewById<ImageView>(R.id.fragment_my_head2).setOnClickListener {
            if (app.token.isEmpty()) {
                mainActivity?.initOneKeyLogin()
            } else {
                var intent = Intent(activity, PersonalInforActivity::class.java)
                if (name.isEmpty()) {
                    name = ""
                }
                intent.putExtra("name", name)
                intent.putExtra("isVip", isVip)
                intent.putExtra("vipTime", vipTime)
                intent.putExtra("vipTimeText", vipTimeText)
                intent.putExtra("head", head)
                intent.putExtra("phone", App.mobile)
                intent.putExtra("packName", packName)
                startActivity(intent)
            }
        }
        //隐私政策
        requireView().findViewById<LinearLayout>(R.id.fragment_my_yinsi1).setOnClickListener {
            // LookTextActivity chooses its document from the name extra, and the two text entries
            // differ only in that string.
            var intent = Intent(activity, LookTextActivity::class.java)
            intent.putExtra("name", "隐私政策")
            startActivity(intent)
        }
        //用户协议
        requireView().findViewById<LinearLayout>(R.id.fragment_my_xieyi1).setOnClickListener {
            var intent = Intent(activity, LookTextActivity::class.java)
            intent.putExtra("name", "用户协议")
            startActivity(intent)
        }
        //撤回小助手
        requireView().findViewById<LinearLayout>(R.id.fragment_my_chehui).setOnClickListener {
            // Opens CheHuiActivity directly; unlike the profile and order entries, no login is
            // required.
            startActivity(Intent(activity, CheHuiActivity::class.java))
        }
        //立即开通
        requireView().findViewById<TextView>(R.id.fragment_my_vip).setOnClickListener {
            // Each open-membership entry logs page_my_vip with the same page label before opening
            // OpenVipActivity. None of them checks for a token first.
            val params = HashMap<String, String>()
            params["page"] = "我的进购买会员页"
            MobclickAgent.onEvent(activity, "page_my_vip", params)
            startActivity(Intent(activity, OpenVipActivity::class.java))
        }
        //立即开通
        requireView().findViewById<TextView>(R.id.fragment_my_vip2).setOnClickListener {
            val params = HashMap<String, String>()
            params["page"] = "我的进购买会员页"
            MobclickAgent.onEvent(activity, "page_my_vip", params)
            startActivity(Intent(activity, OpenVipActivity::class.java))
        }
        //立即开通
        requireView().findViewById<TextView>(R.id.fragment_my_vip1).setOnClickListener {
            val params = HashMap<String, String>()
            params["page"] = "我的进购买会员页"
            MobclickAgent.onEvent(activity, "page_my_vip", params)
            startActivity(Intent(activity, OpenVipActivity::class.java))
        }
        // When the channel name contains other, the fragment_my_hutong_text label is set to the
        // app title string with every 器 character removed.
        if (app.appChannel.contains("other")) {
            requireView().findViewById<TextView>(R.id.fragment_my_hutong_text).text = resources.getString(R.string.title_name).replace("器", "")
        }
        requireView().findViewById<LinearLayout>(R.id.fragment_my_quanyi_hint).setOnClickListener {
            val params = HashMap<String, String>()
            params["page"] = "我的进购买会员页"
            MobclickAgent.onEvent(activity, "page_my_vip", params)
            startActivity(Intent(activity, OpenVipActivity::class.java))
        }
        //推荐朋友
        requireView().findViewById<LinearLayout>(R.id.fragment_my_fenxiang).setOnClickListener {
            // Entries that need no account data open their screens directly, without extras and
            // without a token check.
            startActivity(Intent(activity, TuiJianActivity::class.java))
        }
        //客服助手
        requireView().findViewById<LinearLayout>(R.id.fragment_my_kefu).setOnClickListener {
            startActivity(Intent(activity, CustomerServiceActivity::class.java))
        }
        //客服助手1
        requireView().findViewById<LinearLayout>(R.id.fragment_my_kefu1).setOnClickListener {
            startActivity(Intent(activity, CustomerServiceActivity::class.java))
        }
        //反馈建议
        requireView().findViewById<LinearLayout>(R.id.fragment_my_fankui).setOnClickListener {
            startActivity(Intent(activity, FeedBackActivity::class.java))
        }
        //充值记录
        requireView().findViewById<LinearLayout>(R.id.fragment_my_dingdan).setOnClickListener {
            // Order history also requires a token. Its extras match the profile extras except that
            // no phone is sent.
            if (app.token.isEmpty()) {
                mainActivity?.initOneKeyLogin()
            } else {
                val intent = Intent(activity, OrderRecordActivity::class.java)
                intent.putExtra("name", name)
                intent.putExtra("isVip", isVip)
                intent.putExtra("vipTime", vipTime)
                intent.putExtra("vipTimeText", vipTimeText)
                intent.putExtra("head", head)
                intent.putExtra("packName", packName)
                startActivity(intent)
            }
        }
        //常见问题
        requireView().findViewById<LinearLayout>(R.id.fragment_my_wenti).setOnClickListener {
            startActivity(Intent(activity, IssueActivity::class.java))
        }
        //更新提示
        requireView().findViewById<LinearLayout>(R.id.fragment_updata).setOnClickListener {
            // Delegates a manual update check to MainActivity; the string 2 is passed through
            // unchanged.
            mainActivity?.checkUpdate("2")
        }
        //更新提示1
        requireView().findViewById<LinearLayout>(R.id.fragment_updata1).setOnClickListener {
            mainActivity?.checkUpdate("2")
        }
        // Fetches only when a token exists. A logged-out page keeps its layout defaults until an
        // event or onHiddenChanged repaints it.
        if (app.token.isNotEmpty()) {
            loadUserInfo()
        }
        // Runs whether or not the user is logged in, since the update hints do not depend on the
        // user.
        checkNewVersion()

        // The switch starts from the stored isUpDataHint flag, which defaults to true if it was
        // never written. Each toggle writes the new state back immediately.
        requireView().findViewById<Switch>(R.id.fragment_my_switch).isChecked = settings.getBoolean("isUpDataHint", true)
        requireView().findViewById<Switch>(R.id.fragment_my_switch).setOnCheckedChangeListener { compoundButton, b ->
            if (b) {
                settings.putBoolean("isUpDataHint", true)
            } else {
                settings.putBoolean("isUpDataHint", false)
            }
        }
        // ChannelUtils.isNewMyLayout picks the variant. The new one shows the title, title
        // divider, new head layout and list1, and hides head layout 2 and bottom list1. The old
        // one hides the new head layout and puts mg_bg behind the page.
        if (ChannelUtils.isNewMyLayout(activity)) {
            requireView().findViewById<TextView>(R.id.fragment_my_title_text).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.fragment_my_title_view).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.fragment_my_head_layout_new).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.fragment_my_list_layout1).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.fragment_head_layout2).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.fragment_my_bottom_list1).visibility = View.GONE
        } else {
            requireView().findViewById<RelativeLayout>(R.id.fragment_my_head_layout_new).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.fragment_my_layout).setBackgroundResource(R.drawable.mg_bg)
        }
    }

    /**
     * Empty lifecycle overrides. Refreshing happens in onHiddenChanged and through events instead.
     */
    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Ends the event subscription started in onViewCreated, so events posted afterwards no longer
     * reach this fragment.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        disposables.clear()
    }

    /**
     * Called when the host shows or hides this fragment without destroying it, and only the shown
     * case does any work. It sets the ad from the persisted isVip flag, then either refetches with
     * a loading dialog (when logged in) or resets to the logged-out look. It then logs the page
     * events and rechecks for updates.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            MobclickAgent.onEvent(activity, "enter_my_page")
            // Reads the value loadUserInfo persisted in settings, not the field, so a member's ad
            // is hidden before the refetch completes.
            if ("1" == settings.getString("isVip")) {
                requireView().findViewById<LinearLayout>(R.id.fragment_my_ad).visibility = View.GONE
            } else {
                requireView().findViewById<LinearLayout>(R.id.fragment_my_ad).visibility = View.VISIBLE
            }
            // Every show with a token sends a new request, so switching back to this page always
            // refetches.
            if (app.token.isNotEmpty()) {
                //刷新个人信息
                showLoadingDialog()
                loadUserInfo()
            } else {
                // 未登录
                requireView().findViewById<TextView>(R.id.fragment_my_time).text = "登录后畅享更多功能"
                // Logged-out reset as in mainEvent's fallback branch. Only the base time line is
                // changed here, and time1 and time2 keep their text.
                requireView().findViewById<TextView>(R.id.fragment_my_name).text = "立即登录"
                requireView().findViewById<TextView>(R.id.fragment_my_name1).text = "立即登录"
                requireView().findViewById<TextView>(R.id.fragment_my_name2).text = "立即登录"
                ImageLoader2.load(
                    R.mipmap.no_login_head,
                    requireView().findViewById(R.id.fragment_my_head),
                    R.mipmap.no_login_head
                )
                ImageLoader2.load(
                    R.drawable.head_icon,
                    requireView().findViewById(R.id.fragment_my_head1),
                    R.drawable.head_icon
                )
                ImageLoader2.load(
                    R.drawable.head_icon,
                    requireView().findViewById(R.id.fragment_my_head2),
                    R.drawable.head_icon
                )
                // Leads to the 登录 branch of updateVipStatus, the same as the logout reset in
                // mainEvent.
                updateVipStatus("立即登录")
                // Clears the mirrored fields so the extras sent afterwards carry no previous user
                // data.
                name = ""
                isVip = "0"
                vipTime = ""
                vipTimeText = "您尚不是会员"
                head = ""
            }
            // Page-view analytics are sent on every show, after the account repaint has started.
            val params = HashMap<String, String>()
            params["page"] = "我的"
            MobclickAgent.onEvent(activity, "page_my", params)
            // Rechecks the update hints on every show, independent of login state.
            checkNewVersion()
        }
    }

    /**
     * 更新会员状态
     */
    fun updateVipStatus(name: String) {
        // Paints the membership header for a tier name using substring tests in a fixed order,
        // where the first match wins: 周, 月 or 季, then 年, 超级, 永久, 会员, 登录, and finally the default.
        // For example, 月度会员 takes the first branch even though it contains 会员, while 按次购买 matches
        // nothing and gets the default non-member look. Each branch sets only the views it names,
        // so a view left visible by an earlier call stays visible unless the new branch touches
        // it.
        packName = name
        // 周
        if (name.contains("周") || name.contains("月") || name.contains("季")) {
            // The three short-term tiers share one look; only the badge image and the label text
            // below depend on which word appears.
            requireView().findViewById<ImageView>(R.id.fragment_my_vip_tag).visibility = View.VISIBLE
            if (name.contains("周")) {
                // 周 is tested before 月, so a name holding both gets the week badge; anything in
                // this branch without 周 or 月 gets the quarter badge.
                requireView().findViewById<ImageView>(R.id.fragment_my_vip_tag).setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.my_week_vip_iocn))
            } else if (name.contains("月")) {
                requireView().findViewById<ImageView>(R.id.fragment_my_vip_tag).setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.my_month_vip_icon))
            } else {
                requireView().findViewById<ImageView>(R.id.fragment_my_vip_tag).setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.my_ji_vip_icon))
            }
            requireView().findViewById<TextView>(R.id.fragment_my_vip).setTextColor(Color.parseColor("#354C84"))
            requireView().findViewById<TextView>(R.id.fragment_my_name).setTextColor(Color.parseColor("#143B5A"))
            requireView().findViewById<TextView>(R.id.fragment_my_time).setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.my_open_vip_text1).setTextColor(Color.parseColor("#FCFEFF"))
            requireView().findViewById<TextView>(R.id.my_open_vip_text2).setTextColor(Color.parseColor("#E8EFF5"))
            // The renew-or-upgrade wording applies only when the cached text is a date ending in
            // 到期. Count-based text skips this block and keeps the previous wording.
            if (App.nonMemberText.contains("到期")) {
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                // Strips 到期 and parses the rest with yyyy-MM-dd, giving the start of the expiry
                // day in the default time zone. The expiry therefore counts from that midnight,
                // not from the end of the day.
                var d: Long = DateUtils.stringToMillis(App.nonMemberText.replace("到期", ""), simpleDateFormat)
                // The threshold is one day, 86,400,000 ms. Example: if expiry midnight is 10 hours
                // away, the gap is 36,000,000 ms, under the limit, so the renew wording and end
                // hint appear. Three days away gives 259,200,000 ms and the upgrade wording. An
                // expiry already past gives a negative gap and also counts as renew.
                if (d - System.currentTimeMillis() < 24 * 60 * 60 * 1000) {
                    requireView().findViewById<TextView>(R.id.my_open_vip_text1).text = "续费会员权益"
                    requireView().findViewById<TextView>(R.id.my_open_vip_text2).text = "权益将失效,续费畅享VIP特权"
                    requireView().findViewById<TextView>(R.id.fragment_my_vip).text = "立即续费"
                    requireView().findViewById<TextView>(R.id.fragment_my_end_hint).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.fragment_my_vip2).text = "立即续费"
                } else {
                    requireView().findViewById<TextView>(R.id.my_open_vip_text1).text = "升级会员权益"
                    requireView().findViewById<TextView>(R.id.my_open_vip_text2).text = "解锁更多特权，畅享VIP特权"
                    requireView().findViewById<TextView>(R.id.fragment_my_vip).text = "立即升级"
                    requireView().findViewById<TextView>(R.id.fragment_my_vip2).text = "立即升级"
                }
            }
            // The button background, upgrade line and second tag are set after the wording,
            // whatever the expiry result.
            requireView().findViewById<TextView>(R.id.fragment_my_vip).background = ContextCompat.getDrawable(requireActivity(), R.drawable.my_open_vip_bg2)
            requireView().findViewById<TextView>(R.id.fragment_my_vip_tag2).visibility = View.VISIBLE
            // Same precedence as the badge choice: 周 first, then 月, and any other name in this
            // branch is labelled as quarterly.
            if (name.contains("周")) {
                requireView().findViewById<TextView>(R.id.fragment_my_vip_tag2).text = "周卡会员"
                requireView().findViewById<TextView>(R.id.fragment_my_layout4_vip_text).text = "周卡会员"
            } else if (name.contains("月")) {
                requireView().findViewById<TextView>(R.id.fragment_my_vip_tag2).text = "月度会员"
                requireView().findViewById<TextView>(R.id.fragment_my_layout4_vip_text).text = "月度会员"
            } else {
                requireView().findViewById<TextView>(R.id.fragment_my_vip_tag2).text = "季度会员"
                requireView().findViewById<TextView>(R.id.fragment_my_layout4_vip_text).text = "季度会员"
            }
            requireView().findViewById<TextView>(R.id.fragment_my_vip2_text).text = "升级会员可延长会员时间"
            requireView().findViewById<TextView>(R.id.fragment_my_vip2).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.fragment_my_vip_tag2).setBackgroundResource(R.drawable.bg_eeeeee_10)
            // The head background uses the week image for all three short-term tiers.
            requireView().findViewById<LinearLayout>(R.id.fragment_my_head_layout).background = ContextCompat.getDrawable(requireActivity(), R.drawable.my_week_vip_bg)
        } else if (name.contains("年")) {
            // 年
            requireView().findViewById<LinearLayout>(R.id.fragment_my_quanyi_hint).visibility = View.GONE
            // The year tier hides the benefits hint and uses a seven-day window: 24*60*60*1000*7 =
            // 604,800,000 ms. That product is computed as Int, stays below the Int limit, and is
            // then compared against the Long gap.
            requireView().findViewById<ImageView>(R.id.fragment_my_vip_tag).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.fragment_my_vip_tag).setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.my_year_vip_icon))
            requireView().findViewById<TextView>(R.id.fragment_my_vip).setTextColor(Color.parseColor("#874506"))
            requireView().findViewById<TextView>(R.id.fragment_my_name).setTextColor(Color.parseColor("#874705"))
            requireView().findViewById<TextView>(R.id.fragment_my_time).setTextColor(Color.parseColor("#864108"))
            requireView().findViewById<TextView>(R.id.my_open_vip_text1).setTextColor(Color.parseColor("#874208"))
            requireView().findViewById<TextView>(R.id.my_open_vip_text2).setTextColor(Color.parseColor("#9C5605"))
            if (App.nonMemberText.contains("到期")) {
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                var d = DateUtils.stringToMillis(App.nonMemberText.replace("到期", ""), simpleDateFormat)
                // Example: expiry midnight four days away gives 345,600,000 ms, below 604,800,000,
                // so the renew wording appears. In the one-day branches the same gap would produce
                // the upgrade wording.
                if (d - System.currentTimeMillis() < 24 * 60 * 60 * 1000 * 7) {
                    requireView().findViewById<TextView>(R.id.my_open_vip_text1).text = "续费会员权益"
                    requireView().findViewById<TextView>(R.id.my_open_vip_text2).text = "权益将失效,续费畅享VIP特权"
                    requireView().findViewById<TextView>(R.id.fragment_my_vip).text = "立即续费"
                    requireView().findViewById<TextView>(R.id.fragment_my_end_hint).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.fragment_my_vip2).text = "立即续费"
                } else {
                    requireView().findViewById<TextView>(R.id.my_open_vip_text1).text = "升级会员权益"
                    requireView().findViewById<TextView>(R.id.my_open_vip_text2).text = "解锁更多特权，畅享VIP特权"
                    requireView().findViewById<TextView>(R.id.fragment_my_vip).text = "立即升级"
                    requireView().findViewById<TextView>(R.id.fragment_my_vip2).text = "立即升级"
                }
            }

            // The year look uses its own button background, tag background and head background,
            // separate from the short-term tiers.
            requireView().findViewById<TextView>(R.id.fragment_my_vip).background = ContextCompat.getDrawable(requireActivity(), R.drawable.my_open_vip_bg3)
            requireView().findViewById<TextView>(R.id.fragment_my_vip2_text).text = "升级会员可延长会员时间"
            requireView().findViewById<TextView>(R.id.fragment_my_vip_tag2).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.fragment_my_vip_tag2).text = "年度会员"
            requireView().findViewById<TextView>(R.id.fragment_my_layout4_vip_text).text = "年度会员"
            requireView().findViewById<TextView>(R.id.fragment_my_vip2).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.fragment_my_vip_tag2).setBackgroundResource(R.drawable.bg_bae0ff_10)
            requireView().findViewById<LinearLayout>(R.id.fragment_my_head_layout).background = ContextCompat.getDrawable(requireActivity(), R.drawable.my_year_vip_bg)
        } else if (name.contains("超级")) {
            // 超级会员
            requireView().findViewById<TextView>(R.id.fragment_my_vip).visibility = View.GONE
            // The super tier hides the main button by default and shows it again only when expiry
            // is within seven days. Its text is set to 立即续费 beforehand so it is ready if that
            // happens.
            requireView().findViewById<ImageView>(R.id.fragment_my_vip_tag).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.fragment_my_vip_tag).setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.my_sup_vip_icon))
            requireView().findViewById<LinearLayout>(R.id.fragment_my_quanyi_hint).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.fragment_my_vip).text = "立即续费"
            requireView().findViewById<TextView>(R.id.fragment_my_vip).setTextColor(Color.parseColor("#202020"))
            requireView().findViewById<TextView>(R.id.fragment_my_name).setTextColor(Color.parseColor("#FBDEC3"))
            requireView().findViewById<TextView>(R.id.fragment_my_time).setTextColor(Color.parseColor("#FBDEC3"))
            requireView().findViewById<TextView>(R.id.my_open_vip_text1).setTextColor(Color.parseColor("#FFF7C9"))
            requireView().findViewById<TextView>(R.id.my_open_vip_text2).setTextColor(Color.parseColor("#FCEFDB"))
            if (App.nonMemberText.contains("到期")) {
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                var d = DateUtils.stringToMillis(App.nonMemberText.replace("到期", ""), simpleDateFormat)
                if (d - System.currentTimeMillis() < 24 * 60 * 60 * 1000 * 7) {
                    requireView().findViewById<TextView>(R.id.my_open_vip_text1).text = "续费会员权益"
                    requireView().findViewById<TextView>(R.id.my_open_vip_text2).text = "权益将失效,续费畅享VIP特权"
                    // Re-shows the main button that was hidden at the start of this branch.
                    requireView().findViewById<TextView>(R.id.fragment_my_vip).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.fragment_my_end_hint).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.fragment_my_vip2).text = "立即续费"
                } else {
                    // Outside the window, the top texts describe full privileges and the secondary
                    // button offers renewal rather than an upgrade.
                    requireView().findViewById<TextView>(R.id.my_open_vip_text1).text = "超级会员权益"
                    requireView().findViewById<TextView>(R.id.my_open_vip_text2).text = "畅享所有VIP特权"
                    requireView().findViewById<TextView>(R.id.fragment_my_vip2).text = "续费会员"
                }
            }
            requireView().findViewById<TextView>(R.id.fragment_my_vip).background = ContextCompat.getDrawable(requireActivity(), R.drawable.my_open_vip_bg4)
            requireView().findViewById<TextView>(R.id.fragment_my_vip2_text).text = "升级会员可延长会员时间"
            requireView().findViewById<TextView>(R.id.fragment_my_vip_tag2).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.fragment_my_vip_tag2).text = "超级会员"
            requireView().findViewById<TextView>(R.id.fragment_my_layout4_vip_text).text = "超级会员"
            requireView().findViewById<TextView>(R.id.fragment_my_vip2).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.fragment_my_vip_tag2).setBackgroundResource(R.drawable.bg_ffcd92_10)
            requireView().findViewById<LinearLayout>(R.id.fragment_my_head_layout).background = ContextCompat.getDrawable(requireActivity(), R.drawable.my_sup_vip_bg)
        } else if (name.contains("永久")) {
            // 永久会员
            requireView().findViewById<TextView>(R.id.fragment_my_vip).visibility = View.GONE
            // The permanent tier reuses the super badge, colours and backgrounds, but hides the
            // secondary button and describes permanent use. The expiry block still runs when the
            // text contains 到期, and it can re-show the main button.
            requireView().findViewById<ImageView>(R.id.fragment_my_vip_tag).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.fragment_my_vip_tag).setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.my_sup_vip_icon))
            requireView().findViewById<LinearLayout>(R.id.fragment_my_quanyi_hint).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.fragment_my_vip).text = "立即续费"
            requireView().findViewById<TextView>(R.id.fragment_my_vip).setTextColor(Color.parseColor("#202020"))
            requireView().findViewById<TextView>(R.id.fragment_my_name).setTextColor(Color.parseColor("#FBDEC3"))
            requireView().findViewById<TextView>(R.id.fragment_my_time).setTextColor(Color.parseColor("#FBDEC3"))
            requireView().findViewById<TextView>(R.id.fragment_my_vip2_text).text = "可永久使用APP功能"
            requireView().findViewById<TextView>(R.id.fragment_my_vip2).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.my_open_vip_text1).setTextColor(Color.parseColor("#FFF7C9"))
            requireView().findViewById<TextView>(R.id.my_open_vip_text2).setTextColor(Color.parseColor("#FCEFDB"))
            if (App.nonMemberText.contains("到期")) {
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                var d = DateUtils.stringToMillis(App.nonMemberText.replace("到期", ""), simpleDateFormat)
                if (d - System.currentTimeMillis() < 24 * 60 * 60 * 1000 * 7) {
                    requireView().findViewById<TextView>(R.id.my_open_vip_text1).text = "续费会员权益"
                    requireView().findViewById<TextView>(R.id.my_open_vip_text2).text = "权益将失效,续费畅享VIP特权"
                    requireView().findViewById<TextView>(R.id.fragment_my_vip).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.fragment_my_end_hint).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.fragment_my_vip2).text = "立即续费"
                } else {
                    requireView().findViewById<TextView>(R.id.my_open_vip_text1).text = "永久会员权益"
                    requireView().findViewById<TextView>(R.id.my_open_vip_text2).text = "畅享所有VIP特权"
                    requireView().findViewById<TextView>(R.id.fragment_my_vip2).text = "续费会员"
                }
            }
            requireView().findViewById<TextView>(R.id.fragment_my_vip).background = ContextCompat.getDrawable(requireActivity(), R.drawable.my_open_vip_bg4)
            requireView().findViewById<TextView>(R.id.fragment_my_vip_tag2).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.fragment_my_vip_tag2).text = "永久会员"
            requireView().findViewById<TextView>(R.id.fragment_my_layout4_vip_text).text = "永久会员"
            requireView().findViewById<TextView>(R.id.fragment_my_vip_tag2).setBackgroundResource(R.drawable.bg_ffcd92_10)
            requireView().findViewById<LinearLayout>(R.id.fragment_my_head_layout).background = ContextCompat.getDrawable(requireActivity(), R.drawable.my_sup_vip_bg)
        } else if (name.contains("会员")) {
            // 会员
            requireView().findViewById<ImageView>(R.id.fragment_my_vip_tag).visibility = View.VISIBLE
            // Generic member names, which contain 会员 but none of the earlier words, reuse the
            // short-term colours and the one-day window. The badge is made visible without a new
            // image, so it keeps whatever drawable it last had, and both labels show the raw name.
            requireView().findViewById<TextView>(R.id.fragment_my_vip).setTextColor(Color.parseColor("#354C84"))
            requireView().findViewById<TextView>(R.id.fragment_my_name).setTextColor(Color.parseColor("#143B5A"))
            requireView().findViewById<TextView>(R.id.fragment_my_time).setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.my_open_vip_text1).setTextColor(Color.parseColor("#FCFEFF"))
            requireView().findViewById<TextView>(R.id.my_open_vip_text2).setTextColor(Color.parseColor("#E8EFF5"))
            if (App.nonMemberText.contains("到期")) {
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                var d = DateUtils.stringToMillis(App.nonMemberText.replace("到期", ""), simpleDateFormat)
                if (d - System.currentTimeMillis() < 24 * 60 * 60 * 1000) {
                    requireView().findViewById<TextView>(R.id.my_open_vip_text1).text = "续费会员权益"
                    requireView().findViewById<TextView>(R.id.my_open_vip_text2).text = "权益将失效,续费畅享VIP特权"
                    requireView().findViewById<TextView>(R.id.fragment_my_vip).text = "立即续费"
                    requireView().findViewById<TextView>(R.id.fragment_my_end_hint).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.fragment_my_vip2).text = "立即续费"
                } else {
                    requireView().findViewById<TextView>(R.id.my_open_vip_text1).text = "升级会员权益"
                    requireView().findViewById<TextView>(R.id.my_open_vip_text2).text = "解锁更多特权，畅享VIP特权"
                    requireView().findViewById<TextView>(R.id.fragment_my_vip).text = "立即升级"
                    requireView().findViewById<TextView>(R.id.fragment_my_vip2).text = "立即升级"
                }
            }
            requireView().findViewById<TextView>(R.id.fragment_my_vip).background = ContextCompat.getDrawable(requireActivity(), R.drawable.my_open_vip_bg2)
            requireView().findViewById<TextView>(R.id.fragment_my_vip2).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.fragment_my_vip_tag2).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.fragment_my_vip2_text).text = "升级会员可延长会员时间"
            // The raw name appears here because this branch has no fixed label for the tier.
            requireView().findViewById<TextView>(R.id.fragment_my_vip_tag2).text = name
            requireView().findViewById<TextView>(R.id.fragment_my_layout4_vip_text).text = name
            requireView().findViewById<TextView>(R.id.fragment_my_vip_tag2).setBackgroundResource(R.drawable.bg_eeeeee_10)
            requireView().findViewById<LinearLayout>(R.id.fragment_my_head_layout).background = ContextCompat.getDrawable(requireActivity(), R.drawable.my_week_vip_bg)
        } else if (name.contains("登录")) {
            // 立即登录
            requireView().findViewById<TextView>(R.id.fragment_my_vip2).text = "开通VIP"
            // Reached through the 立即登录 placeholder. It restores the purchase prompt, hides the
            // badge, end hint and second tag, and puts the plain user background back.
            requireView().findViewById<TextView>(R.id.fragment_my_vip).text = "立即开通"
            requireView().findViewById<TextView>(R.id.fragment_my_vip).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.fragment_my_vip).setTextColor(Color.parseColor("#54311A"))
            requireView().findViewById<TextView>(R.id.fragment_my_name).setTextColor(Color.parseColor("#382E25"))
            requireView().findViewById<TextView>(R.id.fragment_my_time).setTextColor(Color.parseColor("#9094A6"))
            requireView().findViewById<TextView>(R.id.my_open_vip_text1).setTextColor(Color.parseColor("#5A351C"))
            requireView().findViewById<TextView>(R.id.my_open_vip_text1).text = "开通会员权益"
            requireView().findViewById<TextView>(R.id.my_open_vip_text2).setTextColor(Color.parseColor("#AF6207"))
            requireView().findViewById<TextView>(R.id.my_open_vip_text2).text = "解锁更多特权，畅享VIP特权"
            requireView().findViewById<ImageView>(R.id.fragment_my_vip_tag).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.fragment_my_end_hint).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.fragment_my_vip).background = ContextCompat.getDrawable(requireActivity(), R.drawable.my_open_vip_bg1)
            requireView().findViewById<TextView>(R.id.fragment_my_vip2_text).text = "开通VIP会员，享更多特权"
            requireView().findViewById<TextView>(R.id.fragment_my_layout4_vip_text).text = "VIP会员"
            requireView().findViewById<TextView>(R.id.fragment_my_vip2).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.fragment_my_vip_tag2).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.fragment_my_head_layout).background = ContextCompat.getDrawable(requireActivity(), R.drawable.my_user_bg_icon)
        } else {
            // Default for empty or unmatched names. The visuals match the 登录 branch, except that
            // fragment_my_vip's visibility and the vip2 description text are left as they were.
            requireView().findViewById<TextView>(R.id.fragment_my_vip2).text = "开通VIP"
            requireView().findViewById<TextView>(R.id.fragment_my_layout4_vip_text).text = "VIP会员"
            requireView().findViewById<TextView>(R.id.fragment_my_vip).text = "立即开通"
            requireView().findViewById<TextView>(R.id.fragment_my_vip).setTextColor(Color.parseColor("#54311A"))
            requireView().findViewById<TextView>(R.id.fragment_my_name).setTextColor(Color.parseColor("#382E25"))
            requireView().findViewById<TextView>(R.id.fragment_my_time).setTextColor(Color.parseColor("#9094A6"))
            requireView().findViewById<TextView>(R.id.my_open_vip_text1).setTextColor(Color.parseColor("#5A351C"))
            requireView().findViewById<TextView>(R.id.my_open_vip_text1).text = "开通会员权益"
            requireView().findViewById<TextView>(R.id.my_open_vip_text2).setTextColor(Color.parseColor("#AF6207"))
            requireView().findViewById<TextView>(R.id.my_open_vip_text2).text = "解锁更多特权，畅享VIP特权"
            requireView().findViewById<TextView>(R.id.fragment_my_vip2).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.fragment_my_vip_tag).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.fragment_my_end_hint).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.fragment_my_vip).background = ContextCompat.getDrawable(requireActivity(), R.drawable.my_open_vip_bg1)
            requireView().findViewById<LinearLayout>(R.id.fragment_my_head_layout).background = ContextCompat.getDrawable(requireActivity(), R.drawable.my_user_bg_icon)
            requireView().findViewById<TextView>(R.id.fragment_my_vip_tag2).visibility = View.GONE
        }
    }

    /**
     * 获取用户信息
     */
    fun loadUserInfo() {
        // Fetches the profile for the current token and writes it to the fields, the App caches
        // and settings before painting the header. subscribeOn and observeOn choose where the
        // request runs and where the later steps run, and those steps touch views. onErrorReturn
        // turns any upstream error into a MyBean, so doOnNext also handles network failures, and
        // doOnError only sees exceptions thrown inside doOnNext. Callers that open a loading
        // dialog rely on the dismissDialog call at the start of doOnNext.
        ApiClient.getService().getUserInfo(app.token)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { throwable ->
                val bean = MyBean()
                // An error whose text contains 401 is tagged with code 401, so doOnNext shows the
                // re-login toast. Other errors keep MyBean's default code and go to whichever
                // branch that code selects.
                if (throwable.toString().contains("401")) {
                    bean.code = 401
                }
                bean
            }
            .doOnNext { myBean ->
                dismissDialog()
                //更新用户信息
                if (myBean != null) {
                    // Code 1 is the only success code. 401 asks the user to log in again, and any
                    // other code shows the server's msg.
                    if (myBean.code == 1) {
                        if (myBean.data != null) {
                            App.getInstance().setVipLevel(myBean.data.user_id)
                            name = myBean.data.nickname
                            isVip = myBean.data.isvip
                            // All three name views get the server nickname, which replaces any
                            // login prompt left by a reset.
                            requireView().findViewById<TextView>(R.id.fragment_my_name).text = name
                            requireView().findViewById<TextView>(R.id.fragment_my_name1).text = name
                            requireView().findViewById<TextView>(R.id.fragment_my_name2).text = name
                            head = myBean.data.avatar
                            phone = myBean.data.mobile
                            //头像
                            ImageLoader2.load(myBean.data.avatar, requireView().findViewById(R.id.fragment_my_head), R.mipmap.no_login_head)
                            ImageLoader2.load(myBean.data.avatar, requireView().findViewById(R.id.fragment_my_head1), R.drawable.head_icon)
                            ImageLoader2.load(myBean.data.avatar, requireView().findViewById(R.id.fragment_my_head2), R.drawable.head_icon)

                            // The time line is made visible unless all three hide-member checks
                            // pass, which is the inverse of the test below that chooses the
                            // welcome text.
                            if (!ChannelUtils.isHideVipChannel() || !ChannelUtils.isHideVipEnabled() || !ChannelUtils.isHideVipAllowed()) {
                                requireView().findViewById<TextView>(R.id.fragment_my_time).visibility = View.VISIBLE
                            }
                            // 内存保存
                            App.payStatus = myBean.data.isvip
                            // Server values are copied onto App field by field as written.
                            // refreshUserInfo and updateVipStatus read these caches later, so the
                            // writes must come before the updateVipStatus call below.
                            App.freeStatus = myBean.data.vip_type
                            App.trialStatus = myBean.data.vip_times
                            App.bindStatus = myBean.data.free_times
                            App.loginState = myBean.data.have_singleday_package
                            App.userNickname = name
                            App.userTag = head
                            App.mobile = phone
                            // Persisting isVip lets onHiddenChanged set the ad visibility before a
                            // refetch finishes.
                            settings.putString("isVip", App.payStatus)
                            // 是会员
                            if (myBean.data.isvip == "1") {
                                // Stores the vip name on App.loginCode; the safe call stores null
                                // when there is no vip object.
                                App.loginCode = myBean.data.vip?.name

                                //如果是会员
                                requireView().findViewById<LinearLayout>(R.id.fragment_my_ad).visibility = View.GONE
                                //会员权限
                                if (myBean.data.vip != null && myBean.data.vip.package_auth != null) {
                                    // Each package_auth value must be a numeric string. A
                                    // non-numeric or null value makes parseInt throw, the
                                    // exception goes to doOnError, and the rest of this callback,
                                    // including the tier paint, is skipped.
                                    App.maxFileCount = Integer.parseInt(myBean.data.vip.package_auth.file_maxsize)
                                    App.fileLimitNum = Integer.parseInt(myBean.data.vip.package_auth.file_limit_num)
                                    App.lastIndex = Integer.parseInt(myBean.data.vip.package_auth.have_watermark)
                                    App.retainCount = Integer.parseInt(myBean.data.vip.package_auth.table_merge)
                                    App.sessionFlag = Integer.parseInt(myBean.data.vip.package_auth.batch_process)
                                }

                                // Time-based membership (App.freeStatus, copied from vip_type,
                                // equal to 1) shows an expiry date; anything else shows a
                                // remaining-count text built from App.trialStatus.
                                if (myBean.data.vip != null && App.freeStatus == "1") {
                                    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                                    // exptime is in seconds, so multiplying by 1000 gives
                                    // milliseconds for formatting; for example, 86400 becomes
                                    // 86,400,000 ms. 到期 is appended afterwards, which is the
                                    // marker updateVipStatus looks for before parsing the date
                                    // back.
                                    val date = DateUtils.formatTime(myBean.data.vip.exptime.toLong() * 1000, simpleDateFormat)
                                    vipTime = myBean.data.vip.exptime
                                    vipTimeText = date + "到期"
                                    App.userAvatar = vipTime
                                    // Must be written before updateVipStatus runs below, because
                                    // that method reads App.nonMemberText rather than this field.
                                    App.nonMemberText = vipTimeText
                                    requireView().findViewById<TextView>(R.id.fragment_my_time).text = Html.fromHtml(vipTimeText)
                                    requireView().findViewById<TextView>(R.id.fragment_my_time1).text = Html.fromHtml(vipTimeText)
                                    requireView().findViewById<TextView>(R.id.fragment_my_time2).text = Html.fromHtml(vipTimeText)
                                } else {
                                    // Wraps the remaining count in a coloured font tag that
                                    // Html.fromHtml renders. The text contains no 到期, so
                                    // updateVipStatus skips its expiry check for these members.
                                    vipTimeText = "会员：<font color=\"#FB4F4B\">剩余" + App.trialStatus + "次</font>"
                                    App.nonMemberText = vipTimeText
                                    requireView().findViewById<TextView>(R.id.fragment_my_time).text = Html.fromHtml(vipTimeText)
                                    requireView().findViewById<TextView>(R.id.fragment_my_time1).text = Html.fromHtml(vipTimeText)
                                    requireView().findViewById<TextView>(R.id.fragment_my_time2).text = Html.fromHtml(vipTimeText)
                                }
                                if (myBean.data.vip != null) {
                                    // Painted after App.nonMemberText is written, so the expiry
                                    // check sees the new text. A member with no vip object gets
                                    // 按次购买, which matches no tier word and receives the default
                                    // look.
                                    updateVipStatus(myBean.data.vip.name)
                                } else {
                                    updateVipStatus("按次购买")
                                }
                                // Members see 续费会员 on the suffix-1 button; the non-member path
                                // below resets it to 开通会员.
                                requireView().findViewById<TextView>(R.id.fragment_my_vip1).text = "续费会员"
                            } else {
                                // Non-member path: the same welcome-or-non-member choice as in
                                // refreshUserInfo, followed by the default look.
                                if (ChannelUtils.isHideVipChannel() && ChannelUtils.isHideVipEnabled() && ChannelUtils.isHideVipAllowed()) {
                                    requireView().findViewById<TextView>(R.id.fragment_my_time).text = "欢迎使用"
                                } else {
                                    requireView().findViewById<TextView>(R.id.fragment_my_time).text = "您尚不是会员"
                                    requireView().findViewById<TextView>(R.id.fragment_my_time1).text = "您尚不是会员"
                                    requireView().findViewById<TextView>(R.id.fragment_my_time2).text = "您尚不是会员"
                                }
                                updateVipStatus("")
                                requireView().findViewById<TextView>(R.id.fragment_my_vip1).text = "开通会员"
                            }
                        } else {
                            // A success code with no data is treated as a failure.
                            ToastUtil.show("获取我的信息失败!")
                        }
                    } else if (myBean.code == 401) {
                        ToastUtil.show("请重新登录!")
                    } else {
                        ToastUtil.show(myBean.msg)
                    }
                } else {
                    // A null bean is reported with the same failure toast as missing data.
                    ToastUtil.show("获取我的信息失败!")
                }
            }
            .doOnError {
                // Only reached by exceptions thrown inside doOnNext, because onErrorReturn has
                // already absorbed upstream errors.
                dismissDialog()
                ToastUtil.show("获取我的信息失败!")
            }
            .subscribe({ }, { }).let { disposables.add(it) }
    }

    /**
     * 获取最新版本信息
     */
    fun checkNewVersion() {
        // Asks the server for the newest build for this app channel and toggles two pairs of hint
        // views. The hint2 pair is shown when the server's version_code is greater than the value
        // from AppUtils.getAppVersionCode(); otherwise the plain pair is shown. Any failure becomes an empty UpDataBean,
        // which fails the code and data checks, so the hints keep their previous state, and
        // doOnError does nothing. Example: server 120 against 118 shows hint2 and hint2_1.
        ApiClient.getService().checkUpdate(app.appChannel)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { UpDataBean() }
            .doOnNext { upDataBean ->
                if (upDataBean != null && upDataBean.code == 1 && upDataBean.data != null) {
                    // The comparison is strict, so equal versions show the plain hints.
                    if (upDataBean.data.version_code > AppUtils.getAppVersionCode()) {
                        //需要更新
                        requireView().findViewById<TextView>(R.id.fragment_updata_hint).visibility = View.GONE
                        // Both hint rows change together, so the variant that is visible shows the
                        // same update state.
                        requireView().findViewById<TextView>(R.id.fragment_updata_hint2).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.fragment_updata_hint1).visibility = View.GONE
                        requireView().findViewById<TextView>(R.id.fragment_updata_hint2_1).visibility = View.VISIBLE
                    }
                    //不需
                    else {
                        // Reverses the four visibilities set in the branch above.
                        requireView().findViewById<TextView>(R.id.fragment_updata_hint).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.fragment_updata_hint2).visibility = View.GONE
                        requireView().findViewById<TextView>(R.id.fragment_updata_hint1).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.fragment_updata_hint2_1).visibility = View.GONE
                    }
                }
            }
            .doOnError { }
            .subscribe().let { disposables.add(it) }
    }

}
