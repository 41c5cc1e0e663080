/*
 * Holds a response message made of a required base response and an optional invokeToken string,
 * and converts it between encoded bytes and Android Parcels. As in the request classes, op mode 0
 * writes, 1 sizes, 2 parses a full buffer and 3 stores a single field. Writing and full parsing
 * both throw MissingFieldException when baseResponse is null, while sizing does not check.
 */
package com.tencent.wmpf.proto;

import B1.ChooseLocationCreator;

import D1.SerializableTag;

import F2.MissingFieldException;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mm.protobuf.ProtoMessage;
import com.tencent.wmpf.cli.task.pb.proto.WMPFResponse;

import g0.ProtoException;

import q4.ProtoInputStream;

import u4.ProtoOutputStream;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.LinkedList;

public class WMPFActivateDeviceResponse extends WMPFResponse {
  
  // java.lang.String
  public String invokeToken;
  
  public WMPFActivateDeviceResponse() {
    
  }
  
  // op: 0 = write fields, 1 = compute size, 2 = parse from bytes, 3 = parse a single field
  @Override
  public final int op(int op, Object... varArgs) throws ProtoException, UnsupportedEncodingException {
    // Mode 0 rejects a null baseResponse before writing, then writes it as a length followed by
    // its fields.
    if (op == 0) {
      ProtoOutputStream _os = (ProtoOutputStream)varArgs[0];
      if (this.baseResponse == null) {
        throw new MissingFieldException("Not all required fields were included: baseResponse");
      }
      _os.writeLength(this.baseResponse.computeSize());
      this.baseResponse.writeFields(_os);
      // The token is optional: a null token writes nothing here, and mode 1 adds nothing for it.
      if (this.invokeToken != null) {
        _os.writeString(2, this.invokeToken);
      }
      return 0;
    }
    // Sizing does not enforce the required field, so a null baseResponse counts only the token,
    // and the size is 0 if both are null.
    if (op == 1) {
      // length delimited type
      int ret = 0;
      if (this.baseResponse != null) {
        ret = SerializableTag.computeLengthDelimitedSize(this.baseResponse.computeSize());
      }
      if (this.invokeToken != null) {
        ret += SerializableTag.computeStringSize(2, this.invokeToken);
      }
      return ret;
    }
    // Every field is read before baseResponse is checked, so an input without field 1 throws only
    // after any token has been stored.
    if (op == 2) {
      byte[] _b =(byte[])varArgs[0];
      ProtoInputStream _is = new ProtoInputStream(_b, ProtoMessage.unknownTagHandler);
      int tag = ProtoMessage.getNextFieldNumber(_is);
      while (tag > 0) {
        if (!super.populateBuilderWithField(_is, this, tag)) {
          _is.skipField();
        }
        tag = ProtoMessage.getNextFieldNumber(_is);
      }
      if (this.baseResponse == null) {
        throw new MissingFieldException("Not all required fields were included: baseResponse");
      }
      return 0;
    }
    if (op == 3) {
      ProtoInputStream _is =(ProtoInputStream)varArgs[0];
      WMPFActivateDeviceResponse _this = (WMPFActivateDeviceResponse)varArgs[1];
      int tag = (Integer)varArgs[2];
      switch (tag) {
        // base response
        case 1:
        {
          // Each embedded block becomes a new base response assigned in turn, so if field 1
          // repeats, only the last block is kept.
          LinkedList list = _is.readBytesList(tag);
          for (int i = 0, size = list.size(); i < size; i++) {
            byte[] obj = (byte[]) list.get(i);
            WMPFBaseResponse response = new WMPFBaseResponse();
            ProtoInputStream responseStream = new ProtoInputStream(obj, ProtoMessage.unknownTagHandler);
            // read fields until one is not accepted
            for (boolean more = true; more; more = response.populateBuilderWithField(responseStream, response,
                ProtoMessage.getNextFieldNumber(responseStream))) {}
            _this.baseResponse = response;
          }
          return 0;
        }

        case 2:
          // A repeated field 2 overwrites the token, so the last one in the input wins.
          _this.invokeToken = _is.reader.readString();
          return 0;
        // -1 tells the caller that this number is not a field of this message.
        default:
          return -1;
      }
    }
    return -1;
  }
  
  /**
   * Creator for Android unmarshalling, built from the shared creator class with this class's own
   * argument.
   */
  public static final Parcelable.Creator<WMPFActivateDeviceResponse> CREATOR = new ChooseLocationCreator(20);
  /**
   * If encoding throws an IOException, an empty array stands in, so the Parcel holds only a length
   * of 0 and the reading side parses nothing.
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
    if (buff.length > 0) {
      dest.writeByteArray(buff);
    }
  }
  /**
   * A positive length is followed by that many bytes, which are parsed here; an IOException from
   * parsing is caught, and fields set before it stay set.
   */
  public WMPFActivateDeviceResponse(Parcel source) {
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
  @Override
  public int describeContents() {
    return 0;
  }
}
