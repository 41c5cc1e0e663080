/*
 * A deferred action run after a capture session is configured. It stores the session on the
 * CameraView, passes the carried ready flag to the listener, and then starts a repeating request
 * on the given targets. With an empty target list it only logs, and no repeating request is set.
 */
package camera;

import Y3.a_2;
import Z3.i_2;

import K3.l_2;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;

import com.teltavan.common.view.CameraView;

import java.util.ArrayList;

public final class SessionRepeatAction extends i_2 implements a_2 {

  public final CameraView cameraView;
  public final CameraCaptureSession session;
  public final CameraDevice cameraDevice;
  public final ArrayList repeatTargets;
  public final boolean ready;

  public SessionRepeatAction(
      CameraView cameraView,
      CameraCaptureSession session,
      boolean ready,
      ArrayList repeatTargets,
      CameraDevice cameraDevice) {
    super(0);
    this.cameraView = cameraView;
    this.session = session;
    this.ready = ready;
    this.repeatTargets = repeatTargets;
    this.cameraDevice = cameraDevice;
  }

  @Override
  public final Object c() {
    CameraView cameraView = this.cameraView;
    CameraCaptureSession session = this.session;
    cameraView.setMSession(session);
    // The listener is told before the repeating request is set, and it is told even when there are
    // no targets.
    cameraView.getListener().onSessionReady(this.ready);
    ArrayList repeatTargets = this.repeatTargets;
    if (!repeatTargets.isEmpty()) {
      cameraView.setRepeatRequest(this.cameraDevice, session, repeatTargets);
    } else {
      cameraView.getLogger().g("not targets for repeat targets", null);
    }

    return l_2.a;
  }
}
