/*
 * Carries an authorization status result: a required nested base response, an authorize flag and
 * an optional open id, encoded as protobuf and passed through an Android Parcel. op dispatches on
 * its first argument: 0 writes fields 1 to 3, 1 sums their encoded sizes, 2 parses a byte array
 * and then enforces the required field, and 3 stores one already-identified field; other codes
 * return -1. writeToParcel and the Parcel constructor exchange the whole encoding as a
 * length-prefixed byte array, so their read and write order must stay the same.
 */
package com.tencent.wmpf.proto;

import utils.FileUtils;

import validation.MissingFieldException;

import factories.ActionFactory;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mm.protobuf.ProtoMessage;
import com.tencent.wmpf.cli.task.pb.proto.WMPFResponse;

import errors.ProtoException;

import input.ProtoInputStream;

import output.ProtoOutputStream;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.LinkedList;

public class WMPFAuthorizeStatusResponse extends WMPFResponse {

    /**
     * Field 2; always encoded, so false is sent explicitly rather than omitted.
     */
    public boolean isAuthorize;
    /**
     * Field 3; left out of the encoding when null.
     */
    public String openId;
    public static final Parcelable.Creator<WMPFAuthorizeStatusResponse> CREATOR = new ActionFactory(0);

    public WMPFAuthorizeStatusResponse() {
    }

    @Override
    public final int op(int i, Object... args) throws ProtoException, UnsupportedEncodingException {
        if (i == 0) {
            ProtoOutputStream profotubuf = (ProtoOutputStream) args[0];
            ProtoMessage wxabase = this.baseResponse;
            // baseResponse is required: writing fails before any byte reaches the stream if it is
            // missing.
            if (wxabase == null)
                throw new MissingFieldException("Not all required fields were included: baseResponse");
            // The nested response is framed by its computed size, so code 1 must count the same
            // bytes writeFields produces.
            profotubuf.writeMessageHeader(wxabase.computeSize());
            this.baseResponse.writeFields(profotubuf);
            profotubuf.writeBool(2, this.isAuthorize);
            String str = this.openId;
            if (str != null) {
                profotubuf.writeString(3, str);
            }
            return 0;
        }
        if (i == 1) {
            ProtoMessage wxabase2 = this.baseResponse;
            int size = 0;
            if (wxabase2 != null) {
                // A null base response adds 0 here, although writing such an object throws.
                size = FileUtils.computeMessageSize(wxabase2.computeSize()) + 0;
            }
            // The flag is counted unconditionally, matching the unconditional writeBool in code 0.
            int bool = FileUtils.computeBoolSize(2) + size;
            String str = this.openId;
            return str != null ? FileUtils.computeStringSize(3, str) + bool : bool;
        } else if (i == 2) {
            byte[] bytes = (byte[]) args[0];
            ProtoInputStream profotubuf = new ProtoInputStream(bytes, ProtoMessage.unknownTagHandler);
            // Fields with numbers this message does not accept are skipped so parsing continues
            // with the next tag.
            for (int nextNum = ProtoMessage.getNextFieldNumber(profotubuf); nextNum > 0; nextNum = ProtoMessage.getNextFieldNumber(profotubuf)) {
                if (!super.populateBuilderWithField(profotubuf, this, nextNum)) {
                    profotubuf.skipField();
                }
            }
            // The required check runs only after every field is consumed, so the base response may
            // appear anywhere in the input.
            if (this.baseResponse != null) {
                return 0;
            } else {
                throw new MissingFieldException("Not all required fields were included: baseResponse");
            }
        } else if (i == 3) {
            ProtoInputStream input = (ProtoInputStream) args[0];
            WMPFAuthorizeStatusResponse wMPFAuthorizeStatusResponse = (WMPFAuthorizeStatusResponse) args[1];
            int intValue = (Integer) args[2];
            if (intValue == 1) {
                LinkedList list = input.readMessages(intValue);
                int size = list.size();
                // If readMessages yields several entries, each overwrites baseResponse and the
                // last one is kept.
                for (int i2 = 0; i2 < size; i2++) {
                    byte[] messageBytes = (byte[]) list.get(i2);
                    WMPFBaseResponse wxabase3 = new WMPFBaseResponse();
                    ProtoInputStream profotubuf2 = new ProtoInputStream(messageBytes, ProtoMessage.unknownTagHandler);
                    boolean populateBuilderWithField = true;
                    while (populateBuilderWithField) {
                        // Keeps passing the next field number to the nested response until
                        // populateBuilderWithField returns false.
                        populateBuilderWithField = wxabase3.populateBuilderWithField(profotubuf2, wxabase3, ProtoMessage.getNextFieldNumber(profotubuf2));
                    }
                    wMPFAuthorizeStatusResponse.baseResponse = wxabase3;
                }
                return 0;
            } else if (intValue == 2) {
                // For example, op(3, stream, target, 2) reads one bool into isAuthorize and
                // returns 0.
                wMPFAuthorizeStatusResponse.isAuthorize = input.readBool();
                return 0;
            } else if (intValue == 3) {
                wMPFAuthorizeStatusResponse.openId = input.reader.readString();
                return 0;
            } else {
                // Returning -1 marks the number as not accepted, which makes the caller in code 2
                // skip the field.
                return -1;
            }
        } else {
            return -1;
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        byte[] bytes = new byte[0];
        try {
            bytes = toByteArray();
        } catch (IOException e) {
        }
        // A failed toByteArray leaves bytes empty, so only the length 0 is written.
        parcel.writeInt(bytes.length);
        if (bytes.length > 0) {
            parcel.writeByteArray(bytes);
        }
    }

    public WMPFAuthorizeStatusResponse(Parcel parcel) {
        int readInt = parcel.readInt();
        // A length of 0 means nothing follows and the object keeps its defaults, including a null
        // baseResponse.
        if (readInt > 0) {
            byte[] data = new byte[readInt];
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
