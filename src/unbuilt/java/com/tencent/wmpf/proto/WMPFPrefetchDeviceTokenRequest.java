/*
 * Models a request whose only field is an optional base request (field 1), encoded to
 * protobuf-style bytes and carried in an Android Parcel. op selects the action by code: 0 writes,
 * 1 sizes, 2 parses a byte array, and 3 decodes one field into a given instance. Any other code
 * returns -1. writeToParcel and the Parcel constructor reuse the byte form through toByteArray and
 * parseFrom.
 */
package com.tencent.wmpf.proto;

import util.FileUtils;

import creators.ActionFactory;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mm.protobuf.a_2;
import com.tencent.wmpf.cli.task.pb.proto.WMPFRequest;

import exceptions.ProtoException;

import input.ProtoInputStream;

import output.ProtoOutputStream;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.LinkedList;

public class WMPFPrefetchDeviceTokenRequest extends WMPFRequest {
    public static final Parcelable.Creator<WMPFPrefetchDeviceTokenRequest> CREATOR = new ActionFactory(23);

    public WMPFPrefetchDeviceTokenRequest() {
    }

    @Override // com.tencent.wmpf.cli.task.pb.proto.WMPFRequest, com.tencent.mm.protobuf.a_2
    public final int op(int op, Object... args) throws ProtoException, UnsupportedEncodingException {
        if (op == 0) {
            ProtoOutputStream stream = (ProtoOutputStream) args[0];
            a_2 baseRequest = this.baseRequest;
            // A null base request is simply left out, so op 0 then writes nothing and raises no
            // exception.
            if (baseRequest != null) {
                stream.writeMessageLength(baseRequest.computeSize());
                this.baseRequest.writeFields(stream);
            }
            return 0;
        } else if (op == 1) {
            a_2 baseRequest = this.baseRequest;
            // Example: with no base request the size is 0, which matches the empty output of op 0.
            return baseRequest != null ? 0 + FileUtils.computeMessageSize(baseRequest.computeSize()) : 0;
        } else if (op == 2) {
            ProtoInputStream proto = new ProtoInputStream((byte[]) args[0], a_2.unknownTagHandler);
            int num = a_2.getNextFieldNumber(proto);
            // No required-field check follows this loop, so bytes without field 1 still parse
            // successfully.
            while (num > 0) {
                if (!super.populateBuilderWithField(proto, this, num)) {
                    proto.skipField();
                }
                num = a_2.getNextFieldNumber(proto);
            }
            return 0;
        } else if (op != 3) {
            return -1;
        } else {
            ProtoInputStream proto = (ProtoInputStream) args[0];
            WMPFRequest request = (WMPFPrefetchDeviceTokenRequest) args[1];
            int fieldNumber = ((Integer) args[2]).intValue();
            if (fieldNumber != 1) {
                return -1;
            }
            LinkedList messages = proto.readMessages(fieldNumber);
            int size = messages.size();
            // Each nested entry is decoded into a new WMPFBaseRequest and stored, so the last
            // entry decides the final value.
            for (int index = 0; index < size; index++) {
                byte[] message = (byte[]) messages.get(index);
                WMPFBaseRequest base = new WMPFBaseRequest();
                ProtoInputStream messageProto = new ProtoInputStream(message, a_2.unknownTagHandler);
                boolean isLastField = true;
                // The nested loop runs while populateBuilderWithField returns true and stops at
                // its first false.
                while (isLastField) {
                    isLastField = base.populateBuilderWithField(messageProto, base, a_2.getNextFieldNumber(messageProto));
                }
                request.baseRequest = base;
            }
            return 0;
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        byte[] bytes;
        try {
            bytes = toByteArray();
        } catch (IOException e) {
            bytes = new byte[0];
        }
        // The count comes before the array because readByteArray(byte[]) needs a destination
        // already sized to the stored length. An IOException during serialization is sent as count
        // 0.
        parcel.writeInt(bytes.length);
        if (bytes.length > 0) {
            parcel.writeByteArray(bytes);
        }
    }

    public WMPFPrefetchDeviceTokenRequest(Parcel parcel) {
        int readInt = parcel.readInt();
        // With a count of 0 nothing is read into the fields. Parse errors are caught and dropped.
        if (readInt > 0) {
            byte[] bytes = new byte[readInt];
            parcel.readByteArray(bytes);
            try {
                parseFrom(bytes);
            } catch (IOException e) {
            }
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }
}
