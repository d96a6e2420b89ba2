/*
 * Fetches the surcharge templates once in initData, keeps them in moulds and lists their names, so
 * a tap on row i returns moulds[i]. The adapter and the tap handler read the same list, which
 * keeps rows and results in step. A loading dialog covers the request and is dismissed on success
 * and on failure, and a failure also shows a toast.
 */
package com.ixvaza.xagent.ratemould.ui.activity

import android.content.Intent
import android.widget.ArrayAdapter
import android.widget.ListView

import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.common.NetConfig
import com.ixvaza.xagent.component.common.base.BaseActivity
import com.ixvaza.xagent.kernel.network.RepositoryUtils
import com.ixvaza.xagent.ratemould.repository.bean.FeeRateMould
import com.ixvaza.xagent.uikit.widget.ToastUtils
import com.ixvaza.xagent.uikit.widget.dialog.LoadDialog

/**
 * Lists the surcharge rate templates and gives the picked one back as RESULT_OK with the
 * FeeRateMould under "data".
 */
class FeeRateMouldActivity : BaseActivity() {

    /**
     * Stays empty until a request succeeds, so there are no rows to tap before then.
     */
    private var moulds: List<FeeRateMould> = emptyList()

    override fun layoutID() = R.layout.activity_rate_mould

    override fun initView() {
        setLeftImageView(R.drawable.icon_nav_back)
        setCenterTitle(R.string.business_title_fee_rate_mould)
    }

    override fun initListener() {
        findViewById<ListView>(R.id.id_activity_rate_mould_list)?.setOnItemClickListener { _, _, position, _ ->
            setResult(RESULT_OK, Intent().putExtra("data", moulds[position]))
            finish()
        }
    }

    override fun initData() {
        LoadDialog.show(this)
        RepositoryUtils.post(NetConfig.RateMould.SUFFIX_GET_FEE_RATE_INFO_NEW, FeeRateMouldListResult::class.java).subscribe({
            LoadDialog.dismiss(this)
            // A null list from the server becomes an empty one, and a template with a null name
            // shows as an empty row.
            moulds = it.getDataList ?: emptyList()
            findViewById<ListView>(R.id.id_activity_rate_mould_list)?.adapter =
                    ArrayAdapter(this, android.R.layout.simple_list_item_1, moulds.map { mould -> mould.modelname ?: "" })
        }, {
            LoadDialog.dismiss(this)
            ToastUtils.requestFailed(it)
        })
    }

    private class FeeRateMouldListResult {
        var getDataList: List<FeeRateMould>? = null
    }
}
