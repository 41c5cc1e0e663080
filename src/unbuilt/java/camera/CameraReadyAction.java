/*
 * A deferred action that stores the chosen CameraInfo and the mirror flag on a CameraView and then
 * calls onInitCamera. Both fields are written before the init call runs.
 */
package camera;

import Y3.a_2;
import Z3.i_2;

import K3.l_2;

import app.notification.CameraInfo;

import com.teltavan.common.view.CameraView;

public final class CameraReadyAction extends i_2 implements a_2 {
    public final CameraView cameraView;
    public final boolean mirror;
    public final CameraInfo cameraInfo;

    public CameraReadyAction(CameraView cameraView, CameraInfo cameraInfo, boolean mirror) {
        super(0);
        this.cameraView = cameraView;
        this.cameraInfo = cameraInfo;
        this.mirror = mirror;
    }

    @Override
    public final Object c() {
        CameraView cameraView = this.cameraView;
        cameraView.setMCameraInfo(cameraInfo);
        cameraView.mMirror = mirror;
        cameraView.onInitCamera();
        return l_2.a;
    }
}
