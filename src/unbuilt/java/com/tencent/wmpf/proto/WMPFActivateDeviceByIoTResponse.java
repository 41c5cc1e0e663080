/*
 * Protobuf response message carrying a required base response and an optional invokeToken string,
 * and also a Parcelable. op handles each protobuf step by code: 0 serializes, 1 sizes, 2 parses a
 * whole byte array, and 3 decodes one field into a target instance. Parceling wraps the
 * toByteArray output in a length prefix, and the parcel constructor reads that many bytes back and
 * passes them to parseFrom.
 */
package com.tencent.wmpf.proto;

import creators.ChooseLocationCreator;

import utils.FileUtils;

import validation.MissingFieldException;

import protoerror.ProtoException;
import protoreader.ProtoInputStream;
import protowriter.ProtoOutputStream;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mm.protobuf.ProtoMessage;
import com.tencent.wmpf.cli.task.pb.proto.WMPFResponse;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.LinkedList;

public class WMPFActivateDeviceByIoTResponse extends WMPFResponse {
    public static final Parcelable.Creator<WMPFActivateDeviceByIoTResponse> CREATOR = new ChooseLocationCreator(18);
    public String invokeToken;

    public WMPFActivateDeviceByIoTResponse() {
    }

    /**
     * A non-positive length leaves baseResponse and invokeToken null. A parse IOException is
     * swallowed, so this constructor never throws on bad bytes.
     */
    public WMPFActivateDeviceByIoTResponse(Parcel parcel) {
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

    // 0: write fields, 1: compute size, 2: parse from bytes, 3: read a single field
    @Override
    public final int op(int opCode, Object... args) throws ProtoException, UnsupportedEncodingException {
        // Unlike the request, where hostAppId is required, here baseResponse must be present or
        // MissingFieldException is thrown; a null invokeToken is just omitted.
        if (opCode == 0) {
            ProtoOutputStream output = (ProtoOutputStream) args[0];
            WMPFBaseResponse baseResponse = this.baseResponse;
            if (baseResponse != null) {
                // The nested response is written as its computed size followed by its fields.
                output.writeLength(baseResponse.computeSize());
                this.baseResponse.writeFields(output);
                String invokeToken = this.invokeToken;
                if (invokeToken == null) {
                    return 0;
                }
                // invokeToken is field 2, the same number opCode 3 maps back to it.
                output.writeString(2, invokeToken);
                return 0;
            }
            throw new MissingFieldException("Not all required fields were included: baseResponse");
        } else if (opCode == 1) {
            // Counts the length-prefixed baseResponse size and, when present, string field 2,
            // matching what opCode 0 writes; with both null the result is 0.
            WMPFBaseResponse baseResponse = this.baseResponse;
            int size = baseResponse != null ? FileUtils.computeLengthPrefixSize(baseResponse.computeSize()) : 0;
            String invokeToken = this.invokeToken;
            return invokeToken != null ? size + FileUtils.computeStringFieldSize(2, invokeToken) : size;
        } else if (opCode == 2) {
            // Consumes fields until a non-positive number, skipping any that
            // populateBuilderWithField rejects, then throws if no baseResponse was decoded.
            ProtoInputStream input = new ProtoInputStream((byte[]) args[0], ProtoMessage.unknownTagHandler);
            for (int nextFieldNumber = ProtoMessage.getNextFieldNumber(input); nextFieldNumber > 0; nextFieldNumber = ProtoMessage.getNextFieldNumber(input)) {
                if (!super.populateBuilderWithField(input, this, nextFieldNumber)) {
                    input.skipField();
                }
            }
            if (this.baseResponse != null) {
                return 0;
            }
            throw new MissingFieldException("Not all required fields were included: baseResponse");
        } else if (opCode == 3) {
            ProtoInputStream input = (ProtoInputStream) args[0];
            WMPFActivateDeviceByIoTResponse response = (WMPFActivateDeviceByIoTResponse) args[1];
            int intValue = ((Integer) args[2]).intValue();
            // Field 1 arrives as raw entries, and each is decoded into a new WMPFBaseResponse, so
            // the last entry wins when there are several.
            if (intValue == 1) {
                LinkedList entries = input.readRepeated(intValue);
                int size = entries.size();
                for (int index = 0; index < size; index++) {
                    WMPFBaseResponse parsedBaseResponse = new WMPFBaseResponse();
                    ProtoInputStream fieldInput = new ProtoInputStream((byte[]) entries.get(index), ProtoMessage.unknownTagHandler);
                    boolean hasMore = true;
                    // Keeps decoding nested fields until populateBuilderWithField reports false.
                    while (hasMore) {
                        hasMore = parsedBaseResponse.populateBuilderWithField(fieldInput, parsedBaseResponse, ProtoMessage.getNextFieldNumber(fieldInput));
                    }
                    response.baseResponse = parsedBaseResponse;
                }
                return 0;
            } else if (intValue != 2) {
                // Any field number other than 1 or 2 returns -1.
                return -1;
            } else {
                response.invokeToken = input.reader.readString();
                return 0;
            }
        } else {
            return -1;
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // An IOException from toByteArray leaves the array empty, so only a 0 length is written
        // and the reader ends up with null fields.
        byte[] bytes = new byte[0];
        try {
            bytes = toByteArray();
        } catch (IOException ignored) {
        }
        parcel.writeInt(bytes.length);
        if (bytes.length > 0) {
            parcel.writeByteArray(bytes);
        }
    }
}
