/*
 * Shows common-issue categories as tabs over a pager. onCreate sizes the status-bar spacer, wires
 * the back button, shows the loading indicator and calls loadTags. loadTags fetches the categories
 * off the main thread. When the list is non-empty, it fills the shared tagFragments and titles
 * lists in the same order, one IssueListFragment per category, and only then attaches
 * MyViewPagerAdapter, which reads both lists by position.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.example.yinleme.zhuanzhuandashi.activity.ui.fragment.kt.IssueListFragment
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity
import com.example.yinleme.zhuanzhuandashi.bean.TagTitleBean
import com.example.yinleme.zhuanzhuandashi.databinding.ActivityIssueBinding
import unnamed.ActivityPresenter
import unnamed.ApiClient
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import unnamed.ToastUtil
import io.reactivex.rxjava3.schedulers.Schedulers
import unnamed.CommonUtils

class IssueActivity : BaseActivity<ActivityPresenter>() {

    private lateinit var binding: ActivityIssueBinding

    /**
     * Filled in category order alongside titles, so index i here and in titles always refer to the
     * same category.
     */
    val tagFragments: MutableList<Fragment> = ArrayList()
    /**
     * Replaced only by a non-empty server list. Until then no adapter exists, so getPageTitle
     * never indexes this empty default.
     */
    var titles: List<TagTitleBean.Data> = ArrayList()

    override fun createPresenter(): ActivityPresenter {
        return ActivityPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIssueBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.layoutStatusHeight.layoutParams.height = CommonUtils.getStatusBarHeightCompat(this)

        binding.activityIssueBack.setOnClickListener {
            finish()
        }

        // Hidden again in loadTags' result callback, whatever the outcome.
        showLoadingDialog()
        loadTags()
    }

    fun loadTags() {
        ApiClient.getService().getIssueCategories()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { data ->
                dismissLoadingDialog()
                // Failed requests skip this callback and are handled in doOnError below; the
                // checks here sort the responses the server did send.
                if (data != null) {
                    if (data.code == 1) {
                        val list = data.data
                        // A null or empty list leaves the pager without an adapter and only shows
                        // a toast.
                        if (list != null && list.size > 0) {
                            titles = list
                            list.forEach {
                                binding.activityIssueTabLayout.addTab(binding.activityIssueTabLayout.newTab().setText(it.getTitle()))
                                tagFragments.add(IssueListFragment.newInstance(it.getId()))
                            }
                            val adapter = MyViewPagerAdapter(supportFragmentManager)
                            binding.activityIssueViewpage.setAdapter(adapter)
                            // setupWithViewPager fills the tab strip from the adapter's page
                            // titles, so getPageTitle decides the labels that end up shown.
                            binding.activityIssueTabLayout.setupWithViewPager(binding.activityIssueViewpage)
                        } else {
                            ToastUtil.show("没有获取到常见问题分类!")
                        }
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
            .onErrorComplete()
            .subscribe()
    }

    /**
     * Serves the prebuilt fragments. Count and titles come from the outer lists, so those lists
     * must not change length separately once the adapter is attached.
     */
    inner class MyViewPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm) {

        override fun getCount(): Int {
            return tagFragments.size
        }

        override fun getItem(position: Int): Fragment {
            return tagFragments[position]
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position].title
        }
    }
}
