/*
 * Carries a request to close an app identified by appId, with an optional nested base request and
 * a keepRunning flag, encoded as protobuf fields 1 to 3 and passed through an Android Parcel. op
 * writes (0), measures (1), parses a whole buffer (2) or stores one identified field (3); other
 * codes return -1. appId is required on both write and parse. Parcels carry the whole encoding
 * behind a length prefix, so the writer and the Parcel constructor must agree on that order.
 */
package com.tencent.wmpf.proto;

import utils.FileUtils;

import validation.MissingFieldException;

import factories.ActionFactory;

import errors.ProtoException;

import input.ProtoInputStream;

import output.ProtoOutputStream;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mm.protobuf.ProtoMessage;
import com.tencent.wmpf.cli.task.pb.proto.WMPFRequest;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.LinkedList;

public class WMPFCloseWxaAppRequest extends WMPFRequest {
    public String appId;
    /**
     * Field 3; always encoded, so false is written explicitly.
     */
    public boolean keepRunning;
    public static final Parcelable.Creator<WMPFCloseWxaAppRequest> CREATOR = new ActionFactory(3);

    public WMPFCloseWxaAppRequest() {
    }

    @Override
    public final int op(int method, Object... args) throws ProtoException, UnsupportedEncodingException {
        if (method == 0) {
            ProtoOutputStream out = (ProtoOutputStream) args[0];
            // appId is checked before any output, so a missing id writes nothing.
            if (this.appId == null) {
                throw new MissingFieldException("Not all required fields were included: appId");
            }
            ProtoMessage base = this.baseRequest;
            // The base request is optional; when present it is framed by its computed size, which
            // code 1 must also count.
            if (base != null) {
                out.writeMessageHeader(base.computeSize());
                this.baseRequest.writeFields(out);
            }
            String str = this.appId;
            if (str != null) {
                out.writeString(2, str);
            }
            // The flag follows appId without a null check, so every successful write includes
            // field 3.
            out.writeBool(3, keepRunning);
            return 0;
        }
        if (method == 1) {
            int size = 0;
            ProtoMessage base = this.baseRequest;
            if (base != null) {
                size = FileUtils.computeMessageSize(base.computeSize()) + 0;
            }
            String str = this.appId;
            if (str != null) {
                size += FileUtils.computeStringSize(2, str);
            }
            // Sums the same fields code 0 writes: base request and appId only when non-null, the
            // flag always.
            return size + FileUtils.computeBoolSize(3);
        } else if (method == 2) {
            byte[] value = (byte[]) args[0];
            ProtoInputStream protoInputStream = new ProtoInputStream(value, ProtoMessage.unknownTagHandler);
            // Numbers op does not accept are skipped so the remaining fields still get read.
            for (int nextFieldNumber = ProtoMessage.getNextFieldNumber(protoInputStream); nextFieldNumber > 0; nextFieldNumber = ProtoMessage.getNextFieldNumber(protoInputStream)) {
                if (!super.populateBuilderWithField(protoInputStream, this, nextFieldNumber)) {
                    protoInputStream.skipField();
                }
            }
            // Checked after the whole buffer, so appId can arrive in any position.
            if (this.appId == null) {
                throw new MissingFieldException("Not all required fields were included: appId");
            }
            return 0;
        } else if (method == 3) {
            ProtoInputStream in = (ProtoInputStream) args[0];
            WMPFCloseWxaAppRequest request = (WMPFCloseWxaAppRequest) args[1];
            int num = (Integer) args[2];
            if (num == 1) {
                // Each entry read for field 1 replaces baseRequest, so the last of several entries
                // wins.
                LinkedList list = in.readMessages(num);
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    WMPFBaseRequest wMPFBaseRequest = new WMPFBaseRequest();
                    ProtoInputStream inputStream = new ProtoInputStream((byte[]) list.get(i), ProtoMessage.unknownTagHandler);
                    boolean isLastField = true;
                    // Passes each next field number to the nested request until
                    // populateBuilderWithField returns false.
                    while (isLastField) {
                        isLastField = wMPFBaseRequest.populateBuilderWithField(inputStream, wMPFBaseRequest, ProtoMessage.getNextFieldNumber(inputStream));
                    }
                    request.baseRequest = wMPFBaseRequest;
                }
                return 0;
            } else if (num == 2) {
                request.appId = in.reader.readString();
                return 0;
            } else if (num == 3) {
                // For example, op(3, stream, target, 3) reads one bool into keepRunning and
                // returns 0.
                request.keepRunning = in.readBool();
                return 0;
            } else {
                // -1 marks the number as not accepted, which makes code 2 skip it.
                return -1;
            }
        } else {
            return -1;
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // If toByteArray throws, bytes stays empty and only the length 0 is written.
        byte[] bytes = new byte[0];
        try {
            bytes = toByteArray();
        } catch (IOException e) {
        }
        parcel.writeInt(bytes.length);
        if (bytes.length > 0) {
            parcel.writeByteArray(bytes);
        }
    }

    public WMPFCloseWxaAppRequest(Parcel parcel) {
        int length = parcel.readInt();
        // With a zero length nothing follows and appId stays null.
        if (length > 0) {
            byte[] data = new byte[length];
            parcel.readByteArray(data);
            try {
                parseFrom(data);
            } catch (IOException e) {
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
