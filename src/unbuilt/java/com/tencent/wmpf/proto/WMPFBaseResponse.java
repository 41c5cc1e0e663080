/*
 * Holds the common result part of responses: an error code, an optional message, an error type and
 * a request timestamp, encoded as protobuf fields 1, 2, 3 and 6 and passed through an Android
 * Parcel. op writes (0), measures (1), parses a whole buffer (2) or sets one identified field (3);
 * other codes return -1. No field is required, so parsing never fails on missing content. Parcels
 * carry the full encoding with a length prefix ahead of the bytes.
 */
package com.tencent.wmpf.proto;

import coding.VarintWriter;

import utils.FileUtils;

import factories.ActionFactory;

import errors.ProtoException;

import input.ProtoInputStream;

import output.ProtoOutputStream;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mm.protobuf.ProtoMessage;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class WMPFBaseResponse extends ProtoMessage implements Parcelable {

    public int errCode;
    public String errMsg;
    /**
     * Field 3; always encoded, like errCode in field 1.
     */
    public int errType;
    /**
     * Field 6; defaults to -1 so an unset timestamp is encoded as -1.
     */
    public long reqTimestamp;
    public static final Creator<WMPFBaseResponse> CREATOR = new ActionFactory(2);

    public WMPFBaseResponse() {
        this.reqTimestamp = -1L;
    }

    @Override
    public final int op(int i, Object... args) throws ProtoException, UnsupportedEncodingException {
        if (i == 0) {
            ProtoOutputStream profotubuf = (ProtoOutputStream) args[0];
            // Fields 1 and 3 are written even when 0, so a zero code or type is always present on
            // the wire.
            profotubuf.writeInt(1, this.errCode);
            String str = this.errMsg;
            if (str != null) {
                profotubuf.writeString(2, str);
            }
            profotubuf.writeInt(3, this.errType);
            long timestamp = this.reqTimestamp;
            VarintWriter writer = profotubuf.writer;
            // tag of field 6 (6 << 3, varint)
            writer.writeVarint32(48);
            writer.writeVarint64(timestamp);
            return 0;
        } else if (i == 1) {
            int o = FileUtils.computeIntSize(1, this.errCode);
            String str = this.errMsg;
            if (str != null) {
                o += FileUtils.computeStringSize(2, str);
            }
            // Same fields as the write branch: 1, 3 and 6 always, 2 only when errMsg is non-null;
            // 1 for the field 6 tag byte, which the write branch emits by hand before the varint.
            return 1 + FileUtils.computeLongSize(this.reqTimestamp) + (o + FileUtils.computeIntSize(3, this.errType));
        } else if (i == 2) {
            byte[] bytes = (byte[]) args[0];
            ProtoInputStream input = new ProtoInputStream(bytes, ProtoMessage.unknownTagHandler);
            for (int nextNum = ProtoMessage.getNextFieldNumber(input); nextNum > 0; nextNum = ProtoMessage.getNextFieldNumber(input)) {
                // Numbers op rejects are skipped, so unknown fields in the input do not stop
                // parsing.
                if (!super.populateBuilderWithField(input, this, nextNum)) {
                    input.skipField();
                }
            }
            // Returns 0 even for empty input, leaving every field at its default.
            return 0;
        } else if (i != 3) {
            return -1;
        } else {
            ProtoInputStream input = (ProtoInputStream) args[0];
            WMPFBaseResponse wxabase = (WMPFBaseResponse) args[1];
            int intValue = (Integer) args[2];
            if (intValue == 1) {
                wxabase.errCode = input.reader.readInt();
                return 0;
            } else if (intValue == 2) {
                wxabase.errMsg = input.reader.readString();
                return 0;
            } else if (intValue == 3) {
                wxabase.errType = input.reader.readInt();
                return 0;
            } else if (intValue != 6) {
                return -1;
            } else {
                wxabase.reqTimestamp = input.reader.readLong();
                return 0;
            }
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        byte[] bytes = new byte[0];
        try {
            bytes = toByteArray();
        } catch (IOException e) {
        }
        parcel.writeInt(bytes.length);
        // A zero length, including the one written after a failed encoding, means no array
        // follows.
        if (bytes.length > 0) {
            parcel.writeByteArray(bytes);
        }
    }

    public WMPFBaseResponse(Parcel parcel) {
        // Preset before parsing so a parcel without field 6 yields -1 as the default constructor
        // does.
        this.reqTimestamp = -1L;
        int length = parcel.readInt();
        if (length > 0) {
            byte[] data = new byte[length];
            parcel.readByteArray(data);
            try {
                // Exceptions from parsing are swallowed; fields read up to that point remain set.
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
