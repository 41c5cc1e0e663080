/*
 * Reads a text appearance style resource into fields once, at construction. It later resolves a
 * Typeface and applies font, colour, shadow, size and letter spacing to a TextPaint. loadFont
 * fetches the font resource on the calling thread, loadFontAsync requests it through
 * TextAppearanceFontCallback, and ensureTypeface falls back to a family name or a generic family.
 * The public fontResolved flag, which the callback also sets, makes later loads return the stored
 * typeface. applyFont takes the synchronous route when hasFontResource finds the font; otherwise
 * it paints with the fallback now and re-applies the font when the request completes.
 */
package app.font;

import compat.FontResources;
import compat.ResourceFontCallback;

import text.TypefaceAdjuster;

import base.FontCallback;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;

import app.theme.ThemeAttrIds;

import com.tencent.mm.ipcinvoker.s_2;

public final class TextAppearance {
    /**
     * Set once any load attempt finishes, whether or not it succeeded; while true, loadFont
     * returns the current typeface without retrying and loadFontAsync answers its callback at
     * once.
     */
    public boolean fontResolved;
    public final int style;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    public float  textSize;
    public ColorStateList textColor;
    public final ColorStateList shadowColor;
    /**
     * ensureTypeface maps 1 to sans-serif, 2 to serif, 3 to monospace and anything else to the
     * default family; the value is 1 when the attribute is unset.
     */
    public final int fontFamilyIndex;
    public final int fontResId;
    public final String fontFamilyName;
    public Typeface typeface;
    public final boolean hasLetterSpacing;
    public final float letterSpacing;

    public TextAppearance(Context context, int resId) {
        this.fontResolved = false;
        // The indexes below are positions in ThemeAttrIds.TEXT_APPEARANCE and must stay in step
        // with that array's order.
        TypedArray a = context.obtainStyledAttributes(resId, ThemeAttrIds.TEXT_APPEARANCE);

        this.textSize = a.getDimension(0, 0.0F);

        this.textColor = s_2.s(context, a, 3);
        s_2.s(context, a, 4);
        s_2.s(context, a, 5);

        this.style = a.getInt(2, 0);

        this.fontFamilyIndex = a.getInt(1, 1);

        // Index 12 takes precedence over 10 when both are set, and the chosen index supplies both
        // the resource id and the name.
        int fontFamilyId = a.hasValue(12) ? 12 : 10;
        this.fontResId = a.getResourceId(fontFamilyId, 0);
        this.fontFamilyName = a.getString(fontFamilyId);
        a.getBoolean(14, false);
        this.shadowColor = s_2.s(context, a, 6);
        this.shadowDx = a.getFloat(7, 0.0F);
        this.shadowDy = a.getFloat(8, 0.0F);
        this.shadowRadius = a.getFloat(9, 0.0F);
        // Recycled before the second array is obtained; a is not read after this point.
        a.recycle();

        TypedArray b = context.obtainStyledAttributes(resId, ThemeAttrIds.LETTER_SPACING);
        // hasValue separates an explicit 0 from an absent attribute, so an unset attribute leaves
        // the paint's letter spacing untouched in applyTypeface.
        this.hasLetterSpacing = b.hasValue(0);
        this.letterSpacing = b.getFloat(0, 0.0F);
        b.recycle();
    }

    public final void ensureTypeface() {
        // The name is tried only while no typeface is held, so a font loaded earlier is never
        // replaced.
        if (this.typeface == null && this.fontFamilyName != null) {
            this.typeface = Typeface.create(this.fontFamilyName, this.style);
        }


        // Reached when no name is set or the name produced nothing; for example, fontFamilyIndex 3
        // with style 2 gives monospace created with style 2.
        if (this.typeface == null) {
            switch (this.fontFamilyIndex) {
                case 1:
                    this.typeface = Typeface.SANS_SERIF;
                    break;
                case 2:
                    this.typeface = Typeface.SERIF;
                    break;
                case 3:
                    this.typeface = Typeface.MONOSPACE;
                    break;
                default:
                    this.typeface = Typeface.DEFAULT;
            }

            // Creating from the generic family applies the requested style bits to it.
            this.typeface = Typeface.create(this.typeface, this.style);
        }

    }

    public final Typeface loadFont(Context context) {
        // A resolved appearance does not touch resources again, even when the earlier attempt
        // failed and left only a fallback.
        if (this.fontResolved) {
            return this.typeface;
        } else {
            // A restricted context skips the resource step, so only the fallback below applies.
            if (!context.isRestricted()) {
                // A missing or unsupported resource is ignored silently and any other exception is
                // only logged; in every case the fallback below still runs.
                try {
                    this.typeface = FontResources.getFont(context, this.fontResId);
                    if (this.typeface != null) {
                        this.typeface = Typeface.create(this.typeface, this.style);
                    }
                } catch (UnsupportedOperationException ignored) {
                } catch (Resources.NotFoundException ignored) {
                } catch (Exception e) {
                    Log.d("TextAppearance", "Error loading font " + this.fontFamilyName, e);
                }
            }

            // After a successful load this changes nothing, because typeface is already non-null.
            this.ensureTypeface();
            this.fontResolved = true;
            return this.typeface;
        }
    }

