package media.wav;

import A0.m_2;

import e0.o;

/**
 * Defines the size and id of a RIFF WAV chunk.
 */
public final class ChunkHeader {
  public final int chunkId;
  public final long chunkSize;

  public ChunkHeader(int chunkId, long chunkSize) {
    this.chunkId = chunkId;
    this.chunkSize = chunkSize;
  }

  /**
   * Peeks and returns a chunk header and updates {@code scratch}.
   *
   * @param input The {@link m_2} to read from.
   * @param scratch A {@link o} to use.
   * @return Parsed chunk header.
   */
  public static ChunkHeader parseHeader(m_2 input, o scratch) {
    // Reads the 8 header bytes into scratch without consuming them from input.
    input.j(scratch.a, 0, 8, false);
    // Rewinds scratch so both fields are read from its first byte.
    scratch.G(0);
    int chunkId = scratch.h();
    long chunkSize = scratch.l();
    return new ChunkHeader(chunkId, chunkSize);
  }
}
