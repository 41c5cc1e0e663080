/*
 * Base for protobuf request messages that also travel as Android parcels, holding a shared
 * WMPFBaseRequest; setBaseRequest returns this so setter calls can chain.
 */
package com.tencent.wmpf.cli.task.pb.proto;

import android.os.Parcelable;

import com.tencent.mm.protobuf.ProtoMessage;
import com.tencent.wmpf.proto.WMPFBaseRequest;

public abstract class WMPFRequest extends ProtoMessage implements Parcelable {
    public WMPFBaseRequest baseRequest;

    public WMPFBaseRequest getBaseRequest() {
        return this.baseRequest;
    }

    public WMPFRequest setBaseRequest(WMPFBaseRequest baseRequest) {
        this.baseRequest = baseRequest;
        return this;
    }
}
