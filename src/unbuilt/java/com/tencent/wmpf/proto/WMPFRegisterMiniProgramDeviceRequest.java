/*
 * Holds a request to register a device for a mini program: an inherited base request and four
 * strings, appId, modelId, sn and snTicket, carried as fields 2 to 5. op performs the encoding by
 * code: 0 writes, 1 sizes, 2 parses a full byte array, 3 reads one numbered field into a given
 * instance. No field is required, so neither writing nor parsing raises a missing-field error, and
 * any field left null is omitted. writeToParcel stores the encoding behind an int length, and the
 * Parcel constructor reads and parses it back.
 */
package com.tencent.wmpf.proto;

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

public class WMPFRegisterMiniProgramDeviceRequest
extends WMPFRequest {
    /**
     * Android rebuilds instances from a Parcel through this creator, built with the argument 5.
     */
    public static final Parcelable.Creator<WMPFRegisterMiniProgramDeviceRequest> CREATOR = new AutoBackLightConfigCreator(5);
    /**
     * All four strings default to null and are written only when set.
     */
    public String appId;
    public String modelId;
    public String sn;
    public String snTicket;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public final int op(int opCode, Object ... args) throws ProtoException, UnsupportedEncodingException {
        if (opCode == 0) {
            // Fields are written in number order; each null one is skipped without error.
            ProtoWriter writer = (ProtoWriter)args[0];
            ProtoMessage baseRequest = this.baseRequest;
            if (baseRequest != null) {
                // The base request goes out as a nested message: a header with its computed size,
                // followed by its own fields.
                writer.writeMessageHeader(baseRequest.computeSize());
                this.baseRequest.writeFields(writer);
            }
            String appId = this.appId;
            if (appId != null) {
                writer.writeString(2, appId);
            }
            String modelId = this.modelId;
            if (modelId != null) {
                writer.writeString(3, modelId);
            }
            String sn = this.sn;
            if (sn != null) {
                writer.writeString(4, sn);
            }
            String snTicket = this.snTicket;
            if (snTicket != null) {
                writer.writeString(5, snTicket);
            }
            return 0;
        }
        if (opCode == 1) {
            ProtoMessage baseRequest = this.baseRequest;
            // Sum of each present field's encoded size; with only appId and sn set, the result is
            // just the string sizes for fields 2 and 4.
            int size = baseRequest != null ? ProtoSizes.computeMessageSize(baseRequest.computeSize()) : 0;
            String appId = this.appId;
            if (appId != null) {
                size += ProtoSizes.computeStringSize(2, appId);
            }
            String modelId = this.modelId;
            if (modelId != null) {
                size += ProtoSizes.computeStringSize(3, modelId);
            }
            String sn = this.sn;
            if (sn != null) {
                size += ProtoSizes.computeStringSize(4, sn);
            }
            String snTicket = this.snTicket;
            if (snTicket != null) {
                size += ProtoSizes.computeStringSize(5, snTicket);
            }
            return size;
        }
        if (opCode == 2) {
            byte[] data = (byte[])args[0];
            ProtoReader reader = new ProtoReader(data, ProtoMessage.unknownTagHandler);
            int fieldNumber = ProtoMessage.getNextFieldNumber(reader);
            // Stops when no field number above zero is returned; unhandled fields are skipped so
            // the next tag can be read.
            while (fieldNumber > 0) {
                if (!super.populateBuilderWithField(reader, this, fieldNumber)) {
                    reader.skipField();
                }
                fieldNumber = ProtoMessage.getNextFieldNumber(reader);
            }
            // No required-field check follows, so even empty input returns 0 with every field left
            // at its default.
            return 0;
        }
        if (opCode == 3) {
            ProtoReader reader = (ProtoReader)args[0];
            // args is reader, target instance, field number; values are stored on the target.
            WMPFRegisterMiniProgramDeviceRequest request = (WMPFRegisterMiniProgramDeviceRequest)args[1];
            int fieldNumber = (Integer)args[2];
            // Fields 2 to 5 are strings read directly, field 1 falls through to the list parse
            // below, and any other number returns -1.
            if (fieldNumber != 1) {
                if (fieldNumber != 2) {
                    if (fieldNumber != 3) {
                        if (fieldNumber != 4) {
                            if (fieldNumber != 5) {
                                return -1;
                            }
                            request.snTicket = reader.input.readString();
                            return 0;
                        }
                        request.sn = reader.input.readString();
                        return 0;
                    }
                    request.modelId = reader.input.readString();
                    return 0;
                }
                request.appId = reader.input.readString();
                return 0;
            }
            // Each list entry is one encoded base request, parsed into a fresh object and
            // assigned, so the last entry wins and an empty list leaves baseRequest unchanged.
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

    public WMPFRegisterMiniProgramDeviceRequest() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        byte[] data;
        try {
            // Parcel layout is an int length then the bytes; an IOException while encoding
            // produces length 0 and no bytes.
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

    public WMPFRegisterMiniProgramDeviceRequest(Parcel parcel) {
        // A length of 0 or less skips reading, leaving the four strings null.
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
