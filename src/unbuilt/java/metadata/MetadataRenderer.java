/*
 * Renders timed metadata from a media stream into a player's media metadata. render pulls samples
 * via readSource into a shared input buffer and decodes them with a decoder from ActionFactory.
 * collectEntries then flattens wrapped entries, and render holds at most one pending Metadata
 * until playback time reaches it. That Metadata is handed to updateMediaMetadata, either posted to
 * the handler's looper or called directly. onStreamChanged must run before render decodes, since
 * it creates the decoder and sets the stream offset that toRendererTime asserts on.
 */
package metadata;

import app.compat.ObjectUtils;

import events.ListenerEvent;

import buffer.DecoderInputBuffer;

import core.Assertions;
import core.ListenerSet;
import core.Util;

import holder.FormatHolder;

import media.MediaMetadata;

import render.BaseRenderer;
import render.PlayerImpl;
import render.RendererContext;

import source.MediaSourceInfo;

import util.StreamCopier;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.media3.common.Metadata;
import androidx.media3.common.b_2;
import androidx.media3.common.c_2;

import java.util.ArrayList;

public final class MetadataRenderer extends BaseRenderer implements Handler.Callback {

    public final DecoderInputBuffer buffer;
    public final ActionFactory decoderFactory;
    public StreamCopier decoder;
    /**
     * Offset subtracted from stream times; -9223372036854775807 marks it unset until
     * onStreamChanged, and onDisabled resets it to that value.
     */
    public long streamOffsetUs;
    public long lastSampleTimeUs;
    /**
     * At most one decoded Metadata waits here, already in renderer time, until playback reaches
     * it.
     */
    public Metadata pendingMetadata;
    public final Handler handler;
    public boolean inputEnded;
    public boolean outputEnded;
    public final RendererContext output;

    public MetadataRenderer(RendererContext rendererContext, Looper looper) {
        super(5);
        ActionFactory actionFactory = ActionFactory.INSTANCE;
        this.output = rendererContext;
        // Without a looper no handler exists, and render applies metadata directly on its own
        // thread.
        this.handler = looper == null ? null : new Handler(looper, this);
        this.decoderFactory = actionFactory;
        this.buffer = new DecoderInputBuffer(1);
        this.streamOffsetUs = -9223372036854775807L;
    }

    /**
     * Flattens entries recursively: an entry whose wrapped format the factory supports is decoded
     * from its wrapped bytes, copied through the renderer's buffer, and its result is walked the
     * same way; every other entry is appended as is.
     */
    public final void collectEntries(Metadata metadata, ArrayList arrayList) {
        for (int i = 0; i < metadata.length(); i++) {
            b_2 wrappedMetadataFormat = metadata.get(i).getWrappedMetadataFormat();
            ActionFactory actionFactory;
            if (wrappedMetadataFormat != null && (actionFactory = this.decoderFactory).supportsFormat(wrappedMetadataFormat)) {
                StreamCopier createDecoder = actionFactory.createDecoder(wrappedMetadataFormat);
                byte[] wrappedMetadataBytes = metadata.get(i).getWrappedMetadataBytes();
                wrappedMetadataBytes.getClass();
                DecoderInputBuffer decoderInputBuffer = this.buffer;
                decoderInputBuffer.clear();
                decoderInputBuffer.ensureSpaceForWrite(wrappedMetadataBytes.length);
                decoderInputBuffer.data.put(wrappedMetadataBytes);
                decoderInputBuffer.flip();
                Metadata decode = createDecoder.decode(decoderInputBuffer);
                if (decode != null) {
                    collectEntries(decode, arrayList);
                }
            } else {
                arrayList.add(metadata.get(i));
            }
        }
    }

    /**
     * Converts a stream time into renderer time, e.g. 5000000 with offset 1000000 gives 4000000;
     * both values must be set or checkArgument fails.
     */
    public final long toRendererTime(long j) {
        Assertions.checkArgument(j != -9223372036854775807L);
        Assertions.checkArgument(this.streamOffsetUs != -9223372036854775807L);
        return j - this.streamOffsetUs;
    }

    /**
     * Applies each entry to a builder from the player's stored metadata, then rebuilds the
     * combined metadata; listeners get event 14 only when that result differs from the current
     * one, while event 28 with the raw entries is sent every time before flushing.
     */
    public final void updateMediaMetadata(Metadata metadata) {
        RendererContext rendererContext = this.output;
        PlayerImpl player = rendererContext.player;
        c_2 buildUpon = player.mediaMetadata.buildUpon();
        for (int i = 0; i < metadata.length(); i++) {
            metadata.get(i).populateMediaMetadata(buildUpon);
        }
        player.mediaMetadata = new MediaMetadata(buildUpon);
        MediaMetadata buildMediaMetadata = player.buildMediaMetadata();
        boolean equals = buildMediaMetadata.equals(player.currentMediaMetadata);
        ListenerSet mediaMetadata = player.listeners;
        if (!equals) {
            player.currentMediaMetadata = buildMediaMetadata;
            mediaMetadata.sendEvent(14, new ListenerEvent(10, rendererContext));
        }
        mediaMetadata.sendEvent(28, new ListenerEvent(11, metadata));
        mediaMetadata.flushEvents();
    }

