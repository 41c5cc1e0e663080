/*
 * Encodes a request with an optional base request (field 1) and an optional appId string (field 2)
 * to protobuf-style bytes, and carries it across an Android Parcel. op picks the work by code: 0
 * writes the present fields, 1 sums their sizes, 2 parses a byte array, and 3 decodes one numbered
 * field into a given instance. Other codes return -1. The Parcel path reuses the byte form through
 * toByteArray and parseFrom.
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

public class WMPFPreloadRuntimeRequest extends WMPFRequest {
    public static final Parcelable.Creator<WMPFPreloadRuntimeRequest> CREATOR = new ActionFactory(25);
    public String appId;

    public WMPFPreloadRuntimeRequest() {
    }

    @Override // com.tencent.wmpf.cli.task.pb.proto.WMPFRequest, com.tencent.mm.protobuf.a_2
    public final int op(int op, Object... args) throws ProtoException, UnsupportedEncodingException {
        if (op == 0) {
            ProtoOutputStream stream = (ProtoOutputStream) args[0];
            a_2 baseRequest = this.baseRequest;
            // Both fields are optional here: each is written only when non-null, and nothing
            // throws.
            if (baseRequest != null) {
                stream.writeMessageLength(baseRequest.computeSize());
                this.baseRequest.writeFields(stream);
            }
            String appId = this.appId;
            if (appId != null) {
                stream.writeString(2, appId);
            }
            return 0;
        } else if (op == 1) {
            a_2 baseRequest = this.baseRequest;
            // Example: with only appId set, the size is just its string size. With neither field
            // set, the size is 0.
            int size = baseRequest != null ? 0 + FileUtils.computeMessageSize(baseRequest.computeSize()) : 0;
            String appId = this.appId;
            if (appId != null) {
                return size + FileUtils.computeStringSize(2, appId);
            }
            return size;
        } else if (op == 2) {
            ProtoInputStream proto = new ProtoInputStream((byte[]) args[0], a_2.unknownTagHandler);
            int num = a_2.getNextFieldNumber(proto);
            // Field numbers the superclass rejects are skipped, and no required check runs after
            // the loop.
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
            WMPFPreloadRuntimeRequest request = (WMPFPreloadRuntimeRequest) args[1];
            int fieldNumber = ((Integer) args[2]).intValue();
            if (fieldNumber != 1) {
                if (fieldNumber != 2) {
                    return -1;
                }
                // Each field 2 read replaces appId.
                request.appId = proto.reader.readString();
                return 0;
            } else {
                // Every entry of field 1 becomes a new WMPFBaseRequest and is assigned in order,
                // so the last entry wins.
                LinkedList messages = proto.readMessages(fieldNumber);
                int size = messages.size();
                for (int index = 0; index < size; index++) {
                    byte[] message = (byte[]) messages.get(index);
                    WMPFBaseRequest base = new WMPFBaseRequest();
                    ProtoInputStream messageProto = new ProtoInputStream(message, a_2.unknownTagHandler);
                    boolean isLastField = true;
                    // The loop stops at the first false from populateBuilderWithField.
                    while (isLastField) {
                        isLastField = base.populateBuilderWithField(messageProto, base, a_2.getNextFieldNumber(messageProto));
                    }
                    request.baseRequest = base;
                }
                return 0;
            }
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
        // The count lets the reader size its array exactly, as Parcel.readByteArray(byte[])
        // demands. A serialization failure is written as count 0 with no array.
        parcel.writeInt(bytes.length);
        if (bytes.length > 0) {
            parcel.writeByteArray(bytes);
        }
    }

    public WMPFPreloadRuntimeRequest(Parcel parcel) {
        int readInt = parcel.readInt();
        // A zero count skips parsing, so nothing from the parcel reaches the fields. An
        // IOException from parseFrom is ignored.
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
