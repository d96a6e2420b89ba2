/*
 * Shows ActivationDevices records as rows in a RecyclerView. When the base adapter reports
 * isEmptyData, it shows a single placeholder row instead. getItemViewType and getItemCount both
 * depend on isEmptyData. onCreateViewHolder builds the holder for the returned view type, and
 * onBindViewHolder fills it from mList at the bound position. The type value given to the
 * constructor decides whether each row also shows a date.
 */
package com.ixvaza.xagent.devicesmanager.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.AppContext
import com.ixvaza.xagent.component.common.base.BaseRecyclerAdapter
import com.ixvaza.xagent.devicesmanager.repository.bean.ActivationDevices

class ActivationDevicesAdapter(type: Int?) : BaseRecyclerAdapter<ActivationDevices, RecyclerView.ViewHolder>() {
    /**
     * Holds the constructor argument, which may be null. Only the value 1 turns on the date row in
     * onBindViewHolder.
     */
    private var type: Int? = 0

    init {
        this.type = type
    }


    override fun getItemViewType(position: Int): Int {
        return if (isEmptyData) {
            TYPE_EMPTY_VIEW_HOLDER
        } else {
            TYPE_VIEW_HOLDER
        }
    }

    override fun getItemCount(): Int {
        // Returning 1 when empty gives RecyclerView exactly one position, which is bound as the
        // placeholder row rather than showing zero rows.
        return if (isEmptyData) {
            1
        } else {
            mList.size
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AgentManagerHolder) {
            val device = mList[position]
            holder.tvAgentName?.text = device.agentName
            // Only type 1 makes the date row visible and fills it from achievementDate. For any
            // other value, including null, this bind does not touch the date row.
            if (type != null && type == 1) {
                holder.time_ll?.visibility = View.VISIBLE
                holder.timeTv?.setText(device.achievementDate)
            }
            //机具型号和 SN号码 要显示
            holder.tvDeviceModelLayout?.visibility = View.VISIBLE
            holder.tvDeviceSnLayout?.visibility = View.VISIBLE

            holder.tvDeviceModel?.text = device.model
            holder.tvDeviceSn?.text = device.machineNum

            holder.tvActivityName?.text = device.actName

        } else if (holder is BaseRecyclerAdapter.EmptyView) {
            // The is-check smart-casts holder. The placeholder text is set on each
            // bind.
            holder.emptyTextView.text = "暂无信息"
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than the two known ones falls through to the same item layout, so a
        // holder is always returned.
        return if (viewType == TYPE_VIEW_HOLDER) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_activation_devices_list, parent, false)

            AgentManagerHolder(view)
        } else if (viewType == TYPE_EMPTY_VIEW_HOLDER) {
            // The placeholder is inflated from the application context with no parent. Item rows
            // instead inflate against parent without attaching to it.
            val view = View.inflate(AppContext.get(), R.layout.adapter_empty_layout, null)
            BaseRecyclerAdapter.EmptyView(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_activation_devices_list, parent, false)

            AgentManagerHolder(view)
        }
    }


    /**
     * Looks up each row view once per holder. Every field is nullable and binds use safe calls, so
     * a layout without one of these ids leaves that view unset instead of throwing.
     */
    internal inner class AgentManagerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvAgentName: TextView? = itemView.findViewById(R.id.id_item_activation_devices_agent)

        /**
         * 机具型号
         */
        val tvDeviceModel: TextView? = itemView.findViewById(R.id.id_item_activation_devices_device_model)
        /**
         * 机具SN号码
         */
        val tvDeviceSn: TextView? = itemView.findViewById(R.id.id_item_activation_devices_device_sn)
        /**
         * key=机具型号
         */
        val tvDeviceModelLayout: RelativeLayout? = itemView.findViewById(R.id.id_item_activation_devices_device_model_layout)
        /**
         * key=SN号码
         */
        val tvDeviceSnLayout: RelativeLayout? = itemView.findViewById(R.id.id_item_activation_devices_device_layout)
        val tvActivityName: TextView? = itemView.findViewById(R.id.id_item_activation_devices_activity_name)
        val time_ll: RelativeLayout? = itemView.findViewById(R.id.id_item_activation_devices_activity_time_ll)
        val timeTv: TextView? = itemView.findViewById(R.id.id_item_activation_devices_activity_time)

    }

}
