/*
 * Reads protobuf-style wire data from one byte array through a ProtoInputBuffer, using the tag
 * field so skipField can discard a field by its wire type. readBytesList collects a run of
 * consecutive length-delimited values that share one field number. It peeks at each following tag
 * and stops at the first different field number or at the end of the data. checkLength guards
 * every array copy against a negative length or a length past the limit.
 */
package app.proto;

import A.StringHelper;

import A0.ProtoInputBuffer;

import g0.ProtoException;

import v4.ProtoFieldVisitor;

import java.io.UnsupportedEncodingException;
import java.util.LinkedList;

public final class ProtoReader {
    public final ProtoInputBuffer buffer; // 输入缓冲区
    public final ProtoFieldVisitor handler; // 字段处理器
    /**
     * This class only reads it: the low three bits are the wire type and tag >>> 3 is the field
     * number; its start value 0 makes skipField treat the field as a varint.
     */
    public int tag = 0; // 当前标签（字段号+类型）

    // 构造方法
    public ProtoReader(byte[] data, ProtoFieldVisitor handler) {
        // The buffer spans the whole array, so reading starts at index 0 and stops at data.length.
        ProtoInputBuffer tmpBuf = new ProtoInputBuffer(4);
        tmpBuf.startOffset = 0;
        tmpBuf.data = data;
        tmpBuf.limit = data.length;
        tmpBuf.position = 0;

        buffer = tmpBuf;
        this.handler = handler;
    }

    // 跳过未知字段：按类型读取并丢弃其值
    public final void skipField() throws ProtoException, UnsupportedEncodingException {
        ProtoInputBuffer buf = this.buffer;
        // Case 1 consumes eight bytes, case 5 four and case 2 a length-prefixed string; wire types
        // 3, 4, 6 and 7 consume nothing.
        switch (tag & 0x7) { // 解析低3位类型
            case 0: // varint
                buf.readVarint64();
                break;
            case 1: { // 64位（小端序）
                byte b0 = buf.readRawByte();
                byte b1 = buf.readRawByte();
                byte b2 = buf.readRawByte();
                byte b3 = buf.readRawByte();
                byte b4 = buf.readRawByte();
                byte b5 = buf.readRawByte();
                byte b6 = buf.readRawByte();
                Double.toString(Double.longBitsToDouble((buf.readRawByte() & 0xffL) << 56 | ((b1 & 0xffL) << 8
                        | b0 & 0xffL | (b2 & 0xffL) << 16 | (b3 & 0xffL) << 24 | (b4 & 0xffL) << 32
                        | (b5 & 0xffL) << 40 | (b6 & 0xffL) << 48)));
                break;
            }
            case 2: // 字符串
                buf.readString();
                break;
            case 5: // 32位整数/浮点数（小端序）
                Float.toString(Float.intBitsToFloat(buf.readRawByte() & 0xff | (buf.readRawByte() & 0xff) << 8
                        | (buf.readRawByte() & 0xff) << 16 | (buf.readRawByte() & 0xff) << 24));
                break;
            default:
                break;
        }
    }

    // 读取布尔值
    public final boolean readBool() throws ProtoException {
        return buffer.readVarint32() != 0;
    }

    // 读取字节数组列表（类似 repeated bytes 字段）
    public final LinkedList<byte[]> readBytesList(final int fieldNumber) throws ProtoException {
        // Expects the position to be just after the first tag, since it begins by reading that
        // value's length; when a later tag has another field number, position is left at that
        // tag's start so the caller reads it next.
        ProtoInputBuffer buf = this.buffer;
        final LinkedList<byte[]> list = new LinkedList<>();
        int len = buf.readVarint32(); // 读取长度
        checkLength(buf, len);
        byte[] newData;
        try {
            newData = new byte[len];
        } catch (OutOfMemoryError e) {
            throw new OutOfMemoryError(StringHelper.concat(len, "alloc bytes:"));
        }
        final byte[] data = buf.data; // 缓冲区原始数据
        System.arraycopy(data, buf.position, newData, 0, len); // 复制数据到新数组

        list.add(newData);
        int next = buf.position + len;
        buf.position = next; // 移动到下一个字段
        if (next != buf.limit) {
            // readTagAt gives the tag at next and the position after it; the loop runs only while
            // tag >>> 3 equals fieldNumber, e.g. tag 26 is field 3 with wire type 2.
            int[] tagInfo = buf.readTagAt(next);
            // 当前字段号与指定号一致时继续读取
            for (int nextTag = tagInfo[0]; nextTag >>> 3 == fieldNumber; nextTag = tagInfo[0]) {
                buf.position = tagInfo[1]; // 当前数据位置
                int itemLen = buf.readVarint32();
                checkLength(buf, itemLen);
                byte[] item = new byte[itemLen];
                System.arraycopy(data, buf.position, item, 0, itemLen);
                list.add(item);
                int end = buf.position + itemLen;
                buf.position = end;
                // Reaching the limit ends the run, so no tag is read past the end of the data.
                if (end == buf.limit) {
                    return list;
                }
                tagInfo = buf.readTagAt(end);
            }
            return list;
        }
        return list;
    }

    // 校验长度不为负且不超过剩余字节数
    private static void checkLength(ProtoInputBuffer buf, int len) {
        // Example: with limit 10 and position 8, a len of 3 exceeds the 2 remaining bytes and
        // throws before any copy.
        if (len < 0 || len > buf.limit - buf.position) {
            throw new IndexOutOfBoundsException("length " + len + " at " + buf.position + " exceeds limit " + buf.limit);
        }
    }
}
