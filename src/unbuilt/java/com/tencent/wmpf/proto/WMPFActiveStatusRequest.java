/*
 * Holds a request whose only content is the optional base request inherited from WMPFRequest, and
 * converts it between encoded bytes and Android Parcels. With no base request the encoded form is
 * empty: mode 0 writes nothing and mode 1 returns 0. No field is required, so neither writing nor
 * parsing throws for a missing one.
 */
package com.tencent.wmpf.proto;

import B1.ChooseLocationCreator;

import D1.SerializableTag;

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

public class WMPFActiveStatusRequest extends WMPFRequest {
  
  public WMPFActiveStatusRequest() {
    
  }
  
  // op: 0 = write fields, 1 = compute size, 2 = parse from bytes, 3 = parse a single field
  @Override
  public final int op(int op, Object... varArgs) throws ProtoException, UnsupportedEncodingException {
    // Mode 0 writes the base request as a length followed by its fields, or nothing at all when it
    // is null.
    if (op == 0) {
      ProtoOutputStream _os = (ProtoOutputStream)varArgs[0];
      if (this.baseRequest != null) {
        _os.writeLength(this.baseRequest.computeSize());
        this.baseRequest.writeFields(_os);
      }
      return 0;
    }
    if (op == 1) {
      // length delimited type
      int ret = 0;
      // This early return gives an empty request a size of 0, which matches mode 0 writing no
      // bytes for it.
      if (this.baseRequest == null) return ret;
      ret += SerializableTag.computeLengthDelimitedSize(this.baseRequest.computeSize());
      return ret;
    }
    // Mode 2 has no required-field check, so an input without field 1 leaves baseRequest as it
    // was.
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
      return 0;
    }
    if (op == 3) {
      ProtoInputStream _is =(ProtoInputStream)varArgs[0];
      WMPFRequest _this = (WMPFActiveStatusRequest)varArgs[1];
      int tag = (Integer)varArgs[2];
      // Field 1 is the only field; any other number returns -1 so that the parse loop skips it.
      if (tag != 1) {
        return -1;
      }
      // base request
      LinkedList list = _is.readBytesList(tag);
      // Several field-1 blocks are parsed in order into fresh objects, and the last one assigned
      // is kept.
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
    return -1;
  }
  
  /**
   * Android unmarshalling Creator, built from the shared creator class with this class's own
   * argument.
   */
  public static final Parcelable.Creator<WMPFActiveStatusRequest> CREATOR = new ChooseLocationCreator(21);
  /**
   * A length of 0, from an empty encoding or from the IOException fallback, is written with no
   * array after it.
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
   * Bytes are read and parsed only when a positive length was written; with a length of 0 this
   * constructor sets nothing.
   */
  public WMPFActiveStatusRequest(Parcel source) {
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
   * No file descriptors are carried, so the flag is 0.
   */
  @Override
  public int describeContents() {
    return 0;
  }
}
