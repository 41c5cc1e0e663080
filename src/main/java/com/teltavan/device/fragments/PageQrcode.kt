/*
 * Screen that shows a QR code describing this device and lets the user re-check the device status.
 * onShow collects device identity fields into a JSON object and encodes its text as a QR bit
 * matrix with zxing. It then copies the matrix into an RGB_565 bitmap, shows it, and wires the
 * refresh button to a status check. The status check passes this fragment to a ChannelCallback for
 * errors and to a QrcodeStatusHandler for the result. If encoding fails, the image view is given
 * null, so no code is shown.
 */
package com.teltavan.device.fragments

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.gson.JsonObject
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.teltavan.common.base.BaseFragment
import com.teltavan.device.DeviceCore
import com.teltavan.device.R
import com.teltavan.device.common.PlatformApi
import databinding.QrcodeBinding
import app.devicebind.ChannelCallback
import app.devicebind.QrcodeStatusHandler
import com.google.zxing.qrcode.QRCodeWriter
import com.teltavan.common.util.SdkHolder

class PageQrcode : BaseFragment<QrcodeBinding>() {
    private fun checkDeviceStatus() {
        val errorHandler = ChannelCallback(0, this)
        PlatformApi.checkDeviceStatus(errorHandler, QrcodeStatusHandler(this))
    }

    override fun onShow() {
        val payload: JsonObject = JsonObject()
        // 设备ID
        payload.addProperty("deviceId", DeviceCore.INSTANCE.deviceId)
        // 应用版本
        payload.addProperty("appVersion", "0.3.3")
        // 设备码
        payload.addProperty("deviceCode", SdkHolder.sdk.getSerial())
        // 设备型号
        payload.addProperty("model", SdkHolder.sdk.getModel())
        // 设备品牌
        payload.addProperty("brand", Build.BRAND)
        // 厂商
        payload.addProperty("manufacturer", Build.MANUFACTURER)
        // 产品
        payload.addProperty("product", Build.PRODUCT)

        // The QR code carries this JSON text, so a scanner reads every field added above.
        val content = payload.toString()
        var bitmap: Bitmap?
        try {
            val hints = HashMap<EncodeHintType, Any>()
            // Level H keeps the code readable with roughly 30% of it damaged. UTF-8 and a
            // two-module quiet zone are set explicitly.
            hints[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.H
            hints[EncodeHintType.CHARACTER_SET] = "utf-8"
            hints[EncodeHintType.MARGIN] = 2
            // 24 by 24 is only the requested size. The encoder returns a larger matrix when the
            // content needs one, which is why the sizes below are read from the matrix.
            val matrix: BitMatrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 24, 24, hints)
            val width = matrix.width
            val height = matrix.height
            val pixels = IntArray(width * height)
            for (x in 0 until width) {
                for (y in 0 until height) {
                    // 按行存储像素
                    if (matrix.get(x, y)) {
                        // Pixels use a row-major index: with width 29, module (x=3, y=2) lands at
                        // 2*29+3 = 61.
                        pixels[y * width + x] = Color.BLACK
                    } else {
                        pixels[y * width + x] = Color.WHITE
                    }
                }
            }
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
            // The stride equals the width because the array holds tightly packed rows.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure during encoding or bitmap creation ends here. Null clears the image
            // rather than leaving an older code on screen.
            bitmap = null
        }

        this.binding.qrImage.setImageBitmap(bitmap)
        // A view keeps a single click listener, so showing the page again replaces the listener
        // instead of adding another.
        this.binding.refreshButton.setOnClickListener { this.checkDeviceStatus() }
    }

    override fun onHide() {
        // nothing
    }

    override fun onInflate(
        inflater: LayoutInflater,
        group: ViewGroup?,
        state: Bundle?
    ): QrcodeBinding {
        val view = inflater.inflate(R.layout.qrcode, group, false)
        val qrImage = ViewBindings.findChildViewById<ImageView>(view, R.id.qr_image) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.qr_image)}")
        // Views that are found but not kept must still exist. A missing one fails inflation, and
        // the message names the resource.
        ViewBindings.findChildViewById<ImageView>(view, R.id.reminder) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.reminder)}")
        val refreshButton = ViewBindings.findChildViewById<TextView>(view, R.id.refresh_button) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.refresh_button)}")
        ViewBindings.findChildViewById<TextView>(view, R.id.hint_text_0) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.hint_text_0)}")
        ViewBindings.findChildViewById<TextView>(view, R.id.title_text) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.title_text)}")
        ViewBindings.findChildViewById<TextView>(view, R.id.hint_text_1) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.hint_text_1)}")
        ViewBindings.findChildViewById<TextView>(view, R.id.hint_text_2) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.hint_text_2)}")
        val bottomView = ViewBindings.findChildViewById<View>(view, R.id.bottom_view) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.bottom_view)}")
        return QrcodeBinding(
            view as ConstraintLayout,
            qrImage,
            refreshButton,
            bottomView
        )
    }
}
