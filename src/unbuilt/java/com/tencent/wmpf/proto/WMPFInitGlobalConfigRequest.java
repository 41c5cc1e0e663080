/*
 * Holds a message with two optional fields, the inherited nested baseRequest as field 1 and the
 * string globalConfigJson as field 2, and converts it to and from protobuf-style bytes and an
 * Android Parcel. op dispatches on a code: 0 writes, 1 sizes, 2 parses a whole byte array, and 3
 * decodes one field into a given instance. Codes 0 and 1 each leave out a field that is null. In a
 * Parcel the message is a length followed by the toByteArray bytes, which the Parcel constructor
 * passes to parseFrom.
 */
package com.tencent.wmpf.proto;

import encoding.FileUtils;

import creators.ActionFactory;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mm.protobuf.ProtoMessage;
import com.tencent.wmpf.cli.task.pb.proto.WMPFRequest;

import exceptions.ProtoException;

import reading.ProtoInputStream;

import writing.ProtoOutputStream;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.LinkedList;

public class WMPFInitGlobalConfigRequest extends WMPFRequest {
    public static final Parcelable.Creator<WMPFInitGlobalConfigRequest> CREATOR = new ActionFactory(7);
    /**
     * Field 2; null means absent, so it is neither written nor counted in the size.
     */
    public String globalConfigJson;

    public WMPFInitGlobalConfigRequest() {
    }

    @Override
    public final int op(int operation, Object... args) throws ProtoException, UnsupportedEncodingException {
        int totalSize;
        // Write fields
        if (operation == 0) {
            ProtoOutputStream protoOutputStream = (ProtoOutputStream) args[0];
            ProtoMessage baseRequest = this.baseRequest;
            if (baseRequest != null) {
                protoOutputStream.writeSize(baseRequest.computeSize());
                this.baseRequest.writeFields(protoOutputStream);
            }
            String str = this.globalConfigJson;
            if (str != null) {
                // Written with tag 2, the same number op 3 reads it from.
                protoOutputStream.writeString(2, str);
            }
            return 0;
        }
        // Compute serialized size
        if (operation == 1) {
            ProtoMessage baseRequest = this.baseRequest;
            if (baseRequest != null) {
                // totalSize starts from the nested message's contribution, or 0 when baseRequest
                // is null, before the string is added.
                totalSize = FileUtils.computeSizeOfLength(baseRequest.computeSize()) + 0;
            } else {
                totalSize = 0;
            }
            String str = this.globalConfigJson;
            if (str != null) {
                return totalSize + FileUtils.computeStringSize(2, str);
            }
            return totalSize;
        }
        // Parse from bytes
        if (operation == 2) {
            byte[] data = (byte[]) args[0];
            ProtoInputStream protoInputStream = new ProtoInputStream(data, ProtoMessage.unknownTagHandler);
            for (int nextFieldNumber = ProtoMessage.getNextFieldNumber(protoInputStream); nextFieldNumber > 0; nextFieldNumber = ProtoMessage.getNextFieldNumber(protoInputStream)) {
                // Field numbers the inherited handler does not take are skipped; a non-positive
                // number from getNextFieldNumber ends the loop.
                if (!super.populateBuilderWithField(protoInputStream, this, nextFieldNumber)) {
                    protoInputStream.skipField();
                }
            }
            return 0;
        }
        if (operation != 3) {
            return -1;
        }
        // Read a single field
        ProtoInputStream inputStream = (ProtoInputStream) args[0];
        WMPFInitGlobalConfigRequest request = (WMPFInitGlobalConfigRequest) args[1];
        int intValue = ((Integer) args[2]).intValue();
        // Field 2 is a single string read straight into the target, so a repeated field 2 keeps
        // the last value read; numbers other than 1 and 2 return -1.
        if (intValue != 1) {
            if (intValue != 2) {
                return -1;
            }
            request.globalConfigJson = inputStream.reader.readString();
            return 0;
        }
        // Field 1 may arrive as several entries; each is decoded into a new WMPFBaseRequest that
        // overwrites request.baseRequest.
        LinkedList readRepeated = inputStream.readRepeated(intValue);
        int size = readRepeated.size();
        int index = 0;
        while (index < size) {
            byte[] fieldData = (byte[]) readRepeated.get(index);
            WMPFBaseRequest parsedBaseRequest = new WMPFBaseRequest();
            ProtoInputStream fieldStream = new ProtoInputStream(fieldData, ProtoMessage.unknownTagHandler);
            boolean hasMore = true;
            // Decoding the nested bytes stops when populateBuilderWithField returns false.
            while (hasMore) {
                hasMore = parsedBaseRequest.populateBuilderWithField(fieldStream, parsedBaseRequest, ProtoMessage.getNextFieldNumber(fieldStream));
            }
            request.baseRequest = parsedBaseRequest;
            index++;
        }
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        byte[] bytes = new byte[0];
        try {
            // On IOException bytes stays empty and the parcel gets only a zero length.
            bytes = toByteArray();
        } catch (IOException e) {
        }
        parcel.writeInt(bytes.length);
        if (bytes.length > 0) {
            parcel.writeByteArray(bytes);
        }
    }

    public WMPFInitGlobalConfigRequest(Parcel parcel) {
        int readInt = parcel.readInt();
        // Only a positive length leads to reading an array, matching writeToParcel, which leaves
        // the array out for zero.
        if (readInt > 0) {
            byte[] data = new byte[readInt];
            parcel.readByteArray(data);
            try {
                // A parse IOException is ignored and the constructor still returns.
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
