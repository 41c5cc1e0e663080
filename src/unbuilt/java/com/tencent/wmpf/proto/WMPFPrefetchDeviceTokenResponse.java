/*
 * Represents a response with a required base response (field 1) and an optional error message
 * string (field 2), convertible to protobuf-style bytes and to an Android Parcel. Its op method
 * switches on a code: 0 serializes, 1 measures, 2 parses a full byte array and enforces the
 * required field, and 3 fills one field of a target instance. Other codes give -1. Parceling
 * stores the serialized bytes behind a length count and rebuilds the object through parseFrom.
 */
package com.tencent.wmpf.proto;

import util.FileUtils;

import errors.MissingFieldException;

import creators.ActionFactory;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mm.protobuf.a_2;
import com.tencent.wmpf.cli.task.pb.proto.WMPFResponse;

import exceptions.ProtoException;

import input.ProtoInputStream;

import output.ProtoOutputStream;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.LinkedList;

public class WMPFPrefetchDeviceTokenResponse extends WMPFResponse {
    public static final Parcelable.Creator<WMPFPrefetchDeviceTokenResponse> CREATOR = new ActionFactory(24);
    public String errMsg;

    public WMPFPrefetchDeviceTokenResponse() {
    }

    @Override // com.tencent.wmpf.cli.task.pb.proto.WMPFResponse, com.tencent.mm.protobuf.a_2
    public final int op(int op, Object... args) throws ProtoException, UnsupportedEncodingException {
        if (op == 0) {
            ProtoOutputStream stream = (ProtoOutputStream) args[0];
            a_2 baseResponse = this.baseResponse;
            // Writing refuses a missing base response with MissingFieldException, while a null
            // errMsg is just omitted.
            if (baseResponse != null) {
                stream.writeMessageLength(baseResponse.computeSize());
                this.baseResponse.writeFields(stream);
            } else {
                throw new MissingFieldException("Not all required fields were included: baseResponse");
            }
            String errMsg = this.errMsg;
            if (errMsg != null) {
                stream.writeString(2, errMsg);
            }
            return 0;
        } else if (op == 1) {
            a_2 baseResponse = this.baseResponse;
            // Example: a base response with a null errMsg gives only the nested message size. A
            // null base response with errMsg set gives only the string size, and no exception is
            // raised here.
            int size = baseResponse != null ? FileUtils.computeMessageSize(baseResponse.computeSize()) + 0 : 0;
            String errMsg = this.errMsg;
            if (errMsg != null) {
                return size + FileUtils.computeStringSize(2, errMsg);
            }
            return size;
        } else if (op == 2) {
            ProtoInputStream proto = new ProtoInputStream((byte[]) args[0], a_2.unknownTagHandler);
            int num = a_2.getNextFieldNumber(proto);
            // Each field number above zero is offered to the superclass, and rejected numbers are
            // skipped so that unknown fields do not stop parsing.
            while (num > 0) {
                if (!super.populateBuilderWithField(proto, this, num)) {
                    proto.skipField();
                }
                num = a_2.getNextFieldNumber(proto);
            }
            // The required check comes after all fields are read, so field order does not matter.
            if (this.baseResponse != null) {
                return 0;
            }
            throw new MissingFieldException("Not all required fields were included: baseResponse");
        } else if (op != 3) {
            return -1;
        } else {
            ProtoInputStream proto = (ProtoInputStream) args[0];
            WMPFPrefetchDeviceTokenResponse response = (WMPFPrefetchDeviceTokenResponse) args[1];
            int fieldNumber = ((Integer) args[2]).intValue();
            if (fieldNumber != 1) {
                if (fieldNumber != 2) {
                    return -1;
                }
                // Each field 2 read replaces errMsg outright.
                response.errMsg = proto.reader.readString();
                return 0;
            } else {
                // Field 1 can hold several nested messages. Each is decoded into its own
                // WMPFBaseResponse and assigned, so the last one is kept.
                LinkedList messages = proto.readMessages(fieldNumber);
                int size = messages.size();
                for (int index = 0; index < size; index++) {
                    byte[] message = (byte[]) messages.get(index);
                    WMPFBaseResponse base = new WMPFBaseResponse();
                    ProtoInputStream messageProto = new ProtoInputStream(message, a_2.unknownTagHandler);
                    boolean isLastField = true;
                    while (isLastField) {
                        isLastField = base.populateBuilderWithField(messageProto, base, a_2.getNextFieldNumber(messageProto));
                    }
                    response.baseResponse = base;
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
        // The leading count sizes the reader's array, since Parcel.readByteArray(byte[]) requires
        // an exact length match. An IOException from toByteArray is sent as count 0 with no bytes.
        parcel.writeInt(bytes.length);
        if (bytes.length > 0) {
            parcel.writeByteArray(bytes);
        }
    }

    public WMPFPrefetchDeviceTokenResponse(Parcel parcel) {
        int readInt = parcel.readInt();
        // Only a positive count triggers reading. A parse IOException is caught and ignored.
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
