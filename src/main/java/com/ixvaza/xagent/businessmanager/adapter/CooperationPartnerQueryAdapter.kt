/*
 * Adapter for the cooperation partner list. Each row binds an AgentInfoBean's agentName, agentNum
 * and linkPhone, and each new page is appended to the base adapter's mList.
 */
package com.ixvaza.xagent.businessmanager.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.ixvaza.xagent.R
import com.ixvaza.xagent.businessmanager.repository.bean.AgentInfoBean
import com.ixvaza.xagent.component.common.base.BaseRecyclerAdapter
import com.ixvaza.xagent.component.common.callback.OnRecycleItemClickListener

/**
 * Rows of the cooperation partner list: name, number and phone. A tap goes to the listener.
 */
class CooperationPartnerQueryAdapter(private val listener: OnRecycleItemClickListener<AgentInfoBean>) :
        BaseRecyclerAdapter<AgentInfoBean, CooperationPartnerQueryAdapter.ViewHolder>() {

    /**
     * Adds the next page after the rows already shown.
     */
    fun appendToList(list: List<AgentInfoBean>?) {
        // A null page adds nothing, but the list is still redrawn.
        list?.let { mList.addAll(it) }
        // Redraws the whole list, not only the new range.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = mList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_cooperation_partner_query, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mList[position]
        holder.name?.text = item.agentName
        holder.num?.text = item.agentNum
        holder.phone?.text = item.linkPhone
        // The listener gets the row view, its position at bind time and the bean, so it need not
        // look the item up again.
        holder.itemView.setOnClickListener { listener.onItemClick(it, position, item) }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Nullable because findViewById returns null when the layout lacks the id; binding then
         * skips that field.
         */
        val name: TextView? = itemView.findViewById(R.id.id_item_cooperation_partner_name)
        val num: TextView? = itemView.findViewById(R.id.id_item_cooperation_partner_num)
        val phone: TextView? = itemView.findViewById(R.id.id_item_cooperation_partner_phone)
    }
}
