/*
 * Shows allocation record details in a RecyclerView, with one row per record or a single
 * placeholder when the base adapter reports isEmptyData. View type and item count both follow that
 * flag, so creation and binding choose between AllocateRecordHoldel and the base EmptyView. A row
 * shows the machine number, a POS type label with an icon, and activation and bind labels. posType
 * is compared as a string, while activate and isBound() are compared with integers. Clicks send
 * the record at the current position to the listener.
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
import com.ixvaza.xagent.devicesmanager.repository.bean.AllocateDetails

class AllocateDetailsAdapter(val mListener: OnRecycleItemClickListener<AllocateDetails>) : BaseRecyclerAdapter<AllocateDetails, RecyclerView.ViewHolder>() {

    /**
     * In the empty state position 0 is the placeholder; this must stay in step with getItemCount.
     */
    override fun getItemViewType(position: Int): Int {
        return if (isEmptyData) TYPE_EMPTY_VIEW_HOLDER else TYPE_VIEW_HOLDER
    }

    override fun getItemCount(): Int {
        return if (isEmptyData) 1 else mList!!.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (holder) {

            is AllocateRecordHoldel -> {

                // Outside the empty state the row count equals mList's size, so position indexes
                // the list directly.
                val allocateDetails = mList!![position]

                holder.tvName?.text = allocateDetails.machineNum

                // "2" and "0" both mean traditional POS. Any other value except "1", null
                // included, shows the e-sign POS label with the MPOS-style icon.
                if(allocateDetails.posType == "1"){
                    holder.tvPosType?.text = "MPOS"
                    holder.imageView?.setImageResource(R.drawable.icon_device_item_icon)
                }else if(allocateDetails.posType == "2" || allocateDetails.posType == "0"){
                    holder.tvPosType?.text = "传统POS"
                    holder.imageView?.setImageResource(R.drawable.icon_device_item_dpos_icon)
                } else {
                    holder.tvPosType?.text = "电签POS"
                    holder.imageView?.setImageResource(R.drawable.icon_device_item_icon)
                }

                // Only activate equal to 1 reads as activated. For binding, only 0 reads as not
                // bound, and any other value, for example 2, reads as bound.
                holder.tvActivityStatus?.text = if (allocateDetails.activate == 1) {

                    AppContext.get().getString(R.string.text_already_activation)

                } else {

                    AppContext.get().getString(R.string.text_not_activation)
                }
                holder.tvDeviceStatus?.text = if (allocateDetails.isBound() == 0) {

                    AppContext.get().getString(R.string.text_not_bind)

                } else {

                    AppContext.get().getString(R.string.text_already_bind)
                }

            }

            is BaseRecyclerAdapter.EmptyView -> holder.emptyTextView.text = "暂无记录"

        }

    }

    /**
     * Unknown view types fall back to a record row, so only TYPE_EMPTY_VIEW_HOLDER gives the
     * placeholder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return if (viewType == TYPE_VIEW_HOLDER) {

            val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_allocate_record_details_list, parent, false)

            AllocateRecordHoldel(view)

        } else if (viewType == TYPE_EMPTY_VIEW_HOLDER) {

            val view: View = View.inflate(AppContext.get(), R.layout.adapter_empty_layout, null)

            EmptyView(view)

        } else {

            val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_allocate_record_details_list, parent, false)

            AllocateRecordHoldel(view)
        }

    }

    /**
     * The holder is inner so the click listener reads the adapter's mList as it is at tap time.
     */
    inner class AllocateRecordHoldel(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val tvName: TextView?

        val tvPosType: TextView?

        val tvActivityStatus: TextView?

        val tvDeviceStatus: TextView?

        val imageView: ImageView?

        init {

            tvName = itemView.findViewById(R.id.id_item_allocate_details_name_text)

            tvPosType = itemView.findViewById(R.id.id_item_allocate_details_sn_text)

            tvActivityStatus = itemView.findViewById(R.id.id_item_allocate_details_activity_status_text)

            tvDeviceStatus = itemView.findViewById(R.id.id_item_allocate_details_device_status_text)

            imageView = itemView.findViewById(R.id.id_item_allocate_details_head)

            // The position is read when the row is clicked. The bounds check skips -1, which comes
            // while the holder is detached or a layout is pending, and any index past the end of a
            // list that has shrunk.
            itemView.setOnClickListener { _ ->

                val position = adapterPosition

                if (position >= 0 && position < (mList?.size ?: 0)) {

                    mListener.onItemClick(itemView, position, mList!![position])

                }
            }
        }


    }

}
