/*
 * Carries the reply to an app launch request and passes it through an Android Parcel as encoded
 * bytes; its only field is the inherited base response. The op method dispatches on its code: 0
 * writes, 1 sizes, 2 parses a whole byte array, and 3 reads a single field into a target response.
 * The base response is required: writing and full parsing both throw MissingFieldException without
 * it, while sizing simply returns 0.
 */
package com.tencent.wmpf.proto;

import encoding.FileUtils;

import validation.MissingFieldException;

import creators.ActionFactory;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mm.protobuf.ProtoMessage;
import com.tencent.wmpf.cli.task.pb.proto.WMPFResponse;

import errors.ProtoException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.LinkedList;

import reader.ProtoInputStream;
import writer.ProtoOutputStream;

public class WMPFLaunchWxaAppResponse extends WMPFResponse {
    public static final Parcelable.Creator<WMPFLaunchWxaAppResponse> CREATOR = new ActionFactory(14);

    public WMPFLaunchWxaAppResponse() {
    }

    @Override
    public final int op(int opCode, Object... args) throws ProtoException, UnsupportedEncodingException {
        int count = 0;
        if (opCode == 0) {
            ProtoOutputStream output = (ProtoOutputStream) args[0];
            ProtoMessage baseResponse = this.baseResponse;
            if (baseResponse != null) {
                // The nested message is written as its computed length followed by its fields,
                // matching the computeMessageSize term in op 1.
                output.writeMessageLength(baseResponse.computeSize());
                this.baseResponse.writeFields(output);
                return 0;
            }
            // Only reached when baseResponse is null; the output is left untouched.
            throw new MissingFieldException("Not all required fields were included: baseResponse");
        } else if (opCode == 1) {
            ProtoMessage baseResponse = this.baseResponse;
            if (baseResponse != null) {
                count = 0 + FileUtils.computeMessageSize(baseResponse.computeSize());
            }
            // Returns 0 for a response with no base response, since there is nothing else to
            // count.
            return count;
        } else if (opCode == 2) {
            ProtoInputStream input = new ProtoInputStream((byte[]) args[0], ProtoMessage.unknownTagHandler);
            int nextFieldNumber = ProtoMessage.getNextFieldNumber(input);
            while (nextFieldNumber > 0) {
                // Field numbers the base class does not take are skipped so parsing can continue
                // to the end of the input.
                if (!super.populateBuilderWithField(input, this, nextFieldNumber)) {
                    input.skipField();
                }
                nextFieldNumber = ProtoMessage.getNextFieldNumber(input);
            }
            // The required check runs after the loop, so input that never carried field 1 is
            // rejected here.
            if (this.baseResponse != null) {
                return 0;
            }
            throw new MissingFieldException("Not all required fields were included: baseResponse");
        } else if (opCode != 3) {
            return -1;
        } else {
            ProtoInputStream input = (ProtoInputStream) args[0];
            WMPFLaunchWxaAppResponse response = (WMPFLaunchWxaAppResponse) args[1];
            // Field 1 is the only field this response knows; any other number yields -1.
            if (((Integer) args[2]).intValue() != 1) {
                return -1;
            }
            LinkedList list = input.readMessages(1);
            int size = list.size();
            // Each nested entry becomes a new WMPFBaseResponse that overwrites the last, so with
            // several entries only the final one remains.
            for (int index = 0; index < size; index++) {
                byte[] bytes = (byte[]) list.get(index);
                WMPFBaseResponse parsedBaseResponse = new WMPFBaseResponse();
                ProtoInputStream nestedInput = new ProtoInputStream(bytes, ProtoMessage.unknownTagHandler);
                boolean hasMore = true;
                while (hasMore) {
                    hasMore = parsedBaseResponse.populateBuilderWithField(nestedInput, parsedBaseResponse, ProtoMessage.getNextFieldNumber(nestedInput));
                }
                response.baseResponse = parsedBaseResponse;
            }
            return 0;
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // On an IOException from toByteArray the bytes stay empty and a zero length is written.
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

    public WMPFLaunchWxaAppResponse(Parcel parcel) {
        int readInt = parcel.readInt();
        // Nothing is read unless the count is positive, and parse errors reported as IOException
        // are swallowed.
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
