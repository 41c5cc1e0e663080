/*
 * Holds an activation request message and converts it between encoded bytes and Android Parcels.
 * Its fields are a product id, key version, device id, signature, host app id, a feature list, a
 * signature timestamp and an auth type. The single op method dispatches on a mode code: 0 writes
 * every field to an output stream, 1 computes the encoded size, 2 parses a whole byte array, and 3
 * stores one field whose number the caller has already read. Writing and full parsing both require
 * deviceId, signature and hostAppId. writeToParcel and the Parcel constructor exchange the encoded
 * bytes behind a length prefix, so the two must stay in step.
 */
package com.tencent.wmpf.proto;

import B1.ChooseLocationCreator;

import D1.SerializableTag;

import F2.MissingFieldException;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mm.protobuf.ProtoMessage;
import com.tencent.wmpf.cli.task.pb.proto.WMPFRequest;

import g0.ProtoException;

import q4.ProtoInputStream;

import u4.ProtoOutputStream;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.LinkedList;

public class WMPFActivateDeviceRequest extends WMPFRequest {
  
  // int
  public int authType;
  
  // java.util.LinkedList
  public LinkedList<String> features;
  
  // java.lang.String
  public String hostAppId;
  
  // int
  public int keyVersion;
  
  // int
  public int productId;
  
  // java.lang.String
  public String signature;
  
  // int
  public int signatureTimestamp;
  
  // java.lang.String
  public String deviceId;
  
  /**
   * features starts as an empty list, so mode 2 can clear it and mode 3 can append to it without a
   * null check.
   */
  public WMPFActivateDeviceRequest() {
    features =
        new LinkedList();
    
  }
  
