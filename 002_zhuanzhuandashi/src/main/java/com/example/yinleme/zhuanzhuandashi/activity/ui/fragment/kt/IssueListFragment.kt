/*
 * Shows a list of questions for one issue id as collapsible rows. The id travels in the fragment
 * arguments written by newInstance and read back in onAttach; whenever the fragment resumes or
 * becomes visible to the user, loadIssues requests the list from the API service and passes the
 * reply to onIssuesLoaded. That method builds a fresh adapter whose rows expand or collapse by
 * flipping each item's isShow flag and redrawing the list. The view binding exists only between
 * onCreateView and onDestroyView, so every path that touches requireBinding must run while the
 * view is alive.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.fragment.kt

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.yinleme.imgzh.R
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.IssueActivity
import com.example.yinleme.zhuanzhuandashi.base.BaseFragment
import com.example.yinleme.zhuanzhuandashi.bean.TagTitleBean
import com.example.yinleme.zhuanzhuandashi.databinding.FragmentIssueListBinding
import com.example.yinleme.zhuanzhuandashi.widget.MyRecyclerViewDivider
import unnamed.ApiClient
import unnamed.DensityUtil
import unnamed.ToastUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class IssueListFragment : BaseFragment() {

    private var binding: FragmentIssueListBinding? = null
    /**
     * Throws a NullPointerException if used outside the onCreateView to onDestroyView window,
     * because onDestroyView clears binding.
     */
    private val requireBinding get() = binding!!
    private var issueActivity: IssueActivity? = null
    private var disposable: Disposable? = null
    /**
     * Set in onCreate so that setUserVisibleHint, which a pager can call before the fragment is
     * created, only triggers a load once the fragment exists.
     */
    private var created = false
    private var issueId: String = ""
    var issues: MutableList<TagTitleBean.Data> = mutableListOf()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let {
            // The key "id" matches the one written in newInstance, and the framework keeps the
            // arguments bundle across recreation.
            issueId = it.getString("id").toString()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        created = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentIssueListBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the item list and the binding along with the view so that neither outlives it; the
        // next successful load replaces issues anyway.
        disposable?.dispose()
        dismissDialog()
        issues = mutableListOf()
        binding = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so returning to the screen refreshes the list and discards any
        // expanded rows.
        showLoadingDialog()
        loadIssues()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws if another activity hosts this fragment; the divider below takes its
        // color from this activity's application context.
        issueActivity = activity as IssueActivity

        val recyclerViewIt = requireBinding.recyclerView
        recyclerViewIt.layoutManager = LinearLayoutManager(activity)
        // The divider uses 3dp converted to pixels and is painted in the theme background color.
        recyclerViewIt.addItemDecoration(
            MyRecyclerViewDivider(
                activity,
                0,
                DensityUtil.dp2px(3F),
                ContextCompat.getColor(issueActivity!!.applicationContext!!, R.color.theme_bg)
            )
        )
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // Both checks must pass, because before onCreate the fragment is not ready to load,
            // and without an id there is nothing to request.
            if (created && issueId.isNotEmpty()) {
                showLoadingDialog()
                loadIssues()
            }
        }
    }

    private fun loadIssues() {
        disposable?.dispose()
        disposable = ApiClient.getService().getIssueList(issueId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(this::onIssuesLoaded)
            .doOnError {
                dismissDialog()
                ToastUtil.show("服务异常!")
            }
            .onErrorReturn(ErrorToEmptyBean.instance)
            .subscribe()
    }

    /**
     * Checks run in this order: a null bean, then code must equal 1, then the data list must be
     * non-empty. Each failure ends in a toast and leaves the previous adapter in place.
     */
    private fun onIssuesLoaded(bean: TagTitleBean?) {
        dismissDialog()
        if (bean != null) {
            if (bean.code == 1) {
                val dataList = bean.data
                if (dataList != null && dataList.size > 0) {
                    // issues refers to the server's own list, so the isShow toggles below change
                    // those same objects.
                    issues = dataList

                    // A new adapter is built on each successful load, and each row starts
                    // collapsed or expanded according to the isShow value it arrived with.
                    val adapterIt = object : BaseQuickAdapter<TagTitleBean.Data, BaseViewHolder>(
                        R.layout.item_issue_list,
                        issues
                    ) {
                        override fun convert(
                            holder: BaseViewHolder?,
                            data: TagTitleBean.Data?
                        ) {
                            holder?.setText(
                                R.id.item_issue_list_title,
                                data?.title?.let { it.trim().toString() }
                            )
                            holder?.setText(
                                R.id.item_issue_list_content,
                                Html.fromHtml(data?.content?.let { it.trim().toString() })
                            )

                            // Views are looked up on every bind because rows are recycled, so
                            // visibility and the arrow must be reset each time to match this row's
                            // isShow rather than the previous row's.
                            val arrowView = holder?.getView(R.id.item_issue_list_arrow) as ImageView?
                            val titleView =
                                holder?.getView(R.id.item_issue_list_title_layout) as LinearLayout?
                            val contentView = holder?.getView(R.id.item_issue_list_content) as TextView?

                            if (data!!.isShow) {
                                contentView?.visibility = View.VISIBLE
                                arrowView?.setImageDrawable(
                                    ContextCompat.getDrawable(
                                        activity!!,
                                        R.drawable.arrows_up_hei
                                    )
                                )
                            } else {
                                contentView?.visibility = View.GONE
                                arrowView?.setImageDrawable(
                                    ContextCompat.getDrawable(
                                        activity!!,
                                        R.drawable.arrows_down_hei
                                    )
                                )
                            }

                            titleView?.setOnClickListener {
                                // For example, tapping a collapsed row (isShow false) sets it to
                                // true, and the full refresh below rebinds it with the content
                                // VISIBLE and the up arrow.
                                data.isShow = !(data.isShow)

                                // Defer the refresh while the list is still computing its layout
                                if (requireBinding.recyclerView.isComputingLayout) {
                                    // RecyclerView rejects adapter notifications during a layout
                                    // pass, so the refresh is posted to run after the current pass
                                    // finishes.
                                    requireBinding.recyclerView.post { this.notifyDataSetChanged() }
                                } else {
                                    this.notifyDataSetChanged()
                                }
                            }
                        }
                    }

                    // Setting the adapter replaces any list shown by an earlier load.
                    requireBinding.recyclerView.adapter = adapterIt
                } else {
                    ToastUtil.show("获取问题列表失败!")
                }

            } else {
                ToastUtil.show(bean.msg)
            }
        } else {
            ToastUtil.show("服务异常!")
        }
    }

    // Turns a failed request into an empty bean
    private class ErrorToEmptyBean : (Throwable) -> TagTitleBean {

        /**
         * Ignores the throwable. One shared instance is enough because the class holds no state.
         */
        override fun invoke(throwable: Throwable): TagTitleBean {
            return TagTitleBean()
        }

        companion object {
            val instance = ErrorToEmptyBean()
        }
    }

    companion object {
        /**
         * A null issueId is stored as is, and onAttach later reads it back from the "id" key.
         */
        fun newInstance(issueId: String?): Fragment {
            val fragment = IssueListFragment()
            fragment.arguments = Bundle().apply {
                putString("id", issueId)
            }
            return fragment
        }
    }
}
