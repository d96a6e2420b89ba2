/*
 * A search resets to page 0 and asks AuthPresenter.getBankInfo for a refresh; scrolling to the end
 * asks for the next pageNo as an append. onBankInfoSuccess merges the page into banks and rebuilds
 * the adapter's names from it in the same order, so a clicked list position indexes banks
 * directly. hasMore gates paging: it goes false when a request starts and becomes true only after
 * a non-empty page arrives.
 */
package com.ixvaza.xagent.businessmanager.ui.activity.add

import android.content.Intent
import android.view.inputmethod.EditorInfo
import android.widget.AbsListView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView

import com.ixvaza.xagent.R
import com.ixvaza.xagent.businessmanager.view.CardBanksBranchIView
import com.ixvaza.xagent.component.common.base.BaseActivity
import com.ixvaza.xagent.mine.presenter.AuthPresenter
import com.ixvaza.xagent.mine.repository.bean.BankInfoBean
import com.ixvaza.xagent.mine.repository.bean.response.BankInfoListResult

import java.lang.ref.WeakReference

/**
 * Picks a sub-branch of the head bank "bankName" in "province"/"city". The list is searched by
 * name and loads the next page (pageNo from 0) when scrolled to its end. The picked branch goes back
 * as RESULT_OK with the BankInfoBean under "data".
 */
class SelectDataActivity : BaseActivity(), CardBanksBranchIView {

    private var mPresenter: AuthPresenter? = null
    private var province: String? = null
    private var city: String? = null
    private var bankName: String? = null
    private var subbranchName: String? = null
    private var pageNo = 0
    //false while a page is loading and after an empty page
    private var hasMore = false
    private val banks = ArrayList<BankInfoBean>()
    private var mAdapter: ArrayAdapter<String>? = null

    override fun layoutID() = R.layout.activity_select_data

    override fun initView() {
        setLeftImageView(R.drawable.icon_nav_back)
        setCenterTitle(R.string.business_title_select_data)
        province = intent.getStringExtra("province")
        city = intent.getStringExtra("city")
        bankName = intent.getStringExtra("bankName")
        mAdapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, ArrayList<String>())
        findViewById<ListView>(R.id.id_activity_select_data_list)?.adapter = mAdapter
    }

    override fun initListener() {
        findViewById<TextView>(R.id.id_activity_select_data_search_btn)?.setOnClickListener { search() }
        findViewById<EditText>(R.id.id_activity_select_data_search)?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) search()
            // The listener returns true only for the search action, so other IME actions keep
            // their default handling.
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
        val listView = findViewById<ListView>(R.id.id_activity_select_data_list)
        listView?.setOnItemClickListener { _, _, position, _ ->
            setResult(RESULT_OK, Intent().putExtra("data", banks[position]))
            finish()
        }
        listView?.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {}

            override fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                // Example: 20 rows with 8 visible from row 12 gives 12 + 8 >= 20, so the next page
                // is asked for. hasMore is cleared first, so further scroll events do not ask
                // again before the reply.
                if (hasMore && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    hasMore = false
                    pageNo++
                    load(false)
                }
            }
        })
    }

    override fun initData() {
        mPresenter = AuthPresenter(this, WeakReference(this))
        // The presenter follows this activity's lifecycle; the first search loads page 0 with
        // whatever the search field holds.
        lifecycle.addObserver(mPresenter!!)
        search()
    }

    private fun search() {
        subbranchName = findViewById<EditText>(R.id.id_activity_select_data_search)?.text?.toString()
        pageNo = 0
        // This stops further page requests until the refreshed page answers.
        hasMore = false
        load(true)
    }

    private fun load(isRefresh: Boolean) {
        mPresenter?.getBankInfo(province, city, bankName, subbranchName, pageNo.toString(), isRefresh)
    }

    override fun onBankInfoSuccess(result: BankInfoListResult?, isRefresh: Boolean) {
        // A null result counts as an empty page: a refresh then empties the list, and paging
        // stops.
        val page = result?.getDataList ?: emptyList()
        if (isRefresh) banks.clear()
        banks.addAll(page)
        hasMore = page.isNotEmpty()
        mAdapter?.clear()
        mAdapter?.addAll(banks.map { it.subbranchName ?: "" })
    }
}