  // op: 0 = write fields, 1 = compute size, 2 = parse from bytes, 3 = parse a single field
  @Override
  public final int op(int op, Object... varArgs) throws ProtoException, UnsupportedEncodingException {
    // Mode 0 checks the three required strings before writing anything, so a missing one throws
    // and nothing reaches the stream.
    if (op == 0) {
      ProtoOutputStream _os = (ProtoOutputStream)varArgs[0];
      if (this.deviceId == null) {
        throw new MissingFieldException("Not all required fields were included: deviceId");
      }
      if (this.signature == null) {
        throw new MissingFieldException("Not all required fields were included: signature");
      }
      if (this.hostAppId == null) {
        throw new MissingFieldException("Not all required fields were included: hostAppId");
      }
      // The optional base request is written as a length followed by its own fields, so its
      // computeSize must agree with what its writeFields emits.
      if (this.baseRequest != null) {
        _os.writeLength(this.baseRequest.computeSize());
        this.baseRequest.writeFields(_os);
      }
      // Int fields are written unconditionally, so a default 0 still goes out, and mode 1 counts
      // them the same way.
      _os.writeInt32(2, this.productId);
      _os.writeInt32(3, this.keyVersion);
      if (this.deviceId != null) {
        _os.writeString(4, this.deviceId);
      }
      if (this.signature != null) {
        _os.writeString(5, this.signature);
      }
      if (this.hostAppId != null) {
        _os.writeString(6, this.hostAppId);
      }
      // Each feature is written as its own field-7 entry, in list order, and an empty list writes
      // nothing; mode 3 rebuilds the list by appending one entry per field 7.
      LinkedList<String> value = this.features;
      if (value != null) {
        for (int iter = 0; iter < value.size(); iter++) {
          _os.writeString(7, value.get(iter));
        }
      }
      _os.writeInt32(8, this.signatureTimestamp);
      _os.writeInt32(9, this.authType);
      return 0;
    }
    // Mode 1 mirrors mode 0 field by field and condition by condition, so a field added to one
    // branch must be added to the other or the size will not match the bytes written. It does not
    // check required fields, so it returns a size even when deviceId is null.
    if (op == 1) {
      int ret = 0;
      // length delimited type
      if (this.baseRequest != null) {
        ret += SerializableTag.computeLengthDelimitedSize(this.baseRequest.computeSize());
      }
      ret += SerializableTag.computeInt32Size(2, this.productId);
      ret += SerializableTag.computeInt32Size(3, this.keyVersion);
      if (this.deviceId != null) {
        ret += SerializableTag.computeStringSize(4, this.deviceId);
      }
      if (this.signature != null) {
        ret += SerializableTag.computeStringSize(5, this.signature);
      }
      if (this.hostAppId != null) {
        ret += SerializableTag.computeStringSize(6, this.hostAppId);
      }
      LinkedList<String> value = this.features;
      if (value != null) {
        for (int iter = 0; iter < value.size(); iter++) {
          ret += SerializableTag.computeStringSize(7, value.get(iter));
        }
      }
      ret += SerializableTag.computeInt32Size(8, this.signatureTimestamp);
      ret += SerializableTag.computeInt32Size(9, this.authType);
      return ret;
    }
    // features is cleared first so that parsing into a reused object drops entries from an earlier
    // message; the other fields are only overwritten when their number appears.
    if (op == 2) {
      byte[] _b =(byte[])varArgs[0];
      this.features.clear();
      ProtoInputStream _is = new ProtoInputStream(_b, ProtoMessage.unknownTagHandler);
      // Field numbers are read until one is not positive, and any field the populate call rejects
      // is skipped, so an unknown number does not stop the parse.
      int tag = ProtoMessage.getNextFieldNumber(_is);
      while (tag > 0) {
        if (!super.populateBuilderWithField(_is, this, tag)) {
          _is.skipField();
        }
        tag = ProtoMessage.getNextFieldNumber(_is);
      }
      // Required fields are checked only after the whole input is read, so fields may arrive in
      // any order.
      if (this.deviceId == null) {
        throw new MissingFieldException("Not all required fields were included: deviceId");
      }
      if (this.signature == null) {
        throw new MissingFieldException("Not all required fields were included: signature");
      }
      if (this.hostAppId == null) {
        throw new MissingFieldException("Not all required fields were included: hostAppId");
      }
      return 0;
    }
    // Mode 3 receives the stream, the target object and the field number, and returns 0 when it
    // stored the field or -1 for a number it does not know.
    if (op == 3) {
      ProtoInputStream _is =(ProtoInputStream)varArgs[0];
      WMPFActivateDeviceRequest _this = (WMPFActivateDeviceRequest)varArgs[1];
      int tag = (Integer)varArgs[2];
      switch (tag) {
        // base request
        case 1:
        {
          // Field 1 may arrive as several embedded byte blocks; each is parsed into a fresh base
          // request and assigned in turn, so the last block wins.
          LinkedList list = _is.readBytesList(tag);
          for (int i = 0, size = list.size(); i < size; i++) {
            byte[] obj = (byte[]) list.get(i);
            WMPFBaseRequest request = new WMPFBaseRequest();
            ProtoInputStream requestStream = new ProtoInputStream(obj, ProtoMessage.unknownTagHandler);
            // read fields until one is not accepted
            for (boolean more = true; more; more = request.populateBuilderWithField(requestStream, request,
                ProtoMessage.getNextFieldNumber(requestStream))) {}
            _this.baseRequest = request;
          }
          return 0;
        }
        // product id
        case 2:
          _this.productId = _is.reader.readInt32();
          return 0;
        case 3:
          _this.keyVersion = _is.reader.readInt32();
          return 0;
        // device id
        case 4:
          _this.deviceId = _is.reader.readString();
          return 0;
        case 5:
          _this.signature = _is.reader.readString();
          return 0;
        case 6:
          _this.hostAppId = _is.reader.readString();
          return 0;
        case 7:
          // Field 7 is appended rather than assigned, so two field-7 entries yield a two-element
          // list.
          _this.features.add(_is.reader.readString());
          return 0;
        case 8:
          _this.signatureTimestamp = _is.reader.readInt32();
          return 0;
        case 9:
          _this.authType = _is.reader.readInt32();
          return 0;
        default:
          return -1;
      }
    }
    return -1;
  }
  
  /**
   * Android looks up this static Creator when unmarshalling; it is built from the shared creator
   * class, and each message class here passes it a different argument.
   */
  public static final Parcelable.Creator<WMPFActivateDeviceRequest> CREATOR = new ChooseLocationCreator(19);
  /**
   * If toByteArray throws an IOException, an empty array stands in, so the Parcel holds only a
   * length of 0.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    byte[] buff;
    try {
      buff = this.toByteArray();
    } catch (IOException e) {
      buff = new byte[0];
    }
    dest.writeInt(buff.length);
    // With length 0 no array follows, which matches the constructor: it reads an array only when
    // the length is positive.
    if (buff.length > 0) {
      dest.writeByteArray(buff);
    }
  }
  /**
   * Reads the length, then exactly that many bytes, and parses them into this new object; when the
   * length is 0 nothing is parsed, and an IOException from parsing is caught without rethrowing.
   */
  public WMPFActivateDeviceRequest(Parcel source) {
    int len = source.readInt();
    if (len > 0) {
      byte[] buff = new byte[len];
      source.readByteArray(buff);
      try {
        parseFrom(buff);
      } catch (IOException e) {

      }
    }
  }
  /**
   * The Parcel carries no file descriptors, so the contents flag is 0.
   */
  @Override
  public int describeContents() {
    return 0;
  }
}
