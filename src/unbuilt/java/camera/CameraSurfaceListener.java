/*
 * Links a TextureView's surface lifecycle to a CameraView. When the surface appears it submits
 * CameraOpenAction case 0, which calls onInitCamera. A size change calls initSession directly
 * instead of going through submit. Destruction is only logged, and frame updates are ignored.
 */
package camera;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import Z3.h;

import com.teltavan.common.view.CameraView;

public final class CameraSurfaceListener implements TextureView.SurfaceTextureListener {
  public final CameraView cameraView;

  public CameraSurfaceListener(CameraView cameraView) {
    this.cameraView = cameraView;
  }

  @Override
  public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
    h.e("surface", surface);
    CameraView cameraView = this.cameraView;
    cameraView.getLogger().h("surface texture available", null);
    cameraView.submit(new CameraOpenAction(cameraView, 0));
  }

  @Override
  public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
    h.e("surface", surface);
    this.cameraView.getLogger().h("surface texture destroyed", null);
    // Returning false tells TextureView not to release the SurfaceTexture itself, so releasing it
    // is left to whoever holds it.
    return false;
  }

  @Override
  public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    h.e("surface", surface);
    CameraView cameraView = this.cameraView;
    cameraView.getLogger().h("surface texture changed", null);
    cameraView.initSession();
  }

  @Override
  public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
    h.e("surface", surface);
  }
}
