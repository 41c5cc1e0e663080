/*
 * Parses the MIME types once, when the class loads, and exposes only JSON (with a UTF-8 charset)
 * and JPEG as fields.
 */
package com.teltavan.common.http;

import okhttp3.MediaType;

public abstract class MediaTypes {
    public static final MediaType jsonMediaType;
    public static final MediaType jpegMediaType;

    static {
        jsonMediaType = MediaType.get("application/json; charset=utf-8");
        // MediaType.get throws on a malformed string, so a bad literal here fails class loading.
        MediaType.get("application/octet-stream");
        MediaType.get("application/pdf");
        MediaType.get("application/gzip");
        jpegMediaType = MediaType.get("image/jpeg");
        MediaType.get("image/png");
        MediaType.get("image/bmp");
    }
}
