/*
 * Receives WAV sample data: startBlock announces the data region, seek resets timing to a time in
 * microseconds, and feedData copies up to bytesLeft bytes.
 */
package media.wav;

import A0.m_2;

import b0.y_2;

import h0.i_2;

import i0.c_2;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;

/**
 * Sink for WAV sample data.
 */
public interface SampleSink {
  void startBlock(int dataStartPosition, long dataEndPosition);
  void seek(long timeUs);
  boolean feedData(m_2 input, long bytesLeft) throws y_2, i_2, c_2, EOFException, InterruptedIOException, UnsupportedEncodingException;
}
