/*
 * Writes PCM WAV data to a track output as samples made only of whole frames. Each sample is
 * timestamped from the frames already committed. The constructor checks the block size, works out
 * the bitrate and a buffer target, and builds the output format. startBlock publishes a WavSeekMap
 * and that format, seek resets the timing state, and feedData is called again and again to copy
 * bytes and commit the complete frames.
 */
package media.wav;

import A0.L_2;
import A0.m_2;

import androidx.media3.common.b_2;

import b0.j_2;
import b0.x_2;
import b0.y_2;

import h0.i_2;

import i0.c_2;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.math.RoundingMode;

import t0.P_2;

import U0.f_2;

/**
 * Sample sink for PCM WAV audio.
 */
public final class PcmSampleWriter implements SampleSink {
  public final L_2 trackOutput;
  public final f_2 wavFormat;
  public final b_2 outputFormat;
  public final int bufferSize;
  public final P_2 output;

  /**
   * This is the running state that seek resets. pendingBytes counts bytes already appended to
   * trackOutput but not yet committed as a sample.
   */
  public long baseTimeUs;
  public int pendingBytes;
  public long frameCount;

  public PcmSampleWriter(P_2 output,L_2 trackOutput,f_2 wavFormat,String sampleMimeType,int pcmEncoding) throws y_2 {
    this.output = output;
    this.trackOutput = trackOutput;
    this.wavFormat = wavFormat;
    int frameSize = wavFormat.d * wavFormat.a / 8;
    if (wavFormat.c != frameSize) {
      throw y_2.a(null, "Expected block size: " + frameSize + "; got: " + wavFormat.c);
    } else {
      int bytesPerSecond = wavFormat.b * frameSize;
      int bitrate = bytesPerSecond * 8;
      // With b = 44100 and a 4-byte frame, bytesPerSecond is 176400, the bitrate is 1411200 and
      // bufferSize is 17640, about a tenth of a second. The max keeps it at least one frame long.
      this.bufferSize = Math.max(frameSize, bytesPerSecond / 10);
      j_2 formatBuilder = new j_2();
      formatBuilder.m = x_2.l(sampleMimeType);
      formatBuilder.h = bitrate;
      formatBuilder.i = bitrate;
      formatBuilder.n = this.bufferSize;
      formatBuilder.B = wavFormat.a;
      formatBuilder.C = wavFormat.b;
      formatBuilder.D = pcmEncoding;
      this.outputFormat = new b_2(formatBuilder);
    }
  }

  @Override
  public void startBlock(int dataStartPosition, long dataEndPosition) {
    WavSeekMap seekMap = new WavSeekMap(this.wavFormat, 1, dataStartPosition, dataEndPosition);
    this.output.k(seekMap);
    this.trackOutput.f(this.outputFormat);
  }

  @Override
  public void seek(long timeUs) {
    this.baseTimeUs = timeUs;
    this.pendingBytes = 0;
    this.frameCount = 0L;
  }

  @Override
  public boolean feedData(m_2 input,long bytesLeft) throws y_2, i_2, c_2, EOFException, InterruptedIOException, UnsupportedEncodingException {
    // A -1 result from the append is treated as the end of the data: bytesLeft becomes 0, so
    // feedData returns true.
    while(bytesLeft > 0L && this.pendingBytes < this.bufferSize) {
      int bytesWritten = (int)Math.min(this.bufferSize - this.pendingBytes, bytesLeft);
      int bytesAppended = this.trackOutput.a(input, bytesWritten, true);
      if (bytesAppended == -1) {
        bytesLeft = 0L;
      } else {
        this.pendingBytes += bytesAppended;
        bytesLeft -= (long)bytesAppended;
      }
    }

    // Only whole frames are committed; the leftover bytes stay pending.
    int frameSize = this.wavFormat.c;
    int completeFrames = this.pendingBytes / frameSize;
    if (completeFrames > 0) {
      // The time counts frames committed since the last seek, rounded down. At b = 44100, 22050
      // frames add 500000 us.
      long mediaTimeUs = this.baseTimeUs + e0.x_2.J(this.frameCount, 1000000L, (long)this.wavFormat.b, RoundingMode.DOWN);
      int bytesToWrite = completeFrames * frameSize;
      int remainingBytes = this.pendingBytes - bytesToWrite;
      // The committed bytes are the earliest ones appended, and the remainingBytes newer bytes
      // after them wait for the next sample.
      this.trackOutput.c(mediaTimeUs, 1, bytesToWrite, remainingBytes, null);
      this.frameCount += (long)completeFrames;
      this.pendingBytes = remainingBytes;
    }

    return bytesLeft <= 0L;
  }
}
