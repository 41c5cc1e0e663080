/*
 * Encodes and decodes a request holding an optional nested base request at field 1 and a notify
 * flag at field 2, and carries it through Android Parcels as a length-prefixed protobuf byte
 * array. op switches on an operation code: 0 writes, 1 computes the size, 2 parses a buffer
 * through the inherited populateBuilderWithField, and 3 decodes one field. No field is required,
 * so writing and parsing never throw for a missing base request.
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

public class WMPFNotifyBackgroundMusicRequest extends WMPFRequest {
    /**
     * Android reads this static CREATOR field when it rebuilds instances of this type from a
     * Parcel.
     */
    public static final Parcelable.Creator<WMPFNotifyBackgroundMusicRequest> CREATOR = new ActionFactory(21);
    /**
     * Wire field 2, written on every encode, false included.
     */
    public boolean notify;

    // 0: write fields, 1: compute size, 2: parse bytes, 3: read a single field
    @Override
    public final int op(int operation, Object... args) throws ProtoException, UnsupportedEncodingException {
        if (operation == 0) {
            ProtoOutputStream output = (ProtoOutputStream) args[0];
            ProtoMessage baseMessage = this.baseRequest;
            // A null base request is skipped, which leaves only the notify field in the output.
            if (baseMessage != null) {
                output.writeMessageHeader(baseMessage.computeSize());
                this.baseRequest.writeFields(output);
            }
            // This sits outside the null check, so field 2 is present in every encoded request.
            output.writeBoolean(2, this.notify);
            return 0;
        } else if (operation == 1) {
            ProtoMessage baseMessage = this.baseRequest;
            int messageSize = baseMessage != null ? FileUtils.computeMessageSize(baseMessage.computeSize()) : 0;
            // This must match operation 0: the base request only when set, plus the boolean in
            // field 2 every time.
            return messageSize + FileUtils.computeBooleanSize(2);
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
        } else if (operation != 3) {
            return -1;
        } else {
            ProtoInputStream input = (ProtoInputStream) args[0];
            WMPFNotifyBackgroundMusicRequest request = (WMPFNotifyBackgroundMusicRequest) args[1];
            int intValue = ((Integer) args[2]).intValue();
            // Dispatch by field number: 2 sets notify, 1 rebuilds the base request, and any other
            // number returns -1.
            if (intValue != 1) {
                if (intValue != 2) {
                    return -1;
                }
                request.notify = input.readBoolean();
                return 0;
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

    public WMPFNotifyBackgroundMusicRequest() {
    }

    public WMPFNotifyBackgroundMusicRequest(Parcel parcel) {
        // Only a positive length leads to reading and parsing, and an IOException during parseFrom
        // is ignored.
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
