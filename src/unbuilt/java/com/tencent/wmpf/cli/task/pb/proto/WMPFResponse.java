/*
 * Base for protobuf response messages that also travel as Android parcels, holding a shared
 * WMPFBaseResponse; setBaseResponse returns this so setter calls can chain.
 */
package com.tencent.wmpf.cli.task.pb.proto;

import android.os.Parcelable;

import com.tencent.mm.protobuf.ProtoMessage;
import com.tencent.wmpf.proto.WMPFBaseResponse;

public abstract class WMPFResponse extends ProtoMessage implements Parcelable {
    public WMPFBaseResponse baseResponse;

    public WMPFBaseResponse getBaseResponse() {
        return this.baseResponse;
    }

    public WMPFResponse setBaseResponse(WMPFBaseResponse baseResponse) {
        this.baseResponse = baseResponse;
        return this;
    }
}
