/*
 * Runnable that passes its Params to one of two ScreenCapturer entry points, chosen by kind.
 */
package app.devicetask;

import com.teltavan.device.utils.ScreenCapturer;

import com.teltavan.device.utils.ScreenCapturer.Params;

public final class ScreenCaptureTask implements Runnable {
    public final int kind;
    public final Params params;

    @Override
    public void run() {
        // kind 0 runs runOnCaptured; any other value, including negatives, runs runOnStart.
        switch(this.kind) {
            case 0:
                ScreenCapturer.runOnCaptured(this.params);
                return;
            default:
                ScreenCapturer.runOnStart(this.params);
                return;
        }
    }

    /**
     * The arguments are in the reverse order of the fields: params first, then kind.
     */
    public ScreenCaptureTask(Params params, int kind) {
        this.kind = kind;
        this.params = params;
    }
}
