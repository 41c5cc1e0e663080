/*
 * Maps seek times to byte positions in a WAV data region made of blocks of c bytes, each
 * framesPerBlock frames long at b frames per second. The constructor counts the whole blocks
 * between start and end and works out the duration from them. g returns the block at or before the
 * requested time, plus the next block when the time falls past that block's start and it is not
 * the last block.
 */
package media.wav;

import A0.E_2;
import A0.F_2;
import A0.G;

import U0.f_2;

import e0.x_2;

import java.math.RoundingMode;

/**
 * {@link F_2} implementation for time to position mapping using average blockSize (bytes).
 */
public final class WavSeekMap implements F_2 {

  public final f_2 wavFormat;
  public final int framesPerBlock;
  public final long inputStart;
  public final long durationUs;
  public final long blockCount;

  public WavSeekMap(
          f_2 wavFormat,
          int framesPerBlock,
          long firstBlockPosition,
          long inputEnd) {
    this.wavFormat = wavFormat;
    this.framesPerBlock = framesPerBlock;
    this.inputStart = firstBlockPosition;
    // Integer division drops a trailing partial block.
    this.blockCount = (inputEnd - firstBlockPosition) / wavFormat.c;
    this.durationUs = framesToUs(this.blockCount);
  }

  @Override
  public boolean b() {
    return true;
  }

  @Override
  public E_2 g(long timeUs) {
    // Calculate the containing block index, constraining to valid indices.
    long frame = (wavFormat.b * timeUs) / (1_000_000L * framesPerBlock);
    long blockIndex = x_2.i(frame, 0L, blockCount - 1);

    long position = inputStart + (blockIndex * wavFormat.c);
    long currentTimeUs = framesToUs(blockIndex);
    G seekPoint = new G(currentTimeUs, position);
    // A time that lands exactly on a block start, or in the last block, gets a single seek point.
    if (currentTimeUs < timeUs && blockIndex != blockCount - 1) {
      long nextBlockIndex = blockIndex + 1;
      long nextBlockPosition = inputStart + (nextBlockIndex * wavFormat.c);
      long nextBlockTimeUs = framesToUs(nextBlockIndex);
      G nextSeekPoint = new G(nextBlockTimeUs, nextBlockPosition);
      return new E_2(seekPoint, nextSeekPoint);
    } else {
      return new E_2(seekPoint, seekPoint);
    }
  }

  @Override
  public long k() {
    return durationUs;
  }

  public long framesToUs(long frames) {
    return x_2.J(
            frames * (long) framesPerBlock, 1_000_000L, (long) wavFormat.b, RoundingMode.DOWN);
  }
}
