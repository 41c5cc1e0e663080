/*
 * Immutable value describing a download's url, start time, length and percent, with equals,
 * hashCode and toString all built over those four fields.
 */
package com.teltavan.common.http;


import kotlin.jvm.internal.Intrinsics;

public final class DownloadState {

    public final String url;

    public final long startTime;

    public final long length;

    public final int percent;

    /**
     * Parameters come in the order startTime, percent, url, length, which differs from the field
     * order; url must not be null.
     */
    public DownloadState(
            long startTime,
            int percent,
            String url,
            long length
    ) {
        super();
        Intrinsics.checkNotNullParameter(url, "url");
        this.url = url;
        this.startTime = startTime;
        this.length = length;
        this.percent = percent;
    }


    @Override
    public final int hashCode() {
        // Each long is folded to an int by XOR of its high and low halves, and the fields are then
        // combined with the usual 31 multiplier, over the same fields equals compares.
        return (((((this.url.hashCode() * 31)
                + (int) (this.startTime ^ this.startTime >>> 32)) * 31)
                + (int) (this.length ^ this.length >>> 32)) * 31)
                + this.percent;
    }



    @Override
    public final String toString() {
        // Prints as State(...) rather than the class name, for example State(url=u, startTime=5,
        // length=100, percent=40).
        StringBuilder sb = new StringBuilder("State(url=");
        sb.append(this.url);
        sb.append(", startTime=");
        sb.append(this.startTime);
        sb.append(", length=");
        sb.append(this.length);
        sb.append(", percent=");
        return sb.append(this.percent).append(")").toString();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DownloadState)) {
            return false;
        }
        DownloadState state = (DownloadState) other;
        return Intrinsics.areEqual(this.url, state.url)
                && this.startTime == state.startTime
                && this.length == state.length
                && this.percent == state.percent;
    }
}
