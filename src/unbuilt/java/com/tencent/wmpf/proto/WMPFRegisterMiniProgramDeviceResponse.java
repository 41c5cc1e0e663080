/*
 * Holds the reply to a mini-program device registration: an inherited base response, an int code
 * and an error message, carried as fields 1, 2 and 3. op does the encoding by code: 0 writes, 1
 * sizes, 2 parses a full byte array, 3 reads one numbered field into a given instance. The base
 * response is required both before writing and after parsing; code is always written and errMsg
 * only when non-null. writeToParcel stores the encoding behind an int length that the Parcel
 * constructor reads and parses back.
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

public class WMPFRegisterMiniProgramDeviceResponse
extends WMPFResponse {
    /**
     * Android rebuilds instances from a Parcel through this creator, built with the argument 6.
     */
    public static final Parcelable.Creator<WMPFRegisterMiniProgramDeviceResponse> CREATOR = new AutoBackLightConfigCreator(6);
    /**
     * Field 2; an int, so it is encoded even when 0.
     */
    public int code;
    /**
     * Field 3; null by default and then omitted.
     */
    public String errMsg;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public final int op(int opCode, Object ... args) throws ProtoException, UnsupportedEncodingException {
        if (opCode == 0) {
            ProtoWriter writer = (ProtoWriter)args[0];
            ProtoMessage baseResponse = this.baseResponse;
            // Without a base response the write throws before any field is emitted.
            if (baseResponse != null) {
                writer.writeMessageHeader(baseResponse.computeSize());
                this.baseResponse.writeFields(writer);
                writer.writeInt(2, this.code);
                String errMsg = this.errMsg;
                if (errMsg != null) {
                    writer.writeString(3, errMsg);
                }
                return 0;
            }
            throw new MissingFieldException("Not all required fields were included: baseResponse");
        }
        if (opCode == 1) {
            ProtoMessage baseResponse = this.baseResponse;
            int size = baseResponse != null ? ProtoSizes.computeMessageSize(baseResponse.computeSize()) : 0;
            String errMsg = this.errMsg;
            // The code's size is added unconditionally, matching the write that always emits field
            // 2; with no base and a null errMsg, the total is just that field-2 size.
            int total = size + ProtoSizes.computeIntSize(2, this.code);
            if (errMsg != null) {
                total += ProtoSizes.computeStringSize(3, errMsg);
            }
            return total;
        }
        if (opCode == 2) {
            byte[] data = (byte[])args[0];
            ProtoReader reader = new ProtoReader(data, ProtoMessage.unknownTagHandler);
            int fieldNumber = ProtoMessage.getNextFieldNumber(reader);
            // Loops until no field number above zero is returned; unhandled fields are skipped to
            // keep the reader aligned.
            while (fieldNumber > 0) {
                if (!super.populateBuilderWithField(reader, this, fieldNumber)) {
                    reader.skipField();
                }
                fieldNumber = ProtoMessage.getNextFieldNumber(reader);
            }
            // Only the base response is checked; a missing code or errMsg keeps 0 or null.
            if (this.baseResponse != null) {
                return 0;
            }
            throw new MissingFieldException("Not all required fields were included: baseResponse");
        }
        if (opCode == 3) {
            ProtoReader reader = (ProtoReader)args[0];
            WMPFRegisterMiniProgramDeviceResponse response = (WMPFRegisterMiniProgramDeviceResponse)args[1];
            // args is reader, target instance, field number; values land on the target.
            int fieldNumber = (Integer)args[2];
            if (fieldNumber != 1) {
                if (fieldNumber != 2) {
                    // Numbers other than 1 to 3 return -1 as not handled.
                    if (fieldNumber != 3) {
                        return -1;
                    }
                    response.errMsg = reader.input.readString();
                    return 0;
                }
                response.code = reader.input.readInt();
                return 0;
            }
            // Field 1 comes as a list of encoded base responses, each parsed into a fresh object
            // and assigned in turn; the last entry wins, and an empty list leaves baseResponse
            // unchanged.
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

    public WMPFRegisterMiniProgramDeviceResponse() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        byte[] data;
        try {
            // An encoding IOException leads to length 0 and no bytes in the Parcel.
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

    public WMPFRegisterMiniProgramDeviceResponse(Parcel parcel) {
        // Matches writeToParcel: the int length, then that many bytes only when it is positive.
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
