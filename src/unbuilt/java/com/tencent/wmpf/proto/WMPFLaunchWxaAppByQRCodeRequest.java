/*
 * Carries a launch request built from QR code data between processes. It encodes the request as a
 * protobuf-style message and wraps those bytes in an Android Parcel. The single op method is
 * dispatched by code: 0 writes the fields to a ProtoOutputStream, 1 returns the encoded size, 2
 * parses a whole byte array, and 3 reads one field, chosen by its number, into a target request.
 * The Parcel constructor and writeToParcel frame the encoded bytes behind a leading length, so the
 * two must write and read in the same order.
 */
package com.tencent.wmpf.proto;

import encoding.FileUtils;

import creators.ActionFactory;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mm.protobuf.ProtoMessage;
import com.tencent.wmpf.cli.task.pb.proto.WMPFRequest;

import errors.ProtoException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.LinkedList;

import reader.ProtoInputStream;
import writer.ProtoOutputStream;

public class WMPFLaunchWxaAppByQRCodeRequest extends WMPFRequest {
    /**
     * Android looks up this creator by the field name CREATOR when it rebuilds the object from a
     * Parcel.
     */
    public static final Parcelable.Creator<WMPFLaunchWxaAppByQRCodeRequest> CREATOR = new ActionFactory(11);
    /**
     * Field 4. Unlike the string fields it is always written, so false still takes space in the
     * encoding.
     */
    public boolean isNativeView;
    public String rawData;
    public String token;

    public WMPFLaunchWxaAppByQRCodeRequest() {
    }

    @Override
    public final int op(int opCode, Object... args) throws ProtoException, UnsupportedEncodingException {
        int count = 0;
        if (opCode == 0) {
            ProtoOutputStream output = (ProtoOutputStream) args[0];
            ProtoMessage baseRequest = this.baseRequest;
            // The nested base request is written as its computed length followed by its own
            // fields. Op 1 mirrors this with computeMessageSize over the same computed size.
            if (baseRequest != null) {
                output.writeMessageLength(baseRequest.computeSize());
                this.baseRequest.writeFields(output);
            }
            String rawData = this.rawData;
            if (rawData != null) {
                output.writeString(2, rawData);
            }
            String token = this.token;
            if (token != null) {
                output.writeString(3, token);
            }
            output.writeBoolean(4, this.isNativeView);
            return 0;
        } else if (opCode == 1) {
            ProtoMessage baseRequest = this.baseRequest;
            if (baseRequest != null) {
                count = 0 + FileUtils.computeMessageSize(baseRequest.computeSize());
            }
            String rawData = this.rawData;
            if (rawData != null) {
                count += FileUtils.computeStringSize(2, rawData);
            }
            String token = this.token;
            // The boolean in field 4 is counted unconditionally, matching op 0, while the token is
            // counted only when non-null. Example: with no base request, null rawData and null
            // token, the result is just the size of field 4.
            return (token != null ? count + FileUtils.computeStringSize(3, token) : count) + FileUtils.computeBooleanSize(4);
        } else if (opCode == 2) {
            ProtoInputStream input = new ProtoInputStream((byte[]) args[0], ProtoMessage.unknownTagHandler);
            int nextFieldNumber = ProtoMessage.getNextFieldNumber(input);
            while (nextFieldNumber > 0) {
                // When the base class does not take the field, skipField moves the reader past it
                // so an unknown tag does not stall the loop. The loop ends once the next field
                // number is not positive.
                if (!super.populateBuilderWithField(input, this, nextFieldNumber)) {
                    input.skipField();
                }
                nextFieldNumber = ProtoMessage.getNextFieldNumber(input);
            }
            return 0;
        } else if (opCode == 3) {
            ProtoInputStream input = (ProtoInputStream) args[0];
            WMPFLaunchWxaAppByQRCodeRequest request = (WMPFLaunchWxaAppByQRCodeRequest) args[1];
            int intValue = ((Integer) args[2]).intValue();
            if (intValue == 1) {
                // Each entry read for field 1 is a byte array holding one nested message. Every
                // entry is parsed into a fresh WMPFBaseRequest and assigned in turn, so with
                // several entries the last one is kept.
                LinkedList list = input.readMessages(intValue);
                int size = list.size();
                while (count < size) {
                    byte[] bytes = (byte[]) list.get(count);
                    WMPFBaseRequest parsedBaseRequest = new WMPFBaseRequest();
                    ProtoInputStream nestedInput = new ProtoInputStream(bytes, ProtoMessage.unknownTagHandler);
                    boolean hasMore = true;
                    // Feeds the next field number to the nested message until
                    // populateBuilderWithField reports false.
                    while (hasMore) {
                        hasMore = parsedBaseRequest.populateBuilderWithField(nestedInput, parsedBaseRequest, ProtoMessage.getNextFieldNumber(nestedInput));
                    }
                    request.baseRequest = parsedBaseRequest;
                    count++;
                }
                return 0;
            } else if (intValue == 2) {
                request.rawData = input.source.readString();
                return 0;
            } else if (intValue != 3) {
                if (intValue != 4) {
                    return -1;
                }
                request.isNativeView = input.readBoolean();
                return 0;
            } else {
                request.token = input.source.readString();
                return 0;
            }
        } else {
            return -1;
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // If toByteArray throws, bytes stays empty and only a zero length is written. The Parcel
        // constructor then reads that back as a request left at its defaults.
        byte[] bytes = new byte[0];
        try {
            bytes = toByteArray();
        } catch (IOException unused) {
        }
        parcel.writeInt(bytes.length);
        if (bytes.length > 0) {
            parcel.writeByteArray(bytes);
        }
    }

    public WMPFLaunchWxaAppByQRCodeRequest(Parcel parcel) {
        int readInt = parcel.readInt();
        // A zero or negative count skips reading, so the fields keep their defaults. An
        // IOException from parseFrom is swallowed, so this constructor never fails on it.
        if (readInt > 0) {
            byte[] bytes = new byte[readInt];
            parcel.readByteArray(bytes);
            try {
                parseFrom(bytes);
            } catch (IOException unused) {
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
