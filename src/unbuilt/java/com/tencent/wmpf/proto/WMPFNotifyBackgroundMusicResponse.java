/*
 * Holds a response with a required base response (field 1) and an integer state (field 2), and
 * converts it to and from protobuf-style bytes and an Android Parcel. op dispatches on a code: 0
 * writes the fields, 1 sizes them, 2 parses a whole byte array, and 3 decodes a single field into
 * a target instance. Any other code returns -1. The Parcel form wraps the same bytes through
 * toByteArray and parseFrom.
 */
package com.tencent.wmpf.proto;

import util.FileUtils;

import errors.MissingFieldException;

import creators.ActionFactory;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mm.protobuf.a_2;
import com.tencent.wmpf.cli.task.pb.proto.WMPFResponse;

import exceptions.ProtoException;

import input.ProtoInputStream;

import output.ProtoOutputStream;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.LinkedList;

public class WMPFNotifyBackgroundMusicResponse extends WMPFResponse {
    public static final Parcelable.Creator<WMPFNotifyBackgroundMusicResponse> CREATOR = new ActionFactory(22);
    public int state;

    public WMPFNotifyBackgroundMusicResponse() {
    }

    @Override // com.tencent.wmpf.cli.task.pb.proto.WMPFResponse, com.tencent.mm.protobuf.a_2
    public final int op(int op, Object... args) throws ProtoException, UnsupportedEncodingException {
        if (op == 0) {
            // The base response is mandatory, so a null one throws MissingFieldException before
            // anything is written. State is then written even when it is zero.
            ProtoOutputStream stream = (ProtoOutputStream) args[0];
            a_2 baseResponse = this.baseResponse;
            if (baseResponse != null) {
                // The length goes out before the nested fields so that a reader can tell where the
                // embedded message ends.
                stream.writeMessageLength(baseResponse.computeSize());
                this.baseResponse.writeFields(stream);
            } else {
                throw new MissingFieldException("Not all required fields were included: baseResponse");
            }
            stream.writeInt(2, this.state);
            return 0;
        } else if (op == 1) {
            a_2 baseResponse = this.baseResponse;
            // Unlike op 0, this does not throw on a null base response. In that case it counts
            // only the state field.
            return baseResponse != null ? FileUtils.computeMessageSize(baseResponse.computeSize()) + 0 + FileUtils.computeIntSize(2, this.state) : 0 + FileUtils.computeIntSize(2, this.state);
        } else if (op == 2) {
            ProtoInputStream proto = new ProtoInputStream((byte[]) args[0], a_2.unknownTagHandler);
            int num = a_2.getNextFieldNumber(proto);
            // Field numbers the superclass does not accept are skipped rather than treated as
            // fatal. The loop ends at the first number that is not above zero, and the required
            // check below runs only after it.
            while (num > 0) {
                if (!super.populateBuilderWithField(proto, this, num)) {
                    proto.skipField();
                }
                num = a_2.getNextFieldNumber(proto);
            }
            if (this.baseResponse != null) {
                return 0;
            }
            throw new MissingFieldException("Not all required fields were included: baseResponse");
        } else if (op != 3) {
            return -1;
        } else {
            ProtoInputStream proto = (ProtoInputStream) args[0];
            WMPFNotifyBackgroundMusicResponse response = (WMPFNotifyBackgroundMusicResponse) args[1];
            int fieldNumber = ((Integer) args[2]).intValue();
            if (fieldNumber != 1) {
                if (fieldNumber != 2) {
                    return -1;
                }
                response.state = proto.reader.readInt();
                return 0;
            } else {
                // Each raw entry becomes a fresh WMPFBaseResponse and is assigned in turn, so when
                // there are several entries the last one wins.
                LinkedList messages = proto.readMessages(fieldNumber);
                int size = messages.size();
                for (int index = 0; index < size; index++) {
                    byte[] message = (byte[]) messages.get(index);
                    WMPFBaseResponse base = new WMPFBaseResponse();
                    ProtoInputStream messageProto = new ProtoInputStream(message, a_2.unknownTagHandler);
                    boolean isLastField = true;
                    // The loop keeps going while populateBuilderWithField returns true and stops
                    // at its first false.
                    while (isLastField) {
                        isLastField = base.populateBuilderWithField(messageProto, base, a_2.getNextFieldNumber(messageProto));
                    }
                    response.baseResponse = base;
                }
                return 0;
            }
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        byte[] bytes;
        try {
            bytes = toByteArray();
        } catch (IOException e) {
            bytes = new byte[0];
        }
        // Parcel.writeByteArray stores its own length as well. This leading count lets the reader
        // allocate an array that readByteArray(byte[]) must match exactly. A failed serialization
        // goes out as count 0 with no bytes.
        parcel.writeInt(bytes.length);
        if (bytes.length > 0) {
            parcel.writeByteArray(bytes);
        }
    }

    public WMPFNotifyBackgroundMusicResponse(Parcel parcel) {
        int readInt = parcel.readInt();
        // A count of 0 skips parsing, so no field is filled from the parcel. An IOException from
        // parseFrom is caught and dropped.
        if (readInt > 0) {
            byte[] bytes = new byte[readInt];
            parcel.readByteArray(bytes);
            try {
                parseFrom(bytes);
            } catch (IOException e) {
            }
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }
}
