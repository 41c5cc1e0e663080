/*
 * Encodes and decodes a request that holds an optional nested base request at field 1 and two
 * booleans, showManageUI at field 2 and forceRequestFullscreen at field 3, and carries it through
 * Android Parcels as a length-prefixed protobuf byte array. op switches on an operation code: 0
 * writes, 1 computes the size, 2 parses a full buffer by passing each field number to the
 * inherited populateBuilderWithField, and 3 decodes one field into the given instance. No field is
 * required: a null base request is left out, and parsing never checks for it.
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

public class WMPFManageBackgroundMusicRequest extends WMPFRequest {
    /**
     * Android reads this static CREATOR field when it rebuilds instances of this type from a
     * Parcel.
     */
    public static final Parcelable.Creator<WMPFManageBackgroundMusicRequest> CREATOR = new ActionFactory(17);
    /**
     * Wire field 3, written on every encode, false included.
     */
    public boolean forceRequestFullscreen;
    /**
     * Wire field 2, written on every encode, false included.
     */
    public boolean showManageUI;

    // 0: write fields, 1: compute size, 2: parse bytes, 3: read a single field
    @Override
    public final int op(int operation, Object... args) throws ProtoException, UnsupportedEncodingException {
        if (operation == 0) {
            ProtoOutputStream output = (ProtoOutputStream) args[0];
            ProtoMessage baseMessage = this.baseRequest;
            // A null base request is skipped, so the message then holds only the two booleans.
            if (baseMessage != null) {
                output.writeMessageHeader(baseMessage.computeSize());
                this.baseRequest.writeFields(output);
            }
            // Both booleans are written outside the null check, so every encoded request contains
            // fields 2 and 3.
            output.writeBoolean(2, this.showManageUI);
            output.writeBoolean(3, this.forceRequestFullscreen);
            return 0;
        } else if (operation == 1) {
            ProtoMessage baseMessage = this.baseRequest;
            int messageSize = baseMessage != null ? FileUtils.computeMessageSize(baseMessage.computeSize()) : 0;
            // Must equal the bytes from operation 0: both boolean fields always, plus the base
            // request only when it is set.
            return FileUtils.computeBooleanSize(3) + FileUtils.computeBooleanSize(2) + messageSize;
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
            WMPFManageBackgroundMusicRequest request = (WMPFManageBackgroundMusicRequest) args[1];
            int intValue = ((Integer) args[2]).intValue();
            // Dispatch by field number: 3 sets forceRequestFullscreen, 2 sets showManageUI, 1
            // rebuilds the base request, and any other number returns -1.
            if (intValue != 1) {
                if (intValue != 2) {
                    if (intValue != 3) {
                        return -1;
                    }
                    request.forceRequestFullscreen = input.readBoolean();
                    return 0;
                }
                request.showManageUI = input.readBoolean();
                return 0;
            }
            // Each chunk of field 1 becomes a new object that overwrites the previous one, so with
            // several chunks the last one is kept.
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

    public WMPFManageBackgroundMusicRequest() {
    }

    public WMPFManageBackgroundMusicRequest(Parcel parcel) {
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
