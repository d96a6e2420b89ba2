/*
 * Lists ActivityChangeResponse.Data entries as formatted rows and reports taps to the listener
 * passed to the constructor. View type and item count follow isEmptyData, so an empty list becomes
 * one placeholder row. onBindViewHolder formats each field through string resources fetched from
 * AppContext. Each item holder attaches its own click handler when it is created. That handler
 * reads mList at tap time and hands the entry to the listener shared by all holders.
 */
package com.ixvaza.xagent.devicesmanager.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.ixvaza.xagent.R
import com.ixvaza.xagent.agentmanager.repository.bean.response.ActivityChangeResponse
import com.ixvaza.xagent.component.AppContext
import com.ixvaza.xagent.component.common.base.BaseRecyclerAdapter
import com.ixvaza.xagent.component.common.callback.OnRecycleItemClickListener
import com.ixvaza.xagent.component.util.VerifyUtils

/**
 * 活动管理适配器
 *
 */
class ActivityChangeAdapter(val mListener: OnRecycleItemClickListener<ActivityChangeResponse.Data>) : BaseRecyclerAdapter<ActivityChangeResponse.Data, RecyclerView.ViewHolder>() {

    override fun getItemViewType(position: Int): Int {
        return if (isEmptyData) {
            TYPE_EMPTY_VIEW_HOLDER
        } else {
            TYPE_VIEW_HOLDER
        }
    }

    override fun getItemCount(): Int {
        // One position when empty, so the placeholder row is bound in place of the list.
        return if (isEmptyData) {
            1
        } else {
            mList.size
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AgentManagerHolder) {
            val activityChange = mList[position]
            holder.tvName?.text = AppContext.get().getString(R.string.text_activity_name, activityChange.actName)
            holder.tvNum?.text = AppContext.get().getString(R.string.text_sn_num_set, activityChange.machineNum)
            // Both branches set visibility, so a recycled row never keeps the label state of an
            // earlier item. A blank network code hides the label entirely.
            if (VerifyUtils.isNullOrEmpty(activityChange.posNetWork)) {
                holder.tvNet?.visibility = View.GONE
            } else {
                holder.tvNet?.visibility = View.VISIBLE
                // The codes "5", "4" and "2" map to 5G, 4G and 2G. Any other code, such as "3",
                // formats the resource with an empty string.
                holder.tvNet?.text = AppContext.get().getString(R.string.text_device_net,
                        when (activityChange.posNetWork) {
                            "5" -> "5G"
                            "4" -> "4G"
                            "2" -> "2G"
                            else -> ""
                        })
            }
            holder.tvAgent?.text = AppContext.get().getString(R.string.text_belong_agent, activityChange.agentName)
            // Only a posType of exactly "0" gives 传统POS. Every other value gives 电签POS.
            holder.tvType?.text = AppContext.get().getString(R.string.text_device_type_set,
                    if (activityChange.posType == "0") "传统POS" else "电签POS")

        } else if (holder is BaseRecyclerAdapter.EmptyView) {
            holder.emptyTextView.text = "暂无数据"
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Unknown view types fall back to the item layout, so this never returns without a holder.
        return if (viewType == TYPE_VIEW_HOLDER) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_activity_change, parent, false)

            AgentManagerHolder(view)
        } else if (viewType == TYPE_EMPTY_VIEW_HOLDER) {
            val view = View.inflate(AppContext.get(), R.layout.adapter_empty_layout, null)
            BaseRecyclerAdapter.EmptyView(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_activity_change, parent, false)

            AgentManagerHolder(view)
        }
    }

    internal inner class AgentManagerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvNum: TextView? = itemView.findViewById(R.id.id_activity_change_num)
        val tvType: TextView? = itemView.findViewById(R.id.id_activity_change_type)
        val tvNet: TextView? = itemView.findViewById(R.id.id_activity_change_net)
        val tvName: TextView? = itemView.findViewById(R.id.id_activity_change_activity_name)
        val tvAgent: TextView? = itemView.findViewById(R.id.id_activity_change_agent)

        init {
            // Set once per holder. It reads adapterPosition when tapped rather than capturing a
            // position at bind time, so it follows the row after items move.
            itemView.setOnClickListener {
                val position = adapterPosition
                // adapterPosition is -1 (RecyclerView.NO_POSITION) while the row is being removed
                // or not yet laid out. The range check drops those taps. It also drops positions
                // past the current end; for example, position 3 is dropped when the list has 3
                // items, so mList[position] cannot go out of bounds.
                if (position in 0 until (mList?.size ?: 0))
                    mListener.onItemClick(itemView, position, mList[position])
            }
        }
    }

}
