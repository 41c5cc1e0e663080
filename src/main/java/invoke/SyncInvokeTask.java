/*
 * Base type that pairs a request type with its response type. The dispatcher can then call
 * onInvoke, or build an empty response of getRespClass when it must report an error.
 */
package invoke;

import com.tencent.wmpf.cli.task.pb.AbstractWMPFSyncInvokeRequest;
import com.tencent.wmpf.cli.task.pb.AbstractWMPFSyncInvokeResponse;

/**
 * Host-side implementation of one sync command, registered with
 * WMPFSyncInvokeDispatcher.addTaskImpl and created through its no-arg constructor.
 */
public abstract class SyncInvokeTask<Req extends AbstractWMPFSyncInvokeRequest, Resp extends AbstractWMPFSyncInvokeResponse> {

    /** The response type, instantiated through its no-arg constructor to carry an error. */
    public abstract Class<Resp> getRespClass();

    public abstract Resp onInvoke(Req request);
}
