/*
 * Holds a push-token reply, an inherited base response, the token string and an expiry timestamp,
 * and converts it to and from protobuf-style bytes and Android Parcels. op does the encoding work
 * by code: 0 writes, 1 sizes, 2 parses a full byte array, 3 reads one numbered field into a given
 * instance. The base response is the only required field, checked before writing and after
 * parsing. Parcels carry the encoding behind an int length, which the Parcel constructor reads
 * back and parses.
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

public class WMPFPushTokenResponse
extends WMPFResponse {
    /**
     * Android rebuilds instances from a Parcel through this creator, constructed with the argument
     * 4.
     */
    public static final Parcelable.Creator<WMPFPushTokenResponse> CREATOR = new AutoBackLightConfigCreator(4);
    /**
     * Field 3 of the encoding, read back with readInt.
     */
    public int expireTimestamp;
    /**
     * Field 2; starts empty, so it is omitted only when set to null.
     */
    public String pushToken = "";

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public final int op(int opCode, Object ... args) throws ProtoException, UnsupportedEncodingException {
        if (opCode == 0) {
            ProtoWriter writer = (ProtoWriter)args[0];
            ProtoMessage baseResponse = this.baseResponse;
            // A missing base response aborts the write before any byte goes out.
            if (baseResponse != null) {
                writer.writeMessageHeader(baseResponse.computeSize());
                this.baseResponse.writeFields(writer);
                String pushToken = this.pushToken;
                if (pushToken != null) {
                    writer.writeString(2, pushToken);
                }
                // No null check applies to an int, so field 3 is always emitted, even when it was
                // never set and holds 0.
                writer.writeInt(3, this.expireTimestamp);
                return 0;
            }
            throw new MissingFieldException("Not all required fields were included: baseResponse");
        }
        if (opCode == 1) {
            ProtoMessage baseResponse = this.baseResponse;
            // Sizing does not validate: a null base adds 0, and the timestamp's size is added last
            // to match the write.
            int size = baseResponse != null ? ProtoSizes.computeMessageSize(baseResponse.computeSize()) : 0;
            String pushToken = this.pushToken;
            if (pushToken != null) {
                size += ProtoSizes.computeStringSize(2, pushToken);
            }
            return size + ProtoSizes.computeIntSize(3, this.expireTimestamp);
        }
        if (opCode == 2) {
            byte[] data = (byte[])args[0];
            ProtoReader reader = new ProtoReader(data, ProtoMessage.unknownTagHandler);
            int fieldNumber = ProtoMessage.getNextFieldNumber(reader);
            // Reads until no field number above zero is returned; fields the populate call leaves
            // unhandled are skipped.
            while (fieldNumber > 0) {
                if (!super.populateBuilderWithField(reader, this, fieldNumber)) {
                    reader.skipField();
                }
                fieldNumber = ProtoMessage.getNextFieldNumber(reader);
            }
            // Only the base response is validated after parsing; a missing token or timestamp
            // keeps its default.
            if (this.baseResponse != null) {
                return 0;
            }
            throw new MissingFieldException("Not all required fields were included: baseResponse");
        }
        if (opCode == 3) {
            ProtoReader reader = (ProtoReader)args[0];
            WMPFPushTokenResponse response = (WMPFPushTokenResponse)args[1];
            // args holds reader, target instance, field number; results are stored on the target.
            int fieldNumber = (Integer)args[2];
            if (fieldNumber != 1) {
                if (fieldNumber != 2) {
                    if (fieldNumber != 3) {
                        // Anything other than fields 1 to 3 returns -1 as not handled.
                        return -1;
                    }
                    response.expireTimestamp = reader.input.readInt();
                    return 0;
                }
                response.pushToken = reader.input.readString();
                return 0;
            }
            // Field 1 arrives as a list of encoded base responses; each is parsed into a fresh
            // object and assigned, so two entries leave the second in place and an empty list
            // changes nothing.
            LinkedList list = reader.readBytesList(fieldNumber);
            int count = list.size();
            for (int index = 0; index < count; ++index) {
                byte[] data = (byte[])list.get(index);
                WMPFBaseResponse base = new WMPFBaseResponse();
                ProtoReader fieldReader = new ProtoReader(data, ProtoMessage.unknownTagHandler);
                boolean hasMore = true;
                // Runs until populateBuilderWithField returns false on the nested reader.
                while (hasMore) {
                    hasMore = base.populateBuilderWithField(fieldReader, base, ProtoMessage.getNextFieldNumber(fieldReader));
                }
                response.baseResponse = base;
            }
            return 0;
        }
        return -1;
    }

    public WMPFPushTokenResponse() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        byte[] data;
        try {
            // On an encoding IOException the Parcel receives length 0 and no bytes, which the
            // constructor reads as an object with default fields.
            data = this.toByteArray();
        }
        catch (IOException e) {
            data = new byte[]{};
        }
        parcel.writeInt(data.length);
        if (data.length > 0) {
            parcel.writeByteArray(data);
        }
    }

    public WMPFPushTokenResponse(Parcel parcel) {
        // Bytes are read only for a positive length, mirroring writeToParcel.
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
