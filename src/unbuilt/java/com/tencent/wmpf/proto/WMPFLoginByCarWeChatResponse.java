/*
 * Encodes and decodes a response whose only field is a nested base response at field 1, and
 * carries it through Android Parcels as a length-prefixed protobuf byte array. All encoding work
 * goes through op: operation 0 writes, 1 computes the size, 2 parses a whole buffer by passing
 * each field number to the inherited populateBuilderWithField, and 3 decodes one field into a
 * target instance. The base response is required: writing and whole-buffer parsing both throw
 * MissingFieldException when it is null, while size computation counts it as zero bytes.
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

public class WMPFLoginByCarWeChatResponse extends WMPFResponse {
    /**
     * Android reads this static CREATOR field when it rebuilds instances of this type from a
     * Parcel.
     */
    public static final Parcelable.Creator<WMPFLoginByCarWeChatResponse> CREATOR = new ActionFactory(16);

    // 0: write fields, 1: compute size, 2: parse bytes, 3: read a single field
    @Override
    public final int op(int operation, Object... args) throws ProtoException, UnsupportedEncodingException {
        if (operation == 0) {
            ProtoOutputStream output = (ProtoOutputStream) args[0];
            ProtoMessage baseMessage = this.baseResponse;
            if (baseMessage != null) {
                // The nested message is written as a length header followed by its own fields, so
                // the size passed here must equal what writeFields then emits.
                output.writeMessageHeader(baseMessage.computeSize());
                this.baseResponse.writeFields(output);
                return 0;
            }
            throw new MissingFieldException("Not all required fields were included: baseResponse");
        } else if (operation == 1) {
            ProtoMessage baseMessage = this.baseResponse;
            // Must match operation 0 byte for byte; a null base response contributes 0, so an
            // empty instance sizes to 0.
            int messageSize = baseMessage != null ? FileUtils.computeMessageSize(baseMessage.computeSize()) : 0;
            return messageSize + 0;
        } else if (operation == 2) {
            byte[] bytes = (byte[]) args[0];
            ProtoInputStream input = new ProtoInputStream(bytes, ProtoMessage.unknownTagHandler);
            // The loop stops once no positive field number remains; a field the superclass does
            // not accept is skipped so that it does not stop the parse.
            for (int nextFieldNumber = ProtoMessage.getNextFieldNumber(input); nextFieldNumber > 0; nextFieldNumber = ProtoMessage.getNextFieldNumber(input)) {
                if (!super.populateBuilderWithField(input, this, nextFieldNumber)) {
                    input.skipUnknownField();
                }
            }
            if (this.baseResponse != null) {
                return 0;
            }
            throw new MissingFieldException("Not all required fields were included: baseResponse");
        } else if (operation != 3) {
            return -1;
        } else {
            ProtoInputStream input = (ProtoInputStream) args[0];
            WMPFLoginByCarWeChatResponse response = (WMPFLoginByCarWeChatResponse) args[1];
            int intValue = ((Integer) args[2]).intValue();
            if (intValue != 1) {
                return -1;
            }
            // Field 1 can arrive as several message chunks; each is parsed into a fresh object and
            // assigned in turn, so only the last chunk is kept.
            LinkedList fields = input.readMessages(intValue);
            int size = fields.size();
            for (int index = 0; index < size; index++) {
                byte[] fieldBytes = (byte[]) fields.get(index);
                WMPFBaseResponse baseResponse = new WMPFBaseResponse();
                ProtoInputStream fieldInput = new ProtoInputStream(fieldBytes, ProtoMessage.unknownTagHandler);
                // This loop has an empty body and keeps passing the next field number to
                // populateBuilderWithField until that call returns false.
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
            // If serialization fails, the parcel gets a zero length and no payload, and the Parcel
            // constructor reads that back as an empty instance.
            bytes = toByteArray();
        } catch (IOException e) {
            bytes = new byte[0];
        }
        parcel.writeInt(bytes.length);
        if (bytes.length > 0) {
            parcel.writeByteArray(bytes);
        }
    }

    public WMPFLoginByCarWeChatResponse() {
    }

    public WMPFLoginByCarWeChatResponse(Parcel parcel) {
        // This reads the length prefix from writeToParcel; zero or a negative value leaves every
        // field at its default, and because parse IOExceptions are ignored, the object may be left
        // partly filled.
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
