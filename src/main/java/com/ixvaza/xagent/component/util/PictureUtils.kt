package com.ixvaza.xagent.component.util

import android.graphics.Bitmap

import java.io.File
import java.io.FileOutputStream

object PictureUtils {

    /** Writes bitmap as JPEG to path; false when it cannot be written. */
    fun saveBitmap(bitmap: Bitmap, path: String): Boolean = try {
        File(path).parentFile?.mkdirs()
        FileOutputStream(path).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    } catch (e: Exception) {
        false
    }
}
