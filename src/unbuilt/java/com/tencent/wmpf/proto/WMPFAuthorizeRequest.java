/*
 * Describes a request with an optional baseRequest (field 1), four optional strings (runtimeCode
 * 2, ticket 3, appId 4, scope 5) and a boolean needOauthCode (6). op handles every encoding step.
 * Code 1 totals the size, code 0 writes the fields in number order, code 2 decodes a byte array by
 * passing each field number to populateBuilderWithField, and code 3 stores one decoded value into
 * the request in args[1]. Parceling wraps the encoded bytes in a length prefix on write and parses
 * them back in the Parcel constructor.
 */
package com.tencent.wmpf.proto;

import B1.ChooseLocationCreator;

import D1.FileUtils;

import g0.ProtoException;

import q4.ProtoInputStream;

import u4.ProtoOutputStream;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mm.protobuf.ProtoMessage;
import com.tencent.wmpf.cli.task.pb.proto.WMPFRequest;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.LinkedList;

public class WMPFAuthorizeRequest
  extends WMPFRequest
{
  /**
   * Parcelable factory using the shared creator with index 27.
   */
  public static final Parcelable.Creator<WMPFAuthorizeRequest> CREATOR = new ChooseLocationCreator(27);
  /**
   * The string fields are optional, so a null one is neither written nor counted.
   */
  public String appId;
  /**
   * Field 6. Unlike the strings it has no absent state, so it is always written and always
   * counted, even when false.
   */
  public boolean needOauthCode;
  public String runtimeCode;
  public String scope;
  public String ticket;
  
  public WMPFAuthorizeRequest() {}
  
  // opCode 0 writes the fields, 1 computes the size, 2 parses bytes, 3 reads one field into args[1]
  @Override
  public final int op(int opCode, Object... args)
    throws ProtoException, UnsupportedEncodingException
  {
    if (opCode == 0)
    {
      ProtoOutputStream output = (ProtoOutputStream)args[0];
      // baseRequest is optional and is left out without error when null.
      if (this.baseRequest != null)
      {
        output.writeMessageSize(this.baseRequest.computeSize());
        this.baseRequest.writeFields(output);
      }
      if (this.runtimeCode != null) {
        output.writeString(2, this.runtimeCode);
      }
      if (this.ticket != null) {
        output.writeString(3, this.ticket);
      }
      if (this.appId != null) {
        output.writeString(4, this.appId);
      }
      if (this.scope != null) {
        output.writeString(5, this.scope);
      }
      // Written unconditionally, so a false value still takes up bytes in the output.
      output.writeBool(6, this.needOauthCode);
      return 0;
    }
    if (opCode == 1)
    {
      // Running totals alternate between size and i, and each adds the cost of one present field.
      // Example: with runtimeCode and scope set and baseRequest null, the result is
      // computeStringSize(2, runtimeCode) + computeStringSize(5, scope) + computeBoolSize(6).
      int size = 0;
      if (this.baseRequest != null) {
        size = 0 + FileUtils.computeMessageSize(this.baseRequest.computeSize());
      }
      int i = size;
      if (this.runtimeCode != null) {
        i = size + FileUtils.computeStringSize(2, this.runtimeCode);
      }
      size = i;
      if (this.ticket != null) {
        size = i + FileUtils.computeStringSize(3, this.ticket);
      }
      i = size;
      if (this.appId != null) {
        i = size + FileUtils.computeStringSize(4, this.appId);
      }
      size = i;
      if (this.scope != null) {
        size = i + FileUtils.computeStringSize(5, this.scope);
      }
      // computeBoolSize takes only the field number, so the counted size is the same for true and
      // false, matching the unconditional writeBool in code 0.
      return size + FileUtils.computeBoolSize(6);
    }
    if (opCode == 2)
    {
      ProtoInputStream input = new ProtoInputStream((byte[])args[0], ProtoMessage.unknownTagHandler);
      // Stops once the field number is 0 or less, and skips any field that
      // populateBuilderWithField leaves unhandled.
      for (int fieldNumber = ProtoMessage.getNextFieldNumber(input); fieldNumber > 0; fieldNumber = ProtoMessage.getNextFieldNumber(input)) {
        if (!super.populateBuilderWithField(input, this, fieldNumber)) {
          input.skipField();
        }
      }
      // No field is required, so parsing succeeds with any subset of the fields present.
      return 0;
    }
    if (opCode == 3)
    {
      ProtoInputStream input = (ProtoInputStream)args[0];
      WMPFAuthorizeRequest request = (WMPFAuthorizeRequest)args[1];
      // args[2] is the field number. Fields 1 through 6 are stored and return 0; anything else
      // returns -1.
      switch (((Integer)args[2]).intValue())
      {
      default: 
        return -1;
      case 6: 
        // The boolean is read with input.readBool, while the strings are read through
        // input.reader.
        request.needOauthCode = input.readBool();
        return 0;
      case 5: 
        request.scope = input.reader.readString();
        return 0;
      case 4: 
        request.appId = input.reader.readString();
        return 0;
      case 3: 
        request.ticket = input.reader.readString();
        return 0;
      case 2: 
        request.runtimeCode = input.reader.readString();
        return 0;
      case 1: 
        // Each entry in the field-1 list is decoded into a new WMPFBaseRequest and assigned, so
        // with repeated entries the last one is kept.
        LinkedList list = input.readMessageList(1);
        int j = list.size();
        int i = 0;
        while (i < j)
        {
          WMPFBaseRequest base = new WMPFBaseRequest();
          boolean hasMore = true;
          ProtoInputStream fieldInput = new ProtoInputStream((byte[])list.get(i), ProtoMessage.unknownTagHandler);
          // Consumes nested fields until populateBuilderWithField returns false.
          while (hasMore) {
            hasMore = base.populateBuilderWithField(fieldInput, base, ProtoMessage.getNextFieldNumber(fieldInput));
          }
          request.baseRequest = base;
          i += 1;
        }
        return 0;
      }
    }
    return -1;
  }
  
  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    // Left empty if toByteArray throws, which makes the parcel hold only a length of 0.
    byte[] data = new byte[0];
    try
    {
      byte[] serialized = toByteArray();
      data = serialized;
    }
    catch (IOException e) {}
    // The length prefix lets the reader allocate exactly enough, and the bytes follow only when
    // there are any.
    parcel.writeInt(data.length);
    if (data.length > 0) {
      parcel.writeByteArray(data);
    }
  }
  
  public WMPFAuthorizeRequest(Parcel parcel)
  {
    // Skips reading for a non-positive length. An IOException from parseFrom is caught, which can
    // leave the fields at defaults or partly set.
    int length = parcel.readInt();
    if (length > 0)
    {
      byte[] data = new byte[length];
      parcel.readByteArray(data);
      try
      {
        parseFrom(data);
        return;
      }
      catch (IOException e) {}
    }
  }
  
  @Override
  public int describeContents()
  {
    return 0;
  }
}
