/*
 * Carries a request whose only own content is an optional nested base request, encoded as protobuf
 * and sent between processes in an Android Parcel. op is the single dispatch point: code 0 writes
 * fields to a ProtoOutputStream, 1 returns their encoded size, 2 parses a whole byte array, 3
 * stores one field whose number was already read, and any other code returns -1. The Parcel form
 * is the inherited toByteArray output behind a length prefix, which the Parcel constructor reads
 * back through parseFrom.
 */
package com.tencent.wmpf.proto;

import creators.ChooseLocationCreator;

import utils.FileUtils;

import errors.ProtoException;

import input.ProtoInputStream;

import output.ProtoOutputStream;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mm.protobuf.ProtoMessage;
import com.tencent.wmpf.cli.task.pb.proto.WMPFRequest;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.LinkedList;

public class WMPFAuthorizeStatusRequest extends WMPFRequest {

    public static final Parcelable.Creator<WMPFAuthorizeStatusRequest> CREATOR = new ChooseLocationCreator(29);

    public WMPFAuthorizeStatusRequest() {
    }

    @Override
    public final int op(int method, Object... args) throws ProtoException, UnsupportedEncodingException {
        if (method == 0) {
            ProtoOutputStream out = (ProtoOutputStream) args[0];
            ProtoMessage base = this.baseRequest;
            // The base request is optional here: when null nothing is written, and code 2 accepts
            // input without it.
            if (base != null) {
                // The nested message is framed by its own computed size, so code 1 must count
                // exactly what writeFields emits.
                out.writeMessageHeader(base.computeSize());
                this.baseRequest.writeFields(out);
            }
            return 0;
        }
        if (method == 1) {
            int size = 0;
            ProtoMessage base = this.baseRequest;
            if (base != null) {
                // Mirrors code 0: a null base request adds 0, so an empty request measures 0
                // bytes.
                size = FileUtils.computeMessageSize(base.computeSize());
            }
            return size + 0;
        }
        if (method == 2) {
            byte[] value = (byte[]) args[0];
            ProtoInputStream protoInputStream = new ProtoInputStream(value, ProtoMessage.unknownTagHandler);
            for (
                    int nextFieldNumber = ProtoMessage.getNextFieldNumber(protoInputStream);
                    nextFieldNumber > 0;
                    nextFieldNumber = ProtoMessage.getNextFieldNumber(protoInputStream)) {
                // False means the number was not accepted, so skipField steps over that field's
                // bytes to keep the stream on the next tag.
                if (!super.populateBuilderWithField(protoInputStream, this, nextFieldNumber)) {
                    protoInputStream.skipField();
                }
            }
            return 0;
        }
        if (method == 3) {
            ProtoInputStream in = (ProtoInputStream) args[0];
            WMPFRequest request = (WMPFAuthorizeStatusRequest) args[1];
            int num = (Integer) args[2];
            // Field 1 is the only number this message accepts.
            if (num != 1) {
                return -1;
            }
            LinkedList list = in.readMessages(num);
            int size = list.size();
            // Each entry replaces the previous one, so if readMessages yields two entries the
            // second becomes baseRequest.
            for (int i = 0; i < size; i++) {
                WMPFBaseRequest wMPFBaseRequest = new WMPFBaseRequest();
                ProtoInputStream inputStream = new ProtoInputStream((byte[]) list.get(i), ProtoMessage.unknownTagHandler);
                // The body is empty: the update clause keeps feeding the next field number to the
                // nested request until populateBuilderWithField returns false.
                for (boolean isLastField = true; isLastField; isLastField = wMPFBaseRequest.populateBuilderWithField(inputStream, wMPFBaseRequest, ProtoMessage.getNextFieldNumber(inputStream))) {
                }
                request.baseRequest = wMPFBaseRequest;
            }
            return 0;
        }
        return -1;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        byte[] bytes = new byte[0];
        try {
            // If this throws, bytes stays empty and only a length of 0 is written.
            bytes = toByteArray();
        } catch (IOException e) {
        }
        // A 12-byte encoding goes out as the int 12 followed by the array, and the reader
        // allocates exactly 12 bytes for readByteArray.
        parcel.writeInt(bytes.length);
        if (bytes.length > 0) {
            parcel.writeByteArray(bytes);
        }
    }

    public WMPFAuthorizeStatusRequest(Parcel parcel) {
        int length = parcel.readInt();
        if (length > 0) {
            byte[] data = new byte[length];
            parcel.readByteArray(data);
            try {
                // A parse error is swallowed, leaving whichever fields were set before it.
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
