/*
 * Holds a message whose one field, the inherited nested baseResponse, is required, and converts it
 * to and from protobuf-style bytes and an Android Parcel. op dispatches on a code: 0 writes, 1
 * sizes, 2 parses a whole byte array, and 3 decodes one field into a given instance. Writing and
 * whole-array parsing both throw MissingFieldException when baseResponse is null, while sizing
 * returns 0 in that case. writeToParcel and the Parcel constructor carry the bytes as a length
 * plus an array.
 */
package com.tencent.wmpf.proto;

import encoding.FileUtils;

import validation.MissingFieldException;

import creators.ActionFactory;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mm.protobuf.ProtoMessage;
import com.tencent.wmpf.cli.task.pb.proto.WMPFResponse;

import exceptions.ProtoException;

import reading.ProtoInputStream;

import writing.ProtoOutputStream;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.LinkedList;

public class WMPFDeauthorizeResponse extends WMPFResponse {
    /**
     * Android looks up this static field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<WMPFDeauthorizeResponse> CREATOR = new ActionFactory(6);

    public WMPFDeauthorizeResponse() {
    }

    @Override
    public final int op(int operation, Object... args) throws ProtoException, UnsupportedEncodingException {
        // Write fields
        if (operation == 0) {
            ProtoOutputStream protoOutputStream = (ProtoOutputStream) args[0];
            ProtoMessage baseResponse = this.baseResponse;
            // The required field is checked before anything is written, so a missing baseResponse
            // leaves the output stream untouched.
            if (baseResponse == null) {
                throw new MissingFieldException("Not all required fields were included: baseResponse");
            }
            protoOutputStream.writeSize(baseResponse.computeSize());
            this.baseResponse.writeFields(protoOutputStream);
            return 0;
        }
        // Compute serialized size
        if (operation == 1) {
            ProtoMessage baseResponse = this.baseResponse;
            // Unlike writing, a missing baseResponse is not an error here; the computed size is
            // simply 0.
            if (baseResponse != null) {
                return FileUtils.computeSizeOfLength(baseResponse.computeSize()) + 0;
            }
            return 0;
        }
        // Parse from bytes
        if (operation == 2) {
            byte[] data = (byte[]) args[0];
            ProtoInputStream protoInputStream = new ProtoInputStream(data, ProtoMessage.unknownTagHandler);
            for (int nextFieldNumber = ProtoMessage.getNextFieldNumber(protoInputStream); nextFieldNumber > 0; nextFieldNumber = ProtoMessage.getNextFieldNumber(protoInputStream)) {
                if (!super.populateBuilderWithField(protoInputStream, this, nextFieldNumber)) {
                    protoInputStream.skipField();
                }
            }
            // The check runs only after every field has been read or skipped, so what counts is
            // the final state of baseResponse, not the order of the fields.
            if (this.baseResponse != null) {
                return 0;
            }
            throw new MissingFieldException("Not all required fields were included: baseResponse");
        }
        if (operation != 3) {
            return -1;
        }
        // Read a single field
        ProtoInputStream inputStream = (ProtoInputStream) args[0];
        WMPFDeauthorizeResponse response = (WMPFDeauthorizeResponse) args[1];
        int intValue = ((Integer) args[2]).intValue();
        // Only field 1 is known; any other number returns -1 to the caller.
        if (intValue != 1) {
            return -1;
        }
        LinkedList readRepeated = inputStream.readRepeated(intValue);
        int size = readRepeated.size();
        int index = 0;
        // Every repeated entry builds a fresh WMPFBaseResponse and overwrites
        // response.baseResponse, so the last entry wins.
        while (index < size) {
            byte[] fieldData = (byte[]) readRepeated.get(index);
            WMPFBaseResponse parsedBaseResponse = new WMPFBaseResponse();
            ProtoInputStream fieldStream = new ProtoInputStream(fieldData, ProtoMessage.unknownTagHandler);
            boolean hasMore = true;
            // Decoding of the nested bytes stops at the first call that returns false.
            while (hasMore) {
                hasMore = parsedBaseResponse.populateBuilderWithField(fieldStream, parsedBaseResponse, ProtoMessage.getNextFieldNumber(fieldStream));
            }
            response.baseResponse = parsedBaseResponse;
            index++;
        }
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        byte[] bytes = new byte[0];
        try {
            // If toByteArray throws IOException, a zero length is written with no array after it.
            bytes = toByteArray();
        } catch (IOException e) {
        }
        parcel.writeInt(bytes.length);
        if (bytes.length > 0) {
            parcel.writeByteArray(bytes);
        }
    }

    /**
     * Reads the length that writeToParcel wrote; zero or a negative value skips parsing entirely.
     */
    public WMPFDeauthorizeResponse(Parcel parcel) {
        int readInt = parcel.readInt();
        if (readInt > 0) {
            byte[] data = new byte[readInt];
            parcel.readByteArray(data);
            try {
                // An IOException from parseFrom is swallowed, so construction does not report it.
                parseFrom(data);
            } catch (IOException e) {
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
