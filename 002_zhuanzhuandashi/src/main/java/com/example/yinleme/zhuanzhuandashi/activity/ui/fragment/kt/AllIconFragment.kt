/*
 * Shows a two-pane tool picker: category tabs on the left and, on the right, the tool entries the
 * server returns for the selected category, each of which opens its matching screen when tapped.
 * The tabs are built once in onViewCreated, and each one pairs the label at index i in titles with
 * the group key at index i in flags. group and appFlag hold the current selection and are sent to
 * getConfigList, which installs a new right-hand adapter whenever the response has data.
 * loadIconList runs alongside it and only adds badge flags to the tabs, using the per-group data
 * the server sends.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.fragment.kt

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.yinleme.imgzh.R
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.MainActivity
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.FileListActivity
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.ImageToPdfActivity
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.InToFileActivity
import com.example.yinleme.zhuanzhuandashi.base.BaseDialog
import com.example.yinleme.zhuanzhuandashi.base.BaseFragment
import com.example.yinleme.zhuanzhuandashi.bean.IconListBean
import com.example.yinleme.zhuanzhuandashi.bean.MenuInforBean
import com.example.yinleme.zhuanzhuandashi.bean.TitleSelectBean
import com.example.yinleme.zhuanzhuandashi.databinding.FragmentAllIconBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Locale
import unnamed.ApiClient
import unnamed.CommonUtils
import unnamed.ToastUtil
import unnamed.FileTypeHelper

/**
 * Relies on showLoading and dismissLoading from BaseFragment: every request here shows the loading
 * state first, and the response handler dismisses it before it reads the result.
 */
