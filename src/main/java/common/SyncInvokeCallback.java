/*
 * Completes a blocking wait. The caller creates the slots and the latch, passes them in, hands
 * this object to the IPC call and awaits the latch. onCallback keeps only a response of the
 * expected base type and always counts down, so the waiter wakes for every result, null included,
 * and then reads the response slot.
 */
package common;

import com.tencent.mm.ipcinvoker.IPCInvokeCallback;
import com.tencent.wmpf.cli.api.WMPFApiException;
import com.tencent.wmpf.cli.task.pb.AbstractWMPFSyncInvokeResponse;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Receives the answer of one sync WMPF call and wakes the waiting caller. A response goes to the
 * response slot; a failure before the call reached the host goes to {@link #error}, the error slot.
 */
public final class SyncInvokeCallback implements IPCInvokeCallback {
    /** Error slot: a failure of the call itself is stored here (then latch is counted down). */
    public final AtomicReference<WMPFApiException> error;
    /**
     * Counted down once per onCallback; the caller owns it and awaits it.
     */
    public final CountDownLatch latch;
    private final AtomicReference<Object> response;

    @SuppressWarnings("unchecked")
    public SyncInvokeCallback(AtomicReference<WMPFApiException> error, CountDownLatch latch, AtomicReference<?> response) {
        this.error = error;
        this.latch = latch;
        // The unchecked cast lets any response reference be passed in; only
        // AbstractWMPFSyncInvokeResponse objects are ever written into it here.
        this.response = (AtomicReference<Object>) response;
    }

    /** A null or foreign result leaves the response empty, which the caller reports as a failed call. */
    @Override
    public void onCallback(Object o) {
        if (o instanceof AbstractWMPFSyncInvokeResponse) {
            response.set(o);
        }
        latch.countDown();
    }
}
