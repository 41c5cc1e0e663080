/*
 * Events that a camera host reports to its owner: a camera is ready, a failure with a millisecond
 * timestamp, and a session is ready.
 */
package camera;

import app.notification.CameraInfo;

public interface CameraCallbacks {
  public abstract void onCameraReady(final CameraInfo cameraInfo);

  public abstract void onError(final String reason, final long timestamp);

  public abstract void onSessionReady(final boolean shouldRepeat);
}
