/*
 * Holds the caller details attached to requests: client version, application id, two tokens,
 * package name and an invoke timestamp, encoded as protobuf fields 1 to 6 and carried through an
 * Android Parcel. op serves as writer (0), size counter (1), whole-buffer parser (2) and
 * single-field setter (3); other codes return -1. clientApplicationId is required both when
 * writing and after parsing, and field 6 is written with a raw varint tag, so the size branch has
 * to add that tag byte itself. Parcels carry the full encoding behind a length prefix.
 */
package com.tencent.wmpf.proto;

import coding.VarintWriter;

import utils.FileUtils;

import validation.MissingFieldException;

import factories.ActionFactory;

import errors.ProtoException;

import input.ProtoInputStream;

import output.ProtoOutputStream;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mm.protobuf.ProtoMessage;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class WMPFBaseRequest extends ProtoMessage implements Parcelable {

    /**
     * Required field 2: both writing and parsing throw MissingFieldException while it is null.
     */
    public String clientApplicationId;
    public int clientVersion;
    public String clientPkgToken;
    public String clientInvokeToken;
    public String clientPkgName;
    /**
     * Field 6; defaults to -1 and is always encoded, so an unset timestamp travels as -1.
     */
    public long invokeTimestamp;
    public static final Creator<WMPFBaseRequest> CREATOR = new ActionFactory(1);

    public WMPFBaseRequest() {
        this.invokeTimestamp = -1L;
    }

    @Override
    public final int op(int i, Object... args) throws ProtoException, UnsupportedEncodingException {
        if (i == 0) {
            ProtoOutputStream profotubuf = (ProtoOutputStream) args[0];
            // Checked before anything is written, so a missing id leaves the stream untouched.
            if (this.clientApplicationId == null) {
                throw new MissingFieldException("Not all required fields were included: clientApplicationId");
            }

            // Field 1 is written unconditionally, so a version of 0 is still encoded.
            profotubuf.writeInt(1, this.clientVersion);
            String applicationId = this.clientApplicationId;
            if (applicationId != null) {
                profotubuf.writeString(2, applicationId);
            }
            String pkgToken = this.clientPkgToken;
            if (pkgToken != null) {
                profotubuf.writeString(3, pkgToken);
            }
            String invokeToken = this.clientInvokeToken;
            if (invokeToken != null) {
                profotubuf.writeString(4, invokeToken);
            }
            String pkgName = this.clientPkgName;
            if (pkgName != null) {
                profotubuf.writeString(5, pkgName);
            }
            long timestamp = this.invokeTimestamp;
            // Field 6 goes straight to the varint writer: 48 is below 128, so the tag takes one
            // byte, then the 64-bit value follows.
            VarintWriter writer = profotubuf.writer;
            // tag of field 6 (6 << 3, varint)
            writer.writeVarint32(48);
            writer.writeVarint64(timestamp);
            return 0;
        } else if (i == 1) {
            // Each term matches one write in code 0; the string fields count only when non-null,
            // exactly as they are written.
            int size = FileUtils.computeIntSize(1, this.clientVersion);
            String applicationId = this.clientApplicationId;
            if (applicationId != null) {
                size += FileUtils.computeStringSize(2, applicationId);
            }
            String pkgToken = this.clientPkgToken;
            if (pkgToken != null) {
                size += FileUtils.computeStringSize(3, pkgToken);
            }
            String invokeToken = this.clientInvokeToken;
            if (invokeToken != null) {
                size += FileUtils.computeStringSize(4, invokeToken);
            }
            String pkgName = this.clientPkgName;
            if (pkgName != null) {
                size += FileUtils.computeStringSize(5, pkgName);
            }
            // 1 for the field 6 tag byte, which the write branch emits by hand before the varint.
            return size + 1 + FileUtils.computeLongSize(this.invokeTimestamp);
        } else if (i == 2) {
            byte[] bytes = (byte[]) args[0];
            ProtoInputStream input = new ProtoInputStream(bytes, ProtoMessage.unknownTagHandler);
            for (int nextNum = ProtoMessage.getNextFieldNumber(input); nextNum > 0; nextNum = ProtoMessage.getNextFieldNumber(input)) {
                // Unaccepted field numbers are skipped so the rest of the buffer can still be
                // read.
                if (!super.populateBuilderWithField(input, this, nextNum)) {
                    input.skipField();
                }
            }
            // The required check comes after the whole buffer is consumed, since field 2 may
            // appear after other fields.
            if (this.clientApplicationId != null) {
                return 0;
            }
            throw new MissingFieldException("Not all required fields were included: clientApplicationId");
        } else if (i != 3) {
            return -1;
        } else {
            ProtoInputStream input = (ProtoInputStream) args[0];
            WMPFBaseRequest wxabase = (WMPFBaseRequest) args[1];
            // The field number picks the target member; each case reads one value from the
            // stream's reader.
            switch ((Integer) args[2]) {
                case 1:
                    wxabase.clientVersion = input.reader.readInt();
                    return 0;
                case 2:
                    wxabase.clientApplicationId = input.reader.readString();
                    return 0;
                case 3:
                    wxabase.clientPkgToken = input.reader.readString();
                    return 0;
                case 4:
                    wxabase.clientInvokeToken = input.reader.readString();
                    return 0;
                case 5:
                    wxabase.clientPkgName = input.reader.readString();
                    return 0;
                case 6:
                    wxabase.invokeTimestamp = input.reader.readLong();
                    return 0;
                // -1 reports the number as not accepted, which makes code 2 skip that field.
                default:
                    return -1;
            }
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        byte[] bytes = new byte[0];
        try {
            // On IOException bytes stays empty and only a length of 0 goes into the parcel.
            bytes = toByteArray();
        } catch (IOException e) {
        }
        // The length prefix lets the constructor allocate a buffer of exactly the written size for
        // readByteArray.
        parcel.writeInt(bytes.length);
        if (bytes.length > 0) {
            parcel.writeByteArray(bytes);
        }
    }

    public WMPFBaseRequest(Parcel parcel) {
        // Set before parsing so a missing field 6 leaves the same -1 default the no-argument
        // constructor gives.
        this.invokeTimestamp = -1L;
        int length = parcel.readInt();
        if (length > 0) {
            byte[] data = new byte[length];
            parcel.readByteArray(data);
            try {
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
