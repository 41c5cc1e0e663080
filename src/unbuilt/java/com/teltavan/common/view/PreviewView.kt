/*
 * Camera view that can add a YUV_420_888 image stream beside the on-screen preview and hand each
 * frame to a caller's callback. start and stop set mStarted and rebuild the camera session through
 * initSession. During that rebuild, getOutputs either creates the reader through prepare or
 * releases it, and then lists the surfaces to use. The PreviewHandler is shared between these
 * steps and is released again in onDestroy.
 */
package com.teltavan.common.view

import android.content.Context
import android.graphics.ImageFormat
import android.media.Image
import android.media.ImageReader
import android.util.AttributeSet
import android.util.Size
import android.view.Surface
import camera.CameraCallbacks
import camera.ValueConsumer
import app.notification.CameraInfo
import camera.PreviewHandler
import com.teltavan.common.utils.CameraUtils

/// 摄像头预览画面
class PreviewView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    CameraView(context, attrs, defStyleAttr), CameraCallbacks {
    private var mExpectSize : Size? = null
    private var mStarted: Boolean = false
    private var mPreviewCallback: (Image) -> Unit = ValueConsumer.IMAGE_CONSUMER
    private var mPreviewHandler: PreviewHandler? = null

    private fun prepare(info: CameraInfo, size: Size) {
        val format = ImageFormat.YUV_420_888
        // The requested size is mapped to an output size the camera supports for this format. Null
        // means no size fits; this is reported to the listener and leaves mPreviewHandler unset.
        val output = CameraUtils.findBestOutputSize(info, size, format, null)
        if (output == null) {
            val error = "image format not support: ${CameraUtils.imageFormatName(format)}"
            logger.warn(error)
            listener.onError(error, System.currentTimeMillis())
            return
        }

        logger.debug("prepare preview: $size -> $output, ${CameraUtils.imageFormatName(format)}")

        // The reader holds at most one image at a time, and acquireLatestImage below returns the
        // newest one available.
        val reader = ImageReader.newInstance(output.width, output.height, format, 1)
        val handler = PreviewHandler(reader, "preview")
        this.mPreviewHandler = handler

        val callback: ImageReader.OnImageAvailableListener = ImageReader.OnImageAvailableListener { value ->
            if (value != null) {
                var frame: Image? = value.acquireLatestImage()
                if (frame != null) {
                    this.mPreviewCallback.invoke(frame)
                }
            }
        }

        reader.setOnImageAvailableListener(callback, handler.callbackHandler)
    }

    val outputSize: Size? get() {
        return this.mPreviewHandler?.size
    }

    override fun onCameraReady(info: CameraInfo) {
        // nothing
    }

    override fun onError(error: String, time: Long) {
        // nothing
    }

    override fun getOutputs(
        info: CameraInfo,
        surface: Surface,
        outputs: MutableList<Surface>,
        targets: MutableList<Surface>
    ): Boolean {
        // When stopped, any reader left from an earlier start is dropped. When started without a
        // reader, one is built; mExpectSize is non-null here because start sets it before it sets
        // mStarted.
        if (!this.mStarted) {
            this.mPreviewHandler?.release()
            this.mPreviewHandler = null
        } else if (this.mPreviewHandler == null) {
            this.prepare(info, this.mExpectSize!!)
        }

        outputs.add(surface)
        targets.add(surface)

        // If prepare failed, mStarted is cleared, so only the display surface is used and a later
        // start can try again.
        if (this.mPreviewHandler == null) {
            this.mStarted = false
            return true
        }

        // The reader's surface is added to both lists, next to the display surface.
        outputs.add(this.mPreviewHandler!!.surface)
        targets.add(this.mPreviewHandler!!.surface)
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        this.mPreviewHandler?.release()
    }

    fun start(expectSize: Size, onPreview: (Image) -> Unit): Boolean {
        if (expectSize.width <= 0 || expectSize.height <= 0) {
            throw IllegalArgumentException("invalid expect size")
        }

        if (this.mStarted) {
            logger.warn("preview already started")
            return false
        }

        this.mExpectSize = expectSize
        this.mPreviewCallback = onPreview
        this.mStarted = true
        this.initSession()
        return true
    }

    fun stop() {
        if (!this.mStarted) {
            return
        }

        // The flag is cleared before initSession so that getOutputs sees the stopped state and
        // releases the reader.
        this.mStarted = false
        logger.debug("stop preview")
        this.initSession()
    }

    override fun onSessionReady(ready: Boolean) {
        // nothing
    }
}
