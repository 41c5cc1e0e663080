/*
 * Encodes and decodes a response holding a required nested base response at field 1 and an
 * isActive flag at field 2, and carries it through Android Parcels as a length-prefixed protobuf
 * byte array. op switches on an operation code: 0 writes, 1 computes the size, 2 parses a whole
 * buffer through the inherited populateBuilderWithField, and 3 decodes one field into a target
 * instance. Writing and whole-buffer parsing throw MissingFieldException when the base response is
 * null.
 */
package com.tencent.wmpf.proto;

import protosize.FileUtils;

import protovalidation.MissingFieldException;

import parcelcreator.ActionFactory;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mm.protobuf.ProtoMessage;
import com.tencent.wmpf.cli.task.pb.proto.WMPFResponse;

import protoerror.ProtoException;

import protoinput.ProtoInputStream;

import protooutput.ProtoOutputStream;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.LinkedList;

public class WMPFNotifyActivateDeviceResponse extends WMPFResponse {
    /**
     * Android reads this static CREATOR field when it rebuilds instances of this type from a
     * Parcel.
     */
    public static final Parcelable.Creator<WMPFNotifyActivateDeviceResponse> CREATOR = new ActionFactory(20);
    /**
     * Wire field 2, written whenever the message is written, false included.
     */
    public boolean isActive;

    // 0: write fields, 1: compute size, 2: parse bytes, 3: read a single field
    @Override
    public final int op(int operation, Object... args) throws ProtoException, UnsupportedEncodingException {
        if (operation == 0) {
            ProtoOutputStream output = (ProtoOutputStream) args[0];
            ProtoMessage baseMessage = this.baseResponse;
            // isActive is written only inside this check, so a null base response throws before
            // anything is emitted.
            if (baseMessage != null) {
                output.writeMessageHeader(baseMessage.computeSize());
                this.baseResponse.writeFields(output);
                output.writeBoolean(2, this.isActive);
                return 0;
            }
            throw new MissingFieldException("Not all required fields were included: baseResponse");
        } else if (operation == 1) {
            ProtoMessage baseMessage = this.baseResponse;
            int messageSize = baseMessage != null ? FileUtils.computeMessageSize(baseMessage.computeSize()) : 0;
            // This counts the base response only when it is set, and always counts the boolean in
            // field 2.
            return messageSize + FileUtils.computeBooleanSize(2);
        } else if (operation == 2) {
            byte[] bytes = (byte[]) args[0];
            ProtoInputStream input = new ProtoInputStream(bytes, ProtoMessage.unknownTagHandler);
            for (int nextFieldNumber = ProtoMessage.getNextFieldNumber(input); nextFieldNumber > 0; nextFieldNumber = ProtoMessage.getNextFieldNumber(input)) {
                if (!super.populateBuilderWithField(input, this, nextFieldNumber)) {
                    input.skipUnknownField();
                }
            }
            // The required check follows the whole parse loop, so a buffer without field 1 throws
            // after its other fields were already applied.
            if (this.baseResponse != null) {
                return 0;
            }
            throw new MissingFieldException("Not all required fields were included: baseResponse");
        } else if (operation != 3) {
            return -1;
        } else {
            ProtoInputStream input = (ProtoInputStream) args[0];
            WMPFNotifyActivateDeviceResponse response = (WMPFNotifyActivateDeviceResponse) args[1];
            int intValue = ((Integer) args[2]).intValue();
            // Dispatch by field number: 2 sets isActive, 1 rebuilds the base response, and any
            // other number returns -1.
            if (intValue != 1) {
                if (intValue != 2) {
                    return -1;
                }
                response.isActive = input.readBoolean();
                return 0;
            }
            // Each chunk of field 1 is parsed into a fresh object and assigned in turn, so only
            // the last chunk is kept.
            LinkedList fields = input.readMessages(intValue);
            int size = fields.size();
            for (int index = 0; index < size; index++) {
                byte[] fieldBytes = (byte[]) fields.get(index);
                WMPFBaseResponse baseResponse = new WMPFBaseResponse();
                ProtoInputStream fieldInput = new ProtoInputStream(fieldBytes, ProtoMessage.unknownTagHandler);
                // This loop has an empty body and consumes nested fields until
                // populateBuilderWithField returns false.
                for (boolean hasMore = true; hasMore; hasMore = baseResponse.populateBuilderWithField(fieldInput, baseResponse, ProtoMessage.getNextFieldNumber(fieldInput))) {
                }
                response.baseResponse = baseResponse;
            }
            return 0;
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        byte[] bytes;
        try {
            // If serialization fails, for example because baseResponse is null, a zero length and
            // no payload are written.
            bytes = toByteArray();
        } catch (IOException e) {
            bytes = new byte[0];
        }
        parcel.writeInt(bytes.length);
        if (bytes.length > 0) {
            parcel.writeByteArray(bytes);
        }
    }

    public WMPFNotifyActivateDeviceResponse() {
    }

    public WMPFNotifyActivateDeviceResponse(Parcel parcel) {
        // A positive length is needed before the bytes are read and parsed; an IOException from
        // parseFrom is ignored, so the object may come back partly filled.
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
