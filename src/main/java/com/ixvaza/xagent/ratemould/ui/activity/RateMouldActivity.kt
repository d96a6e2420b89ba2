/*
 * Fetches the rate templates of the type given in the caller's modeltype extra, lists their names
 * and returns the tapped one. Rows and moulds come from the same list, so row i maps to moulds[i].
 * The loading dialog is dismissed on either outcome; a failed request only shows a toast and
 * leaves the list empty.
 */
package com.ixvaza.xagent.ratemould.ui.activity

import android.content.Intent
import android.widget.ArrayAdapter
import android.widget.ListView

import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.common.NetConfig
import com.ixvaza.xagent.component.common.base.BaseActivity
import com.ixvaza.xagent.kernel.network.RepositoryUtils
import com.ixvaza.xagent.ratemould.repository.bean.RateMould
import com.ixvaza.xagent.uikit.widget.ToastUtils
import com.ixvaza.xagent.uikit.widget.dialog.LoadDialog

/**
 * Lists the rate templates of type "modeltype" ("0" traditional, "4" merchant info) and gives the
 * picked one back as RESULT_OK with the RateMould under "data".
 */
class RateMouldActivity : BaseActivity() {

    /**
     * Replaced only by a successful reply and empty before one arrives, so a tap can only hit a
     * loaded entry.
     */
    private var moulds: List<RateMould> = emptyList()

    override fun layoutID() = R.layout.activity_rate_mould

    override fun initView() {
        setLeftImageView(R.drawable.icon_nav_back)
        setCenterTitle(R.string.business_title_rate_mould)
    }

    override fun initListener() {
        findViewById<ListView>(R.id.id_activity_rate_mould_list)?.setOnItemClickListener { _, _, position, _ ->
            setResult(RESULT_OK, Intent().putExtra("data", moulds[position]))
            finish()
        }
    }

    override fun initData() {
        LoadDialog.show(this)
        // The modeltype extra is sent as it came in, so the caller decides which family of
        // templates is listed.
        RepositoryUtils.post(NetConfig.RateMould.SUFFIX_GET_RATE_INFO_NEW, mapOf("modeltype" to intent.getStringExtra("modeltype")), RateMouldListResult::class.java).subscribe({
            LoadDialog.dismiss(this)
            moulds = it.getDataList ?: emptyList()
            findViewById<ListView>(R.id.id_activity_rate_mould_list)?.adapter =
                    ArrayAdapter(this, android.R.layout.simple_list_item_1, moulds.map { mould -> mould.modelname ?: "" })
        }, {
            LoadDialog.dismiss(this)
            ToastUtils.requestFailed(it)
        })
    }

    private class RateMouldListResult {
        var getDataList: List<RateMould>? = null
    }
}
