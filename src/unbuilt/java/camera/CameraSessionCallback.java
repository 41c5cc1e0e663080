/*
 * A Camera2 capture-session callback that turns the configure outcome into actions submitted to a
 * CameraView. On success it submits a SessionRepeatAction with the session, the ready flag, the
 * repeat targets and the device. On failure it logs and submits a CameraOpenAction.
 */
package camera;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;

import Z3.h;

import com.teltavan.common.view.CameraView;

import java.util.ArrayList;

public final class CameraSessionCallback extends CameraCaptureSession.StateCallback {

  public final CameraView cameraView;
  public final boolean ready;
  public final CameraDevice cameraDevice;
  public final ArrayList repeatTargets;

  public CameraSessionCallback(
      CameraView cameraView, boolean ready, ArrayList repeatTargets, CameraDevice cameraDevice) {
    this.cameraView = cameraView;
    this.ready = ready;
    this.repeatTargets = repeatTargets;
    this.cameraDevice = cameraDevice;
  }

  @Override
  public final void onConfigureFailed(CameraCaptureSession session) {
    h.e("session", session);
    CameraView cameraView = this.cameraView;
    cameraView.getLogger().d("session configure failed", null);
    // Case 3 goes to CameraOpenAction's default branch, which closes the session and sends an
    // error to the listener.
    cameraView.submit(new CameraOpenAction(cameraView, 3));
  }

  @Override
  public final void onConfigured(CameraCaptureSession session) {
    h.e("session", session);
    this.cameraView.getLogger().c("session configured", null);
    this.cameraView.submit(
        new SessionRepeatAction(this.cameraView, session, this.ready, this.repeatTargets, this.cameraDevice));
  }
}
