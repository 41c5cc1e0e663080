/*
 * Carries a request to launch an app identified by appId, with an optional token and path plus
 * display and landscape options. The request is encoded as a protobuf-style message and passed
 * through an Android Parcel. The op method dispatches on its code: 0 writes fields 1 to 12 in
 * order, 1 sums their encoded sizes, 2 parses a whole byte array, and 3 reads one field by number
 * into a target request. appId is required: op 0 throws before writing anything when it is null,
 * and op 2 throws after parsing when it never arrived.
 */
package com.tencent.wmpf.proto;

import encoding.FileUtils;

import validation.MissingFieldException;

import creators.ActionFactory;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mm.protobuf.ProtoMessage;
import com.tencent.wmpf.cli.task.pb.proto.WMPFRequest;

import errors.ProtoException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.LinkedList;

import reader.ProtoInputStream;
import writer.ProtoOutputStream;

public class WMPFLaunchWxaAppRequest extends WMPFRequest {
    public static final Parcelable.Creator<WMPFLaunchWxaAppRequest> CREATOR = new ActionFactory(13);
    public String appId;
    public int appType;
    /**
     * displayId, enterPictureInPicture, isForPreWarmLaunch and landscapeMode start at explicit
     * defaults. Since ints and booleans are always written, these defaults are encoded whenever
     * the caller leaves them unset.
     */
    public int displayId = 0;
    public boolean enterPictureInPicture = false;
    public boolean forceRequestFullscreen;
    public boolean isForPreWarmLaunch = false;
    public boolean isNativeView;
    public int landscapeMode = 0;
    public boolean mayRunInLandscapeCompatMode;
    public String path;
    public String token;

    public WMPFLaunchWxaAppRequest() {
    }