    @Override
    public final boolean handleMessage(Message message) {
        if (message.what == 1) {
            updateMediaMetadata((Metadata) message.obj);
            return true;
        }
        // Only message 1, posted by render, is expected here.
        throw new IllegalStateException();
    }

    @Override
    public final String getName() {
        return "MetadataRenderer";
    }

    @Override
    public final boolean isEnded() {
        return this.outputEnded;
    }

    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final void onDisabled() {
        this.pendingMetadata = null;
        this.decoder = null;
        this.streamOffsetUs = -9223372036854775807L;
    }

    @Override
    public final void onPositionReset(long j, boolean z) {
        this.pendingMetadata = null;
        this.inputEnded = false;
        this.outputEnded = false;
    }

    @Override
    public final void onStreamChanged(b_2[] formats, long j, long j2, MediaSourceInfo mediaPeriodId) {
        b_2 format = formats[0];
        this.decoder = this.decoderFactory.createDecoder(format);
        Metadata metadata = this.pendingMetadata;
        if (metadata != null) {
            // Rebases the pending time from the old offset to the new one, e.g. time 100 with old
            // offset 1000 and new offset 1050 becomes 50.
            this.pendingMetadata = metadata.copyWithPresentationTimeUs((metadata.presentationTimeUs + this.streamOffsetUs) - j2);
        }
        this.streamOffsetUs = j2;
    }

    @Override
    public final void render(long j, long j2) {
        Metadata decode;
        boolean z = true;
        while (z) {
            // Reads a new sample only when nothing is pending and input has not ended, so at most
            // one Metadata is held.
            if (!this.inputEnded && this.pendingMetadata == null) {
                DecoderInputBuffer decoderInputBuffer = this.buffer;
                decoderInputBuffer.clear();
                FormatHolder formatHolder = this.formatHolder;
                formatHolder.clear();
                int readSource = readSource(formatHolder, decoderInputBuffer, 0);
                if (readSource == -4) {
                    // Flag 4 on a read buffer ends input, and samples earlier than
                    // lastResetPositionUs are skipped without decoding.
                    if (decoderInputBuffer.isFlagSet(4)) {
                        this.inputEnded = true;
                    } else if (decoderInputBuffer.timeUs >= this.lastResetPositionUs) {
                        decoderInputBuffer.subsampleOffsetUs = this.lastSampleTimeUs;
                        decoderInputBuffer.flip();
                        StreamCopier streamCopier = this.decoder;
                        int i = Util.SDK_INT;
                        decode = streamCopier.decode(decoderInputBuffer);
                        if (decode != null) {
                            ArrayList arrayList = new ArrayList(decode.length());
                            collectEntries(decode, arrayList);
                            if (!arrayList.isEmpty()) {
                                this.pendingMetadata = new Metadata(toRendererTime(decoderInputBuffer.timeUs), arrayList);
                            }
                        }
                    }
                } else if (readSource == -5) {
                    // On result -5 only the format is taken, and its s field is kept for later
                    // samples' subsampleOffsetUs.
                    b_2 format = (b_2) formatHolder.format;
                    format.getClass();
                    this.lastSampleTimeUs = format.s;
                }
            }
            Metadata metadata = this.pendingMetadata;
            z = false;
            // Pending metadata is delivered once its time is at or before the renderer time of
            // position j, and delivering loops again to read the next sample.
            if (metadata != null && metadata.presentationTimeUs <= toRendererTime(j)) {
                Metadata metadata2 = this.pendingMetadata;
                Handler handler = this.handler;
                if (handler != null) {
                    handler.obtainMessage(1, metadata2).sendToTarget();
                } else {
                    updateMediaMetadata(metadata2);
                }
                this.pendingMetadata = null;
                z = true;
            }
            // Output ends only when input has ended and nothing is left pending.
            if (this.inputEnded && this.pendingMetadata == null) {
                this.outputEnded = true;
            }
        }
    }

    @Override
    public final int supportsFormat(b_2 format) {
        if (this.decoderFactory.supportsFormat(format)) {
            // A supported format yields 4 when its L field is 0 and 2 otherwise, and an
            // unsupported one yields 0, each passed through ObjectUtils.combineFlags.
            return ObjectUtils.combineFlags(format.L == 0 ? 4 : 2, 0, 0, 0);
        }
        return ObjectUtils.combineFlags(0, 0, 0, 0);
    }
}
