/*
 * Shows a two-column tool picker: a list of category titles, and a list of tool icons fetched from
 * the server for the chosen category. The lists titles, flags and selectBeans are matched by
 * index, and selectedFlag and appFlag hold the current choice. Tapping a title updates those two
 * fields and calls getConfigList, which puts a new SecondLevelIconAdapter on the second list.
 * loadIconFlags separately fetches badge flags and writes them onto the title beans. onViewCreated
 * must run first because it builds selectBeans and attaches the adapters, and onHiddenChanged
 * reloads both requests each time the fragment is shown again.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.fragment.kt

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.yinleme.qntpzh.R
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.MainActivity
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.InToFileActivity
import com.example.yinleme.zhuanzhuandashi.base.BaseFragment
import com.example.yinleme.zhuanzhuandashi.bean.IconListBean
import com.example.yinleme.zhuanzhuandashi.bean.TitleSelectBean

import java.util.Locale

import unnamed.ApiClient
import unnamed.CommonUtils
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import unnamed.ToastUtil

class AllIconFragment : BaseFragment() {

    /**
     * Set in onViewCreated by casting the host activity, so the host must be a MainActivity;
     * SecondLevelIconAdapter reads it to show dialogs.
     */
    var mainActivity: MainActivity? = null
    /**
     * Replaced by a new adapter instance on every successful, non-empty getConfigList reply.
     */
    var configAdapter: BaseQuickAdapter<IconListBean.Data?, BaseViewHolder>? = null
    /**
     * Badge drawables are loaded once in onViewCreated and shared with SecondLevelIconAdapter;
     * they are null before that.
     */
    var hotIcon: Drawable? = null
    var newIcon: Drawable? = null
    var vipIcon: Drawable? = null
    var titleAdapter: BaseQuickAdapter<*,*>?=null
    /**
     * Index i here pairs with flags[i] and selectBeans[i], so all three must keep the same length
     * and order.
     */
    val titles: List<String> = listOf(
        "我常用", "PDF转其他", "其他转PDF",
        "PDF处理", "PDF水印", "图片转换", "文件压缩",
        "文件合并", "CAD转换", "电子书转换"
    )
    /**
     * Group keys sent as the icon request's group and matched against group_id in loadIconFlags;
     * the empty first key goes with appFlag "recommend".
     */
    val flags: List<String> = listOf(
        "", "pdf1", "topdf", "pdf2", "watermark", "img",
        "compress", "merge", "cad", "ebook"
    )
    /**
     * One bean per title, appended in onViewCreated; isCheck marks the selected title and flag
     * holds a badge set by loadIconFlags.
     */
    val selectBeans: MutableList<TitleSelectBean> = mutableListOf()
    /**
     * Starts as flags[0], so the first title is checked on first show.
     */
    var selectedFlag = ""
    /**
     * Title of the group chosen from outside (MainActivity.showAllIcon).
     */
    var selectName = ""

    /**
     * Chooses the group shown next (MainActivity.showAllIcon); onHiddenChanged loads it.
     */
    fun setSelectType(selectType: String) {
        selectedFlag = selectType
        appFlag = if (selectType.isEmpty()) "recommend" else ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_all_icon, container, false)
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // The title adapter shares these beans, so the checked state is derived again from
            // selectedFlag before the refresh.
            selectBeans.forEachIndexed { index, any ->
                any.isCheck = flags[index] == selectedFlag
            }
            titleAdapter?.notifyDataSetChanged()
            // Both requests call dismissDialog when they reply, so the dialog closes on whichever
            // reply arrives first.
            showLoadingDialog()
            getConfigList(selectedFlag, appFlag)//加载图标
            loadIconFlags()//更新标志
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainActivity = getActivity() as MainActivity
        requireView().findViewById<TextView>(com.example.yinleme.zhuanzhuandashi.R.id.fragment_all_daoru).setOnClickListener {
            startActivity(Intent(getActivity(), InToFileActivity::class.java))
        }
        hotIcon = ContextCompat.getDrawable(mainActivity!!, R.drawable.all_hot_icon)
        newIcon = ContextCompat.getDrawable(mainActivity!!, R.drawable.all_new_icon)
        vipIcon = ContextCompat.getDrawable(mainActivity!!, R.drawable.all_vip_icon)

        // Builds one bean per title; the bean whose key equals selectedFlag starts checked.
        selectBeans.clear()
        titles.forEachIndexed { index, s ->
            val selectBean = TitleSelectBean()
            selectBean.title = s
            if (flags[index] == selectedFlag) {
                selectBean.isCheck = true
            }
            selectBeans.add(selectBean)
        }

        var linearLayoutManager = object : LinearLayoutManager(getActivity()) {}
        var rv2_layoutManager = LinearLayoutManager(getActivity())
        requireView().findViewById<RecyclerView>(com.example.yinleme.zhuanzhuandashi.R.id.fragment_all_rv1)
            .setLayoutManager(linearLayoutManager)
        requireView().findViewById<RecyclerView>(com.example.yinleme.zhuanzhuandashi.R.id.fragment_all_rv2)
            .setLayoutManager(rv2_layoutManager)
        // Binds selectBeans directly, so changing a bean and then notifying the adapter is enough
        // to redraw a row.
        titleAdapter = object : BaseQuickAdapter<TitleSelectBean, BaseViewHolder>(
            R.layout.item_all_icon_list, selectBeans
        ) {
            override fun convert(holder: BaseViewHolder?, item: TitleSelectBean?) {
                val line: TextView?
                if (holder != null)
                    line = holder!!.getView(R.id.item_all_icon_line)
                else
                    line = null
                val name: TextView?
                if (holder != null)
                    name = holder!!.getView(R.id.item_all_icon_text)
                else
                    name = null
                val layout: LinearLayout?
                if (holder != null)
                    layout = holder!!.getView(R.id.item_all_icon_layout)
                else
                    layout = null
                name?.text = item?.title
                // The flag is lowercased and tested for "hot", then "new", then "vip", and the
                // first match wins: "NewHot" becomes "newhot", which matches "hot" and shows the
                // hot icon. Any other flag, or none, clears the drawable.
                if (item?.flag != null) {
                    if (item?.flag!!.lowercase(Locale.getDefault()).contains("hot")) {
                        CommonUtils.setDrawableAt(name, hotIcon, App.typeSuper)
                    } else if (item?.flag!!.lowercase(Locale.getDefault()).contains("new")) {
                        CommonUtils.setDrawableAt(name, newIcon, App.typeSuper)
                    } else if (item?.flag!!.lowercase(Locale.getDefault()).contains("vip")) {
                        CommonUtils.setDrawableAt(name, vipIcon, App.typeSuper)
                    } else {
                        CommonUtils.setDrawableAt(name, null, App.typeSuper)
                    }
                } else {
                    CommonUtils.setDrawableAt(name, null, App.typeSuper)
                }

                // A checked row shows the accent colour on its line and text over a white
                // background; unchecked rows paint the line and the background the same pale
                // colour, which hides the line.
                if (item!!.isCheck) {
                    line?.setBackgroundColor(Color.parseColor("#3C76F8"))
                    layout?.setBackgroundColor(Color.parseColor("#FFFFFF"))
                    name?.setTextColor(Color.parseColor("#3C76F8"))
                } else {
                    line?.setBackgroundColor(Color.parseColor("#F7FAFF"))
                    layout?.setBackgroundColor(Color.parseColor("#F7FAFF"))
                    name?.setTextColor(Color.parseColor("#333333"))
                }

                holder?.itemView?.setOnClickListener {
                    // Tapping the title that is already selected does nothing, so the same group
                    // is not requested again.
                    if (!item?.isCheck!!) {
                        // Keeps a single selection: only the tapped layout position stays checked.
                        selectBeans.forEachIndexed { index, any ->
                            any.isCheck =
                                index == holder?.getLayoutPosition()
                        }
                        // RecyclerView does not allow notifying its adapter while it computes a
                        // layout, so the refresh is posted to run afterwards.
                        if (requireView().findViewById<RecyclerView>(com.example.yinleme.zhuanzhuandashi.R.id.fragment_all_rv1)?.isComputingLayout()!!) {
                            requireView().findViewById<RecyclerView>(com.example.yinleme.zhuanzhuandashi.R.id.fragment_all_rv1)
                                ?.post(NotifyAdapterRunnable(this))
                        } else {
                            this.notifyDataSetChanged()
                        }
                        showLoadingDialog()
                        // Maps the tapped position to its group key; for example, position 3 gives
                        // "pdf2".
                        selectedFlag = (flags[holder?.getLayoutPosition()!!])
                        // The empty key (first title) is requested with appFlag "recommend". Every
                        // other key uses an empty appFlag; for example, position 1 sends "pdf1"
                        // and "".
                        if (selectedFlag.isEmpty()) {
                            appFlag = "recommend"
                            getConfigList(selectedFlag, appFlag)//加载图标
                        } else {
                            appFlag = ""
                            getConfigList(selectedFlag, appFlag)//加载图标
                        }
                    }
                }
            }
        }
        requireView().findViewById<RecyclerView>(com.example.yinleme.zhuanzhuandashi.R.id.fragment_all_rv1).setAdapter(titleAdapter)
        // First load for the initial selection; onHiddenChanged repeats these calls on later
        // shows.
        showLoadingDialog()
        getConfigList(selectedFlag, appFlag)//加载图标
        loadIconFlags()
    }

    /**
     * Initialized when the fragment is constructed, so it is already "recommend" when
     * onViewCreated first uses it, matching the empty initial selectedFlag.
     */
    var appFlag = "recommend"

    private val disposables = CompositeDisposable()
    private var configDisposable: Disposable? = null

    fun getConfigList(group: String, appFlag: String) {
        // Requests icons for group on the IO scheduler and handles the reply on the main thread.
        // onErrorReturn turns a failed request into an empty IconListBean, so failures pass
        // through the doOnNext branches.
        configDisposable?.let { disposables.remove(it) }
        configDisposable = ApiClient.getService().getIcons(group, "", appFlag, "app")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn {
                IconListBean()
            }.doOnNext {
                dismissDialog()
                if (it != null)
                {
                    if (it.code == 1) {
                        // Only a reply with code 1 and at least one entry fills the list.
                        // requireView needs the fragment's view to still exist when the reply
                        // arrives.
                        if (it.data != null && it.data!!.size > 0) {
                            val iconBeenList = it.data
                            configAdapter = SecondLevelIconAdapter(iconBeenList!!,this)
                            requireView().findViewById<RecyclerView>(com.example.yinleme.zhuanzhuandashi.R.id.fragment_all_rv2)
                                .setAdapter(configAdapter)
                        } else {
                            ToastUtil.show("没有配置数据!")
                            // On an empty or failed reply, a toast is shown and the existing
                            // adapter, if any, is given an empty list.
                            if (configAdapter != null){
                                configAdapter?.setNewData(ArrayList())
                            }
                        }
                    } else {
                        ToastUtil.show(it.msg)
                        if (configAdapter != null){
                            configAdapter?.setNewData(ArrayList())
                        }
                    }
                } else {
                    ToastUtil.show("服务异常!")
                    if (configAdapter != null){
                        configAdapter?.setNewData(ArrayList())
                    }
                }
            }//访问数据后执行
            .doOnError {
                dismissDialog()
                ToastUtil.show("服务异常!")
                if (configAdapter != null){
                    configAdapter?.setNewData(ArrayList())
                }
            }//访问出现异常
            .subscribe()
        disposables.add(configDisposable!!)

    }

    /**
     * 查询所有标志
     */
    fun loadIconFlags() {
        // Fetches badge flags for all groups. Each entry's lowercased group_id is matched to a key
        // in flags, and the first comma-separated part of its flag goes to the bean at that index.
        // For example, group_id "PDF1" with flag "hot,new" sets the flag of the bean at index 1 to
        // "hot". Entries with an empty flag or an unmatched group_id change nothing.
        disposables.add(ApiClient.getService().geticonFlags("", "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn {
                IconListBean()
            }.doOnNext {
                dismissDialog()
                if (it != null)
                {
                    if (it.code == 1) {
                        if (it.data != null && it.data!!.size > 0) {
                            it.data!!.forEach {
                                selectBeans!!.forEachIndexed { index, any ->
                                    if (it.group_id.lowercase(Locale.getDefault()).equals(flags[index])) {
                                        if (it.flag.length > 0) {
                                            if (it.flag.contains(",")) {
                                                any.flag =
                                                    it.flag.split(",")[0]
                                            } else {
                                                any.flag = it.flag
                                            }
                                        }
                                    }
                                }
                            }
                            // Redraws the titles once, after all entries have been applied.
                            titleAdapter?.notifyDataSetChanged()
                        } else {
                            ToastUtil.show("没有配置数据!")
                        }
                    } else {
                        ToastUtil.show(it.msg)
                    }
                } else {
                    ToastUtil.show("服务异常!")
                }
            }//访问数据后执行
            .doOnError {
            }//访问出现异常
            .subscribe())

    }
}
