/*
 * Created by TextAppearance.applyFont. When the font request succeeds, it re-applies the font to
 * the same TextPaint through applyTypeface. It then forwards success or failure to the caller's
 * callback unchanged.
 */
package app.font;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import base.FontCallback;

/**
 * Applies a loaded font to a paint before passing the result on.
 */
public final class TextPaintFontCallback extends FontCallback {
    public final TextAppearance textAppearance;
    public final Context context;
    public final TextPaint paint;
    public final FontCallback callback;

    public TextPaintFontCallback(TextAppearance textAppearance, Context context, TextPaint paint, FontCallback callback) {
        this.textAppearance = textAppearance;
        this.context = context;
        this.paint = paint;
        this.callback = callback;
    }

    @Override
    public void onFontFailed(int reason) {
        // On failure the paint keeps the fallback typeface that applyFont set earlier.
        this.callback.onFontFailed(reason);
    }

    @Override
    public void onFontLoaded(Typeface font, boolean fromCache) {
        TextAppearance appearance = this.textAppearance;
        Context targetContext = this.context;
        TextPaint targetPaint = this.paint;
        // The paint is updated before the caller is notified, so the callback sees the new font
        // already set.
        appearance.applyTypeface(targetContext, targetPaint, font);
        this.callback.onFontLoaded(font, fromCache);
    }
}
