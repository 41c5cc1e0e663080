/*
 * A deferred action that runs one of four steps on a CameraView when c() is called, picked by
 * caseId. Case 0 calls onInitCamera. Case 1 builds a session from the view's camera info and
 * device. Case 2 returns the result of DeviceSession.createSession for the view. Any other id
 * closes the session and reports a configure failure to the listener. CameraSurfaceListener
 * submits case 0, and CameraSessionCallback submits case 3 on a failed configure.
 */
package camera;

import Y3.a_2;
import Z3.h;
import Z3.i_2;

import K3.l_2;

import android.hardware.camera2.CameraDevice;

import app.notification.CameraInfo;

import com.teltavan.common.view.CameraView;

import device.DeviceHub;
import device.DeviceSession;

public final class CameraOpenAction extends i_2 implements a_2 {
    public final int caseId;
    public final CameraView view;

    public CameraOpenAction(CameraView view, int caseId) {
        super(0);
        this.caseId = caseId;
        this.view = view;
    }

    @Override
    public final Object c() {
        // The case id selects which of the view's actions runs.
        switch (this.caseId) {
            case 0:
                this.view.onInitCamera();
                return l_2.a;
            case 1:
                CameraView cameraView = this.view;
                // Case 1 does nothing when the view has no open camera yet.
                if (cameraView.getMCamera() != null) {
                    CameraInfo cameraInfo = cameraView.getMCameraInfo();
                    h.b(cameraInfo);
                    CameraDevice cameraDevice = cameraView.getMCamera();
                    h.b(cameraDevice);
                    cameraView.onInitSession(cameraInfo, cameraDevice);
                }
                return l_2.a;
            case 2:
                DeviceHub.INSTANCE.getClass();
                return DeviceSession.createSession(this.view);
            default:
                CameraView failedView = this.view;
                failedView.closeSession();
                // The failure reason goes out with the current wall-clock time in milliseconds.
                failedView.getListener().onError("session configure failed", System.currentTimeMillis());
                return l_2.a;
        }
    }
}
