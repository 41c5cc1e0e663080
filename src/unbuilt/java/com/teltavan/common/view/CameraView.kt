/*
 * Shows a camera2 preview in a TextureView. setCamera picks a camera that supports YUV_420_888,
 * and onInitCamera opens it once the surface texture is available. OpenCameraCallback then builds
 * a capture session whose outputs come from getOutputs and starts a repeating preview request.
 * Framework callbacks arrive on a private handler thread, and the camera, session and opening
 * state they change is updated inside blocks posted through submit. Closing always goes session
 * and surface first, then device; subclasses extend outputs through getOutputs and cleanup through
 * onDestroy.
 */
package com.teltavan.common.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.ImageFormat
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CaptureRequest
import android.hardware.display.DisplayManager
import android.os.Handler
import android.os.HandlerThread
import android.util.AttributeSet
import android.util.Size
import android.view.Display
import android.view.Surface
import android.view.TextureView

import camera.DISPLAY_MANAGER
import camera.OutputBean

import com.teltavan.common.utils.CameraUtils

import logging.Logger

import view.CameraListener

open class CameraView(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TextureView(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Format a camera must list in supportFormats for setCamera to accept it; any other camera
         * makes setCamera return false.
         */
        const val IMAGE_FORMAT: Int = ImageFormat.YUV_420_888
    }

    open val logger: Logger by lazy { Logger(javaClass.simpleName) }

    /**
     * Camera chosen by setCamera; onInitCamera compares its id with the open device to decide
     * whether to reopen.
     */
    var mCameraInfo: OutputBean? = null

    /**
     * True from the openCamera call until OpenCameraCallback reports opened, disconnected or
     * error; while set, onInitCamera returns at once so no second open starts.
     */
    @JvmField
    var mIsOpening = false

    /**
     * 屏幕旋转方向
     */
    var mDisplayRotation = 0

    /**
     * Passed to CameraUtils.buildSurface, so a change made through setCamera shows only when the
     * next session is built.
     */
    @JvmField
    var mMirror = false

    var mCamera: CameraDevice? = null
    var mSession: CameraCaptureSession? = null
    /**
     * Preview surface from CameraUtils.buildSurface; the view releases it in closeSession and
     * before each new session.
     */
    var mSurface: Surface? = null

    /**
     * The default ignores errors, so failures are only logged until a caller sets a listener.
     */
    @JvmField
    var mListener: CameraListener = object : CameraListener {
        override fun onError(message: String, timestamp: Long) {
        }
    }

    /**
     * Camera open, session and display callbacks all run on this thread; camera and session
     * callbacks hand their work to the view's UI thread through submit().
     */
    private val mCameraThread = HandlerThread("camera thread").apply { start() }

    private val mCameraHandler = Handler(mCameraThread.looper)

    private val mDisplayListener = object : DisplayManager.DisplayListener {
        override fun onDisplayAdded(displayId: Int) {}

        override fun onDisplayRemoved(displayId: Int) {}

        override fun onDisplayChanged(displayId: Int) {
            logger.info("onDisplayChanged: $displayId, rotation: $mDisplayRotation", null)
            // Written on the camera handler thread, because the listener is registered with
            // mCameraHandler in onAttachedToWindow.
            mDisplayRotation = display.rotation
        }
    }

    /**
     * Calling it again does nothing more, because each field is nulled after being closed or
     * released.
     */
    fun closeSession() {
        mSession?.close()
        mSession = null
        mSurface?.release()
        mSurface = null
    }


    val cameraInfo: OutputBean?
        get() = mCameraInfo

    /**
     * Empty string while no device is open.
     */
    val cameraId: String
        get() = mCamera?.id ?: ""

    open fun onDestroy() {}

    /**
     * Clearing mCamera makes onInitCamera treat the next selected id as new, even the same one.
     */
    fun closeCamera() {
        closeSession()
        mCamera?.close()
        mCamera = null
    }

    /**
     * Closes the camera, gives subclasses their onDestroy hook, then lets the handler thread
     * finish queued messages and stop.
     */
    fun destroy() {
        closeCamera()
        onDestroy()
        mCameraThread.quitSafely()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with the unregister in onDetachedFromWindow, so rotation is tracked only while
        // attached.
        DISPLAY_MANAGER.registerDisplayListener(mDisplayListener, mCameraHandler)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        DISPLAY_MANAGER.unregisterDisplayListener(mDisplayListener)
    }

    init {
        surfaceTextureListener = object : SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(
                surface: SurfaceTexture,
                width: Int,
                height: Int
            ) {
                logger.info("surfaceAvailable: $surface, $width, $height", null)
                // If setCamera ran before the texture existed, onInitCamera had returned on
                // !isAvailable; this call opens the camera now.
                submit { onInitCamera() }
            }

            override fun onSurfaceTextureSizeChanged(
                surface: SurfaceTexture,
                width: Int,
                height: Int
            ) {
                logger.info("surfaceTextureSizeChanged: $surface, $width, $height", null)
            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                logger.info("surfaceTextureDestroyed: $surface", null)
                // Session and device are closed because the preview surface they write to is going
                // away.
                closeCamera()
                // Returning true lets TextureView release the SurfaceTexture itself.
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
                // 将会每帧刷新
            }

        }
    }

    var listener: CameraListener
        get() = mListener
        set(value) {
            // Assigned in a posted block, so the getter still returns the old listener until that
            // block runs.
            submit { mListener = value }
        }

    /**
     * The default uses the preview surface both as a session output and as a repeating-request
     * target and returns true; overrides can add outputs, and returning false creates the session
     * without starting the repeating request.
     */
    open fun getOutputs(
        info: OutputBean,
        surface: Surface,
        outputs: MutableList<Surface>,
        targets: MutableList<Surface>,
    ): Boolean {
        outputs.add(surface)
        targets.add(surface)
        return true
    }

    /**
     * Opens the selected camera unless there is no selection, no surface texture, an open in
     * flight, or that id is already open; e.g. with camera "0" open, selecting "0" returns here,
     * selecting "1" closes "0" and opens "1".
     */
    @SuppressLint("MissingPermission")
    fun onInitCamera() {
        val info = mCameraInfo
        if (info == null) {
            return
        }
        if (!isAvailable) {
            return
        }

        // 正在打开中
        if (mIsOpening) {
            return
        }

        var cameraId = mCamera?.id
        if (info.id == cameraId) {
            return
        }

        cameraId = info.id
        // Set before closeCamera and the async open so calls made in between return early.
        mIsOpening = true

        // 重置相机
        closeCamera()

        logger.info("init camera: $cameraId, mirror: $mMirror", null)

        try {
            // Results come on mCameraHandler; the session is built in OpenCameraCallback.onOpened,
            // not here.
            CameraUtils.MANAGER.openCamera(
                cameraId, OpenCameraCallback(info), mCameraHandler
            )
        } catch (e: Exception) {
            logger.error("openCamera failed, $cameraId", e, null)
            // Cleared so a later onInitCamera can try again.
            mIsOpening = false
            listener.onError("camera open failed: $e", System.currentTimeMillis())
        }
    }

    /**
     * After setCamera with a new id, onInitCamera has just cleared mCamera, so this posted block
     * does nothing and onOpened builds the session instead.
     */
    fun initSession() {
        submit {
            val info = mCameraInfo
            val camera = mCamera
            if (info != null && camera != null) {
                onInitSession(info, camera)
            }
        }
    }

    /**
     * Rebuilds the session on an open device: drops pending captures and the old surface, makes a
     * new preview surface sized to the view, collects outputs and requests a session whose result
     * arrives on mCameraHandler.
     */
    fun onInitSession(info: OutputBean, camera: CameraDevice) {
        logger.info("init session", null)

        // 重置所有保存
        mSession?.abortCaptures()
        mSurface?.release()


        // Asks CameraUtils for a SurfaceTexture output size matched against the view's current
        // width and height.
        val size = CameraUtils.findBestOutputSize(
            info, Size(width, height), SurfaceTexture::class.java, null
        )

        // 定向创建预览的Surface
        val surface = CameraUtils.buildSurface(
            info = info,
            view = this,
            size = size!!,
            rotation = DISPLAY_MANAGER.getDisplay(Display.DEFAULT_DISPLAY)?.rotation ?: 0,
            mirror = mMirror
        )
        this.mSurface = surface

        // allOutputs configures the session; rawOutputs become the targets of the repeating
        // request.
        val allOutputs = mutableListOf<Surface>()
        val rawOutputs = mutableListOf<Surface>()

        // add surface
        val ok = getOutputs(info, mSurface!!, allOutputs, rawOutputs)

        // Only an override of getOutputs can leave this empty, since the default always adds the
        // preview surface.
        if (allOutputs.isEmpty()) {
            closeSession()
            logger.warn("not outputs for session", null)
            listener.onError("not outputs for session", System.currentTimeMillis())
            return
        }

        try {
            camera.createCaptureSession(allOutputs,
                object : CameraCaptureSession.StateCallback() {
                    override fun onConfigured(s: CameraCaptureSession) {
                        // 创建预览请求
                        logger.info("createCaptureSession onConfigured", null)
                        submit {
                            this@CameraView.mSession = s
                            // ok is getOutputs' result, captured when the session was requested.
                            if (ok) {
                                setRepeatRequest(camera, s, rawOutputs)
                            }
                        }
                    }

                    override fun onConfigureFailed(session: CameraCaptureSession) {
                        submit {
                            closeSession()
                            logger.warn("createCaptureSession onConfigureFailed", null)
                            listener.onError("session config failed", System.currentTimeMillis())
                        }
                    }
                },
                mCameraHandler
            )
        } catch (e: Exception) {
            // Releases the surface just made, since no session will use it.
            closeSession()
            logger.error("createCaptureSession failed", e, null)
            listener.onError("session create failed: $e", System.currentTimeMillis())
        }
    }

    /**
     * Builds a preview request with autofocus and flash off aimed at the given surfaces and
     * repeats it with no capture callback; failures are logged only, with no listener call.
     */
    fun setRepeatRequest(
        cameraDevice: CameraDevice,
        session: CameraCaptureSession,
        surfaces: List<Surface>
    ) {
        logger.info("set repeat request", null)
        try {
            val request = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
            request.set(
                CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_OFF
            )
            request.set(
                CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF
            )
            // 设置输出目标
            surfaces.forEach { request.addTarget(it) }
            session.setRepeatingRequest(request.build(), null, null)
        } catch (e: Exception) {
            logger.error("set repeat request failed", e, null)
        }
    }

    /**
     * Returns false for a blank id, an unknown camera or one lacking IMAGE_FORMAT; otherwise
     * returns true at once and applies the choice later in a posted block.
     */
    fun setCamera(cameraId: String, mirror: Boolean): Boolean {
        if (cameraId.isBlank()) return false
        // 错位拍摄摄像头一般有多种格式，需要找到YUV格式
        var info = CameraUtils.getCameraInfo(cameraId)
        if (info != null && !info.supportFormats.contains(IMAGE_FORMAT)) {
            info = null
        }
        if (info == null) {
            return false
        }
        val selected: OutputBean = info
        submit {
            // 保存上一次的设置
            if (selected.id != mCameraInfo?.id) {
                mCameraInfo = selected
            }
            if (mMirror != mirror) {
                mMirror = mirror
            }

            // 重新设置属性; a new id opens its camera, the same id only rebuilds the session
            onInitCamera()
            initSession()
        }
        return true
    }

    /**
     * Keeps the OutputBean chosen when the open began, so the session is built for that camera
     * even if mCameraInfo changes meanwhile.
     */
    internal inner class OpenCameraCallback(
        private val info: OutputBean,
    ) : CameraDevice.StateCallback() {

        override fun onClosed(camera: CameraDevice) {
            logger.warn("onClosed: ${camera.id}", null)
        }

        override fun onOpened(camera: CameraDevice) {
            logger.info("onOpened: ${camera.id}", null)
            submit {
                // Catches a CameraAccessException thrown out of onInitSession, such as from
                // abortCaptures on the old session.
                try {
                    mIsOpening = false
                    this@CameraView.mCamera = camera
                    onInitSession(info, camera)
                } catch (e: CameraAccessException) {
                    logger.warn("camera.createCaptureSession failed, ${e.stackTraceToString()}", null)
                    listener.onError("session camera failed: $e", System.currentTimeMillis())
                }
            }
        }

        override fun onDisconnected(camera: CameraDevice) {
            logger.info("onDisconnected: ${camera.id}", null)
            submit {
                mIsOpening = false
                // The failing device is closed either way, but view state is reset only when it is
                // the current device, so a stale device's callback leaves a newer camera open.
                camera.close()
                if (mCamera == camera) {
                    closeCamera()
                }
                listener.onError("camera disconnected: ${camera.id}", System.currentTimeMillis())
            }
        }

        /**
         * Handled the same way as onDisconnected, with the framework error code in the message.
         */
        override fun onError(camera: CameraDevice, error: Int) {
            logger.info("onError: ${camera.id}, $error", null)
            submit {
                mIsOpening = false
                camera.close()
                if (mCamera == camera) {
                    closeCamera()
                }
                listener.onError("camera error: ${camera.id}, $error", System.currentTimeMillis())
            }
        }
    }

    /**
     * Runs the block on the view's UI thread through View.post, so state changed from camera
     * callbacks is touched from one thread.
     */
    fun submit(block: () -> Unit) {
        post { block() }
    }
}
