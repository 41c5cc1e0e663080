/*
 * Protobuf request message with a required hostAppId, an optional extraData string and an optional
 * base request, which also crosses processes as a Parcelable. All protobuf work goes through op.
 * Code 0 writes the fields, 1 computes their encoded size, 2 parses a byte array field by field,
 * and 3 stores one decoded field into a given instance. writeToParcel stores the toByteArray
 * result behind a length prefix, and the parcel constructor hands those bytes to parseFrom.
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
import com.tencent.wmpf.cli.task.pb.proto.WMPFRequest;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.LinkedList;

public class WMPFActivateDeviceByIoTRequest extends WMPFRequest {
    public static final Parcelable.Creator<WMPFActivateDeviceByIoTRequest> CREATOR = new ChooseLocationCreator(17);
    public String extraData;
    public String hostAppId;

    public WMPFActivateDeviceByIoTRequest() {
    }

    /**
     * A length of 0 or less leaves every field null. An IOException from parseFrom is swallowed,
     * so construction never fails on bad bytes.
     */
    public WMPFActivateDeviceByIoTRequest(Parcel parcel) {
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
        // Writes nothing and throws when hostAppId is null; a null baseRequest or extraData is
        // simply left out.
        if (opCode == 0) {
            ProtoOutputStream output = (ProtoOutputStream) args[0];
            if (this.hostAppId != null) {
                WMPFBaseRequest baseRequest = this.baseRequest;
                if (baseRequest != null) {
                    // The nested message goes out as its computed size followed by its own fields.
                    output.writeLength(baseRequest.computeSize());
                    this.baseRequest.writeFields(output);
                }
                String hostAppId = this.hostAppId;
                if (hostAppId != null) {
                    // hostAppId is field 2 and extraData is field 3; these numbers must match the
                    // cases handled in opCode 3.
                    output.writeString(2, hostAppId);
                }
                String extraData = this.extraData;
                if (extraData == null) {
                    return 0;
                }
                output.writeString(3, extraData);
                return 0;
            }
            throw new MissingFieldException("Not all required fields were included: hostAppId");
        } else if (opCode == 1) {
            // Must add up the same pieces that opCode 0 writes. For example, with only hostAppId
            // set, the result is just the size of string field 2.
            WMPFBaseRequest baseRequest = this.baseRequest;
            int size = baseRequest != null ? FileUtils.computeLengthPrefixSize(baseRequest.computeSize()) : 0;
            String hostAppId = this.hostAppId;
            if (hostAppId != null) {
                size += FileUtils.computeStringFieldSize(2, hostAppId);
            }
            String extraData = this.extraData;
            return extraData != null ? size + FileUtils.computeStringFieldSize(3, extraData) : size;
        } else if (opCode == 2) {
            // Reads field numbers until a non-positive one ends the input, passing each to
            // populateBuilderWithField and skipping the field when that reports false. The
            // required-field check runs only after every field is consumed.
            ProtoInputStream input = new ProtoInputStream((byte[]) args[0], ProtoMessage.unknownTagHandler);
            for (int nextFieldNumber = ProtoMessage.getNextFieldNumber(input); nextFieldNumber > 0; nextFieldNumber = ProtoMessage.getNextFieldNumber(input)) {
                if (!super.populateBuilderWithField(input, this, nextFieldNumber)) {
                    input.skipField();
                }
            }
            if (this.hostAppId != null) {
                return 0;
            }
            throw new MissingFieldException("Not all required fields were included: hostAppId");
        } else if (opCode == 3) {
            ProtoInputStream input = (ProtoInputStream) args[0];
            WMPFActivateDeviceByIoTRequest request = (WMPFActivateDeviceByIoTRequest) args[1];
            int intValue = ((Integer) args[2]).intValue();
            // Field 1 is read as a list of raw entries, and each is decoded into a fresh
            // WMPFBaseRequest; with several entries, the last one assigned is kept.
            if (intValue == 1) {
                LinkedList entries = input.readRepeated(intValue);
                int size = entries.size();
                for (int index = 0; index < size; index++) {
                    WMPFBaseRequest parsedBaseRequest = new WMPFBaseRequest();
                    ProtoInputStream fieldInput = new ProtoInputStream((byte[]) entries.get(index), ProtoMessage.unknownTagHandler);
                    boolean hasMore = true;
                    // Feeds field numbers to the nested message until populateBuilderWithField
                    // reports false.
                    while (hasMore) {
                        hasMore = parsedBaseRequest.populateBuilderWithField(fieldInput, parsedBaseRequest, ProtoMessage.getNextFieldNumber(fieldInput));
                    }
                    request.baseRequest = parsedBaseRequest;
                }
                return 0;
            } else if (intValue != 2) {
                if (intValue != 3) {
                    // -1 marks a field number this message does not define.
                    return -1;
                }
                request.extraData = input.reader.readString();
                return 0;
            } else {
                request.hostAppId = input.reader.readString();
                return 0;
            }
        } else {
            return -1;
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // If toByteArray throws IOException, the array stays empty. Only a 0 length is then
        // written, and the reader gets a request with all fields null.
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
