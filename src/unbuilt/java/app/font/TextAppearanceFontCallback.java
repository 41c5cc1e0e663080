/*
 * Bridges ResourceFontCallback to FontCallback for TextAppearance.loadFontAsync. It writes the
 * outcome back into the appearance, marking it resolved, and then informs the wrapped callback.
 */
package app.font;

import android.graphics.Typeface;

import base.FontCallback;

import compat.ResourceFontCallback;

/**
 * Forwards the result of a resource font request to a {@link FontCallback},
 * applying the appearance's style to the retrieved font.
 */
public final class TextAppearanceFontCallback extends ResourceFontCallback {
    public final TextAppearance textAppearance;
    public final FontCallback callback;

    public TextAppearanceFontCallback(TextAppearance textAppearance, FontCallback callback) {
        this.textAppearance = textAppearance;
        this.callback = callback;
    }

    @Override
    public void onRetrievalFailed(int reason) {
        // The appearance is marked resolved even on failure, which keeps the earlier fallback
        // typeface for later calls.
        this.textAppearance.fontResolved = true;
        this.callback.onFontFailed(reason);
    }

    @Override
    public void onRetrieved(Typeface font) {
        // The styled font is stored before notifying, so the callback receives it with fromCache
        // false and later loadFont calls return it.
        this.textAppearance.typeface = Typeface.create(font, this.textAppearance.style);
        this.textAppearance.fontResolved = true;
        FontCallback target = this.callback;
        Typeface resolved = this.textAppearance.typeface;
        target.onFontLoaded(resolved, false);
    }
}