class AllIconFragment : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView. The getters below use !!, so they must
     * only be read while the view exists.
     */
    private var binding: FragmentAllIconBinding? = null
    private val disposables = CompositeDisposable()
    private var configDisposable: Disposable? = null
    /**
     * Set in onViewCreated by casting the host activity, so the cast throws if another activity
     * hosts this fragment. Used to show the limit and input dialogs.
     */
    var mainActivity: MainActivity? = null
    private val recyclerView1: RecyclerView
        get() = binding!!.fragmentAllRv1
    private val recyclerView2: RecyclerView
        get() = binding!!.fragmentAllRv2
    /**
     * Bound straight to titleBeans, so changing a bean's check or flag and then calling
     * notifyDataSetChanged redraws the tab.
     */
    var titleAdapter: BaseQuickAdapter<TitleSelectBean?, BaseViewHolder?>? = null
    /**
     * Replaced by a new adapter on every successful getConfigList. It stays null until the first
     * success, which is why the failure paths reach it through ?.
     */
    var configAdapter: BaseQuickAdapter<IconListBean.Data?, BaseViewHolder?>? = null
    private val daoruButton: TextView
        get() = binding!!.fragmentAllDaoru
    /**
     * The three badge drawables are loaded once in onViewCreated. Before that they are null, and
     * they are passed as they are to FileTypeUtil.setTextDrawable.
     */
    var hotIcon: Drawable? = null
    var newIcon: Drawable? = null
    var vipIcon: Drawable? = null
    /**
     * Order matters: the label at index i goes with the key at index i in flags. Both lists hold
     * ten entries, and the tab position is used as the index into flags.
     */
    private val titles = listOf(
        "我常用",
        "PDF转其他",
        "其他转PDF",
        "PDF处理",
        "PDF水印",
        "图片转换",
        "文件压缩",
        "文件合并",
        "CAD转换",
        "电子书转换"
    )
    /**
     * Group keys sent to getConfigList. The same keys are compared with the lowercased group_id in
     * loadIconList. Index 0 is empty, and that selects the recommended list.
     */
    val flags = listOf(
        "",
        "pdf1",
        "topdf",
        "pdf2",
        "watermark",
        "img",
        "compress",
        "merge",
        "cad",
        "ebook"
    )
    /**
     * One bean per title, appended in onViewCreated, so position n here matches index n in titles
     * and flags.
     */
    val titleBeans: MutableList<TitleSelectBean?> = ArrayList<TitleSelectBean?>()
    /**
     * Starts empty, so on the first show the first tab is checked and the request asks for the
     * recommended entries.
     */
    var group: String = ""
    /**
     * Set to recommend while group is empty and to an empty string for any other group. It is
     * passed with group on every getConfigList call.
     */
    var appFlag: String = "recommend"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding = FragmentAllIconBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Requests still running for this view are dropped together with it.
        disposables.clear()
        // Dropping the binding after the view is destroyed keeps this fragment from holding the
        // old view tree.
        binding = null
    }

    /**
     * Runs when the fragment is shown or hidden through a transaction, not when it is first
     * created. On each show it re-syncs the tab checks with group and reloads both lists.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            run {
                // Checks only the tab whose key equals group. For example, with group set to img
                // only index 5 is checked, and every other bean is unchecked.
                var index = 0
                for (bean in titleBeans) {
                    bean!!.setCheck(flags.get(index) == group)
                    index++
                }
            }
            titleAdapter?.notifyDataSetChanged()
            // Both requests below call dismissLoading when their responses arrive, so the loading
            // state clears when the first one returns.
            showLoading()
            getConfigList(group, appFlag)
            loadIconList()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // From here on, mainActivity supplies the Context for the drawables and handles the
        // dialogs.
        mainActivity = getActivity() as MainActivity
        // The import button opens InToFileActivity without any extras.
        daoruButton.setOnClickListener(View.OnClickListener { v: View? ->
            startActivity(
                Intent(getActivity(), InToFileActivity::class.java)
            )
        })
        hotIcon = ContextCompat.getDrawable(
            mainActivity!!,
            com.example.yinleme.imgzh.R.drawable.all_hot_icon
        )
        newIcon = ContextCompat.getDrawable(
            mainActivity!!,
            com.example.yinleme.imgzh.R.drawable.all_new_icon
        )
        vipIcon = ContextCompat.getDrawable(
            mainActivity!!,
            com.example.yinleme.imgzh.R.drawable.all_vip_icon
        )
        // Builds the tab beans in titles order. A tab is pre-checked when its key equals the
        // current group, which on first creation is only index 0.
        var index = 0
        titleBeans.clear()
        for (s in titles) {
            val titleSelectBean: TitleSelectBean = TitleSelectBean()
            titleSelectBean.setTitle(s)
            if (flags.get(index) == group) {
                titleSelectBean.setCheck(true)
            }
            titleBeans.add(titleSelectBean)
            index++
        }
        val layoutManager1: LinearLayoutManager =
            object : LinearLayoutManager(getActivity()) {
            }
        val layoutManager2: LinearLayoutManager = LinearLayoutManager(getActivity())
        recyclerView1.setLayoutManager(layoutManager1)
        recyclerView2.setLayoutManager(layoutManager2)
        // Each tab row shows its label and an optional badge, colors itself by its checked state,
        // and on tap switches the selected group.
        titleAdapter =
            object :
                BaseQuickAdapter<TitleSelectBean?, BaseViewHolder?>(
                    com.example.yinleme.imgzh.R.layout.item_all_icon_list,
                    titleBeans
                ) {
                protected override fun convert(
                    helper: BaseViewHolder?,
                    item: TitleSelectBean?
                ) {
                    val line = helper?.getView<TextView>(com.example.yinleme.imgzh.R.id.item_all_icon_line)
                    val text = helper?.getView<TextView>(com.example.yinleme.imgzh.R.id.item_all_icon_text)
                    val layout =
                        helper?.getView<LinearLayout>(com.example.yinleme.imgzh.R.id.item_all_icon_layout)
                    text?.setText(item?.getTitle())
                    // The flag comes from loadIconList. Matching is case-insensitive and checks
                    // hot, then new, then vip, so a flag such as new_vip gets the new badge.
                    // Passing null when nothing matches clears any badge a recycled row still
                    // carries.
                    if (item?.getFlag() != null) {
                        if (item?.getFlag()!!.lowercase(Locale.getDefault()).contains("hot")) {
                            CommonUtils.setDrawableAt(
                                text,
                                hotIcon,
                                App.tabIconSize
                            )
                        } else if (item?.getFlag()!!.lowercase(Locale.getDefault()).contains("new")) {
                            CommonUtils.setDrawableAt(
                                text,
                                newIcon,
                                App.tabIconSize
                            )
                        } else if (item?.getFlag()!!.lowercase(Locale.getDefault()).contains("vip")) {
                            CommonUtils.setDrawableAt(
                                text,
                                vipIcon,
                                App.tabIconSize
                            )
                        } else {
                            CommonUtils.setDrawableAt(text, null, App.tabIconSize)
                        }
                    } else {
                        CommonUtils.setDrawableAt(text, null, App.tabIconSize)
                    }
                    // The checked tab gets the highlight colors for its indicator line, background
                    // and text. Unchecked tabs share one background color for the line and the
                    // layout, so the line does not show.
                    if (item?.isCheck()!!) {
                        line?.setBackgroundColor(Color.parseColor("#3C76F8"))
                        layout?.setBackgroundColor(Color.parseColor("#FFFFFF"))
                        text?.setTextColor(Color.parseColor("#3C76F8"))
                    } else {
                        line?.setBackgroundColor(Color.parseColor("#F7FAFF"))
                        layout?.setBackgroundColor(Color.parseColor("#F7FAFF"))
                        text?.setTextColor(Color.parseColor("#333333"))
                    }
                    // Captures the adapter because inside the anonymous listener below this refers
                    // to the listener.
                    val adapter = this
                    helper?.itemView?.setOnClickListener(
                        object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                // Tapping the tab that is already checked does nothing, so it does
                                // not reload the list.
                                if (!item?.isCheck()!!) {
                                    var index = 0
                                    for (bean in titleBeans) {
                                        // The position is read at click time, not at bind time, so
                                        // it stays right even if rows moved after binding. Only
                                        // the tapped tab stays checked.
                                        bean!!.setCheck(
                                            helper != null && index == helper.getLayoutPosition()
                                        )
                                        index++
                                    }
                                    // Calling notifyDataSetChanged while the RecyclerView is
                                    // computing layout throws IllegalStateException, so in that
                                    // case the refresh is posted to run afterwards.
                                    if (recyclerView1.isComputingLayout()) {
                                        recyclerView1.post(Runnable { adapter.notifyDataSetChanged() })
                                    } else {
                                        adapter.notifyDataSetChanged()
                                    }
                                    showLoading()
                                    // Maps the tapped position to its key. For example, tapping
                                    // position 5 sets group to img and then appFlag to an empty
                                    // string before the request is sent.
                                    group = flags.get(helper?.getLayoutPosition()!!)
                                    // An empty group lists the recommended entries
                                    if (group.isEmpty()) {
                                        appFlag = "recommend"
                                        getConfigList(group, appFlag)
                                    } else {
                                        appFlag = ""
                                        getConfigList(group, appFlag)
                                    }
                                }
                            }
                        })
                }
            }
        // Attaches the tab list and then makes the first load of entries and badges.
        // onHiddenChanged repeats this load on later shows.
        recyclerView1.setAdapter(titleAdapter)
        showLoading()
        getConfigList(group, appFlag)
        loadIconList()
    }

    /**
     * Requests the badge data with two empty arguments. The request runs on the io scheduler and
     * the result is handled on the main thread. onErrorReturn turns any error into a new
     * IconListBean, so the handler still receives an item and dismisses loading. Only code 1 with
     * a non-empty data list changes the tabs; any other result shows a toast.
     */
    fun loadIconList() {
        ApiClient
            .getService()
            .geticonFlags("", "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { IconListBean() }
            .doOnNext(object : io.reactivex.rxjava3.functions.Consumer<IconListBean?> {
                override fun accept(t: IconListBean?) {
                    dismissLoading()
                    if (t != null) {
                        if (t.code == 1) {
                            if (t.data != null && t.data.size > 0) {
                                run {
                                    var i1 = 0
                                    // Compares each returned entry with every tab. When the
                                    // entry's lowercased group_id equals a tab's key, that tab
                                    // takes the entry's flag. If several entries share one group,
                                    // the last one with a non-empty flag wins.
                                    for (data in t.data) {
                                        var i2 = 0
                                        for (titleSelectBean in titleBeans) {
                                            if (t.data.get(i1).group_id.lowercase(Locale.getDefault()) == flags.get(
                                                    i2
                                                )
                                            ) {
                                                // An empty flag is skipped, so the tab keeps any
                                                // flag it already has. A comma-separated flag keeps
                                                // only its first part: hot,new becomes hot, which
                                                // then shows the hot badge.
                                                if (t.data.get(i1).flag.length > 0) {
                                                    if (t.data.get(i1).flag.contains(",")) {
                                                        titleSelectBean!!.setFlag(
                                                            t.data.get(i1).flag.split(",")[0]
                                                        )
                                                    } else {
                                                        titleSelectBean!!.setFlag(t.data.get(i1).flag)
                                                    }
                                                }
                                            }
                                            i2++
                                        }
                                        i1++
                                    }
                                }
                                // One refresh after all flags are assigned redraws the badges on
                                // every tab.
                                titleAdapter?.notifyDataSetChanged()
                            } else {
                                ToastUtil.show("没有配置数据!")
                            }
                        } else {
                            ToastUtil.show(t.msg)
                        }
                    } else {
                        ToastUtil.show("服务异常!")
                    }
                }
            })
            .doOnError(object : io.reactivex.rxjava3.functions.Consumer<Throwable?> {
                @Throws(Throwable::class)
                override fun accept(throwable: Throwable?) {
                }
            })
            .subscribe().let { disposables.add(it) }
    }

    /**
     * Sends the group, an empty second argument, the app flag and the constant app. The request
     * runs on io and is handled on the main thread, and errors are turned into a new IconListBean.
     * A response with code 1 and data replaces the right-hand adapter. An empty result, another
     * code or a null shows a toast and clears the current list, so entries from the previous tab
     * do not stay on screen.
     */
    fun getConfigList(group: String, app_flag: String) {
        configDisposable?.let { disposables.remove(it) }
        ApiClient
            .getService()
            .getIcons(group, "", app_flag, "app")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { IconListBean() }
            .doOnNext(object : io.reactivex.rxjava3.functions.Consumer<IconListBean?> {
                @SuppressLint("NotifyDataSetChanged")
                override fun accept(t: IconListBean?) {
                    dismissLoading()
                    if (t != null) {
                        if (t.code == 1) {
                            if (t.data != null && t.data.size > 0) {
                                // A new adapter is built around t.data for each response, so the
                                // list shows exactly this response and holds no rows from earlier
                                // requests.
                                configAdapter =
                                    object :
                                        BaseQuickAdapter<IconListBean.Data?, BaseViewHolder?>(
                                            R.layout.item_all_icon_list2,
                                            t.data
                                        ) {
                                        protected override fun convert(
                                            helper: BaseViewHolder?,
                                            item: IconListBean.Data?
                                        ) {
                                            val text =
                                                helper?.getView<TextView>(R.id.item_all_icon2_text)
                                            val image =
                                                helper?.getView<ImageView>(R.id.item_all_icon2_image)
                                            // The label, image, type and click routing all come
                                            // from the menu info that ArchiveManager returns for
                                            // the item's name. The item's own name is never shown
                                            // directly.
                                            val bean =
                                                FileTypeHelper.getInstance().getMenuInfo(getActivity(), item?.name)
                                            text?.setText(bean.name)
                                            // Uses the same case-insensitive hot, new, vip order
                                            // as the tabs, but with menuIconSize. Without a match
                                            // the badge is cleared so recycled rows do not keep an
                                            // old icon.
                                            if (item?.app_flag!!.lowercase(Locale.getDefault())
                                                    .contains("hot")
                                            ) {
                                                CommonUtils.setDrawableAt(
                                                    text,
                                                    hotIcon,
                                                    App.menuIconSize
                                                )
                                            } else if (item?.app_flag!!.lowercase(
                                                    Locale.getDefault()
                                                ).contains("new")
                                            ) {
                                                CommonUtils.setDrawableAt(
                                                    text,
                                                    newIcon,
                                                    App.menuIconSize
                                                )
                                            } else if (item?.app_flag!!.lowercase(
                                                    Locale.getDefault()
                                                ).contains("vip")
                                            ) {
                                                CommonUtils.setDrawableAt(
                                                    text,
                                                    vipIcon,
                                                    App.menuIconSize
                                                )
                                            } else {
                                                CommonUtils.setDrawableAt(text, null, App.menuIconSize)
                                            }
                                            // The image comes from the menu info's drawable, not
                                            // from any field of the item.
                                            image?.setImageDrawable(bean.drawable)
                                            helper?.itemView
                                                ?.setOnClickListener(
                                                    object : View.OnClickListener {
                                                        override fun onClick(v: View?) {
                                                            // The first matching branch decides the route. The
                                                            // three image tools open ImageToPdfActivity. Merge
                                                            // menus are gated by App.fileMergeState, and PDF合并
                                                            // opens the merge list. Any other type except weizhi
                                                            // goes to decryption, the VIP gate or the plain file
                                                            // list. An entry of type weizhi matches no branch,
                                                            // so tapping it does nothing.
                                                            if (bean.name == "图片转PDF" || bean.name == "图片格式转换" || bean.name == "图片压缩") {
                                                                val intent: Intent = Intent(
                                                                    getActivity(),
                                                                    ImageToPdfActivity::class.java
                                                                )
                                                                // Only the title is passed, so the opened activity
                                                                // must tell the three image tools apart by that
                                                                // string.
                                                                intent.putExtra(
                                                                    "title",
                                                                    bean.name
                                                                )
                                                                startActivity(intent)
                                                            } else {
                                                                if (FileTypeHelper.getInstance()
                                                                        .isFileMergeMenu(bean.name)
                                                                ) {
                                                                    // A state of 0 shows the limit dialog and returns
                                                                    // from onClick before any activity starts.
                                                                    if (App.fileMergeState == 0) {
                                                                        mainActivity?.showLimitDialog(
                                                                            bean.name,
                                                                            null
                                                                        )
                                                                        return
                                                                    }
                                                                    val intent: Intent =
                                                                        Intent(
                                                                            getActivity(),
                                                                            FileListActivity::class.java
                                                                        )
                                                                    // A merge menu opens the file list with its type and
                                                                    // title and sets both isFileMerge and isFrish to
                                                                    // true.
                                                                    intent.putExtra(
                                                                        "type",
                                                                        bean.type
                                                                    )
                                                                    intent.putExtra(
                                                                        "title",
                                                                        bean.name
                                                                    )
                                                                    intent.putExtra(
                                                                        "isFileMerge",
                                                                        true
                                                                    )
                                                                    intent.putExtra(
                                                                        "isFrish",
                                                                        true
                                                                    )
                                                                    startActivity(intent)
                                                                } else if (bean.name == "PDF合并") {
                                                                    val intent: Intent =
                                                                        Intent(
                                                                            getActivity(),
                                                                            FileListActivity::class.java
                                                                        )
                                                                    // PDF合并 uses the same extras as the merge menus
                                                                    // above, except that it sets isMerge where those set
                                                                    // isFileMerge.
                                                                    intent.putExtra(
                                                                        "type",
                                                                        bean.type
                                                                    )
                                                                    intent.putExtra(
                                                                        "title",
                                                                        bean.name
                                                                    )
                                                                    intent.putExtra(
                                                                        "isMerge",
                                                                        true
                                                                    )
                                                                    intent.putExtra(
                                                                        "isFrish",
                                                                        true
                                                                    )
                                                                    startActivity(intent)
                                                                } else if (bean.type != "weizhi") {
                                                                    // Decryption asks for input first and starts no
                                                                    // activity here. Whatever the user enters goes to
                                                                    // mainActivity together with the menu name.
                                                                    if (bean.name == "PDF解密") {
                                                                        val callback: BaseDialog.DialogListener =
                                                                            object :
                                                                                BaseDialog.DialogListener {
                                                                                override fun onDismiss(
                                                                                    dialog: BaseDialog?
                                                                                ) {
                                                                                }

                                                                                // Forwards the entered string unchanged. Closing the
                                                                                // dialog without confirming only calls the empty
                                                                                // onDismiss, so nothing further happens.
                                                                                override fun onHandled(
                                                                                    dialog: BaseDialog?,
                                                                                    string: String?
                                                                                ) {
                                                                                    mainActivity?.handleDialogInput(
                                                                                        bean.getName(),
                                                                                        string
                                                                                    )
                                                                                }
                                                                            }
                                                                        mainActivity?.showInputDialog(
                                                                            "",
                                                                            callback,
                                                                            null
                                                                        )
                                                                    } else if (FileTypeHelper.getInstance()
                                                                            .isLimitedMenu(bean.name) && App.payStatus == 0
                                                                    ) {
                                                                        mainActivity?.showLimitDialog(
                                                                            bean.name,
                                                                            null
                                                                        )
                                                                    } else {
                                                                        // The default route sends only type and title, with
                                                                        // none of the merge flags.
                                                                        val intent: Intent =
                                                                            Intent(
                                                                                getActivity(),
                                                                                FileListActivity::class.java
                                                                            )
                                                                        intent.putExtra(
                                                                            "type",
                                                                            bean.type
                                                                        )
                                                                        intent.putExtra(
                                                                            "title",
                                                                            bean.name
                                                                        )
                                                                        startActivity(intent)
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    })
                                        }
                                    }
                                // Setting the new adapter replaces the old one and every row it
                                // held.
                                recyclerView2.setAdapter(configAdapter)
                            } else {
                                ToastUtil.show("没有配置数据!")
                                // Clearing with an empty list hides the previous group's entries.
                                // Before the first success configAdapter is null, and ?. skips the
                                // call.
                                configAdapter?.setNewData(ArrayList())
                            }
                        } else {
                            ToastUtil.show(t.msg)
                            // A code other than 1 shows the server's message and clears the list
                            // the same way as an empty result.
                            configAdapter?.setNewData(ArrayList())
                        }
                    } else {
                        ToastUtil.show("服务异常!")
                        configAdapter?.setNewData(ArrayList())
                    }
                }
            })
            .doOnError(object : io.reactivex.rxjava3.functions.Consumer<Throwable?> {
                @Throws(Throwable::class)
                override fun accept(throwable: Throwable?) {
                    // Dismisses loading, shows the service-error toast and empties the current
                    // entries, matching the failure branches in the handler above.
                    dismissLoading()
                    ToastUtil.show("服务异常!")
                    configAdapter?.setNewData(ArrayList())
                }
            })
            .subscribe().let { configDisposable = it; disposables.add(it) }
    }
}
