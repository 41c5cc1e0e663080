/*
 * Holds a status response made of a required base response and an isActive flag, and converts it
 * between encoded bytes and Android Parcels. Op mode 0 writes, 1 sizes, 2 parses a whole buffer
 * and 3 stores one field; modes 0 and 2 throw MissingFieldException when baseResponse is null. The
 * flag is always written, so false is sent explicitly rather than left out.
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

public class WMPFActiveStatusResponse extends WMPFResponse {
  
  // boolean
  public boolean isActive;
  
  public WMPFActiveStatusResponse() {
    
  }
  
  // op: 0 = write fields, 1 = compute size, 2 = parse from bytes, 3 = parse a single field
  @Override
  public final int op(int op, Object... varArgs) throws ProtoException, UnsupportedEncodingException {
    if (op == 0) {
      ProtoOutputStream _os = (ProtoOutputStream)varArgs[0];
      // This check runs before any write, so a missing base response throws with nothing written.
      if (this.baseResponse == null) {
        throw new MissingFieldException("Not all required fields were included: baseResponse");
      }
      _os.writeLength(this.baseResponse.computeSize());
      this.baseResponse.writeFields(_os);
      
      // The flag is written even when false, and mode 1 counts it unconditionally to match.
      _os.writeBool(2, this.isActive);
      
      return 0;
    }
    if (op == 1) {
      // length delimited type
      int ret = 0;
      // Sizing does not enforce the required field, so with a null baseResponse only the flag is
      // counted.
      if (this.baseResponse != null) {
        ret += SerializableTag.computeLengthDelimitedSize(this.baseResponse.computeSize());
      }
      
      // The bool size depends only on the field number, not the value, so true and false add the
      // same number of bytes.
      ret += SerializableTag.computeBoolSize(2);
      
      return ret;
    }
    // All fields are read before the check, so their order does not matter. A missing field 1 then
    // throws, while a missing field 2 leaves isActive unchanged, which is false on a new object.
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
      WMPFActiveStatusResponse _this = (WMPFActiveStatusResponse)varArgs[1];
      int tag = (Integer)varArgs[2];
      switch (tag) {
        // base response
        case 1:
        {
          // Each embedded block is parsed into a fresh base response and assigned, so when field 1
          // repeats, the last block wins.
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

        // bool
        case 2:
          // If field 2 repeats, each read overwrites the last, so the final value in the input is
          // kept.
          _this.isActive = _is.readBool();
          return 0;
        default:
          return -1;
      }
    }
    return -1;
  }
  
  /**
   * Android unmarshalling Creator, built from the shared creator class with this class's own
   * argument.
   */
  public static final Parcelable.Creator<WMPFActiveStatusResponse> CREATOR = new ChooseLocationCreator(22);
  /**
   * An IOException from encoding falls back to an empty array, so the Parcel gets just a length of
   * 0 and no bytes.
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
   * A positive length is followed by that many bytes to parse; an IOException during parsing is
   * caught, so the object keeps whatever was set before it.
   */
  public WMPFActiveStatusResponse(Parcel source) {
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
