/*
 * Encodes and decodes a playback-state response: a required nested base response at field 1, an
 * optional songName at field 2, currentPos and totalDuration ints at fields 3 and 4, and a pause
 * flag at field 5. It travels through Android Parcels as a length-prefixed protobuf byte array. op
 * switches on an operation code: 0 writes, 1 computes the size, 2 parses a whole buffer through
 * the inherited populateBuilderWithField, and 3 decodes one field into a target instance. Writing
 * and whole-buffer parsing throw MissingFieldException when the base response is null.
 */
package com.tencent.wmpf.proto;

import protosize.FileUtils;

import protovalidation.MissingFieldException;

import parcelcreator.ActionFactory;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mm.protobuf.ProtoMessage;
import com.tencent.wmpf.cli.task.pb.proto.WMPFResponse;

import protoerror.ProtoException;

import protoinput.ProtoInputStream;

import protooutput.ProtoOutputStream;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.LinkedList;

public class WMPFManageBackgroundMusicResponse extends WMPFResponse {
    /**
     * Android reads this static CREATOR field when it rebuilds instances of this type from a
     * Parcel.
     */
    public static final Parcelable.Creator<WMPFManageBackgroundMusicResponse> CREATOR = new ActionFactory(18);
    /**
     * Wire field 3, written on every encode, 0 included.
     */
    public int currentPos;
    /**
     * Wire field 5, written on every encode, false included.
     */
    public boolean pause;
    /**
     * Wire field 2; null leaves the field out of the encoding.
     */
    public String songName;
    /**
     * Wire field 4, written on every encode, 0 included.
     */
    public int totalDuration;

    // 0: write fields, 1: compute size, 2: parse bytes, 3: read a single field
    @Override
    public final int op(int operation, Object... args) throws ProtoException, UnsupportedEncodingException {
        if (operation == 0) {
            ProtoOutputStream output = (ProtoOutputStream) args[0];
            ProtoMessage baseMessage = this.baseResponse;
            // Every write for this message sits inside this check, so a null base response throws
            // before any byte of this message is emitted.
            if (baseMessage != null) {
                output.writeMessageHeader(baseMessage.computeSize());
                this.baseResponse.writeFields(output);
                String name = this.songName;
                // songName is optional, while the two ints and the boolean below are written even
                // when they are 0 or false.
                if (name != null) {
                    output.writeString(2, name);
                }
                output.writeInt(3, this.currentPos);
                output.writeInt(4, this.totalDuration);
                output.writeBoolean(5, this.pause);
                return 0;
            }
            throw new MissingFieldException("Not all required fields were included: baseResponse");
        } else if (operation == 1) {
            ProtoMessage baseMessage = this.baseResponse;
            // This must match operation 0: the base response only when set and the string only
            // when non-null, so with both null the total is just the sizes of fields 3, 4 and 5.
            int messageSize = baseMessage != null ? FileUtils.computeMessageSize(baseMessage.computeSize()) : 0;
            String name = this.songName;
            if (name != null) {
                messageSize += FileUtils.computeStringSize(2, name);
            }
            return messageSize + FileUtils.computeBooleanSize(5) + FileUtils.computeIntSize(4, this.totalDuration) + FileUtils.computeIntSize(3, this.currentPos);
        } else if (operation == 2) {
            byte[] bytes = (byte[]) args[0];
            ProtoInputStream input = new ProtoInputStream(bytes, ProtoMessage.unknownTagHandler);
            for (int nextFieldNumber = ProtoMessage.getNextFieldNumber(input); nextFieldNumber > 0; nextFieldNumber = ProtoMessage.getNextFieldNumber(input)) {
                if (!super.populateBuilderWithField(input, this, nextFieldNumber)) {
                    input.skipUnknownField();
                }
            }
            // The required check runs after every field is consumed, so a buffer without field 1
            // throws even if all the other fields parsed.
            if (this.baseResponse != null) {
                return 0;
            }
            throw new MissingFieldException("Not all required fields were included: baseResponse");
        } else if (operation != 3) {
            return -1;
        } else {
            ProtoInputStream input = (ProtoInputStream) args[0];
            WMPFManageBackgroundMusicResponse response = (WMPFManageBackgroundMusicResponse) args[1];
            int intValue = ((Integer) args[2]).intValue();
            // Dispatch by field number: 5 sets pause, 4 sets totalDuration, 3 sets currentPos, 2
            // sets songName, 1 rebuilds the base response, and any other number returns -1.
            if (intValue != 1) {
                if (intValue != 2) {
                    if (intValue != 3) {
                        if (intValue != 4) {
                            if (intValue != 5) {
                                return -1;
                            }
                            response.pause = input.readBoolean();
                            return 0;
                        }
                        // The ints and the string are read through codedInput, while the boolean
                        // uses the stream's own readBoolean.
                        response.totalDuration = input.codedInput.readInt();
                        return 0;
                    }
                    response.currentPos = input.codedInput.readInt();
                    return 0;
                }
                response.songName = input.codedInput.readString();
                return 0;
            }
            // Each chunk of field 1 is parsed into a fresh object and assigned in turn, so only
            // the last chunk is kept.
            LinkedList fields = input.readMessages(intValue);
            int size = fields.size();
            for (int index = 0; index < size; index++) {
                byte[] fieldBytes = (byte[]) fields.get(index);
                WMPFBaseResponse baseResponse = new WMPFBaseResponse();
                ProtoInputStream fieldInput = new ProtoInputStream(fieldBytes, ProtoMessage.unknownTagHandler);
                // This loop has an empty body and consumes nested fields until
                // populateBuilderWithField returns false.
                for (boolean hasMore = true; hasMore; hasMore = baseResponse.populateBuilderWithField(fieldInput, baseResponse, ProtoMessage.getNextFieldNumber(fieldInput))) {
                }
                response.baseResponse = baseResponse;
            }
            return 0;
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        byte[] bytes;
        try {
            // If serialization fails, for example because baseResponse is null, a zero length and
            // no payload are written.
            bytes = toByteArray();
        } catch (IOException e) {
            bytes = new byte[0];
        }
        parcel.writeInt(bytes.length);
        if (bytes.length > 0) {
            parcel.writeByteArray(bytes);
        }
    }

    public WMPFManageBackgroundMusicResponse() {
    }

    public WMPFManageBackgroundMusicResponse(Parcel parcel) {
        // A positive length is needed before the bytes are read and parsed; an IOException from
        // parseFrom is ignored, which can leave fields partly set.
        int readInt = parcel.readInt();
        if (readInt > 0) {
            byte[] bytes = new byte[readInt];
            parcel.readByteArray(bytes);
            try {
                parseFrom(bytes);
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
