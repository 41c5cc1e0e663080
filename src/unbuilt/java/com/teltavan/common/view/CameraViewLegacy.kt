/*
 * Wraps the legacy android.hardware.Camera API in a SurfaceView. Construction opens the camera,
 * chooses the focus mode, preview and picture sizes and the display rotation, and applies them in
 * one parameters update. The preview starts when the holder reports surfaceCreated and stops on
 * surfaceDestroyed, and isReady follows that state. mParams is one shared Parameters object that
 * every setter edits and writes back, so the cached mPreviewSize, mPictureSize and mJpegQuality
 * must stay in step with it. Still captures and one-shot preview grabs hand the raw bytes to
 * callers, wrapped as I420Frame together with the current sizes.
 */
package com.teltavan.common.view

import android.content.Context
import android.graphics.ImageFormat
import android.hardware.Camera
import android.util.AttributeSet
import android.util.Size
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.WindowManager
import callback.FrameCallback
import logging.Logger
import java.util.concurrent.atomic.AtomicBoolean

/**
 * description: 兼容旧版本camera api
 */
internal class CameraViewLegacy(context: Context, cameraId: Int, previewWidth: Int,
        callback: FrameCallback? = null, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
        defStyleRes: Int = 0) :
        SurfaceView(context, attrs, defStyleAttr, defStyleRes), SurfaceHolder.Callback {

    companion object {

        /**
         * Returns -1 when there is no camera and 0 when there is exactly one. Otherwise it returns
         * the first index whose facing matches the request, and 0 if none matches. For example,
         * with camera 0 facing back and camera 1 facing front, front=true returns 1 and
         * front=false returns 0.
         */
        fun chooseCamera(front: Boolean): Int {
            val num = Camera.getNumberOfCameras()

            if (num <= 0) {
                return -1
            }
            if (num == 1) {
                return 0
            }

            val info = Camera.CameraInfo()
            for (i in 0 until num) {
                Camera.getCameraInfo(i, info)

                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT && front) {
                    return i
                }
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK && !front) {
                    return i
                }
            }
            return 0
        }

        val logger by lazy {
            Logger.getLogger(CameraViewLegacy::class.java)
        }
    }

    /**
     * Supported preview sizes in ascending order of area, set once in initParams. matchSize relies
     * on this order to pick the smallest size that fits.
     */
    lateinit var previewSizes: List<Size>

    /**
     * Supported picture sizes, kept in the same ascending-area order as previewSizes.
     */
    lateinit var pictureSizes: List<Size>

    private val mContext: Context = context
    /**
     * The camera is opened during construction. It is released only in onDetachedFromWindow and is
     * never reopened, because mCamera is a val.
     */
    private val mCamera: Camera = Camera.open(cameraId)
    /**
     * Read once and kept as the single working copy: each change edits it and assigns it back
     * through mCamera.parameters.
     */
    private val mParams: Camera.Parameters = mCamera.parameters
    private val mInfo: Camera.CameraInfo = Camera.CameraInfo()

    private var mPreviewSize = Size(0, 0)
    private var mPictureSize = Size(0, 0)
    /**
     * Buffer length in bytes for an NV21 frame at the current preview size. It is recomputed
     * whenever mPreviewSize changes.
     */
    private var mFrameBytes: Int = 0
    private var mDisplayOrientation: Int = 0
    private var mAutoFocus: Boolean = false
    /**
     * True only between a successful surfaceCreated and the next surfaceDestroyed. It is atomic,
     * so a read from any thread sees the latest value.
     */
    private val mIsReady: AtomicBoolean = AtomicBoolean(false)
    private var mJpegQuality: Int = 0
    private var mCallback: FrameCallback? = null

    /**
     * Uses camera 0 and a requested preview width of 640, with no frame callback.
     */
    constructor(context: Context) : this(context, 0, 640)

    constructor(context: Context, attrs: AttributeSet) :
            this(context, 0, 640, null, attrs)

    /**
     * The order matters. Camera info must be filled in before setDisplayOrientation reads facing
     * and orientation, and the parameters are applied before the holder callback can start a
     * preview.
     */
    init {
        Camera.getCameraInfo(cameraId, mInfo)
        initParams(previewWidth)
        setDisplayOrientation()
        holder.addCallback(this)
    }

    val orientation: Int get() = mInfo.orientation

    val displayOrientation: Int get() = mDisplayOrientation

    val pictureSize: Size get() = mPictureSize

    val previewSize: Size get() = mPreviewSize

    val isReady: Boolean get() = mIsReady.get()

    val jpegQuality: Int get() = mJpegQuality

    /**
     * Snaps the request to the smallest supported preview size that is at least as large in both
     * dimensions. If that size is unchanged the method returns early; otherwise the preview is
     * stopped, the parameters are applied and the preview is restarted.
     */
    fun setPreviewParams(expectSize: Size) {
        val prevSize = matchSize(previewSizes, expectSize)
        if (mPreviewSize == prevSize) {
            return
        }
        mPreviewSize = prevSize
        mFrameBytes = frameBytes(prevSize.width, prevSize.height)
        mParams.setPreviewSize(prevSize.width, prevSize.height)
        logger.debug("setPreviewParams: $prevSize, " +
                "actual preview: $mPreviewSize")
        mCamera.stopPreview()
        mCamera.parameters = mParams
        mCamera.startPreview()
    }

    /**
     * change records the action needed. 0 applies nothing, 1 applies the parameters without
     * touching the preview, and 2 restarts the preview around the update. A quality outside 1..100
     * is ignored. If no preview size covers the new picture size, matchSize falls back to the
     * smallest preview size.
     */
    fun setPictureParams(expectSize: Size, quality: Int) {
        var change = 0
        val sizeNew = matchSize(pictureSizes, expectSize)
        if (mPictureSize != sizeNew) {
            mPictureSize = sizeNew
            mParams.setPictureSize(sizeNew.width, sizeNew.height)
            change = 1
        }
        if (quality in 1..100 && quality != mJpegQuality) {
            mJpegQuality = quality
            mParams.jpegQuality = quality
            change = 1
        }
        // The preview size follows the picture size, matched against the supported preview sizes.
        // This overrides a change of 1 with 2.
        val previewNew = matchSize(previewSizes, mPictureSize)
        if (mPreviewSize != previewNew) {
            mPreviewSize = previewNew
            mFrameBytes = frameBytes(mPreviewSize.width, mPreviewSize.height)
            mParams.setPreviewSize(mPreviewSize.width, mPreviewSize.height)
            change = 2
        }
        logger.debug("setPictureParams, quality: $quality, expect size: $expectSize, "
                + "actual size: $mPictureSize, action: $change")
        when (change) {
            1 -> {
                mCamera.parameters = mParams
            }
            2 -> {
                mCamera.stopPreview()
                mCamera.parameters = mParams
                mCamera.startPreview()
            }
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        logger.info("surface changed, format $format, width $width, height $height")
    }

    /**
     * A failure here is only logged. mIsReady then stays false, so callers see isReady as false
     * until a later surfaceCreated succeeds.
     */
    override fun surfaceCreated(holder: SurfaceHolder) {
        logger.info("surface created, ${holder.surfaceFrame}")
        try {
            mCamera.setPreviewDisplay(holder)
            mCamera.startPreview()
            mIsReady.set(true)
        } catch (e: Exception) {
            logger.error("surfaceCreated failed", e)
        }
    }

    /**
     * Frame callbacks are cleared before the preview stops. The camera stays open so that
     * surfaceCreated can restart the preview.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        logger.info("surface destroyed")

        mIsReady.set(false)

        mCamera.setOneShotPreviewCallback(null)
        mCamera.setPreviewCallbackWithBuffer(null)

        mCamera.stopPreview()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mCamera.release()
    }

    /**
     * When the focus mode supports focusing, the capture waits for an autofocus pass; otherwise it
     * shoots at once. Only exceptions thrown synchronously reach onError; nothing raised inside
     * the camera callbacks is caught here.
     */
    fun takePicture(onJpeg: (I420Frame) -> Unit, onError: (String) -> Unit, onShutter: () -> Unit = {}) {
        try {
            if (mAutoFocus) {
                autoFocus(onJpeg, onShutter)
            } else if (!mAutoFocus) {
                internalTake(onJpeg, onShutter)
            }
        } catch (e: Exception) {
            logger.error("takePicture failed", e)
            onError("take picture failed: ${e.message}")
        }
    }

    /**
     * The callback is one-shot, so only the next preview frame is delivered. previewSize is read
     * when that frame arrives, which means the frame carries the size at delivery time.
     */
    fun takePreview(onFrame: (I420Frame) -> Unit, onError: (String) -> Unit) {
        try {
            mCamera.setOneShotPreviewCallback { data, _ ->
                onFrame(I420Frame(data!!, previewSize.width, previewSize.height))
            }
        } catch (e: Exception) {
            logger.error("takePreview failed", e)
            onError("take preview failed: ${e.message}")
        }
    }

    /**
     * Continuous-picture focus is preferred, then auto. If neither is supported, the camera's
     * default mode stays in place, and mAutoFocus is true only if the resulting mode is one of the
     * four listed.
     */
    private fun initParams(previewWidth: Int) {
        mParams.setRecordingHint(false)
        if (mParams.supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            mParams.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
        } else if (mParams.supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            mParams.focusMode = Camera.Parameters.FOCUS_MODE_AUTO
        }
        mAutoFocus = mParams.focusMode in setOf(Camera.Parameters.FOCUS_MODE_AUTO,
                Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO,
                Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE,
                Camera.Parameters.FOCUS_MODE_MACRO)

        // preview size
        previewSizes = mParams.supportedPreviewSizes.map {
            Size(it.width, it.height)
        }.sortedBy { it.width * it.height }
        // A height of 0 lets any height fit, so this picks the smallest size that is at least
        // previewWidth wide. For example, 640 against [320x240, 640x480, 1280x720] gives 640x480.
        mPreviewSize = matchSize(previewSizes, Size(previewWidth, 0))
        mFrameBytes = frameBytes(mPreviewSize.width, mPreviewSize.height)
        mParams.setPreviewSize(mPreviewSize.width, mPreviewSize.height)
        mParams.previewFormat = ImageFormat.NV21 // NV21
        logger.info("support preview sizes(${previewSizes.size})")
        for ((i, size) in previewSizes.withIndex()) {
            logger.info("\t$i: ${size.width}, ${size.height}")
        }
        logger.info("preview paramters: ${mPreviewSize.width}, ${mPreviewSize.height}")

        // picture size
        pictureSizes = mParams.supportedPictureSizes.map {
            Size(it.width, it.height)
        }.sortedBy { it.width * it.height }
        // The picture size is matched with the same width-only request as the preview size.
        mPictureSize = matchSize(pictureSizes, Size(previewWidth, 0))
        mParams.setPictureSize(mPictureSize.width, mPictureSize.height)
        // Quality starts from the camera's own default, and setPictureParams replaces it only with
        // a new value in 1..100.
        mJpegQuality = mParams.jpegQuality
        logger.info("picture paramters: ${mPictureSize.width}, ${mPictureSize.height}; "
                + "quality $mJpegQuality; focus mode ${mParams.focusMode}, auto focus $mAutoFocus")

        // A single write applies every initial setting together: focus, preview size and format,
        // and picture size.
        mCamera.parameters = mParams
    }

    /**
     * Only the shutter and JPEG callbacks are passed; raw is null. The preview stops during a
     * capture, so it is restarted once the JPEG has been handed over.
     */
    private fun internalTake(onJpeg: (I420Frame) -> Unit, onShutter: () -> Unit) {
        mCamera.takePicture({ onShutter() }, null) { data, _ ->
            onJpeg(I420Frame(data!!, pictureSize.width, pictureSize.height))
            mCamera.startPreview()
        }
    }

    /**
     * NV21 uses 12 bits per pixel, so 640x480 gives 640*480*12/8 = 460800 bytes.
     */
    private fun frameBytes(width: Int, height: Int): Int {
        val bitsPerPixel = ImageFormat.getBitsPerPixel(ImageFormat.NV21)
        return width * height * bitsPerPixel / 8
    }

    /**
     * The picture is taken whether focusing succeeded or not; a failure is only logged.
     * cancelAutoFocus runs after the capture has been requested.
     */
    private fun autoFocus(onJpeg: (I420Frame) -> Unit, onShutter: () -> Unit) {
        mCamera.autoFocus { start, _ ->
            if (!start) {
                logger.info("autoFocus failed")
            }
            internalTake(onJpeg, onShutter)
            mCamera.cancelAutoFocus()
        }
    }

    /**
     * Returns the first entry that covers expect in both dimensions, which is the smallest by area
     * because the lists are sorted. If none fits, it returns the first, smallest entry. An empty
     * list makes first() throw NoSuchElementException.
     */
    private fun matchSize(sizes: List<Size>, expect: Size): Size {
        return sizes.firstOrNull {
            it.width >= expect.width && it.height >= expect.height
        } ?: sizes.first()
    }

    private fun setDisplayOrientation() {
        val windowMgr = mContext
                .getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val rotation = windowMgr.defaultDisplay.rotation
        val degrees: Int
        when (rotation) {
            Surface.ROTATION_0 -> degrees = 0
            Surface.ROTATION_90 -> degrees = 90
            Surface.ROTATION_180 -> degrees = 180
            Surface.ROTATION_270 -> degrees = 270
            else -> degrees = 0
        }
        // The front camera is mirrored, so its sum is negated. Front sensor at 270 with the screen
        // at 90: (270+90)%360=0, then (360-0)%360=0. Back sensor at 90 with the screen at 0:
        // (90-0+360)%360=90.
        mDisplayOrientation = if (mInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            (360 - (mInfo.orientation + degrees) % 360) % 360
        } else {
            (mInfo.orientation - degrees + 360) % 360
        }
        mCamera.setDisplayOrientation(mDisplayOrientation)

        logger.info("orientation: screen $degrees, camera ${mInfo
                .orientation}, facing ${mInfo.facing}, display $mDisplayOrientation")
    }
}
