/*
 * Carries a response whose only field is the required baseResponse (field 1). That field is
 * encoded as a length-prefixed nested message and moved across a Parcel as raw bytes. op drives
 * all encoding: code 1 gives the size, code 0 writes the field, code 2 parses a byte array, and
 * code 3 stores a decoded field into the response in args[1]. Writing and full parsing both throw
 * MissingFieldException when baseResponse is absent.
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

public class WMPFAuthorizeNoLoginResponse
  extends WMPFResponse
{
  /**
   * Parcelable factory using the shared creator with index 26.
   */
  public static final Parcelable.Creator<WMPFAuthorizeNoLoginResponse> CREATOR = new ChooseLocationCreator(26);
  
  public WMPFAuthorizeNoLoginResponse() {}
  
  // opCode 0 writes the fields, 1 computes the size, 2 parses bytes, 3 reads one field into args[1]
  @Override
  public final int op(int opCode, Object... args)
    throws ProtoException, UnsupportedEncodingException
  {
    // Shared counter that holds the size in code 1 and the list index in code 3.
    int i = 0;
    if (opCode == 0)
    {
      ProtoOutputStream output = (ProtoOutputStream)args[0];
      // Checked before anything is written, so an incomplete response emits no bytes at all.
      if (this.baseResponse == null) {
        throw new MissingFieldException("Not all required fields were included: baseResponse");
      }
      output.writeMessageSize(this.baseResponse.computeSize());
      this.baseResponse.writeFields(output);
      return 0;
    }
    if (opCode == 1)
    {
      // A null baseResponse gives a size of 0 rather than an exception; only code 0 and code 2
      // enforce the field.
      if (this.baseResponse != null) {
        i = FileUtils.computeMessageSize(this.baseResponse.computeSize()) + 0;
      }
      return i;
    }
    if (opCode == 2)
    {
      ProtoInputStream input = new ProtoInputStream((byte[])args[0], ProtoMessage.unknownTagHandler);
      // Reads until the field number is 0 or less, and skips any field that
      // populateBuilderWithField does not take.
      for (int fieldNumber = ProtoMessage.getNextFieldNumber(input); fieldNumber > 0; fieldNumber = ProtoMessage.getNextFieldNumber(input)) {
        if (!super.populateBuilderWithField(input, this, fieldNumber)) {
          input.skipField();
        }
      }
      // The required check runs after every field is read, so the field order in the input does
      // not matter.
      if (this.baseResponse != null) {
        return 0;
      }
      throw new MissingFieldException("Not all required fields were included: baseResponse");
    }
    if (opCode == 3)
    {
      ProtoInputStream input = (ProtoInputStream)args[0];
      // Typed as WMPFResponse because only the inherited baseResponse is set. Any field number
      // other than 1 returns -1.
      WMPFResponse response = (WMPFAuthorizeNoLoginResponse)args[1];
      switch (((Integer)args[2]).intValue())
      {
      default: 
        return -1;
      case 1: 
        // Each list entry is a separately encoded base response. Decoding them in order and
        // assigning each one means the last entry wins.
        LinkedList list = input.readMessageList(1);
        int k = list.size();
        while (i < k)
        {
          WMPFBaseResponse base = new WMPFBaseResponse();
          boolean hasMore = true;
          ProtoInputStream fieldInput = new ProtoInputStream((byte[])list.get(i), ProtoMessage.unknownTagHandler);
          // Pulls nested field numbers until populateBuilderWithField returns false.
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
    // Remains empty if toByteArray throws, so the parcel then carries only a length of 0.
    byte[] data = new byte[0];
    try
    {
      byte[] serialized = toByteArray();
      data = serialized;
    }
    catch (IOException e) {}
    // The length comes first so the reader can allocate its buffer, and the bytes are written only
    // when the length is positive.
    parcel.writeInt(data.length);
    if (data.length > 0) {
      parcel.writeByteArray(data);
    }
  }
  
  public WMPFAuthorizeNoLoginResponse(Parcel parcel)
  {
    // A length of 0 or less leaves baseResponse null, and an IOException from parseFrom is
    // swallowed.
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
