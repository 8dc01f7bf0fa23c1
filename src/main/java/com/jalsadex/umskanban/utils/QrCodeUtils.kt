package com.jalsadex.umskanban.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

object QrCodeUtils {
    /**
     * A square QR bitmap of about width pixels, or null when encoding fails. A non-null logo is
     * drawn in the centre at ratio of the width.
     */
    fun createBindQr(content: String, width: Int, logo: Bitmap?, ratio: Float): Bitmap? {
        return try {
            val hints = mapOf(EncodeHintType.CHARACTER_SET to "UTF-8", EncodeHintType.MARGIN to 1)
            val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, width, hints)
            val w = matrix.width
            val h = matrix.height
            val pixels = IntArray(w * h) { if (matrix[it % w, it / w]) Color.BLACK else Color.WHITE }
            val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h)
            if (logo != null) {
                val size = w * ratio
                val left = (w - size) / 2
                val top = (h - size) / 2
                Canvas(bitmap).drawBitmap(logo, null, RectF(left, top, left + size, top + size), null)
            }
            bitmap
        } catch (e: Exception) {
            null
        }
    }
}