    @Override
    public final int op(int opCode, Object... args) throws ProtoException, UnsupportedEncodingException {
        int count = 0;
        if (opCode == 0) {
            ProtoOutputStream output = (ProtoOutputStream) args[0];
            String requiredAppId = this.appId;
            // The required check comes first, so a missing appId throws MissingFieldException
            // before any bytes reach the output.
            if (requiredAppId != null) {
                ProtoMessage baseRequest = this.baseRequest;
                if (baseRequest != null) {
                    // The base request is optional here: when null it is skipped and the encoding
                    // starts at field 2.
                    output.writeMessageLength(baseRequest.computeSize());
                    this.baseRequest.writeFields(output);
                }
                String appId = this.appId;
                if (appId != null) {
                    output.writeString(2, appId);
                }
                String token = this.token;
                if (token != null) {
                    output.writeString(3, token);
                }
                // From field 4 onward every int and boolean is written unconditionally. The
                // strings in fields 2, 3 and 5, and the base request, are skipped when null.
                output.writeBoolean(4, this.isNativeView);
                String path = this.path;
                if (path != null) {
                    output.writeString(5, path);
                }
                output.writeInt(6, this.appType);
                output.writeBoolean(7, this.forceRequestFullscreen);
                output.writeBoolean(8, this.mayRunInLandscapeCompatMode);
                output.writeInt(9, this.landscapeMode);
                output.writeBoolean(10, this.enterPictureInPicture);
                output.writeInt(11, this.displayId);
                output.writeBoolean(12, this.isForPreWarmLaunch);
                return 0;
            }
            throw new MissingFieldException("Not all required fields were included: appId");
        } else if (opCode == 1) {
            ProtoMessage baseRequest = this.baseRequest;
            if (baseRequest != null) {
                count = 0 + FileUtils.computeMessageSize(baseRequest.computeSize());
            }
            String appId = this.appId;
            if (appId != null) {
                count += FileUtils.computeStringSize(2, appId);
            }
            String token = this.token;
            if (token != null) {
                count += FileUtils.computeStringSize(3, token);
            }
            // Sizes accumulate in field order. The boolean and int fields are always counted, so a
            // request with only appId set still includes the sizes of fields 4 and 6 to 12,
            // matching what op 0 writes.
            int sizeToPath = FileUtils.computeBooleanSize(4) + count;
            String path = this.path;
            if (path != null) {
                sizeToPath += FileUtils.computeStringSize(5, path);
            }
            // computeIntSize receives the value while computeBooleanSize takes only the field
            // number, so the int fields are the ones whose size may depend on what they hold.
            int sizeToAppType = FileUtils.computeIntSize(6, this.appType) + sizeToPath;
            int sizeToLandscapeCompat = FileUtils.computeBooleanSize(8) + FileUtils.computeBooleanSize(7) + sizeToAppType;
            int sizeToLandscapeMode = FileUtils.computeIntSize(9, this.landscapeMode) + sizeToLandscapeCompat;
            int sizeToPictureInPicture = FileUtils.computeBooleanSize(10) + sizeToLandscapeMode;
            return FileUtils.computeBooleanSize(12) + FileUtils.computeIntSize(11, this.displayId) + sizeToPictureInPicture;
        } else if (opCode == 2) {
            ProtoInputStream input = new ProtoInputStream((byte[]) args[0], ProtoMessage.unknownTagHandler);
            int nextFieldNumber = ProtoMessage.getNextFieldNumber(input);
            while (nextFieldNumber > 0) {
                // When the base class does not handle a field number, skipField advances past it.
                // The loop stops when the next field number is not positive.
                if (!super.populateBuilderWithField(input, this, nextFieldNumber)) {
                    input.skipField();
                }
                nextFieldNumber = ProtoMessage.getNextFieldNumber(input);
            }
            // appId is checked only after the loop, so every other field read from the input is
            // already set on this object when the exception is thrown.
            String appId = this.appId;
            if (appId != null) {
                return 0;
            }
            throw new MissingFieldException("Not all required fields were included: appId");
        } else if (opCode != 3) {
            return -1;
        } else {
            ProtoInputStream input = (ProtoInputStream) args[0];
            WMPFLaunchWxaAppRequest request = (WMPFLaunchWxaAppRequest) args[1];
            int intValue = ((Integer) args[2]).intValue();
            // Each case maps one field number to one member, matching the numbers op 0 writes. For
            // example, field 9 is read as an int into landscapeMode, and field 12 as a boolean
            // into isForPreWarmLaunch. Numbers outside 1 to 12 return -1.
            switch (intValue) {
                case 1:
                    // Every nested entry under field 1 is parsed into a fresh WMPFBaseRequest and
                    // replaces the previous one, so only the last survives.
                    LinkedList list = input.readMessages(intValue);
                    int size = list.size();
                    while (count < size) {
                        byte[] bytes = (byte[]) list.get(count);
                        WMPFBaseRequest parsedBaseRequest = new WMPFBaseRequest();
                        ProtoInputStream nestedInput = new ProtoInputStream(bytes, ProtoMessage.unknownTagHandler);
                        boolean hasMore = true;
                        // Runs until populateBuilderWithField reports false for the nested
                        // message.
                        while (hasMore) {
                            hasMore = parsedBaseRequest.populateBuilderWithField(nestedInput, parsedBaseRequest, ProtoMessage.getNextFieldNumber(nestedInput));
                        }
                        request.baseRequest = parsedBaseRequest;
                        count++;
                    }
                    return 0;
                case 2:
                    request.appId = input.source.readString();
                    return 0;
                case 3:
                    request.token = input.source.readString();
                    return 0;
                case 4:
                    request.isNativeView = input.readBoolean();
                    return 0;
                case 5:
                    request.path = input.source.readString();
                    return 0;
                case 6:
                    request.appType = input.source.readInt();
                    return 0;
                case 7:
                    request.forceRequestFullscreen = input.readBoolean();
                    return 0;
                case 8:
                    request.mayRunInLandscapeCompatMode = input.readBoolean();
                    return 0;
                case 9:
                    request.landscapeMode = input.source.readInt();
                    return 0;
                case 10:
                    request.enterPictureInPicture = input.readBoolean();
                    return 0;
                case 11:
                    request.displayId = input.source.readInt();
                    return 0;
                case 12:
                    request.isForPreWarmLaunch = input.readBoolean();
                    return 0;
                default:
                    return -1;
            }
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // If toByteArray throws, for example when appId is missing and that surfaces as an
        // IOException, bytes stays empty and only a zero length is written.
        byte[] bytes = new byte[0];
        try {
            bytes = toByteArray();
        } catch (IOException unused) {
        }
        parcel.writeInt(bytes.length);
        if (bytes.length > 0) {
            parcel.writeByteArray(bytes);
        }
    }

    public WMPFLaunchWxaAppRequest(Parcel parcel) {
        int readInt = parcel.readInt();
        // A non-positive count leaves every field at its default, including the explicit ones
        // above. IOException from parseFrom is swallowed, so the constructor always returns an
        // object.
        if (readInt > 0) {
            byte[] bytes = new byte[readInt];
            parcel.readByteArray(bytes);
            try {
                parseFrom(bytes);
            } catch (IOException unused) {
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
