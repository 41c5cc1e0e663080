/*
 * Carries the reply to a close-app request, whose only content is a required nested base response,
 * encoded as protobuf and passed through an Android Parcel. op writes (0), measures (1), parses a
 * whole buffer (2) or sets one identified field (3); other codes return -1. Writing throws when
 * baseResponse is null, and parsing throws when the input did not supply it. Parcels carry the
 * whole encoding behind a length prefix that the Parcel constructor reads before parseFrom.
 */
package com.tencent.wmpf.proto;

import utils.FileUtils;

import validation.MissingFieldException;

import factories.ActionFactory;

import errors.ProtoException;

import input.ProtoInputStream;

import output.ProtoOutputStream;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mm.protobuf.ProtoMessage;
import com.tencent.wmpf.cli.task.pb.proto.WMPFResponse;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.LinkedList;

public class WMPFCloseWxaAppResponse extends WMPFResponse {
    public static final Parcelable.Creator<WMPFCloseWxaAppResponse> CREATOR = new ActionFactory(4);

    public WMPFCloseWxaAppResponse() {
    }

    @Override
    public final int op(int i, Object... args) throws ProtoException, UnsupportedEncodingException {
        if (i == 0) {
            ProtoOutputStream out = (ProtoOutputStream) args[0];
            ProtoMessage wxabase = this.baseResponse;
            // The check precedes any output, so a missing base response leaves the stream
            // untouched.
            if (wxabase == null) {
                throw new MissingFieldException("Not all required fields were included: baseResponse");
            }
            // The nested response is framed by its computed size, which must match the bytes
            // writeFields then emits.
            out.writeMessageHeader(wxabase.computeSize());
            this.baseResponse.writeFields(out);
            return 0;
        }
        if (i == 1) {
            ProtoMessage wxabase2 = this.baseResponse;
            int size = 0;
            if (wxabase2 != null) {
                // A null base response gives 0, so the size can be measured even for an object
                // that cannot be written.
                size = 0 + FileUtils.computeMessageSize(wxabase2.computeSize());
            }
            return size + 0;
        } else if (i == 2) {
            byte[] value = (byte[]) args[0];
            ProtoInputStream protoInputStream = new ProtoInputStream(value, ProtoMessage.unknownTagHandler);
            for (int nextFieldNumber = ProtoMessage.getNextFieldNumber(protoInputStream); nextFieldNumber > 0; nextFieldNumber = ProtoMessage.getNextFieldNumber(protoInputStream)) {
                // Numbers op rejects are skipped so unknown fields do not stop the parse.
                if (!super.populateBuilderWithField(protoInputStream, this, nextFieldNumber)) {
                    protoInputStream.skipField();
                }
            }
            // The required check runs after the whole buffer is read, so input lacking field 1
            // throws here.
            if (this.baseResponse != null) {
                return 0;
            }
            throw new MissingFieldException("Not all required fields were included: baseResponse");
        } else if (i == 3) {
            ProtoInputStream in = (ProtoInputStream) args[0];
            WMPFResponse response = (WMPFCloseWxaAppResponse) args[1];
            int num = (Integer) args[2];
            // Field 1 is the only number this response accepts.
            if (num != 1) {
                return -1;
            }
            LinkedList list = in.readMessages(num);
            int size = list.size();
            // If readMessages yields two entries, the second replaces the first as baseResponse.
            for (int i2 = 0; i2 < size; i2++) {
                WMPFBaseResponse wMPFBaseResponse = new WMPFBaseResponse();
                ProtoInputStream inputStream = new ProtoInputStream((byte[]) list.get(i2), ProtoMessage.unknownTagHandler);
                boolean isLastField = true;
                // Feeds each next field number to the nested response until
                // populateBuilderWithField returns false.
                while (isLastField) {
                    isLastField = wMPFBaseResponse.populateBuilderWithField(inputStream, wMPFBaseResponse, ProtoMessage.getNextFieldNumber(inputStream));
                }
                response.baseResponse = wMPFBaseResponse;
            }
            return 0;
        } else {
            return -1;
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        byte[] bytes = new byte[0];
        // A failed encoding leaves bytes empty, so the parcel gets only the length 0.
        try {
            bytes = toByteArray();
        } catch (IOException e) {
        }
        parcel.writeInt(bytes.length);
        if (bytes.length > 0) {
            parcel.writeByteArray(bytes);
        }
    }

    public WMPFCloseWxaAppResponse(Parcel parcel) {
        // The length written first sizes the buffer that readByteArray fills, so the reads follow
        // the write order.
        int length = parcel.readInt();
        if (length > 0) {
            byte[] data = new byte[length];
            parcel.readByteArray(data);
            try {
                // Errors are swallowed, so a bad parcel can yield an object whose baseResponse is
                // still null.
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
