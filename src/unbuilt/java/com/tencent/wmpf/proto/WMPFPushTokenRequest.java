/*
 * Holds a push-token request, an inherited base request plus an app ID, and converts it to and
 * from protobuf-style bytes and Android Parcels. The op method carries all encoding, selected by
 * code: 0 writes, 1 sizes, 2 parses a full byte array, 3 reads one numbered field into a given
 * instance. Only appId is required; the base request is written when present and otherwise left
 * out. writeToParcel stores a length-prefixed encoding that the Parcel constructor parses back.
 */
package com.tencent.wmpf.proto;

import validation.MissingFieldException;

import creators.AutoBackLightConfigCreator;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mm.protobuf.ProtoMessage;
import com.tencent.wmpf.cli.task.pb.proto.WMPFRequest;

import app.proto.ProtoReader;

import sizing.ProtoSizes;

import exceptions.ProtoException;

import encoding.ProtoWriter;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.LinkedList;

public class WMPFPushTokenRequest
extends WMPFRequest {
    /**
     * Static creator Android uses to rebuild instances from a Parcel, built here with the argument
     * 3.
     */
    public static final Parcelable.Creator<WMPFPushTokenRequest> CREATOR = new AutoBackLightConfigCreator(3);
    /**
     * Has no default, so a new request throws on write and fails validation after parsing until
     * this is set.
     */
    public String appId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public final int op(int opCode, Object ... args) throws ProtoException, UnsupportedEncodingException {
        if (opCode == 0) {
            ProtoWriter writer = (ProtoWriter)args[0];
            // appId is validated before anything is written, so a missing value leaves the writer
            // untouched.
            if (this.appId != null) {
                ProtoMessage baseRequest = this.baseRequest;
                // Unlike the response classes, a null base request is simply omitted rather than
                // rejected.
                if (baseRequest != null) {
                    writer.writeMessageHeader(baseRequest.computeSize());
                    this.baseRequest.writeFields(writer);
                }
                String appId = this.appId;
                if (appId != null) {
                    writer.writeString(2, appId);
                }
                return 0;
            }
            throw new MissingFieldException("Not all required fields were included: appId");
        }
        if (opCode == 1) {
            ProtoMessage baseRequest = this.baseRequest;
            // Sizing mirrors writing but never throws; a request with no fields set gives 0.
            int size = baseRequest != null ? ProtoSizes.computeMessageSize(baseRequest.computeSize()) : 0;
            String appId = this.appId;
            if (appId != null) {
                size += ProtoSizes.computeStringSize(2, appId);
            }
            return size;
        }
        if (opCode == 2) {
            byte[] data = (byte[])args[0];
            ProtoReader reader = new ProtoReader(data, ProtoMessage.unknownTagHandler);
            int fieldNumber = ProtoMessage.getNextFieldNumber(reader);
            // Loops until no field number above zero remains; unhandled fields are skipped to keep
            // the reader aligned.
            while (fieldNumber > 0) {
                if (!super.populateBuilderWithField(reader, this, fieldNumber)) {
                    reader.skipField();
                }
                fieldNumber = ProtoMessage.getNextFieldNumber(reader);
            }
            // After parsing, appId must have arrived as field 2; the base request may be absent.
            if (this.appId != null) {
                return 0;
            }
            throw new MissingFieldException("Not all required fields were included: appId");
        }
        if (opCode == 3) {
            ProtoReader reader = (ProtoReader)args[0];
            // args is reader, target instance, field number; the value is stored on the target.
            WMPFPushTokenRequest request = (WMPFPushTokenRequest)args[1];
            int fieldNumber = (Integer)args[2];
            if (fieldNumber != 1) {
                if (fieldNumber != 2) {
                    // Field numbers other than 1 and 2 return -1 as not handled.
                    return -1;
                }
                request.appId = reader.input.readString();
                return 0;
            }
            // Each list entry is one encoded base request, parsed into a fresh object and assigned
            // in turn, so the last entry wins and an empty list leaves baseRequest as it was.
            LinkedList list = reader.readBytesList(fieldNumber);
            int count = list.size();
            for (int index = 0; index < count; ++index) {
                byte[] data = (byte[])list.get(index);
                WMPFBaseRequest base = new WMPFBaseRequest();
                ProtoReader fieldReader = new ProtoReader(data, ProtoMessage.unknownTagHandler);
                boolean hasMore = true;
                // Runs until populateBuilderWithField returns false on the nested reader.
                while (hasMore) {
                    hasMore = base.populateBuilderWithField(fieldReader, base, ProtoMessage.getNextFieldNumber(fieldReader));
                }
                request.baseRequest = base;
            }
            return 0;
        }
        return -1;
    }

    public WMPFPushTokenRequest() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        byte[] data;
        try {
            // Parcel layout is an int length, then the bytes; an IOException while encoding yields
            // length 0 and no bytes.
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

    public WMPFPushTokenRequest(Parcel parcel) {
        // Reads the layout written by writeToParcel; a length of 0 or less leaves every field at
        // its default.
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