    public final void loadFontAsync(Context context, FontCallback callback) {
        // When the probe finds the font, it is resolved synchronously; otherwise the fallback is
        // set so that a callback fired early still has a usable typeface.
        if (this.hasFontResource(context)) {
            this.loadFont(context);
        } else {
            this.ensureTypeface();
        }

        int resId = this.fontResId;
        // With no font resource there is nothing to fetch, so the callback gets the current
        // typeface with fromCache true.
        if (resId == 0) {
            this.fontResolved = true;
        }

        if (this.fontResolved) {
            callback.onFontLoaded(this.typeface, true);
        } else {
            try {
                // The wrapper stores the result in this appearance before it passes the result to
                // callback.
                ResourceFontCallback fontCallback = new TextAppearanceFontCallback(this, callback);
                if (context.isRestricted()) {
                    // Even here the failure is delivered through the wrapper, which marks the
                    // appearance resolved and forwards the reason.
                    fontCallback.failAsync(-4);
                } else {
                    FontResources.loadFont(context, resId, new TypedValue(), 0, fontCallback, false, false);
                }
            } catch (Resources.NotFoundException e) {
                // A failed request still marks the appearance resolved, so later calls stop
                // retrying and use the fallback already set.
                this.fontResolved = true;
                callback.onFontFailed(1);
            } catch (Exception e) {
                Log.d("TextAppearance", "Error loading font " + this.fontFamilyName, e);
                this.fontResolved = true;
                callback.onFontFailed(-3);
            }

        }
    }

    public final boolean hasFontResource(Context context) {
        Typeface font = null;
        int resId = this.fontResId;
        if (resId != 0) {
            if (!context.isRestricted()) {
                TypedValue value = new TypedValue();
                // A non-null result here sends applyFont and loadFontAsync down the synchronous
                // loadFont path; a zero resource id or a restricted context always gives false.
                font = FontResources.loadFont(context, resId, value, 0, null, false, true);
            }
        }

        return font != null;
    }

    public final void applyToPaint(Context context, TextPaint paint, FontCallback callback) {
        // The font is applied first, which sets the typeface, fake styling, size and letter
        // spacing before colour and shadow.
        this.applyFont(context, paint, callback);

        int shadow = 0;
        int color;
        if (this.textColor != null) {
            ColorStateList colors = this.textColor;
            // The paint's drawableState picks the colour from the state list, falling back to the
            // list's default when no state matches.
            int[] state = paint.drawableState;
            int defaultColor = this.textColor.getDefaultColor();
            color = colors.getColorForState(state, defaultColor);
        } else {
            // No text colour attribute means opaque black, 0xFF000000.
            color = -16777216;
        }

        paint.setColor(color);

        // The shadow colour stays 0 (transparent) when unset, but the shadow layer is still set
        // with the stored radius and offsets.
        if (this.shadowColor != null) {
            ColorStateList shadowColors = this.shadowColor;
            int[] shadowState = paint.drawableState;
            int defaultShadow = this.shadowColor.getDefaultColor();
            shadow = shadowColors.getColorForState(shadowState, defaultShadow);
        }

        paint.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, shadow);
    }

    public final void applyFont(Context context, TextPaint paint, FontCallback callback) {
        if (this.hasFontResource(context)) {
            // On this synchronous path the font is applied immediately and the caller's callback
            // is not invoked.
            this.applyTypeface(context, paint, this.loadFont(context));
        } else {
            this.ensureTypeface();
            this.applyTypeface(context, paint, this.typeface);
            // The paint gets the fallback now; TextPaintFontCallback re-applies the real font to
            // the same paint when loading finishes.
            this.loadFontAsync(context, new TextPaintFontCallback(this, context, paint, callback));
        }
    }

    public final void applyTypeface(Context context, TextPaint paint, Typeface typeface) {
        Typeface adjusted = TypefaceAdjuster.adjust(context.getResources().getConfiguration(), typeface);
        // A null from the adjuster keeps the original typeface.
        if (adjusted != null) {
            typeface = adjusted;
        }

        paint.setTypeface(typeface);
        // Simulate the requested style bits that the typeface itself lacks.
        int missingStyle = this.style & ~typeface.getStyle();
        // For example, style 3 (bold italic) on a typeface whose style is 1 leaves missing style
        // 2, which gives no fake bold and a skew of -0.25.
        boolean fakeBold = (missingStyle & 1) != 0;
        paint.setFakeBoldText(fakeBold);
        float skew = (missingStyle & 2) != 0 ? -0.25F : 0.0F;
        paint.setTextSkewX(skew);
        // getDimension gave the size in pixels, which is what setTextSize expects.
        paint.setTextSize(this.textSize);
        if (this.hasLetterSpacing) {
            paint.setLetterSpacing(this.letterSpacing);
        }

    }
}
