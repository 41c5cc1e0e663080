/*
 * Holds a push-message reply made of an inherited base response and a message body string, and
 * moves it between objects, protobuf-style bytes and Android Parcels. All encoding work goes
 * through op, which dispatches on its code: 0 writes fields to a ProtoWriter, 1 computes the
 * encoded size, 2 parses a whole byte array, and 3 reads a single numbered field into a given
 * instance. Parceling wraps the encoded bytes with a length prefix, and the Parcel constructor
 * parses those bytes back. Both the base response and the body are required when writing and after
 * parsing.
 */
package com.tencent.wmpf.proto;

import validation.MissingFieldException;

import creators.AutoBackLightConfigCreator;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mm.protobuf.ProtoMessage;
import com.tencent.wmpf.cli.task.pb.proto.WMPFResponse;

import app.proto.ProtoReader;

import sizing.ProtoSizes;

import exceptions.ProtoException;

import encoding.ProtoWriter;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.LinkedList;

public class WMPFPushMsgResponse
extends WMPFResponse {
    /**
     * Android rebuilds instances from a Parcel through this static creator; it is constructed with
     * the argument 2.
     */
    public static final Parcelable.Creator<WMPFPushMsgResponse> CREATOR = new AutoBackLightConfigCreator(2);
    /**
     * Starts as an empty string, so the required-field check fails only when a caller sets it to
     * null.
     */
    public String msgBody = "";

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public final int op(int opCode, Object ... args) throws ProtoException, UnsupportedEncodingException {
        if (opCode == 0) {
            ProtoWriter writer = (ProtoWriter)args[0];
            ProtoMessage baseResponse = this.baseResponse;
            // The base response is checked before the body, so when both are null the error names
            // baseResponse and nothing is written.
            if (baseResponse != null) {
                if (this.msgBody != null) {
                    // The nested base response goes out as a header carrying its computed size,
                    // followed by its own fields.
                    writer.writeMessageHeader(baseResponse.computeSize());
                    this.baseResponse.writeFields(writer);
                    String msgBody = this.msgBody;
                    if (msgBody != null) {
                        writer.writeString(2, msgBody);
                    }
                    return 0;
                }
                throw new MissingFieldException("Not all required fields were included: msgBody");
            }
            throw new MissingFieldException("Not all required fields were included: baseResponse");
        }
        if (opCode == 1) {
            ProtoMessage baseResponse = this.baseResponse;
            // Sizing never throws: a null base adds 0 and a null body is skipped, so a size can be
            // computed even for an object that op code 0 would reject.
            int size = baseResponse != null ? ProtoSizes.computeMessageSize(baseResponse.computeSize()) : 0;
            String msgBody = this.msgBody;
            if (msgBody != null) {
                size += ProtoSizes.computeStringSize(2, msgBody);
            }
            return size;
        }
        if (opCode == 2) {
            byte[] data = (byte[])args[0];
            ProtoReader reader = new ProtoReader(data, ProtoMessage.unknownTagHandler);
            int fieldNumber = ProtoMessage.getNextFieldNumber(reader);
            // Reading stops once no field number above zero is returned, as at the end of the
            // data.
            while (fieldNumber > 0) {
                // Fields the populate call does not handle are skipped so the reader stays aligned
                // on the next tag.
                if (!super.populateBuilderWithField(reader, this, fieldNumber)) {
                    reader.skipField();
                }
                fieldNumber = ProtoMessage.getNextFieldNumber(reader);
            }
            // Required fields are validated only after every field has been read, so their order
            // in the bytes does not matter.
            if (this.baseResponse != null) {
                if (this.msgBody != null) {
                    return 0;
                }
                throw new MissingFieldException("Not all required fields were included: msgBody");
            }
            throw new MissingFieldException("Not all required fields were included: baseResponse");
        }
        if (opCode == 3) {
            ProtoReader reader = (ProtoReader)args[0];
            WMPFPushMsgResponse response = (WMPFPushMsgResponse)args[1];
            // args holds the reader, the target instance and the field number in that order;
            // values are stored on the target, not on this.
            int fieldNumber = (Integer)args[2];
            if (fieldNumber != 1) {
                if (fieldNumber != 2) {
                    // -1 tells the caller this field number is not one of the two handled here.
                    return -1;
                }
                response.msgBody = reader.input.readString();
                return 0;
            }
            // Field 1 is read as a list of raw byte arrays, each an encoded base response.
            LinkedList list = reader.readBytesList(fieldNumber);
            int count = list.size();
            for (int index = 0; index < count; ++index) {
                byte[] data = (byte[])list.get(index);
                WMPFBaseResponse base = new WMPFBaseResponse();
                ProtoReader fieldReader = new ProtoReader(data, ProtoMessage.unknownTagHandler);
                boolean hasMore = true;
                // The nested loop runs until populateBuilderWithField returns false for the nested
                // reader.
                while (hasMore) {
                    hasMore = base.populateBuilderWithField(fieldReader, base, ProtoMessage.getNextFieldNumber(fieldReader));
                }
                // Assigned inside the loop, so the last entry wins; three entries leave the third
                // as baseResponse, and an empty list leaves it unchanged.
                response.baseResponse = base;
            }
            return 0;
        }
        return -1;
    }

    public WMPFPushMsgResponse() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        byte[] data;
        try {
            // The Parcel carries an int length followed by the encoded bytes; an IOException while
            // encoding becomes an empty payload of length 0.
            data = this.toByteArray();
        }
        catch (IOException e) {
            data = new byte[]{};
        }
        parcel.writeInt(data.length);
        // No byte array is written for length 0, matching the constructor, which reads bytes only
        // when the length is above zero.
        if (data.length > 0) {
            parcel.writeByteArray(data);
        }
    }

    public WMPFPushMsgResponse(Parcel parcel) {
        // Expects the layout writeToParcel produces: the length first, then that many bytes.
        int length = parcel.readInt();
        if (length > 0) {
            byte[] data = new byte[length];
            parcel.readByteArray(data);
            try {
                this.parseFrom(data);
            }
            catch (IOException e) {
                // fields keep their defaults when parsing fails
            }
        }
    }
}
