package com.ixvaza.xagent.common.widget

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.Window
import android.widget.EditText

import com.ixvaza.xagent.R

/**
 * 设备筛选: one field per filter; confirm hands the values (null when left empty) to the
 * listener and closes the dialog.
 */
class UnboundDevicesScreenDialog(activity: Activity) : Dialog(activity) {

    private var mListener: OnBoundDevicesScreenListener? = null

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_unbound_devices_screen)
        findViewById<View>(R.id.id_dialog_unbound_devices_confirm).setOnClickListener {
            mListener?.onConfirmSelect(value(R.id.id_dialog_unbound_devices_type),
                    value(R.id.id_dialog_unbound_devices_region_name),
                    value(R.id.id_dialog_unbound_devices_mer_name),
                    value(R.id.id_dialog_unbound_devices_brand_name),
                    value(R.id.id_dialog_unbound_devices_device_no),
                    value(R.id.id_dialog_unbound_devices_status),
                    value(R.id.id_dialog_unbound_devices_model))
            dismiss()
        }
    }

    fun setScreenListener(listener: OnBoundDevicesScreenListener): UnboundDevicesScreenDialog {
        mListener = listener
        return this
    }

    private fun value(id: Int): String? {
        val text = findViewById<EditText>(id).text.toString().trim()
        return if (text.isEmpty()) null else text
    }

    interface OnBoundDevicesScreenListener {
        fun onConfirmSelect(devicesType: String?, reginName: String?, merName: String?, brandName: String?, deviceNo: String?, devicesStatus: String?, devicesModel: String?)
    }
}
