package app.font;

import base.FontCallback;

import refs.ObjectRef;

import android.graphics.Typeface;

/**
 * Applies the loaded font, or the fallback typeface when loading fails, to the host's
 * text helper unless the callback has been cancelled.
 */
public final class HostFontCallback extends FontCallback {
    /**
     * Once set, both callbacks return without touching the host, so a late font result cannot
     * replace what the host already shows.
     */
    public boolean cancelled;
    public final Typeface typeface;
    public final ObjectRef host;

    public HostFontCallback(ObjectRef host, Typeface typeface) {
        this.typeface = typeface;
        this.host = host;
    }

    @Override
    public final void onFontFailed(int reason) {
        if (!this.cancelled) {
            com.google.android.material.internal.b_2 view = (com.google.android.material.internal.b_2) this.host.value;
            // On failure the typeface captured at construction is offered instead, and h(false)
            // runs only when j returns true.
            if (view.j(this.typeface)) {
                view.h(false);
            }

        }
    }

    @Override
    public final void onFontLoaded(Typeface typeface, boolean fromCache) {
        if (!this.cancelled) {
            com.google.android.material.internal.b_2 view = (com.google.android.material.internal.b_2) this.host.value;
            if (view.j(typeface)) {
                view.h(false);
            }

        }
    }
}
