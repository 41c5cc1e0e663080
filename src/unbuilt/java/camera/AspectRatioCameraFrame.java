/*
 * Wraps a media3 AspectRatioFrameLayout as the only direct child of this FrameLayout and forwards
 * the aspect-ratio, resize-mode and listener calls to it. Content views go into that inner layout
 * through addChildView, so its aspect ratio decides their bounds, not this outer frame.
 */
package camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.media3.ui.AspectRatioFrameLayout;

import j1.a_2;

import Z3.h;

public abstract class AspectRatioCameraFrame extends FrameLayout {

    private final AspectRatioFrameLayout mMainFrame;

    public AspectRatioCameraFrame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        h.e("context", context);
        this.mMainFrame = new AspectRatioFrameLayout(context, attrs);
        // The values -2, -2 and 17 are WRAP_CONTENT in both directions with Gravity.CENTER, so the
        // inner frame sits centred in this one.
        this.mMainFrame.setLayoutParams(new FrameLayout.LayoutParams(-2, -2, 17));
        addView(this.mMainFrame);
    }

    public final void addChildView(View child) {
        h.e("child", child);
        // MATCH_PARENT (-1) in both directions makes each child fill the inner frame's
        // aspect-fitted area.
        child.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        this.mMainFrame.addView(child);
    }

    public final int getResizeMode() {
        return this.mMainFrame.getResizeMode();
    }

    public final void setAspectRatio(float v) {
        this.mMainFrame.setAspectRatio(v);
    }

    public final void setAspectRatioListener(a_2 listener) {
        h.e("listener", listener);
        this.mMainFrame.setAspectRatioListener(listener);
    }

    public final void setResizeMode(int mode) {
        this.mMainFrame.setResizeMode(mode);
    }
}
