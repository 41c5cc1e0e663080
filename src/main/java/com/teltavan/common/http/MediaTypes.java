package com.teltavan.common.http;

import java.util.regex.Pattern;

import v4.v_2;

public abstract class MediaTypes {
    public static final v_2 jsonMediaType;
    public static final v_2 jpegMediaType;

    static {
        Pattern pat = v_2.d;
        jsonMediaType = D4.e_2.n("application/json; charset=utf-8");
        D4.e_2.n("application/octet-stream");
        D4.e_2.n("application/pdf");
        D4.e_2.n("application/gzip");
        jpegMediaType = D4.e_2.n("image/jpeg");
        D4.e_2.n("image/png");
        D4.e_2.n("image/bmp");
    }
}
