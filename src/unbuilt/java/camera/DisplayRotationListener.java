/*
 * Watches display changes for the display a CameraView is attached to and keeps the view's stored
 * rotation up to date. A change of a half turn also calls initSession. Any other change only
 * updates the stored value.
 */
package camera;

import K3.j_2;

import android.hardware.display.DisplayManager;
import android.view.Display;

import app.notification.SystemServices;

import com.teltavan.common.view.CameraView;

public final class DisplayRotationListener implements DisplayManager.DisplayListener {
  public final CameraView cameraView;

  public DisplayRotationListener(CameraView cameraView) {
    this.cameraView = cameraView;
  }

  @Override
  public final void onDisplayAdded(int displayId) {
  }

  @Override
  public final void onDisplayChanged(int displayId) {
    CameraView cameraView = this.cameraView;
    Display display = cameraView.getDisplay();
    // Changes on other displays are ignored, and so are all changes while the view has no display.
    if (display != null && displayId == display.getDisplayId()) {
      j_2 lazy = SystemServices.displayManager;
      Display previousDisplay = ((DisplayManager)lazy.getValue()).getDisplay(displayId);
      // Rotations are the Surface constants 0..3, so going from 1 to 3 gives a diff of 2 (a half
      // turn). Going from 3 to 0 gives -3, a quarter turn, so no rebuild happens.
      int diff = (previousDisplay != null ? previousDisplay.getRotation() : 0)
              - cameraView.getMDisplayRotation();
      Display newDisplay = ((DisplayManager)lazy.getValue()).getDisplay(displayId);
      cameraView.setMDisplayRotation(newDisplay != null ? newDisplay.getRotation() : 0);
      // Only a half turn needs the session rebuilt.
      if (diff == -2 || diff == 2) {
        cameraView.initSession();
      }
    }
  }

  @Override
  public final void onDisplayRemoved(int displayId) {
  }
}
