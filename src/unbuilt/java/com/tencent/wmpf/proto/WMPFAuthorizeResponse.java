/*
 * Carries a response of a required baseResponse (field 1) and an optional oauthCode string (field
 * 2). The fields are encoded as tagged fields and moved across a Parcel as a length-prefixed byte
 * array. op handles every encoding step: code 1 computes the size, code 0 writes baseResponse and
 * then oauthCode, code 2 parses a whole byte array, and code 3 stores one decoded field into the
 * response in args[1]. Code 0 and code 2 throw MissingFieldException when baseResponse is missing,
 * while code 1 does not.
 */
package com.tencent.wmpf.proto;

import B1.ChooseLocationCreator;

import D1.FileUtils;

import F2.MissingFieldException;

import g0.ProtoException;

import q4.ProtoInputStream;

import u4.ProtoOutputStream;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mm.protobuf.ProtoMessage;
import com.tencent.wmpf.cli.task.pb.proto.WMPFResponse;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.LinkedList;

public class WMPFAuthorizeResponse
  extends WMPFResponse
{
  /**
   * Parcelable factory using the shared creator with index 28.
   */
  public static final Parcelable.Creator<WMPFAuthorizeResponse> CREATOR = new ChooseLocationCreator(28);
  /**
   * Optional field 2. When null it is not written or counted, and it stays null if the input lacks
   * it.
   */
  public String oauthCode;
  
  public WMPFAuthorizeResponse() {}
  
  // opCode 0 writes the fields, 1 computes the size, 2 parses bytes, 3 reads one field into args[1]
  @Override
  public final int op(int opCode, Object... args)
    throws ProtoException, UnsupportedEncodingException
  {
    // Reused as the size accumulator in code 1 and as the list index in code 3.
    int i = 0;
    if (opCode == 0)
    {
      ProtoOutputStream output = (ProtoOutputStream)args[0];
      // baseResponse must be present. It is written first as a length-prefixed nested message, and
      // a null value throws before anything is written.
      if (this.baseResponse != null)
      {
        output.writeMessageSize(this.baseResponse.computeSize());
        this.baseResponse.writeFields(output);
      }
      else
      {
        throw new MissingFieldException("Not all required fields were included: baseResponse");
      }
      if (this.oauthCode != null) {
        output.writeString(2, this.oauthCode);
      }
      return 0;
    }
    if (opCode == 1)
    {
      // Sizing tolerates a null baseResponse by adding nothing. Example: with only oauthCode set,
      // the result is computeStringSize(2, oauthCode).
      if (this.baseResponse != null) {
        i = FileUtils.computeMessageSize(this.baseResponse.computeSize()) + 0;
      }
      int size = i;
      if (this.oauthCode != null) {
        size = i + FileUtils.computeStringSize(2, this.oauthCode);
      }
      return size;
    }
    if (opCode == 2)
    {
      ProtoInputStream input = new ProtoInputStream((byte[])args[0], ProtoMessage.unknownTagHandler);
      // Reads field numbers until one is 0 or less, and skips any field that
      // populateBuilderWithField does not handle so later fields still parse.
      for (int fieldNumber = ProtoMessage.getNextFieldNumber(input); fieldNumber > 0; fieldNumber = ProtoMessage.getNextFieldNumber(input)) {
        if (!super.populateBuilderWithField(input, this, fieldNumber)) {
          input.skipField();
        }
      }
      // Checked only after the whole input is consumed, so the position of field 1 in the bytes
      // does not matter.
      if (this.baseResponse != null) {
        return 0;
      }
      throw new MissingFieldException("Not all required fields were included: baseResponse");
    }
    if (opCode == 3)
    {
      ProtoInputStream input = (ProtoInputStream)args[0];
      WMPFAuthorizeResponse response = (WMPFAuthorizeResponse)args[1];
      // Switches on the field number in args[2]. Fields 1 and 2 return 0 once stored, and any
      // other number returns -1.
      switch (((Integer)args[2]).intValue())
      {
      default: 
        return -1;
      case 2: 
        response.oauthCode = input.reader.readString();
        return 0;
      case 1: 
        // Field 1 comes back as a list of encoded messages. Each is decoded into a fresh
        // WMPFBaseResponse and assigned, so the last entry is the one that remains.
        LinkedList list = input.readMessageList(1);
        int j = list.size();
        while (i < j)
        {
          WMPFBaseResponse base = new WMPFBaseResponse();
          boolean hasMore = true;
          ProtoInputStream fieldInput = new ProtoInputStream((byte[])list.get(i), ProtoMessage.unknownTagHandler);
          // Feeds nested field numbers until populateBuilderWithField returns false.
          while (hasMore) {
            hasMore = base.populateBuilderWithField(fieldInput, base, ProtoMessage.getNextFieldNumber(fieldInput));
          }
          response.baseResponse = base;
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
    // If toByteArray throws, data takes this empty array, and only a length of 0 reaches the
    // parcel.
    byte[] fallback = new byte[0];
    byte[] data;
    try
    {
      data = toByteArray();
      fallback = data;
    }
    catch (IOException e)
    {
      data = fallback;
    }
    // Writing the length first lets the reader allocate its buffer, and the array is written only
    // when it is non-empty.
    parcel.writeInt(data.length);
    if (data.length > 0) {
      parcel.writeByteArray(data);
    }
  }
  
  public WMPFAuthorizeResponse(Parcel parcel)
  {
    // A length of 0 or less leaves every field at its default. An IOException from parseFrom is
    // swallowed rather than rethrown.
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
