/*
 * Wraps a response whose only field is a required base response (field 1), translating it to
 * protobuf-style bytes and to an Android Parcel. op switches on a code: 0 writes, 1 sizes, 2
 * parses a byte array and then insists the base response is present, and 3 decodes one field into
 * a target instance. Unknown codes return -1. The Parcel form stores the serialized bytes behind a
 * count and restores them through parseFrom.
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

public class WMPFPreloadRuntimeResponse extends WMPFResponse {
    public static final Parcelable.Creator<WMPFPreloadRuntimeResponse> CREATOR = new ActionFactory(26);

    public WMPFPreloadRuntimeResponse() {
    }

    @Override // com.tencent.wmpf.cli.task.pb.proto.WMPFResponse, com.tencent.mm.protobuf.a_2
    public final int op(int op, Object... args) throws ProtoException, UnsupportedEncodingException {
        if (op == 0) {
            ProtoOutputStream stream = (ProtoOutputStream) args[0];
            a_2 baseResponse = this.baseResponse;
            // The nested message length is written first so that a reader knows where the message
            // ends. A null base response fails here rather than producing empty output.
            if (baseResponse != null) {
                stream.writeMessageLength(baseResponse.computeSize());
                this.baseResponse.writeFields(stream);
            } else {
                throw new MissingFieldException("Not all required fields were included: baseResponse");
            }
            return 0;
        } else if (op == 1) {
            a_2 baseResponse = this.baseResponse;
            // Sizing does not throw: a null base response yields 0, even though op 0 would refuse
            // it.
            return baseResponse != null ? 0 + FileUtils.computeMessageSize(baseResponse.computeSize()) : 0;
        } else if (op == 2) {
            ProtoInputStream proto = new ProtoInputStream((byte[]) args[0], a_2.unknownTagHandler);
            int num = a_2.getNextFieldNumber(proto);
            // Unknown field numbers are skipped. After the loop, a missing field 1 raises
            // MissingFieldException.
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
            WMPFResponse response = (WMPFPreloadRuntimeResponse) args[1];
            int fieldNumber = ((Integer) args[2]).intValue();
            if (fieldNumber != 1) {
                return -1;
            }
            // When field 1 has several entries, each is decoded into a new WMPFBaseResponse, and
            // the last assignment is the one kept.
            LinkedList messages = proto.readMessages(fieldNumber);
            int size = messages.size();
            for (int index = 0; index < size; index++) {
                byte[] message = (byte[]) messages.get(index);
                WMPFBaseResponse base = new WMPFBaseResponse();
                ProtoInputStream messageProto = new ProtoInputStream(message, a_2.unknownTagHandler);
                boolean isLastField = true;
                while (isLastField) {
                    isLastField = base.populateBuilderWithField(messageProto, base, a_2.getNextFieldNumber(messageProto));
                }
                response.baseResponse = base;
            }
            return 0;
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
        // The count comes before the bytes because Parcel.readByteArray(byte[]) needs a
        // destination of exactly the stored length. An IOException from toByteArray becomes count
        // 0.
        parcel.writeInt(bytes.length);
        if (bytes.length > 0) {
            parcel.writeByteArray(bytes);
        }
    }

    public WMPFPreloadRuntimeResponse(Parcel parcel) {
        int readInt = parcel.readInt();
        // A count of 0 means no parse takes place, so nothing from the parcel is set. Parse
        // IOExceptions are caught and dropped.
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
