/*
 * Encodes and decodes a request whose only field is an optional nested base request at field 1,
 * and carries it through Android Parcels as a length-prefixed protobuf byte array. op switches on
 * an operation code: 0 writes, 1 computes the size, 2 parses a buffer through the inherited
 * populateBuilderWithField, and 3 decodes one field. With no base request, the message encodes to
 * zero bytes and still parses without error.
 */
package com.tencent.wmpf.proto;

import protosize.FileUtils;

import parcelcreator.ActionFactory;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mm.protobuf.ProtoMessage;
import com.tencent.wmpf.cli.task.pb.proto.WMPFRequest;

import protoerror.ProtoException;

import protoinput.ProtoInputStream;

import protooutput.ProtoOutputStream;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.LinkedList;

public class WMPFNotifyActivateDeviceRequest extends WMPFRequest {
    /**
     * Android reads this static CREATOR field when it rebuilds instances of this type from a
     * Parcel.
     */
    public static final Parcelable.Creator<WMPFNotifyActivateDeviceRequest> CREATOR = new ActionFactory(19);

    // 0: write fields, 1: compute size, 2: parse bytes, 3: read a single field
    @Override
    public final int op(int operation, Object... args) throws ProtoException, UnsupportedEncodingException {
        if (operation == 0) {
            ProtoOutputStream output = (ProtoOutputStream) args[0];
            ProtoMessage baseMessage = this.baseRequest;
            // Both branches return 0, so a null base request writes nothing at all instead of
            // throwing.
            if (baseMessage != null) {
                output.writeMessageHeader(baseMessage.computeSize());
                this.baseRequest.writeFields(output);
                return 0;
            }
            return 0;
        } else if (operation == 1) {
            ProtoMessage baseMessage = this.baseRequest;
            int messageSize = baseMessage != null ? FileUtils.computeMessageSize(baseMessage.computeSize()) : 0;
            // This yields 0 when baseRequest is null, which matches the empty output of operation
            // 0.
            return messageSize + 0;
        } else if (operation == 2) {
            byte[] bytes = (byte[]) args[0];
            ProtoInputStream input = new ProtoInputStream(bytes, ProtoMessage.unknownTagHandler);
            // Parsing ends when no positive field number remains; any field the superclass does
            // not claim is skipped.
            for (int nextFieldNumber = ProtoMessage.getNextFieldNumber(input); nextFieldNumber > 0; nextFieldNumber = ProtoMessage.getNextFieldNumber(input)) {
                if (!super.populateBuilderWithField(input, this, nextFieldNumber)) {
                    input.skipUnknownField();
                }
            }
            return 0;
        } else if (operation == 3) {
            ProtoInputStream input = (ProtoInputStream) args[0];
            WMPFNotifyActivateDeviceRequest request = (WMPFNotifyActivateDeviceRequest) args[1];
            int intValue = ((Integer) args[2]).intValue();
            // Only field 1 is known here; any other number returns -1.
            if (intValue != 1) {
                return -1;
            }
            // Each chunk of field 1 replaces the previous base request, so the last chunk is kept.
            LinkedList fields = input.readMessages(intValue);
            int size = fields.size();
            for (int index = 0; index < size; index++) {
                byte[] fieldBytes = (byte[]) fields.get(index);
                WMPFBaseRequest baseRequest = new WMPFBaseRequest();
                ProtoInputStream fieldInput = new ProtoInputStream(fieldBytes, ProtoMessage.unknownTagHandler);
                // This loop has an empty body and parses nested fields until
                // populateBuilderWithField returns false.
                for (boolean hasMore = true; hasMore; hasMore = baseRequest.populateBuilderWithField(fieldInput, baseRequest, ProtoMessage.getNextFieldNumber(fieldInput))) {
                }
                request.baseRequest = baseRequest;
            }
            return 0;
        } else {
            return -1;
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        byte[] bytes;
        try {
            // If serialization fails, a zero length and no payload are written.
            bytes = toByteArray();
        } catch (IOException e) {
            bytes = new byte[0];
        }
        parcel.writeInt(bytes.length);
        if (bytes.length > 0) {
            parcel.writeByteArray(bytes);
        }
    }

    public WMPFNotifyActivateDeviceRequest() {
    }

    public WMPFNotifyActivateDeviceRequest(Parcel parcel) {
        // Zero, the value for an empty message, skips reading entirely, and an IOException during
        // parsing is ignored.
        int readInt = parcel.readInt();
        if (readInt > 0) {
            byte[] bytes = new byte[readInt];
            parcel.readByteArray(bytes);
            try {
                parseFrom(bytes);
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
