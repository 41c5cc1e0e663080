/*
 * Singleton for image-loading setup, holding a cache name and a one-time flag. Its failure handler
 * logs the URI of each failed image load under the tag "picasso".
 */
package com.teltavan.common.tool;

import K3.c_2;

import Z3.h;

import android.content.Context;
import android.net.Uri;

import app.core.d_2;

import java.util.concurrent.atomic.AtomicBoolean;

public final class Pica {

    private static final String PICASSO_CACHE = "picasso-cache";
    private static final c_2 loggerDelegate = a.a_2.m(f3.a_2.q);
    private static final AtomicBoolean inited = new AtomicBoolean(false);
    public static final Pica INSTANCE = new Pica();

    private Pica() {
    }

    private static void onImageLoadFailed(u3.a_2 picasso, Uri uri, Exception ex) {
        // When no exception is given, a placeholder exception is logged so the log call always
        // gets one.
        INSTANCE.getLogger().a("image load failed: uri " + uri, "picasso", ex == null ? new Exception("no exception") : ex);
    }

    public e3.a_2 getLogger() {
        return (e3.a_2) loggerDelegate.getValue();
    }

    public final void init(Context context, d_2 cfg) {
        h.e("context", context);
        h.e("cfg", cfg);
        throw null;
    }
}
