/*
 * Carries a login request that names a host app id. The request is encoded as a protobuf-style
 * message and passed through an Android Parcel. The op method dispatches on its code: 0 writes the
 * base request and hostAppId, 1 sums their encoded sizes, 2 parses a whole byte array, and 3 reads
 * a single field into a target request. hostAppId is required, so writing without it and parsing
 * input that lacks it both throw MissingFieldException.
 */
package com.tencent.wmpf.proto;

import encoding.FileUtils;

import validation.MissingFieldException;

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

public class WMPFLoginByCarWeChatRequest extends WMPFRequest {
    public static final Parcelable.Creator<WMPFLoginByCarWeChatRequest> CREATOR = new ActionFactory(15);
    public String hostAppId;

    public WMPFLoginByCarWeChatRequest() {
    }

    @Override
    public final int op(int opCode, Object... args) throws ProtoException, UnsupportedEncodingException {
        int count = 0;
        if (opCode == 0) {
            ProtoOutputStream output = (ProtoOutputStream) args[0];
            String requiredHostAppId = this.hostAppId;
            // The required field is checked before anything is written, so a missing hostAppId
            // leaves the output untouched.
            if (requiredHostAppId != null) {
                ProtoMessage baseRequest = this.baseRequest;
                // The base request stays optional: when null, only field 2 is written.
                if (baseRequest != null) {
                    output.writeMessageLength(baseRequest.computeSize());
                    this.baseRequest.writeFields(output);
                }
                String hostAppId = this.hostAppId;
                // The outer check already saw hostAppId as non-null, so this branch always writes
                // field 2.
                if (hostAppId != null) {
                    output.writeString(2, hostAppId);
                }
                return 0;
            }
            throw new MissingFieldException("Not all required fields were included: hostAppId");
        } else if (opCode == 1) {
            ProtoMessage baseRequest = this.baseRequest;
            if (baseRequest != null) {
                count = 0 + FileUtils.computeMessageSize(baseRequest.computeSize());
            }
            String hostAppId = this.hostAppId;
            if (hostAppId != null) {
                count += FileUtils.computeStringSize(2, hostAppId);
            }
            // Unlike op 0, sizing does not require hostAppId. A request with neither the base
            // request nor hostAppId set sizes to 0.
            return count;
        } else if (opCode == 2) {
            ProtoInputStream input = new ProtoInputStream((byte[]) args[0], ProtoMessage.unknownTagHandler);
            int nextFieldNumber = ProtoMessage.getNextFieldNumber(input);
            while (nextFieldNumber > 0) {
                // Field numbers the base class does not handle are skipped; the loop ends when the
                // next field number is not positive.
                if (!super.populateBuilderWithField(input, this, nextFieldNumber)) {
                    input.skipField();
                }
                nextFieldNumber = ProtoMessage.getNextFieldNumber(input);
            }
            // The check follows the loop, so any base request in the input is already set on this
            // object when the exception is thrown.
            String hostAppId = this.hostAppId;
            if (hostAppId != null) {
                return 0;
            }
            throw new MissingFieldException("Not all required fields were included: hostAppId");
        } else if (opCode != 3) {
            return -1;
        } else {
            ProtoInputStream input = (ProtoInputStream) args[0];
            WMPFLoginByCarWeChatRequest request = (WMPFLoginByCarWeChatRequest) args[1];
            int intValue = ((Integer) args[2]).intValue();
            if (intValue == 1) {
                // Each nested entry under field 1 is parsed into a fresh WMPFBaseRequest and
                // replaces the previous one, so the last entry wins.
                LinkedList list = input.readMessages(intValue);
                int size = list.size();
                while (count < size) {
                    byte[] bytes = (byte[]) list.get(count);
                    WMPFBaseRequest parsedBaseRequest = new WMPFBaseRequest();
                    ProtoInputStream nestedInput = new ProtoInputStream(bytes, ProtoMessage.unknownTagHandler);
                    boolean hasMore = true;
                    // Keeps reading nested fields until populateBuilderWithField returns false.
                    while (hasMore) {
                        hasMore = parsedBaseRequest.populateBuilderWithField(nestedInput, parsedBaseRequest, ProtoMessage.getNextFieldNumber(nestedInput));
                    }
                    request.baseRequest = parsedBaseRequest;
                    count++;
                }
                return 0;
            } else if (intValue != 2) {
                return -1;
            } else {
                request.hostAppId = input.source.readString();
                return 0;
            }
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // If toByteArray throws, bytes stays empty and only a zero length is written, which the
        // Parcel constructor reads back as an empty request.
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

    public WMPFLoginByCarWeChatRequest(Parcel parcel) {
        int readInt = parcel.readInt();
        // A non-positive count skips reading entirely, and an IOException from parseFrom is
        // swallowed, so hostAppId may remain null after construction.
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
