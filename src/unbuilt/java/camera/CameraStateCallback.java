/*
 * A Camera2 device-state callback tied to one CameraView and the CameraInfo being opened. An open
 * or a disconnect is passed to the view as a submitted action. An error is handled right inside
 * the callback: it clears the view's opening flag and reports a named error with a timestamp to
 * the listener.
 */
package camera;

import android.hardware.camera2.CameraDevice;

import app.camera.CameraOpenedAction;
import app.notification.CameraInfo;

import constraints.CameraDisconnectAction;

import Z3.h;

import com.teltavan.common.utils.CameraUtils;
import com.teltavan.common.view.CameraView;

public final class CameraStateCallback extends CameraDevice.StateCallback {

  public final CameraView cameraView;
  public final CameraInfo cameraInfo;

  public CameraStateCallback(CameraView cameraView, CameraInfo cameraInfo) {
    this.cameraView = cameraView;
    this.cameraInfo = cameraInfo;
  }

  @Override
  public final void onDisconnected(CameraDevice camera) {
    h.e("camera", camera);
    CameraView cameraView = this.cameraView;
    cameraView.getLogger().g("camera disconnected: " + camera.getId(), null);
    cameraView.submit(new CameraDisconnectAction(camera, 4, cameraView));
  }

  @Override
  public final void onError(CameraDevice camera, int error) {
    h.e("camera", camera);
    CameraView cameraView = this.cameraView;
    cameraView.getLogger().d("camera error: " + camera.getId() + ", " + error, null);
    // mIsOpening is cleared before the listener is told about the error.
    cameraView.mIsOpening = false;
    // CameraUtils turns the numeric Camera2 error code into a readable name for the message.
    cameraView.getListener()
        .onError("camera open error: " + CameraUtils.INSTANCE.cameraErrorName(error), System.currentTimeMillis());
  }

  @Override
  public final void onOpened(CameraDevice camera) {
    h.e("camera", camera);
    CameraView cameraView = this.cameraView;
    cameraView.submit(new CameraOpenedAction(cameraView, camera, cameraInfo, 1));
  }
}
