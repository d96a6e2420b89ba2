/*
 * Shows terminal device beans in a RecyclerView, with one row per device or a single placeholder
 * row when the base adapter reports isEmptyData. getItemViewType and getItemCount both depend on
 * that flag, so onCreateViewHolder builds either a MeDevicesHolder or the base EmptyView, and
 * onBindViewHolder picks its branch by holder type. Device rows turn coded string fields (posType,
 * activate, posNetWork, isBound() and achievement) into icons, labels and colours. A row click
 * passes the view, its position and the bean at that position in mList to the listener given to
 * the constructor.
 */
package com.ixvaza.xagent.devicesmanager.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.AppContext
import com.ixvaza.xagent.component.common.base.BaseRecyclerAdapter
import com.ixvaza.xagent.component.common.callback.OnRecycleItemClickListener
import com.ixvaza.xagent.component.util.VerifyUtils
import com.ixvaza.xagent.devicesmanager.repository.bean.AgentPosDevicesBean

/**
 * 终端设备
 */
class AgentDevicesAdapter(val mListener: OnRecycleItemClickListener<AgentPosDevicesBean>) :
        BaseRecyclerAdapter<AgentPosDevicesBean, RecyclerView.ViewHolder>() {

    /**
     * This must agree with getItemCount: in the empty state the only position, 0, gets the
     * placeholder type.
     */
    override fun getItemViewType(position: Int): Int {
        return if (isEmptyData) TYPE_EMPTY_VIEW_HOLDER else TYPE_VIEW_HOLDER
    }

    /**
     * The empty state has one row, the placeholder; otherwise there is one row per bean in mList.
     */
    override fun getItemCount(): Int {
        return if (isEmptyData) 1 else mList!!.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (holder) {

            is MeDevicesHolder -> {

                // Position indexes mList directly, because outside the empty state the item count
                // equals the list size.
                val bean = mList!![position]

                holder.tvName?.text = bean.machineNum
                // posType "1" and "4" use the same icon but show different labels. "2" and every
                // other value, null included, get the traditional POS icon and label.
                if(bean?.posType == "1"){
                    holder?.imageView?.setImageResource(R.drawable.icon_device_item_icon)
                    holder?.pos_type?.text = "终端类型:MPOS"
                }else if(bean?.posType == "2"){
                    holder?.imageView?.setImageResource(R.drawable.icon_device_item_dpos_icon)
                    holder?.pos_type?.text = "终端类型:传统POS"
                } else if(bean?.posType == "4"){
                    holder?.imageView?.setImageResource(R.drawable.icon_device_item_icon)
                    holder?.pos_type?.text = "终端类型:电签POS"
                } else {
                    holder?.imageView?.setImageResource(R.drawable.icon_device_item_dpos_icon)
                    holder?.pos_type?.text = "终端类型:传统POS"
                }
                holder?.act_text?.text = "活动名称:${bean.actName}"
                // The label and its colour read "activated" only for activate == "1"; every other
                // value, null included, reads "not activated" in grey.
                holder.tvActivationStatus?.text = if (bean.activate == "1") {
                            AppContext.get().resources.getString(R.string.text_already_activation)
                        } else {
                            AppContext.get().resources.getString(R.string.text_not_activation)
                        }

                holder.tvActivationStatus?.setTextColor(
                        if (bean.activate != "1") {
                            AppContext.get().resources.getColor(R.color.color_666666)
                        } else {
                            AppContext.get().resources.getColor(R.color.color_fea100)
                        }
                )

                // When VerifyUtils reports the code missing, the network line is hidden. Otherwise
                // codes "2", "4" and "5" become 2G, 4G and 5G, and any other code, for example
                // "3", fills the format with an empty string.
                if (VerifyUtils.isNullOrEmpty(bean.posNetWork)) {

                    holder.tvNetWork?.visibility = View.GONE

                } else {

                    holder.tvNetWork?.visibility = View.VISIBLE

                    holder.tvNetWork?.text = AppContext.get().getString(R.string.text_device_net, when (bean.posNetWork) {

                        "2" -> "2G"
                        "4" -> "4G"
                        "5" -> "5G"
                        else -> ""

                    })
                }

                // isBound() yields a string code: "0" means not bound, "1" bound and "2" the
                // draw-lock label, and any other value leaves the text blank. Below, only "1" gets
                // the highlight colour, so "2" stays grey.
                holder.tvBindStatus?.text = when (bean.isBound()) {
                    "0" -> AppContext.get().resources.getString(R.string.text_not_bind)
                    "1" -> AppContext.get().resources.getString(R.string.text_already_bind)
                    "2" -> AppContext.get().resources.getString(R.string.text_draw_lock)
                    else -> ""
                }

                holder.tvBindStatus?.setTextColor(
                        if (bean.isBound() == "1") {
                            AppContext.get().resources.getColor(R.color.color_fea100)
                        } else {
                            AppContext.get().resources.getColor(R.color.color_666666)
                        }
                )
                holder.belongs_to_agent?.text = "所属代理商:${bean.agentName}"
                // achievement "1" means not met (grey) and "0" means met (highlighted); any other
                // value shows blank text.
                if(bean?.achievement == "1"){
                    holder.standard_text?.text = "未达标"
                    holder.standard_text?.setTextColor(
                            AppContext.get().resources.getColor(R.color.color_666666))
                }else if(bean?.achievement == "0"){
                    holder.standard_text?.text = "已达标"
                    holder.standard_text?.setTextColor(
                            AppContext.get().resources.getColor(R.color.color_fea100))
                }else{
                    holder.standard_text?.text = ""
                }
            }

            is BaseRecyclerAdapter.EmptyView -> holder.emptyTextView.text = "暂无终端信息"
        }

    }

    /**
     * Unknown view types fall back to a device row, so only TYPE_EMPTY_VIEW_HOLDER produces the
     * placeholder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return if (viewType == TYPE_VIEW_HOLDER) {

            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_me_devices_list, parent, false)

            MeDevicesHolder(view)

        } else if (viewType == TYPE_EMPTY_VIEW_HOLDER) {

            // The placeholder is inflated with no parent, so the layout params on its XML root are
            // not applied against the RecyclerView.
            val view = View.inflate(AppContext.get(), R.layout.adapter_empty_layout, null)

            BaseRecyclerAdapter.EmptyView(view)
        } else {

            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_me_devices_list, parent, false)

            MeDevicesHolder(view)
        }

    }

    /**
     * As an inner class, the holder reads the adapter's current mList when the row is tapped, not
     * the list as it was when the holder was created.
     */
    inner class MeDevicesHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Each view is looked up once per holder and reused on every bind. The fields are nullable
         * because findViewById gives null for an id missing from the layout, and the safe calls in
         * onBindViewHolder then skip that view.
         */
        val act_text: TextView? = itemView.findViewById<TextView>(R.id.id_item_me_devices_act_text)

        val tvNetWork: TextView? = itemView.findViewById<TextView>(R.id.id_item_me_devices_pos_net_text)

        val tvName: TextView? = itemView.findViewById<TextView>(R.id.id_item_me_devices_name_text)

        val tvActivationStatus: TextView? = itemView.findViewById<TextView>(R.id.id_item_me_devices_status_text)

        val tvBindStatus: TextView? = itemView.findViewById<TextView>(R.id.id_item_me_devices_bind_status_text)

        val imageView: ImageView? = itemView.findViewById<ImageView>(R.id.id_item_me_devices_head)

        val pos_type: TextView? = itemView.findViewById<TextView>(R.id.id_item_me_devices_pos_type_text)

        val standard_text: TextView? = itemView.findViewById<TextView>(R.id.id_item_me_devices_standard_text)

        val belongs_to_agent: TextView? = itemView.findViewById<TextView>(R.id.id_item_me_devices_belongs_to_agent_text)

        init {

            // adapterPosition is read at click time, so the row's current place is used. The range
            // check drops -1, which comes while the holder is detached or a layout is pending, and
            // drops positions past the end of a list that has shrunk.
            itemView.setOnClickListener { _ ->

                val position = adapterPosition

                if (position >= 0 && position < (mList?.size ?: 0)) {

                    mListener.onItemClick(itemView, position, mList!![position])
                }

            }

        }
    }

}
