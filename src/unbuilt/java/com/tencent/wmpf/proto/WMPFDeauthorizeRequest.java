/*
 * Holds a message whose only content is the inherited nested baseRequest, and converts it to and
 * from protobuf-style bytes and an Android Parcel. The op method dispatches on a code: 0 writes
 * the fields, 1 returns the encoded size, 2 parses a byte array into this instance, and 3 decodes
 * one field into a given instance. In a Parcel the message is a length followed by the bytes from
 * toByteArray, and the Parcel constructor reads them back through parseFrom.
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

public class WMPFDeauthorizeRequest extends WMPFRequest {
    /**
     * Android rebuilds Parcelable objects through a public static field named exactly CREATOR.
     */
    public static final Parcelable.Creator<WMPFDeauthorizeRequest> CREATOR = new ActionFactory(5);

    public WMPFDeauthorizeRequest() {
    }

    /**
     * Codes other than 0 to 3 return -1, and code 3 returns -1 for any field number other than 1.
     */
    @Override
    public final int op(int operation, Object... args) throws ProtoException, UnsupportedEncodingException {
        // Write fields
        if (operation == 0) {
            ProtoOutputStream protoOutputStream = (ProtoOutputStream) args[0];
            ProtoMessage baseRequest = this.baseRequest;
            // A null baseRequest writes nothing, so the field is optional when encoding.
            if (baseRequest != null) {
                protoOutputStream.writeSize(baseRequest.computeSize());
                this.baseRequest.writeFields(protoOutputStream);
            }
            return 0;
        }
        // Compute serialized size
        if (operation == 1) {
            ProtoMessage baseRequest = this.baseRequest;
            if (baseRequest != null) {
                return FileUtils.computeSizeOfLength(baseRequest.computeSize()) + 0;
            }
            return 0;
        }
        // Parse from bytes
        if (operation == 2) {
            byte[] data = (byte[]) args[0];
            ProtoInputStream protoInputStream = new ProtoInputStream(data, ProtoMessage.unknownTagHandler);
            for (int nextFieldNumber = ProtoMessage.getNextFieldNumber(protoInputStream); nextFieldNumber > 0; nextFieldNumber = ProtoMessage.getNextFieldNumber(protoInputStream)) {
                // A field the inherited handler does not consume is skipped so parsing can go on;
                // a non-positive field number ends the loop.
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
        WMPFDeauthorizeRequest request = (WMPFDeauthorizeRequest) args[1];
        int intValue = ((Integer) args[2]).intValue();
        if (intValue != 1) {
            return -1;
        }
        // Each repeated entry replaces request.baseRequest, so with two entries the loop runs for
        // index 0 and 1 and the second one wins.
        LinkedList readRepeated = inputStream.readRepeated(intValue);
        int size = readRepeated.size();
        int index = 0;
        while (index < size) {
            byte[] fieldData = (byte[]) readRepeated.get(index);
            WMPFBaseRequest parsedBaseRequest = new WMPFBaseRequest();
            ProtoInputStream fieldStream = new ProtoInputStream(fieldData, ProtoMessage.unknownTagHandler);
            boolean hasMore = true;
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
            // If toByteArray throws IOException, bytes stays empty and only a zero length is
            // written.
            bytes = toByteArray();
        } catch (IOException e) {
        }
        parcel.writeInt(bytes.length);
        // No array follows a zero length; the Parcel constructor likewise reads an array only when
        // the length is positive.
        if (bytes.length > 0) {
            parcel.writeByteArray(bytes);
        }
    }

    public WMPFDeauthorizeRequest(Parcel parcel) {
        int readInt = parcel.readInt();
        if (readInt > 0) {
            byte[] data = new byte[readInt];
            parcel.readByteArray(data);
            try {
                // An IOException from parseFrom is ignored and the constructor returns normally.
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
