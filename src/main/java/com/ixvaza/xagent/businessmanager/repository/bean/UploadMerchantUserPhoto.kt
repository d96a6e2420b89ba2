package com.ixvaza.xagent.businessmanager.repository.bean

import android.graphics.Bitmap

/**
 * One photo slot of a form. alias names the photo on the server and in the saved file name;
 * drawableRes is shown until a photo is taken. The last two numbers are what the presenters pass
 * (3 and 8, or 3 and 7 for the licence); nothing reads them.
 */
class UploadMerchantUserPhoto(var alias: String?, var drawableRes: Int, var title: String?, var label: String?,
                              var required: Boolean, x: Int, y: Int) {
    var bitmap: Bitmap? = null
    var path: String? = null
    //true once the user took or picked a new photo for this slot
    var isChanged: Boolean = false
}
